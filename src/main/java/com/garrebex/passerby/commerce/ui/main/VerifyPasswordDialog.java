/*
 * Asks for the current password and checks it with the server before ChangePasswordActivity is
 * opened. onCreate inflates a full-screen layout with a transparent background and wires the OK,
 * cancel and outside-area views to onClick. OK hides the keyboard, reads the input, and posts it
 * with the stored token only when the text is non-empty. A response code of "1" opens the change
 * screen with the trimmed password as oldpass and dismisses this dialog; any other code shows the
 * server's message, and a network failure is only logged.
 */
package com.garrebex.passerby.commerce.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.model.VerifyPasswordModel;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;
import com.garrebex.passerby.commerce.util.ToastUtil;
import com.garrebex.passerby.commerce.util.Util;
import com.garrebex.passerby.commerce.util.http.NetApi;
import com.garrebex.passerby.commerce.util.http.ResultCallBack;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

public class VerifyPasswordDialog extends Dialog implements View.OnClickListener {


    private EditText passInput;
    /**
     * Holds the raw input from the last OK tap; it is trimmed only when it is sent and passed on.
     */
    private String password;
    private TextView cancel;
    private TextView btnOk;
    private LinearLayout llOutside;
    /**
     * Kept to inflate the layout, hide the keyboard and start the next activity; MainActivity
     * passes itself.
     */
    Context context;
    View dialogView;


    public VerifyPasswordDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the window rejects the
        // feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background and the MATCH_PARENT size let the layout draw its own
        // backdrop, and taps on ll_outside close the dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_pass, null);
        setContentView(dialogView);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
        initListener();
    }


    //初始化控件
    private void initView() {
        // These lookups search the content set in onCreate, so initView must run after
        // setContentView.
        passInput = (EditText) findViewById(R.id.password);
        cancel = (TextView) findViewById(R.id.cancel);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        llOutside = (LinearLayout) findViewById(R.id.ll_outside);

    }

    //注册监听
    private void initListener() {
        llOutside.setOnClickListener(this);
        cancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_ok:
                //点击验证原密码
                Util.hideKeyboard(context);
                password = passInput.getText().toString();

                // Only empty input is rejected here; input of only spaces passes and is trimmed to
                // an empty oldpass in verifyPass.
                if(!TextUtils.isEmpty(password)){
                    verifyPass();
                }else {
                    ToastUtil.show( "请输入原密码");
                }
                break;

            case R.id.ll_outside:
                //点击空白处dialog消失
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void verifyPass() {
        Map<String,String> params = new HashMap<>();
        params.put("oldpass",password.trim());
        params.put("token", SharedPreferencesUtil.getString("token",""));
        // The check is sent as a form post carrying the trimmed password and the token stored at
        // login.
        NetApi.post(context, "http://app.commerce.example/mobile/gongyi/index.php?mod=partner&ctl=login&act=verifyPass", params, new ResultCallBack() {
            @Override
            public void onSuccess(String responseBody) {
                KLog.json(responseBody);
                VerifyPasswordModel model = new Gson().fromJson(responseBody,VerifyPasswordModel.class);
                // Only the string code "1" counts as a correct password; every other code falls to
                // the toast with the server's message.
                if(model.code.equals("1")){
                    Intent intent =new Intent(context,ChangePasswordActivity.class);
                    // The trimmed password travels to ChangePasswordActivity as the oldpass extra,
                    // so the next screen receives the value that was just verified.
                    intent.putExtra("oldpass",password.trim());
                    context.startActivity(intent);
                    dismiss();
                }else {
                    ToastUtil.show(model.message);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failure is only logged; the dialog stays open with the input intact, so OK can
                // be tapped again.
                KLog.e(e.toString());
            }
        });
    }
}
