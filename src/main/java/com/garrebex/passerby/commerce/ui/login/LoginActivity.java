/*
 * Handles the login form. A button click reads and validates the account and password; doLogin
 * then posts them with an MD5 signature. On success code "1" it stores the partner session and
 * opens MainActivity. Session data goes to SharedPreferences (token, title, the JSON partner info,
 * and the islogin flag LauncherActivity reads) and also to the static Constants.couponPartnerInfo.
 * onLogin fills userName and password, which doLogin and the response callback read later.
 */
package com.garrebex.passerby.commerce.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.common.Constants;
import com.garrebex.passerby.commerce.common.GloableParams;
import com.garrebex.passerby.commerce.common.UrlConstants;
import com.garrebex.passerby.commerce.model.CouponPartnerInfo;
import com.garrebex.passerby.commerce.model.LoginModel;
import com.garrebex.passerby.commerce.ui.TitleBarActivity;
import com.garrebex.passerby.commerce.ui.main.MainActivity;
import com.garrebex.passerby.commerce.util.ActivityCollectUtil;
import com.garrebex.passerby.commerce.util.Md5Util;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;
import com.garrebex.passerby.commerce.util.ToastUtil;
import com.garrebex.passerby.commerce.util.Util;
import com.garrebex.passerby.commerce.util.http.NetApi;
import com.garrebex.passerby.commerce.util.http.RequestManager;
import com.garrebex.passerby.commerce.util.http.ResultCallBack;
import com.socks.library.KLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends TitleBarActivity {

    /**
     * Assigned by LoginActivity$$ViewBinder, which is why these fields are package-visible rather
     * than private.
     */
    @Bind(R.id.user_name)
    EditText user_name;
    @Bind(R.id.user_password)
    EditText user_password;

    private String userName;
    private String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.layout_login);
        ActivityCollectUtil.activityList.add(this);
    }

    @OnClick(R.id.btn_login)
    void onLogin() {
        Util.hideKeyboard(LoginActivity.this);
        // Captured untrimmed: checkInput validates these raw values, while doLogin sends trimmed
        // copies.
        userName = user_name.getText().toString();
        password = user_password.getText().toString();
        if (checkInput()) {
            doLogin();
        }
    }


    private void doLogin() {
            Map<String, String> params = new HashMap<>();
            params.put("login",userName.trim());
            params.put("pass", password.trim());
            // The signature covers login, pass and the app version. "&version=" is appended to the
            // encoded params, sortParams orders the pairs, the user key is appended, and the MD5
            // hex is lowercased. "sign" is added to params only afterwards, so it never signs
            // itself, and version is signed but never posted as a field.
            String sign = RequestManager.encodeParameters(params, null) + "&version=" + GloableParams.versionName;
            params.put("sign", Md5Util.md5(sortParams(sign)+ UrlConstants.SUSERKEY).toLowerCase());
        NetApi.post(LoginActivity.this,"http://app.commerce.example/mobile/gongyi/index.php?mod=partner&ctl=login&act=login", params,
            new ResultCallBack() {
                @Override
                public void onSuccess(String responseBody) {
                    LoginModel model = new Gson().fromJson(responseBody, LoginModel.class);
                    if(model.code.equals("1")){
                        CouponPartnerInfo couponPartnerInfo = model.couponPartnerInfo;
                        SharedPreferencesUtil.saveString("token",couponPartnerInfo.token);
                        SharedPreferencesUtil.saveString("title",couponPartnerInfo.title);
                        // islogin is set to true only when the server reports isLogin "0";
                        // LauncherActivity uses it to skip the login screen on later launches.
                        if(couponPartnerInfo.isLogin.equals("0")){
                            SharedPreferencesUtil.saveBoolean("islogin",true);
                        }
                        SharedPreferencesUtil.saveString("couponPartnerInfo",new Gson().toJson(couponPartnerInfo));
                        Constants.couponPartnerInfo = couponPartnerInfo;
                        Intent intent = new Intent(aty, MainActivity.class);
                        // The trimmed password travels on as the "oldpass" extra, the same key
                        // FirstLoginDialog and ChangePasswordActivity use.
                        intent.putExtra("oldpass",password.trim());
                        startActivity(intent);
                        finish();

                    }else{
                        // Any code other than "1" only shows the server's message; the form keeps
                        // what was typed.
                        ToastUtil.show(model.message);
                    }

                }
                @Override
                public void onFailure(Exception e) {
                    // Network failures are only logged; the user sees no toast.
                    KLog.e(e.toString());

                }
            });




    }


    /**
     * 检验输入验证
     */
    private boolean checkInput() {
        // Checks run in order and stop at the first failure, each with its own toast: empty
        // account, empty password, then password format (the toast names 6 to 18 letters or
        // digits). Returns true only when all three pass.
        boolean isCanLogin = false;
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show("请输入账号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
        } else if (!Util.checkPassword(password)) {
            ToastUtil.show("密码必须是6-18位字母或数字");
        } else {
            isCanLogin = true;
        }
        return isCanLogin;
    }


    /**
     * 将&分隔的参数按不区分大小写的顺序排序后重新拼接，用于签名
     *
     * @param args
     */
    public static String sortParams(String args) {
        // Example: "pass=a&Login=b&version=1" splits into three pairs, sorts case-insensitively to
        // Login=b, pass=a, version=1, and rejoins as "Login=b&pass=a&version=1". The substring
        // cuts off the trailing "&" the loop adds. A string with no "&" comes back unchanged apart
        // from trimming, and "" stays "".
        String[] strArray = args.split("&");
        StringBuffer sb = new StringBuffer();
        Arrays.sort(strArray, String.CASE_INSENSITIVE_ORDER);
        for (int j = 0; j < strArray.length; j++) {
            sb.append(strArray[j] + "&") ;
        }
        return sb.substring(0, sb.lastIndexOf("&")).trim();
    }


}
