/*
 * Fills the backTv field of a goods row holder from its inflated row, and clears it again in
 * unbind. The holder's ButterKnife.bind call runs this constructor.
 */
package com.ixdavio.adapter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class ApplyAftersaleGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ApplyAftersaleGoodsAdapter.ViewHolder target;

  @UiThread
  public ApplyAftersaleGoodsAdapter$ViewHolder_ViewBinding(ApplyAftersaleGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the row lacks itemOrderDetail_backBtn, and the error names backTv.
    target.backTv = Utils.findRequiredView(source, R.id.itemOrderDetail_backBtn, "field 'backTv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyAftersaleGoodsAdapter.ViewHolder target = this.target;
    // Target is nulled below, so a second unbind reaches this throw and each binding is released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTv = null;
  }
}
