/*
 * Binds three FindFragment fields to views by id and routes clicks on three other views to the
 * target's onClick. It keeps those clicked views so unbind can detach their listeners. unbind
 * clears every field and can run once; a second call throws IllegalStateException.
 */
package com.ixdavio.fragment.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds FindFragment's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View msgView;
  private View vipView;
  private View lookBtnView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from source, using the quoted text to name the field in the
    // message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.find_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.noLinear = Utils.findRequiredView(source, R.id.find_no_linearId, "field 'noLinear'");
    target.homeId = Utils.findRequiredView(source, R.id.find_homeID, "field 'homeId'");
    view = Utils.findRequiredView(source, R.id.find_msgId, "method 'onClick'");
    msgView = view;
    // A debouncing listener drops a click that arrives before the previous click's reset has run,
    // so a rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share this one handler, so onClick must tell them apart by the view's
        // id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_vipId, "method 'onClick'");
    vipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_lookBtn, "method 'onClick'");
    lookBtnView = view;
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
    // A local copy lets this.target be cleared first while the fields are still reached through
    // it.
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.noLinear = null;
    target.homeId = null;

    // The anonymous listeners capture target, so removing them keeps the views from holding the
    // fragment.
    msgView.setOnClickListener(null);
    msgView = null;
    vipView.setOnClickListener(null);
    vipView = null;
    lookBtnView.setOnClickListener(null);
    lookBtnView = null;
  }
}
