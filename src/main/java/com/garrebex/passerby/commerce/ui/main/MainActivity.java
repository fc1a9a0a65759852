/*
 * Hosts the signed-in screen: a title bar with a menu button and a scan button above a WebView
 * that shows a coupon list page for the stored token. initPageData builds the popup menu, reads
 * the intent extras, loads the page and may show a one-time first-login dialog. onResume reloads
 * the WebView on every return and prefers a one-shot jump URL from the intent over the list page.
 * The popup's items route to onClick, which opens the password check dialog or a logout
 * confirmation.
 */
package com.garrebex.passerby.commerce.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.ui.MultiStateActivity;
import com.garrebex.passerby.commerce.ui.login.FirstLoginDialog;
import com.garrebex.passerby.commerce.ui.login.LoginActivity;
import com.garrebex.passerby.commerce.ui.scan.ScanActivity;
import com.garrebex.passerby.commerce.util.ActivityCollectUtil;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;

/**
 * 主界面
 */
public class MainActivity extends MultiStateActivity
		implements View.OnClickListener
{

	/**原密码*/
	String oldpass = "";
	/**跳转链接*/
	String jumpUrl = "";
	/**是否来自扫码界面*/
	boolean isFromScan = false;
	/**
	 * Refreshed from stored preferences on each onResume; an empty value skips the reload there.
	 */
	String token = "";

	@Bind(R.id.iv_menu_btn)
	ImageView ivMenuBtn;

	@Bind(R.id.tv_titlebar_title)
	TextView tvTitle;

	@Bind(R.id.menu_qrcode)
	ImageView menuQrcode;

	@Bind(R.id.layout_title_frame)
	RelativeLayout layout_title_frame;

	@Bind(R.id.webView)
	WebView mWebView;


	/**菜单PopupWindow*/
	public PopupWindow popupWindow;
	/**
	 * Replaced with a new dialog each time the change-password menu item is tapped.
	 */
	private VerifyPasswordDialog verifyDialog;

    /**
     * Holds the last address loaded into the WebView: either the coupon list page with the token
     * appended, or the jump URL.
     */
    String urlHtml = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);
		// Adds this activity to ActivityCollectUtil.activityList; the logout path in onClick later
		// calls ActivityCollectUtil.exitClient before opening the login screen.
		ActivityCollectUtil.activityList.add(this);
	}

	@Override
	protected void initPageData() {
		// The menu is built here, before any click can reach showMenu, because showMenu uses
		// popupWindow without a null check.
		initMenu();

		menuQrcode.setVisibility(View.VISIBLE);

		tvTitle.setText(SharedPreferencesUtil.getString("title", ""));

		// getStringExtra returns null when an extra is absent, so oldpass and jumpUrl can be null
		// here despite their empty initial values; TextUtils.isEmpty in onResume treats null as
		// empty.
		oldpass = getIntent().getStringExtra("oldpass");
		jumpUrl = getIntent().getStringExtra("qrcodeUrl");
		isFromScan = getIntent().getBooleanExtra("isFromScan",false);




        mWebView.getSettings().setJavaScriptEnabled(true);
        // The token is appended to the query string as it is stored, so with no token the page is
        // requested with an empty token parameter.
        urlHtml = "http://app.commerce.example/mobile/gongyi/index.php?mod=partner&ctl=coupon&act=list&token="+SharedPreferencesUtil.getString("token", "");
        mWebView.loadUrl(urlHtml);
        // Loading the url in the same view and returning true keeps link navigation inside this
        // WebView instead of handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            // 重写WebViewClient中的shouldOverrideUrlLoading方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前WebView中加载点击的链接
                view.loadUrl(url);
                return true;
            }
        });

		//判断是否是首次登录
		boolean isLogin = SharedPreferencesUtil.getBoolean("islogin",false);
		// The islogin flag is cleared right after the dialog is shown, so the first-login dialog
		// appears once until something sets the flag again.
		if (isLogin){
			FirstLoginDialog dialog = new FirstLoginDialog(MainActivity.this,oldpass);
			dialog.show();
			SharedPreferencesUtil.saveBoolean("islogin",false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		token = SharedPreferencesUtil.getString("token","");
		// With no stored token nothing is reloaded, and the page loaded in initPageData stays as
		// it was.
		if (!TextUtils.isEmpty(token)) {

			mWebView.getSettings().setJavaScriptEnabled(true);
			// The jump URL is used once: it is loaded and then cleared. For example, an intent
			// with qrcodeUrl set shows that page on the first resume, and a later return from
			// another screen reloads the coupon list instead.
			if (!TextUtils.isEmpty(jumpUrl)) {
				urlHtml = jumpUrl;
				mWebView.loadUrl(urlHtml);
				jumpUrl = "";
			} else {
				urlHtml = "http://app.commerce.example/mobile/gongyi/index.php?mod=partner&ctl=coupon&act=list&token="+SharedPreferencesUtil.getString("token", "");
				mWebView.loadUrl(urlHtml);
			}
			mWebView.setWebViewClient(new WebViewClient() {
				// 重写WebViewClient中的shouldOverrideUrlLoading方法
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 在当前WebView中加载点击的链接
					view.loadUrl(url);
					return true;
				}
			});
		}
	}


	/**
	 * 点击左上角菜单按钮
	 */
	@OnClick(R.id.iv_menu_btn)
	void onMenuLeftClick() {
		showMenu(layout_title_frame);
	}

	/**
	 * 点击扫码按钮
	 */
	@OnClick(R.id.menu_qrcode)
	void onMenuScanClick() {
		startAct(ScanActivity.class);
	}

	/**
	 * Starts the given activity with a plain intent that carries no extras.
	 */
	private void startAct(Class<? extends Activity> target) {
		Intent intent = new Intent(this, target);
		startActivity(intent);
	}

	// 显示菜单
	private void showMenu(View v) {
		popupWindow.showAsDropDown(v);
	}

	/**
	 * 初始化菜单
	 */
	private void initMenu() {
		// With a null root the layout's own root params are not applied; the popup's MATCH_PARENT
		// size is used instead.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.view_menu_home, null);

		// The popup fills the screen and takes focus (the true argument), so the overlay view
		// under the menu items can catch taps meant to close it.
		popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shape_bg_transparent));

		// All three menu views share this activity as their listener, and onClick tells them apart
		// by id.
		contentView.findViewById(R.id.action_change_password)
				.setOnClickListener(this);
		contentView.findViewById(R.id.action_exit).setOnClickListener(this);
		contentView.findViewById(R.id.view_menu_overlay).setOnClickListener(
				this);
	}


	@Override
	public void onClick(View v) {
		// The popup is dismissed for every id, so a tap on the overlay view, which falls to the
		// default case, only closes the menu.
		popupWindow.dismiss();
		switch (v.getId()) {
			case R.id.action_change_password:
				verifyDialog = new VerifyPasswordDialog(this);
				verifyDialog.show();
				break;
			case R.id.action_exit:
				final MyAlertDialog dialog = new MyAlertDialog(this);
				dialog.setTitle("退出登录");
				dialog.setMessage("确定要退出当前账号吗?");
				dialog.setPositiveBtn("确定");
				dialog.setEventCallBack(new MyAlertDialog.EventCallBack() {
					@Override
					public void positiveEvent() {
						ActivityCollectUtil.exitClient(MainActivity.this);
						SharedPreferencesUtil.clearData();
						startAct(LoginActivity.class);
						finish();
					}

					@Override
					public void negativeEvent() {
					}
				});
				dialog.show();
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
