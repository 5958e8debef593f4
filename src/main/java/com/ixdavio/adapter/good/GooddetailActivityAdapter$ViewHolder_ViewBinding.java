/*
 * Butter Knife binding for the promotion adapter's row holder. The constructor finds the type and
 * name text views in the row by id and stores them on the holder, and fails if either is missing
 * or has the wrong type.
 */
package com.ixdavio.adapter.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class GooddetailActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GooddetailActivityAdapter.ViewHolder target;

  @UiThread
  public GooddetailActivityAdapter$ViewHolder_ViewBinding(GooddetailActivityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.typeTv = Utils.findRequiredViewAsType(source, R.id.item_goodDetailActivity_TypeTv, "field 'typeTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.item_goodDetailActivity_nameTv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GooddetailActivityAdapter.ViewHolder target = this.target;
    // unbind may run only once; after it, target is null and another call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.nameTv = null;
  }
}
