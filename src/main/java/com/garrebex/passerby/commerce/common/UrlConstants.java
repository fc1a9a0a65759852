package com.garrebex.passerby.commerce.common;

/**
 * <p/>
 * URL 常量
 * </>
 */
public class UrlConstants {

    /**
     * 系统用户私钥
     */
    public static String SUSERKEY = "&SUSER_KEY_PLACEHOLDER";
}
