/*
 * Connects OrderDetailActivity to its order-detail layout. The constructor looks up each required
 * view by id and stores it in the activity's fields. It routes clicks from six views to the
 * activity's single onClick, which must tell them apart by view id. All six clickable views are
 * also kept here, including the two title-bar views and the address button that have no activity
 * field, so unbind can detach their listeners. The activity's bound fields hold views only between
 * construction and the single allowed unbind.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which is how a second unbind
   * is detected.
   */
  private OrderDetailActivity target;

  /**
   * Untyped click-target views, kept apart from the activity's typed fields so unbind can clear
   * their listeners even for views the activity has no field for.
   */
  private View backBtnView;
  private View copyBtnView;
  private View logisticeLinearView;
  private View titleBarLeftView;
  private View titleBarRightImgView;
  private View updateAddressBtnView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Each findRequired call throws with the quoted description if the id is absent under source.
    // A layout missing any of these ids stops binding at the first gap and leaves every later
    // field unset.
    target.homeView = Utils.findRequiredView(source, R.id.orderDetail_homeViewID, "field 'homeView'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_titleTv, "field 'titleTv'", TextView.class);
    target.shopMsgLinear = Utils.findRequiredViewAsType(source, R.id.orderDetail_shopMsgLinear, "field 'shopMsgLinear'", LinearLayout.class);
    View view;
    // The back button is stored as a plain View with no type check, unlike the copy button below,
    // which is cast to TextView after lookup.
    view = Utils.findRequiredView(source, R.id.orderDetail_backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = view;
    backBtnView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click's
    // re-enable has run, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.backTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_backTv, "field 'backTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderDetail_copyBtn, "field 'copyBtn' and method 'onClick'");
    // castView type-checks the view already found; the typed reference goes to the activity while
    // the untyped one is kept in copyBtnView for unbind.
    target.copyBtn = Utils.castView(view, R.id.orderDetail_copyBtn, "field 'copyBtn'", TextView.class);
    copyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refundLinear = Utils.findRequiredViewAsType(source, R.id.orderDetail_refundLinear, "field 'refundLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.orderDetail_logisticeLinear, "field 'logisticeLinear' and method 'onClick'");
    target.logisticeLinear = Utils.castView(view, R.id.orderDetail_logisticeLinear, "field 'logisticeLinear'", LinearLayout.class);
    logisticeLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.updateAddLinear = Utils.findRequiredViewAsType(source, R.id.orderDetail_updateAddLinear, "field 'updateAddLinear'", LinearLayout.class);
    target.addressLinear = Utils.findRequiredViewAsType(source, R.id.orderDetail_addressLinear, "field 'addressLinear'", LinearLayout.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_addressTv, "field 'addressTv'", TextView.class);
    target.addressNameTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_addressNameTv, "field 'addressNameTv'", TextView.class);
    target.addressPhoneTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_addressPhoneTv, "field 'addressPhoneTv'", TextView.class);
    target.logisContentTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_logisticeContentTv, "field 'logisContentTv'", TextView.class);
    target.logisTimeTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_logisticeTimeTv, "field 'logisTimeTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.orderDetail_recyclerViewId, "field 'recyclerView'", RecyclerView.class);
    target.goodMoneyTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_goodMoneyTv, "field 'goodMoneyTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_actuallyMoneyTv, "field 'payMoneyTv'", TextView.class);
    target.payMoneyTitleTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_actuallyMoneyTitleTv, "field 'payMoneyTitleTv'", TextView.class);
    target.dispatchMoneyTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_dispatchMoneyTv, "field 'dispatchMoneyTv'", TextView.class);
    target.couponMoneyTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_couponMoneyTv, "field 'couponMoneyTv'", TextView.class);
    target.tebiMoneyTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_tebiMoneyTv, "field 'tebiMoneyTv'", TextView.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_orderNumTv, "field 'orderNumTv'", TextView.class);
    target.makeTimeTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_makeTimeTv, "field 'makeTimeTv'", TextView.class);
    target.payTimeTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_payTimeTv, "field 'payTimeTv'", TextView.class);
    target.wxHeadImg = Utils.findRequiredViewAsType(source, R.id.orderDetail_wxHeadImg, "field 'wxHeadImg'", ImageView.class);
    target.wxNameTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_wxNameTv, "field 'wxNameTv'", TextView.class);
    target.activityTv = Utils.findRequiredViewAsType(source, R.id.orderDetail_activityTv, "field 'activityTv'", TextView.class);
    target.yuETv = Utils.findRequiredViewAsType(source, R.id.orderDetail_yuETv, "field 'yuETv'", TextView.class);
    target.payTimeLinear = Utils.findRequiredView(source, R.id.orderDetail_payTimeLinear, "field 'payTimeLinear'");
    // The two title-bar views and the address button below get no activity field; only the
    // listener and the reference held here connect them to onClick.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_rightImgRelativeId, "method 'onClick'");
    titleBarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orderDetail_updateAddressBtn, "method 'onClick'");
    updateAddressBtnView = view;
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
    OrderDetailActivity target = this.target;
    // A second unbind throws instead of silently repeating, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else leaves the binding marked as cleared even if a later
    // step in this method fails.
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any activity code that
    // reads these fields afterwards gets null.
    target.homeView = null;
    target.titleTv = null;
    target.shopMsgLinear = null;
    target.backBtn = null;
    target.backTv = null;
    target.copyBtn = null;
    target.refundLinear = null;
    target.logisticeLinear = null;
    target.updateAddLinear = null;
    target.addressLinear = null;
    target.addressTv = null;
    target.addressNameTv = null;
    target.addressPhoneTv = null;
    target.logisContentTv = null;
    target.logisTimeTv = null;
    target.recyclerView = null;
    target.goodMoneyTv = null;
    target.payMoneyTv = null;
    target.payMoneyTitleTv = null;
    target.dispatchMoneyTv = null;
    target.couponMoneyTv = null;
    target.tebiMoneyTv = null;
    target.orderNumTv = null;
    target.makeTimeTv = null;
    target.payTimeTv = null;
    target.wxHeadImg = null;
    target.wxNameTv = null;
    target.activityTv = null;
    target.yuETv = null;
    target.payTimeLinear = null;

    // Listeners are removed through the references stored here, not the activity fields, because
    // those fields were just nulled and three of these views never had one.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    copyBtnView.setOnClickListener(null);
    copyBtnView = null;
    logisticeLinearView.setOnClickListener(null);
    logisticeLinearView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    titleBarRightImgView.setOnClickListener(null);
    titleBarRightImgView = null;
    updateAddressBtnView.setOnClickListener(null);
    updateAddressBtnView = null;
  }
}
