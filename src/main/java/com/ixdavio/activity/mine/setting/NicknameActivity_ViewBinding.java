/*
 * Looks up NicknameActivity's clear image, its text field and two title-bar views inside a source
 * view, and stores the first two in the activity's fields. All three clickable views are routed to
 * the activity's single onClick. The constructor does every lookup and listener hookup in one
 * pass. unbind reverses that work: it nulls the activity fields and detaches each listener. The
 * private View fields exist so that unbind can still reach the views that carry listeners.
 */
package com.ixdavio.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds NicknameActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class NicknameActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind call is detected.
   */
  private NicknameActivity target;

  private View leftView;
  private View rightTvRelativeView;
  private View clearImgView;

  @UiThread
  public NicknameActivity_ViewBinding(NicknameActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknameActivity_ViewBinding(final NicknameActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with this description in the message. The view is
    // kept twice: once in the activity for its own use, and once here so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.nickname_clearImg, "field 'clearImg' and method 'onClick'");
    target.clearImg = view;
    clearImgView = view;
    // The debouncing listener ignores rapid repeat clicks. onClick receives the clicked view and
    // must tell the three sources apart itself, for example by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.nickname_editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_rightTvRelativeId, "method 'onClick'");
    rightTvRelativeView = view;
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
    NicknameActivity target = this.target;
    // target is cleared before anything else, so a repeated call fails here instead of reaching
    // the already-nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearImg = null;
    target.editText = null;

    leftView.setOnClickListener(null);
    leftView = null;
    rightTvRelativeView.setOnClickListener(null);
    rightTvRelativeView = null;
    clearImgView.setOnClickListener(null);
    clearImgView = null;
  }
}
