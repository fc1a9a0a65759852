/*
 * Fills the static fields of GloableParams once from a Context: the WebView user agent, device id,
 * app version, device model, device software version, screen size and cache directory. with()
 * builds a new configurator on each call, and init() passes its stored context to
 * initGloableParams. The string fields are written only when they are null or empty, so values
 * that are already set are kept. Screen size and cache path are overwritten on every call.
 * Creating a WebView must happen on the main thread.
 */
package com.garrebex.passerby.commerce.common;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garrebex.passerby.commerce.util.PackageUtil;
import com.garrebex.passerby.commerce.util.TelephonyUtil;

/**
 * 预先设置全局必要参数
 */
public class DataConfig {
    /**
     * context 上下文
     */
    private Context mCxt;

    public DataConfig(Context context) {
        mCxt = context;
    }

    /**
     * 调用该方法实例配置器
     */
    public static DataConfig with(Context context) {
        return new DataConfig(context);
    }

    public void init() {
        // 获取并保存全局必要信息
        initGloableParams(mCxt);

    }

    /**
     * 初始化全局必要信息参数
     */
    private void initGloableParams(Context mCxt) {
        /**
         * userAgent
         */
        WebView webview = new WebView(mCxt);
        WebSettings webSet = webview.getSettings();
        String userAgent = webSet.getUserAgentString();
        if (GloableParams.usrAgnet == null
                || GloableParams.usrAgnet.length() < 1) {
            // The text before the first " App" is kept: "Mozilla/5.0 (...) Safari/537.36 App/2.1"
            // becomes "Mozilla/5.0 (...) Safari/537.36". With no " App" in the string, the whole
            // string is kept and only trimmed.
            GloableParams.usrAgnet = userAgent.split(" App")[0].trim();
        }
        /**
         * 设备串号
         */
        if (GloableParams.deviceID == null
                || GloableParams.deviceID.length() < 1) {
            GloableParams.deviceID = TelephonyUtil.getUniqueDeviceId();
        }
        /**
         * 当前版本号
         */
        if (GloableParams.versionName == null
                || GloableParams.versionName.length() < 1) {
            GloableParams.versionName = PackageUtil.getVersion();
        }
        /**
         * 手机型号
         */
        if (GloableParams.phoneMode == null
                || GloableParams.phoneMode.length() < 1) {
            GloableParams.phoneMode = Build.MODEL;
        }
        /**
         * 手机内部版本
         */
        if (GloableParams.deviceInnerVersion == null
                || GloableParams.deviceInnerVersion.length() < 1) {
            GloableParams.deviceInnerVersion = TelephonyUtil
                    .getDeviceSoftwareVersion();
        }
        /**
         * 手机屏幕宽高
         */
        DisplayMetrics dm = mCxt.getResources().getDisplayMetrics();
        // These are not guarded like the strings above, so each init() records the pixel size for
        // the orientation at that moment.
        GloableParams.winHeight = dm.heightPixels;
        GloableParams.winWidth = dm.widthPixels;
        /**
         * 缓存文件目录
         */
        GloableParams.mCacheRootPath = mCxt.getCacheDir().getPath();
    }

}
