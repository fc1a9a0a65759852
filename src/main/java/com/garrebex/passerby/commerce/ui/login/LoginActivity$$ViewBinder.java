/*
 * Binds LoginActivity to its layout for ButterKnife. bind looks up the two required EditTexts by
 * id, casts them into the activity's fields, and sends debounced clicks on btn_login to onLogin.
 * unbind nulls the two fields again, but the click listener stays attached. Because it assigns the
 * target's fields and calls onLogin directly from this package, those members cannot be private.
 */
package com.garrebex.passerby.commerce.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garrebex.passerby.commerce.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
    target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
    view = finder.findRequiredView(source, R.id.user_password, "field 'user_password'");
    target.user_password = finder.castView(view, R.id.user_password, "field 'user_password'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLogin();
        }
      });
  }

  @Override public void unbind(T target) {
    target.user_name = null;
    target.user_password = null;
  }
}
