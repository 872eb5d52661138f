package com._21cn.lbs.core.gis.util;

/**
 * 取配置值的辅助工具
 */
public class T {

    /**
     * 字符串为null或空时返回默认值
     */
    public static String stringValue(String value, String def) {
        if (value == null || value.length() == 0) {
            return def;
        }
        return value;
    }

    /**
     * 字符串转为int，为null或不是数字时返回默认值
     */
    public static int intValue(String value, int def) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
