/*
 * Application subclass that keeps itself in a static field so that getInstance and
 * getsApplicationContext can return it. On start it turns on KLog logging, replaces
 * Constants.SPCODE with the manifest's CHANNEL_CODE meta-data, and fills the shared device values
 * in GloableParams through DataConfig.
 */
package com.garrebex.passerby.commerce;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.garrebex.passerby.commerce.common.Constants;
import com.garrebex.passerby.commerce.common.DataConfig;
import com.socks.library.KLog;

import java.util.List;

/*
 * 描述：全局调用
 */
public class PasserbyApplication extends Application {
    /**
     * Null until onCreate runs, so both static getters return null before that point.
     */
    private static PasserbyApplication sApplicationContext;
    private List<Activity> activitys = null;

    /**
     * 返回全局的上下文(非页面内使用)
     */
    public static PasserbyApplication getInstance() {
        return sApplicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before readConfigFromManifest, which reads the package name through this
        // field.
        sApplicationContext = this;

        // 初始化Logger
        KLog.init(true);
        // 读取配置文件
        readConfigFromManifest();
        // 配置
        DataConfig.with(this).init();
    }


    /**
     * <P>
     * 自动读取manifest配置参数到 Constants.SPCODE
     * 方便不同渠道，根据打包渠道 调整 统计的 渠道
     * </p>
     */
    private void readConfigFromManifest() {
        ApplicationInfo ai;
        try {
            ai = getPackageManager().getApplicationInfo(
                    sApplicationContext.getPackageName(),
                    PackageManager.GET_META_DATA);
            // getInt gives 0 when the key is absent, and metaData is null when the manifest has no
            // meta-data at all; the catch below handles that null. The value is stored as an int,
            // so a leading zero is lost and is added back: CHANNEL_CODE 1011003 becomes SPCODE
            // "01011003".
            int pCode = ai.metaData.getInt("CHANNEL_CODE");
            // 不存在返回 0
            if (pCode > 0) {
                Constants.SPCODE = "0" + pCode;
                Log.e("passerby-application","CHANNEL_CODE = "+pCode);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回全局对象的上下文
     */
    public static PasserbyApplication getsApplicationContext() {
        return sApplicationContext;
    }
}
