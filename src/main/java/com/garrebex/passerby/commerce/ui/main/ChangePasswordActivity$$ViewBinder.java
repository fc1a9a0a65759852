/*
 * Binds ChangePasswordActivity's views for ButterKnife on top of MultiStateActivity$$ViewBinder.
 * bind first lets the parent binder run, then looks up the title text, back button and two
 * password fields by id and casts them into the activity's fields. It also attaches debounced
 * click listeners that call OnBackClick, sendEmail, OnViewLayoutClick and OnBtnOkClick. Every
 * lookup uses findRequiredView, so all seven ids must be present in the bound layout.
 */
package com.garrebex.passerby.commerce.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.ui.MultiStateActivity$$ViewBinder;

public class ChangePasswordActivity$$ViewBinder<T extends ChangePasswordActivity> extends MultiStateActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's bindings run first, so anything MultiStateActivity binds is in place before
    // this class binds its own views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_titlebar_title, "field 'tvTitle'");
    // One lookup of iv_menu_btn serves two purposes: the view is stored as ivBack, and its clicks
    // go to OnBackClick.
    view = finder.findRequiredView(source, R.id.iv_menu_btn, "field 'ivBack' and method 'OnBackClick'");
    target.ivBack = finder.castView(view, R.id.iv_menu_btn, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnBackClick();
        }
      });
    view = finder.findRequiredView(source, R.id.password_tv, "field 'password_tv'");
    target.password_tv = finder.castView(view, R.id.password_tv, "field 'password_tv'");
    view = finder.findRequiredView(source, R.id.password_again_tv, "field 'password_again_tv'");
    target.password_again_tv = finder.castView(view, R.id.password_again_tv, "field 'password_again_tv'");
    // email_helper, view_layout and btn_ok are bound only for clicks; the activity keeps no field
    // for them, so unbind has nothing to null for them.
    view = finder.findRequiredView(source, R.id.email_helper, "method 'sendEmail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.sendEmail();
        }
      });
    view = finder.findRequiredView(source, R.id.view_layout, "method 'OnViewLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnViewLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'OnBtnOkClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnBtnOkClick();
        }
      });
  }

  /**
   * Mirrors bind: the parent clears its own bindings first, then the four fields set here are
   * nulled. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvTitle = null;
    target.ivBack = null;
    target.password_tv = null;
    target.password_again_tv = null;
  }
}
