/*
 * Sets and clears MultiStateActivity.multiStateView. The lookup is optional, so a layout without
 * R.id.multiStateView leaves the field null instead of failing. unbind resets the field to null.
 */
package com.garrebex.passerby.commerce.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garrebex.passerby.commerce.R;

public class MultiStateActivity$$ViewBinder<T extends com.garrebex.passerby.commerce.ui.MultiStateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.multiStateView, null);
    target.multiStateView = finder.castView(view, R.id.multiStateView, "field 'multiStateView'");
  }

  @Override public void unbind(T target) {
    target.multiStateView = null;
  }
}
