/*
 * Finds LoginActivity's version label by id and stores it in its field, and sends clicks on the
 * phone and WeChat login rows to target.onClick through debouncing listeners. Because both rows
 * share a single handler, onClick must branch on view id. unbind clears the field, detaches both
 * listeners, and throws IllegalStateException if called again.
 */
package com.ixdavio.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds LoginActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View phoneLinearView;
  private View weChatLinearView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.login_versionTv, "field 'versionTv'", TextView.class);
    // This row is kept only for its listener and is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.login_phoneLinear, "method 'onClick'");
    phoneLinearView = view;
    // The debouncing listener drops repeated taps in quick succession, so a burst opens one login
    // flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weChatLinear, "method 'onClick'");
    weChatLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind stops at the guard.
    this.target = null;

    target.versionTv = null;

    phoneLinearView.setOnClickListener(null);
    phoneLinearView = null;
    weChatLinearView.setOnClickListener(null);
    weChatLinearView = null;
  }
}
