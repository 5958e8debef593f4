/*
 * Connects a GooddetailRulesAdapter.ViewHolder to its row view. The constructor looks up the name
 * text view and the label view by id and stores them in the holder. unbind later sets both holder
 * fields back to null.
 */
package com.ixdavio.adapter.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.ixdavio.R;

public class GooddetailRulesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GooddetailRulesAdapter.ViewHolder target;

  @UiThread
  public GooddetailRulesAdapter$ViewHolder_ViewBinding(GooddetailRulesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the row layout has no view of that
    // id or type, so layout and holder ids must agree.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_rules_nameTv, "field 'nameTv'", TextView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.item_rules_labels, "field 'labelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GooddetailRulesAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.labelsView = null;
  }
}
