/*
 * Finds PhoneLoginActivity's phone and code inputs and its two buttons by id and stores them in
 * its fields. Clicks on the code button, the login button and the title-bar back button all go to
 * target.onClick through debouncing listeners, so onClick must tell them apart by view id. unbind
 * clears the four fields, detaches all three listeners, and throws IllegalStateException on a
 * second call.
 */
package com.ixdavio.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds PhoneLoginActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View identifyBtnView;
  private View loginBtnView;
  private View leftView;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Searches the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view with this id is absent or is not an EditText.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneLogin_phoneEt, "field 'phoneEt'", EditText.class);
    target.identifyEt = Utils.findRequiredViewAsType(source, R.id.phoneLogin_identifyEt, "field 'identifyEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phoneLogin_identifyBtn, "field 'identifyBtn' and method 'onClick'");
    // castView throws if the view found above is not a Button; the same view is kept in
    // identifyBtnView for its listener.
    target.identifyBtn = Utils.castView(view, R.id.phoneLogin_identifyBtn, "field 'identifyBtn'", Button.class);
    identifyBtnView = view;
    // The debouncing listener drops repeated taps in quick succession, so a burst of taps sends a
    // single code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneLogin_loginBtn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.phoneLogin_loginBtn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is kept only for its listener and is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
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
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the guard rather than nulling fields twice.
    this.target = null;

    target.phoneEt = null;
    target.identifyEt = null;
    target.identifyBtn = null;
    target.loginBtn = null;

    identifyBtnView.setOnClickListener(null);
    identifyBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
