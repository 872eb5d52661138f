package com._21cn.lbs.core.gis.util;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

public class PointUtil {

    /**
     * 得到与第一个与第二个的geometry之间的距离
     * 
     * @param src
     *            第一个geometry
     * @param dest
     *            第二个geometry
     * @return
     */
    public static double getDistanceBetween(Geometry src, Geometry dest) {
        return src.distance(dest);
    }

    /**
     * 比较两个坐标点是否超出距离，
     * 
     * @param g1
     *            坐标点1
     * @param g2
     *            坐标点2
     * @param distance
     *            修正距离，
     * @return boolean
     */
    public static boolean isOutDistance(Geometry g1, Geometry g2, double distance) {
        System.out.println(g1.distance(g2));
        // Returns true when the two geometries lie farther apart than distance. JTS measures
        // planar distance in coordinate units, so for lon/lat points distance is in degrees, not
        // metres.
        return !g1.isWithinDistance(g2, distance);
    }

    
    /**
     * 通过经度纬度取得一个Geometry
     * 
     * @param lon
     *            经度
     * @param lat
     *            纬度
     * @return
     */
    public static Geometry getPointBylonlat(String lon, String lat) {
        Geometry g = null;
        try {
            // Each value goes through float, so digits beyond float precision can change. A null
            // or non-numeric string throws out of this method; only a WKT ParseException is
            // caught, and the method then returns null.
            g = new WKTReader().read("POINT (" + Float.parseFloat(lon) + " " + Float.parseFloat(lat) + ")");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return g;
    }
    
    public static void main(String[] args) throws Exception {
        String lon1 = "25.121828";
        String lat1 = "118.70992";
        // The two points differ only by 0.1 in the second coordinate, so with a limit of 100
        // isOutDistance returns false.
        String lon2 = "25.121828";
        String lat2 = "118.80992";
        Geometry g1 = PointUtil.getPointBylonlat(lon1, lat1);
        Geometry g2 = PointUtil.getPointBylonlat(lon2, lat2);
        boolean b = PointUtil.isOutDistance(g1, g2, 100);
        System.out.println(b);
        System.out.println("------------------------------");
        Thread.sleep(1000);
        double d = GeoUtils.DistanceOfTwoPoints(Double.parseDouble(lon1), Double.parseDouble(lat1), Double.parseDouble(lon2), Double.parseDouble(lat2), GeoUtils.GaussSphere.WGS84);
        System.out.println("距离："+d);
        
        
    }
}
