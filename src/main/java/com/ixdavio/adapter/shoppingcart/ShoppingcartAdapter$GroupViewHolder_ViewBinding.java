/*
 * Links the four view fields of a shopping cart group row holder to the views with matching ids,
 * and clears them again in unbind, which may run only once. A missing id makes the constructor
 * throw during the lookup.
 */
package com.ixdavio.adapter.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class ShoppingcartAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a repeat call can be detected.
   */
  private ShoppingcartAdapter.GroupViewHolder target;

  @UiThread
  public ShoppingcartAdapter$GroupViewHolder_ViewBinding(ShoppingcartAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.storeCheckBox = Utils.findRequiredViewAsType(source, R.id.item_shopcart_group_checkBox, "field 'storeCheckBox'", CheckBox.class);
    target.storeName = Utils.findRequiredViewAsType(source, R.id.item_shopcart_group_nameTv, "field 'storeName'", TextView.class);
    target.storeEdit = Utils.findRequiredViewAsType(source, R.id.item_shopcart_group_editBtn, "field 'storeEdit'", TextView.class);
    // The clickable-area view stays a plain View, so no type check is made for it.
    target.unClickImg = Utils.findRequiredView(source, R.id.item_shopcart_group_unClick, "field 'unClickImg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingcartAdapter.GroupViewHolder target = this.target;
    // Calling unbind twice throws instead of clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeCheckBox = null;
    target.storeName = null;
    target.storeEdit = null;
    target.unClickImg = null;
  }
}
