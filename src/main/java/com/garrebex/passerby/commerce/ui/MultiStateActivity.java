/*
 * Abstract screen that shows its layout inside a MultiStateView. After the layout is set, the view
 * shows content when the network is connected and the error page otherwise, the error page's
 * reload button is wired up, and initPageData is called. Reload switches to the loading state and
 * posts a message that, three seconds later, picks content or error again by connectivity. Pending
 * messages are dropped in onDestroy. Every use of the view checks for null because layouts may
 * lack it.
 */
package com.garrebex.passerby.commerce.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.Bind;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.util.NetworkUtil;
import com.kennyc.view.MultiStateView;

public abstract class MultiStateActivity extends TitleBarActivity {

    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    private MultiStateHandler mHandler = new MultiStateHandler();


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The field is already bound here, since super.setContentView runs the ButterKnife binding
        // in BaseActivity.
        if (NetworkUtil.isNetworkConnected(MultiStateActivity.this) && multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        } else if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }
        if (multiStateView != null) {
            multiStateView.getView(MultiStateView.VIEW_STATE_ERROR).findViewById(R.id.layout_reload)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reload();
                        }
                    });
        }
        // Runs on every setContentView, even when offline and showing the error page.
        initPageData();
    }

    private void reload() {
        if (multiStateView != null) {
            multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
            Message msg = mHandler.obtainMessage();
            msg.obj = multiStateView;
            // The loading state lasts a fixed 3000 ms, whether or not initPageData has finished.
            mHandler.sendMessageDelayed(msg, 3000);
        }
        initPageData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any reload message still waiting, so no view state change happens after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    protected abstract void initPageData();


    // 延时后根据网络状态切换显示内容或错误页
    private class MultiStateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof MultiStateView && NetworkUtil.isNetworkConnected(MultiStateActivity.this)) {
                ((MultiStateView) msg.obj).setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                ((MultiStateView) msg.obj).setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
            super.handleMessage(msg);
        }
    }

}
