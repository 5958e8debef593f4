/*
 * Assigns a TextView and an untyped root view to the fragment and routes clicks on two more views
 * to its onClick(View). unbind() reverses this once: it nulls both fragment fields, then removes
 * each listener through the views kept here, and it throws if run again.
 */
package com.ixdavio.fragment.xuanpin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds XuanpinFragment's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class XuanpinFragment_ViewBinding implements Unbinder {
  private XuanpinFragment target;

  private View babysView;
  private View searchView;

  @UiThread
  public XuanpinFragment_ViewBinding(final XuanpinFragment target, View source) {
    this.target = target;

    View view;
    target.babyNumTv = Utils.findRequiredViewAsType(source, R.id.xuanpin_babyNumTv, "field 'babyNumTv'", TextView.class);
    // mRoot is looked up without a cast, so only its presence at xuanpin_root is checked.
    target.mRoot = Utils.findRequiredView(source, R.id.xuanpin_root, "field 'mRoot'");
    view = Utils.findRequiredView(source, R.id.xuanpin_babysId, "method 'onClick'");
    babysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xuanpin_searchId, "method 'onClick'");
    searchView = view;
    // The debounce flag is shared with the listener above, so a tap on search right after one on
    // babys can be dropped until the main thread re-enables clicks.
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
    XuanpinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.babyNumTv = null;
    target.mRoot = null;

    babysView.setOnClickListener(null);
    babysView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
