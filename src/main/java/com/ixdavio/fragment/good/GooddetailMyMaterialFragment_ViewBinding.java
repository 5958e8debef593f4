/*
 * Wires GooddetailMyMaterialFragment's annotated fields to views found by id in the inflated
 * layout, and routes clicks on the add-material row to the fragment's onClick. unbind clears those
 * fields, detaches the click listener and can run only once per binding.
 */
package com.ixdavio.fragment.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class GooddetailMyMaterialFragment_ViewBinding implements Unbinder {
  private GooddetailMyMaterialFragment target;

  /**
   * Kept so unbind can still reach the add row and remove its listener after the fragment's field
   * is nulled.
   */
  private View view2131756262;

  @UiThread
  public GooddetailMyMaterialFragment_ViewBinding(final GooddetailMyMaterialFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.myMaterial_addRelativeId, "field 'addRelative' and method 'onClick'");
    target.addRelative = Utils.castView(view, R.id.myMaterial_addRelativeId, "field 'addRelative'", RelativeLayout.class);
    view2131756262 = view;
    // The debouncing listener ignores taps arriving in quick succession after the first, then
    // forwards the accepted tap to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.myMaterial_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    target.blackGuanfang = Utils.findRequiredView(source, R.id.myMaterial_blackGuanfangId, "field 'blackGuanfang'");
    target.blackMy = Utils.findRequiredView(source, R.id.myMaterial_blackMyId, "field 'blackMy'");
    target.homeID = Utils.findRequiredView(source, R.id.myMaterial_homeID, "field 'homeID'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.myMaterial_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GooddetailMyMaterialFragment target = this.target;
    // A second unbind call fails fast here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addRelative = null;
    target.recyclerView = null;
    target.blackGuanfang = null;
    target.blackMy = null;
    target.homeID = null;
    target.refreshLayout = null;

    view2131756262.setOnClickListener(null);
    view2131756262 = null;
  }
}
