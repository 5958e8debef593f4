/*
 * Binds the fragment's two views from a layout root and clears them again. The constructor looks
 * both up by id and fails on a missing view, and unbind sets them to null. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.ixdavio.fragment.xuanpin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class ShouyeRobFragment_ViewBinding implements Unbinder {
  private ShouyeRobFragment target;

  @UiThread
  public ShouyeRobFragment_ViewBinding(ShouyeRobFragment target, View source) {
    this.target = target;

    target.homeLinear = Utils.findRequiredView(source, R.id.home_ID, "field 'homeLinear'");
    target.bottomRecyclerview = Utils.findRequiredViewAsType(source, R.id.shouye_bottomRecyclerivewId, "field 'bottomRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouyeRobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeLinear = null;
    target.bottomRecyclerview = null;
  }
}
