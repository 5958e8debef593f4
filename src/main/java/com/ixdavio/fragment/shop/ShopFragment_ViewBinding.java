/*
 * Assigns five views to the fragment (a LinearLayout, an ImageView and three TextViews) and
 * attaches a click listener to twenty-two more views, every one forwarding to the fragment's
 * onClick(View). Lookups run in source order, and the first missing or mistyped id aborts
 * construction with IllegalStateException, so each id listed must exist in the inflated layout.
 * unbind() may run once: it nulls the five fragment fields, then removes and forgets each listener
 * through the view fields kept here.
 */
package com.ixdavio.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ShopFragment's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() nulls it first so that a repeat call fails fast.
   */
  private ShopFragment target;

  /**
   * The twenty-two click-only views, kept because the binder never stores them on the fragment and
   * unbind() needs them to detach listeners.
   */
  private View msgView;
  private View serviceView;
  private View shopMsgView;
  private View shopShareView;
  private View shopManagerView;
  private View orderView;
  private View saleView;
  private View askView;
  private View fansView;
  private View myOrderView;
  private View waitPayView;
  private View waitFaView;
  private View waitShouView;
  private View orderDoneView;
  private View tebiView;
  private View clientManagerView;
  private View achievementView;
  private View saleManagerView;
  private View customerServiceView;
  private View addressView;
  private View teacherView;
  private View sharegiftView;

  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    View view;
    // homeView is cast to LinearLayout, so a layout that puts another ViewGroup type at
    // shopFragment_homeID fails here rather than on first use.
    target.homeView = Utils.findRequiredViewAsType(source, R.id.shopFragment_homeID, "field 'homeView'", LinearLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.shop_headImg, "field 'headImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.shop_nameId, "field 'nameTv'", TextView.class);
    // The field is shopCodeTv but its id is shop_numberId; the binding goes by the id, not by
    // matching names.
    target.shopCodeTv = Utils.findRequiredViewAsType(source, R.id.shop_numberId, "field 'shopCodeTv'", TextView.class);
    target.msgNumTv = Utils.findRequiredViewAsType(source, R.id.shop_msgNumTv, "field 'msgNumTv'", TextView.class);
    // From here on, every lookup is untyped and only gets a listener; the description names just
    // onClick for the exception message.
    view = Utils.findRequiredView(source, R.id.shop_msgId, "method 'onClick'");
    msgView = view;
    // The anonymous listener keeps the final constructor parameter target, so it goes on reaching
    // the fragment after unbind() clears this.target unless unbind() also removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls this one method, so onClick has only p0 to tell
        // the twenty-two views apart.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_serviceId, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // shop_shopMsgId and shop_msgId are distinct ids with their own fields, so each gets its own
    // listener and its own removal in unbind().
    view = Utils.findRequiredView(source, R.id.shop_shopMsgId, "method 'onClick'");
    shopMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_shopShareId, "method 'onClick'");
    shopShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_shopManagerId, "method 'onClick'");
    shopManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_orderId, "method 'onClick'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_saleId, "method 'onClick'");
    saleView = view;
    // All DebouncingOnClickListener instances share one enable flag, so a click here is dropped if
    // another bound view was just tapped and the re-enable posted on that tap has not yet run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_askId, "method 'onClick'");
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_fansId, "method 'onClick'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_myOrderId, "method 'onClick'");
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_waitPayId, "method 'onClick'");
    waitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_waitFaId, "method 'onClick'");
    waitFaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_waitShouId, "method 'onClick'");
    waitShouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_orderDoneId, "method 'onClick'");
    orderDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound the same way as the other click views; like each of them it is required, so removing
    // this id from the layout breaks the whole binding.
    view = Utils.findRequiredView(source, R.id.shop_tebiId, "method 'onClick'");
    tebiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_clientManagerId, "method 'onClick'");
    clientManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_achievementId, "method 'onClick'");
    achievementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_saleManagerId, "method 'onClick'");
    saleManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_customerServiceId, "method 'onClick'");
    customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_addressId, "method 'onClick'");
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Adding another click view needs three matching edits: a field, a block like this one, and a
    // removal pair in unbind(); missing the last leaves the listener attached.
    view = Utils.findRequiredView(source, R.id.shop_teacherId, "method 'onClick'");
    teacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last lookup; reaching the end means all twenty-seven views exist, which is why unbind()
    // can call setOnClickListener on every field without null checks.
    view = Utils.findRequiredView(source, R.id.shop_sharegiftId, "method 'onClick'");
    sharegiftView = view;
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
    ShopFragment target = this.target;
    // A second unbind() sees the null left by the first and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared before the listeners, so a view hierarchy the fragment has
    // destroyed is no longer reachable through it.
    target.homeView = null;
    target.headImg = null;
    target.nameTv = null;
    target.shopCodeTv = null;
    target.msgNumTv = null;

    // Each view first loses its listener, then this binder's reference to it, so neither keeps the
    // other reachable.
    msgView.setOnClickListener(null);
    msgView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    shopMsgView.setOnClickListener(null);
    shopMsgView = null;
    shopShareView.setOnClickListener(null);
    shopShareView = null;
    shopManagerView.setOnClickListener(null);
    shopManagerView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    askView.setOnClickListener(null);
    askView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    waitPayView.setOnClickListener(null);
    waitPayView = null;
    waitFaView.setOnClickListener(null);
    waitFaView = null;
    waitShouView.setOnClickListener(null);
    waitShouView = null;
    orderDoneView.setOnClickListener(null);
    orderDoneView = null;
    tebiView.setOnClickListener(null);
    tebiView = null;
    clientManagerView.setOnClickListener(null);
    clientManagerView = null;
    achievementView.setOnClickListener(null);
    achievementView = null;
    saleManagerView.setOnClickListener(null);
    saleManagerView = null;
    customerServiceView.setOnClickListener(null);
    customerServiceView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    teacherView.setOnClickListener(null);
    teacherView = null;
    // After the final pair, every view field and target are null, so this binder holds nothing.
    sharegiftView.setOnClickListener(null);
    sharegiftView = null;
  }
}
