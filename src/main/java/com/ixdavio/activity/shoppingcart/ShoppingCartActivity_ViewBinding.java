/*
 * Connects ShoppingCartActivity to its layout. Seven views go straight into the activity's fields:
 * the refresh layout, the expandable list, the select-all check box, the total price text, the pay
 * button and two linear layouts. The check box, the pay button, the title bar's left button and a
 * "go look" view also get click listeners. All four listeners forward to the activity's single
 * onClick(View), which must branch on view id. unbind() nulls the seven fields, detaches the four
 * listeners and throws on a second call.
 */
package com.ixdavio.activity.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ShoppingCartActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  /**
   * Each of these four references exists only so unbind() can remove the listener it set. The
   * select-all box and the pay button are also held in the activity's fields, and those fields are
   * nulled before the listeners are detached.
   */
  private View leftView;
  private View goLookRelativeView;
  private View gopayView;
  private View allCheckBoxView;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.shoppingCart_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.expandableLv = Utils.findRequiredViewAsType(source, R.id.shoppingCart_expandLvId, "field 'expandableLv'", ExpandableListView.class);
    // The check box is first found as a plain view so the same instance can be cast into the field
    // and also given a listener. The cast fails if the view at this id is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.shoppingCart_allCheckBox, "field 'allCheckBox' and method 'onClick'");
    target.allCheckBox = Utils.castView(view, R.id.shoppingCart_allCheckBox, "field 'allCheckBox'", CheckBox.class);
    allCheckBoxView = view;
    // A CompoundButton toggles itself before it calls its click listener, so the activity's
    // onClick sees the box's new checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.shoppingCart_totalPriceId, "field 'totalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shoppingCart_gopayId, "field 'goPay' and method 'onClick'");
    target.goPay = Utils.castView(view, R.id.shoppingCart_gopayId, "field 'goPay'", TextView.class);
    gopayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.empty_shopcart = Utils.findRequiredViewAsType(source, R.id.shoppingCart_blackId, "field 'empty_shopcart'", LinearLayout.class);
    target.llCart = Utils.findRequiredViewAsType(source, R.id.ll_cart, "field 'llCart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoppingCart_goLookRelative, "method 'onClick'");
    goLookRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // this.target is cleared before the fields, so a repeated unbind() fails here instead of
    // reaching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.expandableLv = null;
    target.allCheckBox = null;
    target.totalPrice = null;
    target.goPay = null;
    target.empty_shopcart = null;
    target.llCart = null;

    leftView.setOnClickListener(null);
    leftView = null;
    goLookRelativeView.setOnClickListener(null);
    goLookRelativeView = null;
    gopayView.setOnClickListener(null);
    gopayView = null;
    allCheckBoxView.setOnClickListener(null);
    allCheckBoxView = null;
  }
}
