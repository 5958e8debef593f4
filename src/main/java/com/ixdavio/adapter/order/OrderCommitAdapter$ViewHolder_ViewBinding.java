/*
 * Fills the five goods views of an OrderCommitAdapter row holder from its inflated row, checking
 * each view's type, and clears them in unbind. The holder's ButterKnife.bind call runs this
 * constructor. Unbind may run only once, because target is nulled and a second call throws.
 */
package com.ixdavio.adapter.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class OrderCommitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderCommitAdapter.ViewHolder target;

  @UiThread
  public OrderCommitAdapter$ViewHolder_ViewBinding(OrderCommitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view is not of the given class, and
    // the message names the field.
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_name, "field 'goodsName'", TextView.class);
    target.goods_size = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_size, "field 'goods_size'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsBuyNum = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_buyNum, "field 'goodsBuyNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these five fields are cleared; divideTv and checkBox, which the holder sets itself, are
    // left as they are.
    target.goodsImage = null;
    target.goodsName = null;
    target.goods_size = null;
    target.goodsPrice = null;
    target.goodsBuyNum = null;
  }
}
