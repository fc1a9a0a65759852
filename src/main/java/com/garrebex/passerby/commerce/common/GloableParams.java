package com.garrebex.passerby.commerce.common;

/**
 * <p>
 * 应用程序中共享的信息变量对象
 * </p>
 */
public class GloableParams {
    /**
     * 手机使用代理的ip地址
     */
    public static String proxy_IP = "";
    /**
     * 手机使用代理的端口号
     */
    public static int proxy_Port = 0;

    /**
     * 缓存文件根目录
     */
    public static String mCacheRootPath;
    /**
     * 设备唯一串号
     */
    public static String deviceID = null;
    /**
     * 当前程序版本
     */
    public static String versionName = null;
    /**
     * 手机型号
     */
    public static String phoneMode;
    /**
     * 内部版本
     */
    public static String deviceInnerVersion;
    /**
     * 手机宽度像素
     */
    public static int winWidth;
    /**
     * 手机高度像素
     */
    public static int winHeight;
    /**
     * UsrAgnet标识
     */
    public static String usrAgnet;
}
