/*
 * Links each view field of a shopping cart child row holder to the view with the matching id in
 * the row layout, and later clears those links. The constructor looks up every field once from the
 * given row view. unbind releases the fields and may run only once per binding. If any id is
 * absent from the layout, the lookup throws and the holder is left partly filled.
 */
package com.ixdavio.adapter.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class ShoppingcartAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private ShoppingcartAdapter.ChildViewHolder target;

  @UiThread
  public ShoppingcartAdapter$ChildViewHolder_ViewBinding(ShoppingcartAdapter.ChildViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id inside source and casts it to the given class; the quoted field
    // description goes into the exception message when the view is missing or has the wrong type.
    target.childCheckBox = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_checkBox, "field 'childCheckBox'", CheckBox.class);
    target.goodsImage = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_image, "field 'goodsImage'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_name, "field 'goodsName'", TextView.class);
    target.goods_size = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_size, "field 'goods_size'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_price, "field 'goodsPrice'", TextView.class);
    target.goodsBuyNum = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_buyNum, "field 'goodsBuyNum'", TextView.class);
    target.goodsDataNoedit = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_data_noedit, "field 'goodsDataNoedit'", LinearLayout.class);
    target.reduceGoodsNum = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_reduce, "field 'reduceGoodsNum'", RelativeLayout.class);
    target.goodsNumEdit = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_Num_edit, "field 'goodsNumEdit'", TextView.class);
    target.increaseGoodsNum = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_add, "field 'increaseGoodsNum'", RelativeLayout.class);
    target.goodsSizeEdit = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_goods_sizeEdit, "field 'goodsSizeEdit'", TextView.class);
    target.delGoods = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_del_goods, "field 'delGoods'", TextView.class);
    target.editGoodsData = Utils.findRequiredViewAsType(source, R.id.item_shopcart_child_edit_goods_data, "field 'editGoodsData'", LinearLayout.class);
    // The two divider fields are plain View, so they are looked up without a type cast.
    target.divide02 = Utils.findRequiredView(source, R.id.item_shopcart_child_divide02Id, "field 'divide02'");
    target.divide = Utils.findRequiredView(source, R.id.item_shopcart_child_divideId, "field 'divide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingcartAdapter.ChildViewHolder target = this.target;
    // A second unbind fails loudly rather than doing nothing, because target was already cleared
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views, so the views are not
    // kept alive through the holder.
    target.childCheckBox = null;
    target.goodsImage = null;
    target.goodsName = null;
    target.goods_size = null;
    target.goodsPrice = null;
    target.goodsBuyNum = null;
    target.goodsDataNoedit = null;
    target.reduceGoodsNum = null;
    target.goodsNumEdit = null;
    target.increaseGoodsNum = null;
    target.goodsSizeEdit = null;
    target.delGoods = null;
    target.editGoodsData = null;
    target.divide02 = null;
    target.divide = null;
  }
}
