/*
 * Wires MainActivity's views and click handlers for ButterKnife. bind first lets the parent binder
 * bind its own views, then looks up each required view by id in the source, casts it into the
 * matching target field, and attaches a debouncing listener to the menu and scan buttons that
 * calls the activity's handler. unbind reverses this by nulling the same fields after the parent
 * clears its own, so the fields are only usable between bind and unbind.
 */
package com.garrebex.passerby.commerce.ui.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.ui.MultiStateActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends com.garrebex.passerby.commerce.ui.main.MainActivity> extends MultiStateActivity$$ViewBinder<T> {
    /**
     * Each lookup gets a description naming the field and method, so a layout missing the id fails
     * with a message that says which binding needed it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.iv_menu_btn, "field 'ivMenuBtn' and method 'onMenuLeftClick'");
        target.ivMenuBtn = finder.castView(view, R.id.iv_menu_btn, "field 'ivMenuBtn'");
        // DebouncingOnClickListener drops a second click that arrives before the first one has
        // been handled, so a quick double tap calls onMenuLeftClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuLeftClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.menu_qrcode, "field 'menuQrcode' and method 'onMenuScanClick'");
        target.menuQrcode = finder.castView(view, R.id.menu_qrcode, "field 'menuQrcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMenuScanClick();
            }
        });
        view = finder.findRequiredView(source, R.id.layout_title_frame, "field 'layout_title_frame'");
        target.layout_title_frame = finder.castView(view, R.id.layout_title_frame, "field 'layout_title_frame'");
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    }

    /**
     * The superclass runs first so the parent's fields are cleared too, and nulling these lets the
     * views be collected once the activity no longer shows them.
     */
    @Override public void unbind(T target) {
        super.unbind(target);
        target.ivMenuBtn = null;
        target.tvTitle = null;
        target.menuQrcode = null;
        target.layout_title_frame = null;
        target.mWebView = null;
    }
}
