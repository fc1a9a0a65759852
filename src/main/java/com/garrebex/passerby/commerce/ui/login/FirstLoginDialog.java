/*
 * Shows a full-screen dialog with a transparent background that offers a password change. It keeps
 * the old password passed to its constructor and hands it on to ChangePasswordActivity under the
 * "oldpass" extra, which that activity reads when its OK button is pressed. The dialog is the
 * click listener for all three controls: cancel and out_view only dismiss it, while change_pass
 * starts the activity and then dismisses.
 */
package com.garrebex.passerby.commerce.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.ui.main.ChangePasswordActivity;

public class FirstLoginDialog extends Dialog implements View.OnClickListener {

    private RelativeLayout out_view;
    private ImageView cancel;
    Context context;
    View dialogView;

    /**
     * Kept only to forward as the "oldpass" extra when change_pass is tapped; the dialog never
     * shows or checks it.
     */
    private String oldpass;

    private LinearLayout change_pass;
    public FirstLoginDialog(Context context, String oldpass) {
        super(context);
        this.context = context;
        this.oldpass = oldpass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_first_login, null);
        setContentView(dialogView);
        // Runs after setContentView so the window fills the whole screen instead of wrapping the
        // layout; with the transparent background above, only the inflated layout is visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // initView must run before initListener, which calls setOnClickListener on the views that
        // initView looks up.
        initView();
        initListener();
    }

    private void initView() {
       cancel = (ImageView) findViewById(R.id.cancel);
        change_pass = (LinearLayout) findViewById(R.id.change_pass);
        out_view = (RelativeLayout) findViewById(R.id.out_view);
    }

    private void initListener() {
        cancel.setOnClickListener(this);
        change_pass.setOnClickListener(this);
        out_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.out_view:
                dismiss();
                break;
            case R.id.change_pass:
               // The extra key must stay "oldpass" to match what ChangePasswordActivity reads with
               // getStringExtra.
               Intent  intent = new Intent(context, ChangePasswordActivity.class);
                intent.putExtra("oldpass",oldpass);
                context.startActivity(intent);
                dismiss();
                break;
        }
    }
}
