/*
 * Replaces the support action bar's content with layout_titlebar, hides the home icon and title,
 * stretches the custom view to full size, and keeps references to its back, title and QR code
 * views. When the theme has no support action bar, this whole step is skipped and those fields
 * stay null. backClick routes to activityBack, so it behaves like the back key.
 */
package com.garrebex.passerby.commerce.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrebex.passerby.commerce.R;

/*
 * TilteBar 基类
 */
public class TitleBarActivity extends BaseActivity {

    private ImageView ivBack;

    private TextView tvTitle;
    private ImageView menuQrcode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = factory.inflate(R.layout.layout_titlebar, null);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                            ActionBar.LayoutParams.MATCH_PARENT,
                            ActionBar.LayoutParams.MATCH_PARENT);
            actionBar.setCustomView(v,layoutParams);
            // After setCustomView, the custom view's parent is the toolbar; zeroing its content
            // insets lets the title bar reach the left edge.
            Toolbar parent = (Toolbar) v.getParent();
            parent.setContentInsetsAbsolute(0, 0);
            initActionBarViews(v);
        }
    }
    /**
     * 初始化自定义toolbar
     */
    private void initActionBarViews(View view) {
        ivBack = (ImageView) view.findViewById(R.id.iv_menu_btn);
        tvTitle = (TextView) view.findViewById(R.id.tv_titlebar_title);
        menuQrcode = (ImageView) view.findViewById(R.id.menu_qrcode);
    }

    /**
     * 返回按钮点击事件
     */
    public void backClick(View view) {
        activityBack();
    }

}
