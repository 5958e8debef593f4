/*
 * Stores the screen's NestedScrollView on the fragment and clears it in unbind(); with no click
 * handlers, construction and unbind() are the whole lifecycle, each done once.
 */
package com.ixdavio.fragment.xuanpin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ShouyeFragment's views; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ShouyeFragment_ViewBinding implements Unbinder {
  private ShouyeFragment target;

  @UiThread
  public ShouyeFragment_ViewBinding(ShouyeFragment target, View source) {
    this.target = target;

    // Fails with IllegalStateException naming 'scrollView' when the id is missing or belongs to a
    // view that is not a NestedScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.shouye_scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouyeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
  }
}
