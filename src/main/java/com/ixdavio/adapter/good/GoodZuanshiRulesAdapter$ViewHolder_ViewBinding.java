/*
 * Butter Knife binding for the rules adapter's row holder. The constructor finds the name text
 * view and the labels view in the row by id and stores them on the holder, and fails if either is
 * missing or has the wrong type.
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

public class GoodZuanshiRulesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodZuanshiRulesAdapter.ViewHolder target;

  @UiThread
  public GoodZuanshiRulesAdapter$ViewHolder_ViewBinding(GoodZuanshiRulesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_rules_nameTv, "field 'nameTv'", TextView.class);
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.item_rules_labels, "field 'labelsView'", LabelsView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodZuanshiRulesAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.labelsView = null;
  }
}
