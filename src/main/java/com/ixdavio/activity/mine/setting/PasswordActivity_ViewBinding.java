/*
 * Links PasswordActivity's annotated fields and its onClick method to views in the layout using
 * ButterKnife's helpers. The constructor looks up each id under a root view, casts it to the field
 * type and stores it on the target, and wires the three clickable views to onClick. unbind
 * reverses this once, clearing the fields and the listeners.
 */
package com.ixdavio.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  /**
   * Kept so unbind can detach the click listeners after the target's fields are cleared.
   */
  private View confirmTvView;
  private View getIdentifyTvView;
  private View titleBarLeftView;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.password_confirmTv, "field 'confirmTv' and method 'onClick'");
    target.confirmTv = Utils.castView(view, R.id.password_confirmTv, "field 'confirmTv'", Button.class);
    confirmTvView = view;
    // Clicks go through ButterKnife's debouncing listener before reaching onClick, which then
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.password_titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.password_contentTv, "field 'contentTv'", TextView.class);
    target.firstLinear = Utils.findRequiredViewAsType(source, R.id.password_firstLinear, "field 'firstLinear'", LinearLayout.class);
    target.secondLinear = Utils.findRequiredViewAsType(source, R.id.password_secondLinear, "field 'secondLinear'", LinearLayout.class);
    target.identifyEt = Utils.findRequiredViewAsType(source, R.id.password_identifyEt, "field 'identifyEt'", EditText.class);
    target.pwd01Et = Utils.findRequiredViewAsType(source, R.id.password_pwd01Et, "field 'pwd01Et'", EditText.class);
    target.pwd02Et = Utils.findRequiredViewAsType(source, R.id.password_pwd02Et, "field 'pwd02Et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.password_getIdentifyTv, "field 'getIdentifyTv' and method 'onClick'");
    target.getIdentifyTv = Utils.castView(view, R.id.password_getIdentifyTv, "field 'getIdentifyTv'", Button.class);
    getIdentifyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, matching the field's declared type.
    target.phoneLinear = Utils.findRequiredView(source, R.id.password_phoneLinear, "field 'phoneLinear'");
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.password_phoneEt, "field 'phoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    titleBarLeftView = view;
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
    PasswordActivity target = this.target;
    // A second call throws, because target is cleared to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.firstLinear = null;
    target.secondLinear = null;
    target.identifyEt = null;
    target.pwd01Et = null;
    target.pwd02Et = null;
    target.getIdentifyTv = null;
    target.phoneLinear = null;
    target.phoneEt = null;

    // Removing the listeners drops the views' references to this binding and its target.
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    getIdentifyTvView.setOnClickListener(null);
    getIdentifyTvView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
  }
}
