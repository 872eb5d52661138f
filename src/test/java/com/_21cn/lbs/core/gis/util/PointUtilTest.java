package com._21cn.lbs.core.gis.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.vividsolutions.jts.geom.Geometry;

public class PointUtilTest {

    @Test
    public void planarDistanceAndOutOfDistanceCheck() {
        Geometry g1 = PointUtil.getPointBylonlat("113.2644", "23.1292");
        Geometry g2 = PointUtil.getPointBylonlat("113.2644", "23.2292");
        assertEquals(113.2644, g1.getCoordinate().x, 1e-5);
        assertEquals(23.1292, g1.getCoordinate().y, 1e-5);
        assertEquals(0.1, PointUtil.getDistanceBetween(g1, g2), 1e-5);
        assertFalse(PointUtil.isOutDistance(g1, g2, 0.2));
        assertTrue(PointUtil.isOutDistance(g1, g2, 0.05));
    }

    @Test(expected = NumberFormatException.class)
    public void pointNeedsNumbers() {
        PointUtil.getPointBylonlat("east", "23.1292");
    }

    @Test
    public void metresBetweenLonLatPoints() {
        // 赤道上经度相差1度为 6378137 * PI / 180 米
        assertEquals(111319.49, GeoUtils.DistanceOfTwoPoints(113, 0, 114, 0, GeoUtils.GaussSphere.WGS84), 0.01);
        assertEquals(11131.95, GeoUtils.DistanceOfTwoPoints(113, 23.0, 113, 23.1, GeoUtils.GaussSphere.WGS84), 0.01);
    }
}
