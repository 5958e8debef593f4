/*
 * Connects a GoodDetailFormatAdapter ViewHolder to its two TextViews. The constructor looks up
 * each view in the item view and assigns it to the holder's fields, failing if either id is
 * missing or has another type. unbind sets those fields back to null.
 */
package com.ixdavio.adapter.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class GoodDetailFormatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodDetailFormatAdapter.ViewHolder target;

  @UiThread
  public GoodDetailFormatAdapter$ViewHolder_ViewBinding(GoodDetailFormatAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.itemFormat2_titleTv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.itemFormat2_contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailFormatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second call to unbind throw instead of running twice.
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
  }
}
