/*
 * Base for app screens. It locks the screen to portrait, binds ButterKnife fields after each
 * setContentView, and reports page start and end to MobclickAgent under the concrete class's
 * simple name. On destroy it unbinds the views and calls RequestManager.cancelAll with this
 * activity. Every startActivity or startActivityForResult plays an enter animation chosen by the
 * intent's boolean "isUp" extra. The back key and onBackPressed both go through activityBack,
 * which pops fragments before finishing and then plays the exit animation chosen by isExitUp.
 */
package com.garrebex.passerby.commerce.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.util.http.RequestManager;
import com.umeng.analytics.MobclickAgent;

/*
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity aty;

    /**
     * Computed when the object is built, so a subclass reports its own simple name as the page
     * name, not "BaseActivity".
     */
    private String tag = getClass().getSimpleName();


    /**
     * 退出本页时是否使用上下方向的动画
     */
    private boolean isExitUp = false;

    public boolean isExitUp() {
        return isExitUp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aty = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding runs after the layout is set so that the annotated views can be found;
        // subclasses that override setContentView get bound fields once they call super.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        RequestManager.cancelAll(aty, aty);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // A missing extra means false, so starting a screen plays the right-to-left slide unless
        // the caller put "isUp" as true. The animation is set after super so that it applies to
        // this transition.
        boolean isUp = intent.getBooleanExtra("isUp", false);
        enterAnimation(isUp);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        boolean isUp = intent.getBooleanExtra("isUp", false);
        enterAnimation(isUp);
    }

    protected void enterAnimation(boolean isUp) {
        if (isUp) {
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } else {
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_left_out);
        }
    }

    protected void exitAnimation(boolean isUp) {
        if (isUp) {
            overridePendingTransition(R.anim.push_down_in,
                    R.anim.push_down_out);
        } else {
            overridePendingTransition(R.anim.pop_left_in, R.anim.pop_right_out);
        }
    }


    public void activityBack() {
        // Fragments on the back stack are popped one per back press; the activity finishes only
        // when the stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        } else {
            finish();
            // Called right after finish() so that the transition it sets replaces the default
            // close animation; isExitUp stays false unless a subclass changes it.
            exitAnimation(isExitUp());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a held back key is handled, and returning true consumes it
        // so the back action runs once per press.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            activityBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        activityBack();
    }
}
