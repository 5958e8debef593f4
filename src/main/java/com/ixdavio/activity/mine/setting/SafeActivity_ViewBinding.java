/*
 * Binds SafeActivity's three text views and wires four clickable views to the activity's one
 * onClick. Construction performs all lookups at once, and any missing or wrongly typed view aborts
 * it with an exception. unbind is the matching teardown: it nulls the activity's text-view fields,
 * removes each click listener and refuses to run twice. Only the views that carry listeners are
 * kept in private fields, because the text views stay reachable through the activity until unbind
 * clears them.
 */
package com.ixdavio.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds SafeActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  private View weixinLinearView;
  private View passwordLinearView;
  private View quitTvView;
  private View leftView;

  @UiThread
  public SafeActivity_ViewBinding(SafeActivity target) {
    // Uses the decor view as the search root, which requires the content view to be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeActivity_ViewBinding(final SafeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType checks that the view exists and casts it. A view of a different class
    // under this id throws IllegalStateException here rather than a ClassCastException later.
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.safe_nickNameTv, "field 'nickNameTv'", TextView.class);
    target.pwdTv = Utils.findRequiredViewAsType(source, R.id.safe_pwdTv, "field 'pwdTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.safe_phoneTv, "field 'phoneTv'", TextView.class);
    // The four listeners below all forward to the same target.onClick. Adding another clickable
    // view therefore needs a branch in onClick and a matching listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.safe_weixinLinearId, "method 'onClick'");
    weixinLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_passwordLinearId, "method 'onClick'");
    passwordLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_quitTvId, "method 'onClick'");
    quitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    SafeActivity target = this.target;
    // A second unbind throws here, because the line below has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTv = null;
    target.pwdTv = null;
    target.phoneTv = null;

    // Removing each listener drops the reference to the activity that the anonymous listener
    // captured, so the views no longer hold it after unbind.
    weixinLinearView.setOnClickListener(null);
    weixinLinearView = null;
    passwordLinearView.setOnClickListener(null);
    passwordLinearView = null;
    quitTvView.setOnClickListener(null);
    quitTvView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
