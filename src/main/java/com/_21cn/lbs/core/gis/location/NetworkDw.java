/*
 * Declares one operation, loc, that takes an mdn string and returns nothing.
 */
package com._21cn.lbs.core.gis.location;

/**
 * 不同网络定位的总接口
 * 不同网络调用NSAG定位、MPC定位、SKYHOOK定位等请实现该接口
 */
public interface NetworkDw {

    public void loc(String mdn);

}
