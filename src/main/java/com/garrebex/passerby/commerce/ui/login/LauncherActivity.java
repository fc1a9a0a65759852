/*
 * Runs the splash screen. After a fixed 2-second delay it either shows the ad layout and waits
 * another 2 seconds, or moves on at once. A Handler message then picks the next screen from saved
 * flags and closes the launcher. The first launch always goes to LoginActivity and clears
 * "runFirst1"; later launches go to MainActivity when "islogin" is true and to LoginActivity
 * otherwise.
 */
package com.garrebex.passerby.commerce.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.ui.main.MainActivity;
import com.garrebex.passerby.commerce.util.ActivityCollectUtil;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

public class LauncherActivity extends Activity {


    private ImageView icon_logo;
    private RelativeLayout ad_layout;
    /**
     * Chooses the branch in the delayed runnable: the ad path, about 4 seconds in total, or the
     * direct path, about 2 seconds.
     */
    private boolean adImgLoaded = false;
    private ImageView ad_img;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);

        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);

        ActivityCollectUtil.activityList.add(this);
        initView();
        // Splash delay. With adImgLoaded true, the handler fires about 2000 + 2000 = 4000 ms after
        // onCreate; otherwise it fires at about 2000 ms.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adImgLoaded) {
                    showAd();
                    gotoActivity(2000);
                } else {
                    gotoActivity(0);
                }
            }
        }, 2000);

    }

    private void initView() {
        icon_logo = (ImageView) findViewById(R.id.icon_logo);
        ad_layout = (RelativeLayout)findViewById(R.id.ad_layout);
        ad_img = (ImageView)findViewById(R.id.ad_img);
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Removing any other pending what=0 message makes the screen switch happen once. The
            // isFinishing check stops a late message from starting a screen after the launcher has
            // closed.
            mHandler.removeMessages(0);
            if (isFinishing()) {
                return;
            }

            boolean isFirst = SharedPreferencesUtil.getBoolean1("runFirst1", true);
            if (isFirst) {
                // Cleared before navigating, so only the very first run takes this branch, even if
                // that login is abandoned.
                SharedPreferencesUtil.saveBoolean1("runFirst1", false);
                startActivity(new Intent(LauncherActivity.this, LoginActivity.class));

            } else {
                boolean isLogin = SharedPreferencesUtil.getBoolean("islogin", false);
                if (isLogin){
                    startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                }else {
                    startActivity(new Intent(LauncherActivity.this, LoginActivity.class));
                }

            }
            // Finishing takes the launcher off the back stack, so Back from the next screen does
            // not return to the splash.
            finish();

        }
    };

    private void showAd() {
        icon_logo.setVisibility(View.GONE);
        ad_layout.setVisibility(View.VISIBLE);
    }

    private void gotoActivity(long delaytime) {
        mHandler.sendEmptyMessageDelayed(0, delaytime);
    }


}
