package com._21cn.lbs.core.gis.util;

/**
 * 经纬度距离计算
 */
public class GeoUtils {

    /**
     * 计算所用的椭球，半径取其长半轴（米）
     */
    public enum GaussSphere {
        WGS84(6378137.0);

        private final double radius;

        GaussSphere(double radius) {
            this.radius = radius;
        }
    }

    /**
     * 两个经纬度点之间的球面大圆距离（米）
     */
    public static double DistanceOfTwoPoints(double lon1, double lat1, double lon2, double lat2, GaussSphere gs) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = Math.sin((radLat2 - radLat1) / 2);
        double b = Math.sin(Math.toRadians(lon2 - lon1) / 2);
        double h = a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b;
        return 2 * gs.radius * Math.asin(Math.sqrt(h));
    }
}
