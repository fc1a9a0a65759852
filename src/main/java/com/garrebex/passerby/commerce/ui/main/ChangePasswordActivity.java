/*
 * Lets the user replace the password. The OK button reads the old password from the launching
 * intent's "oldpass" extra and the two new entries; checkPass validates them, and modiftPassword
 * posts them with the stored token. On success code "1" the stored token data is cleared, the
 * server's new token is saved, and the screen closes. initPageData sets up the title bar, and the
 * other clicks open a mail app or hide the keyboard.
 */
package com.garrebex.passerby.commerce.ui.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.model.PostResultMode;
import com.garrebex.passerby.commerce.ui.MultiStateActivity;
import com.garrebex.passerby.commerce.util.ActivityCollectUtil;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;
import com.garrebex.passerby.commerce.util.ToastUtil;
import com.garrebex.passerby.commerce.util.Util;
import com.garrebex.passerby.commerce.util.http.NetApi;
import com.garrebex.passerby.commerce.util.http.ResultCallBack;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends MultiStateActivity {
    @Bind(R.id.password_tv)
    EditText password_tv;
    @Bind(R.id.password_again_tv)
    EditText password_again_tv;

    private String pass;
    private String againPass;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitle;
    @Bind(R.id.iv_menu_btn)
    ImageView ivBack;
    private String oldpass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

        ActivityCollectUtil.activityList.add(this);

    }


    @Override
    protected void initPageData() {
        Drawable backDrawable = getResources().getDrawable(R.mipmap.ic_image_back);
        backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
        ivBack.setImageDrawable(backDrawable);
        tvTitle.setText("修改密码");
    }

    @OnClick(R.id.email_helper)
    void sendEmail() {

        // ACTION_SENDTO with a mailto: URI lets the system offer mail apps to compose the message.
        Intent intent = new Intent(Intent.ACTION_SENDTO); // 一个发送消息的意图
        intent.setData(Uri.parse("mailto:support@commerce.example"));
        startActivity(intent);
    }

    @OnClick(R.id.view_layout)
    void OnViewLayoutClick() {
        Util.hideKeyboard(ChangePasswordActivity.this);
    }

    @OnClick(R.id.btn_ok)
    void OnBtnOkClick() {
        Util.hideKeyboard(ChangePasswordActivity.this);
        // Read on every click, not in onCreate. It is whatever string the caller put under
        // "oldpass", such as the trimmed password FirstLoginDialog forwards.
        oldpass = getIntent().getStringExtra("oldpass");
        pass = password_tv.getText().toString();
        againPass = password_again_tv.getText().toString();
        if (checkPass()) {
            modiftPassword();
        }
    }

    @OnClick(R.id.iv_menu_btn)
    void OnBackClick() {
        onBackPressed();
    }


    private void modiftPassword() {
        Map<String, String> params = new HashMap<>();
        params.put("oldpass",oldpass);
        params.put("pass", pass);
        // repass repeats pass, since checkPass has already confirmed they match; the server
        // receives both.
        params.put("repass", againPass);
        // The token saved at login; an empty string is sent if none is stored.
        params.put("token", SharedPreferencesUtil.getString("token", ""));
        NetApi.post(ChangePasswordActivity.this, "http://app.commerce.example/mobile/gongyi/index.php?mod=partner&ctl=login&act=modifyPass", params,
            new ResultCallBack() {
                @Override
                public void onSuccess(String responseBody) {
                    PostResultMode model = new Gson().fromJson(responseBody, PostResultMode.class);
                    if(TextUtils.equals("1",model.code)){
                        // Clear, then save: the new token is written after clearTokenData, so the
                        // clearing cannot remove the fresh value.
                        SharedPreferencesUtil.clearTokenData();
                        SharedPreferencesUtil.saveString("token",model.token);
                        ToastUtil.show("修改成功");
                        finish();
                    }else if(TextUtils.equals("0",model.code)){
                        ToastUtil.show(model.message);
                    }
                }
                @Override
                public void onFailure(Exception e) {
                    // Failures are only logged; the screen stays open with both entries intact.
                    KLog.e(e.toString());

                }
            });
    }
    private boolean checkPass() {
        // Checks run in order and stop at the first failure, each with its own toast: either field
        // empty, either field failing Util.checkPassword, then the two entries differing. Returns
        // true only when all pass; for example, "abc123" and "abc124" can pass the format check
        // but fail the match.
        boolean isCanLogin = false;
        if (TextUtils.isEmpty(pass) || TextUtils.isEmpty(againPass)) {
            ToastUtil.show("密码不能为空");

        }else if((!(Util.checkPassword(pass))||!(Util.checkPassword(againPass)))){
            ToastUtil.show("密码必须是6-18位字母或数字");
        }else if(!TextUtils.equals(pass,againPass)){
            ToastUtil.show("两次输入密码不一致");
        } else {
            isCanLogin = true;
        }
        return isCanLogin;
    }
}
