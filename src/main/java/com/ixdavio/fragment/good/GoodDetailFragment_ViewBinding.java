/*
 * Connects GoodDetailFragment to its inflated layout. The constructor looks up each required view
 * by id, casts it into the matching fragment field, and attaches a click listener to eleven views,
 * each one forwarding to target.onClick. Views that have a listener are also kept in this class's
 * own fields. unbind clears every target field, detaches those eleven listeners and drops the
 * references. unbind may be called only once.
 */
package com.ixdavio.fragment.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;
import com.ixdavio.customviews.views.SlideDetailsLayout;
import com.youth.banner.Banner;

public class GoodDetailFragment_ViewBinding implements Unbinder {
  private GoodDetailFragment target;

  /**
   * These fields hold only the views that got a click listener, so unbind can detach exactly
   * those.
   */
  private View sizeChooseView;
  private View activityChooseView;
  private View saleView;
  private View buyView;
  private View fabUpView;
  private View shopcartView;
  private View materialAllView;
  private View introduceView;
  private View rulesView;
  private View knowsView;
  private View pullUpView;

  @UiThread
  public GoodDetailFragment_ViewBinding(final GoodDetailFragment target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click listener; castView throws if the view is
    // not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.goodDetail_sizeChooseLinear, "field 'sizeLinear' and method 'onClick'");
    target.sizeLinear = Utils.castView(view, R.id.goodDetail_sizeChooseLinear, "field 'sizeLinear'", LinearLayout.class);
    sizeChooseView = view;
    // Every listener in this constructor is a DebouncingOnClickListener, which filters rapid
    // repeat clicks, and each one hands the clicked view to target.onClick; onClick has to tell
    // the eleven sources apart by their view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodDetail_activityChooseLinear, "field 'activityLinear' and method 'onClick'");
    // Stored as a plain View, so no cast is needed.
    target.activityLinear = view;
    activityChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Looked up by the id named parent, unlike the goodDetail_ ids around it.
    target.timeParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'timeParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goodDetail_saleTv, "field 'saleTv' and method 'onClick'");
    target.saleTv = Utils.castView(view, R.id.goodDetail_saleTv, "field 'saleTv'", Button.class);
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The plain lookups from here to the next listener only fill fields; these views get no click
    // handling from this class.
    target.cartNumTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_cartNumTv, "field 'cartNumTv'", TextView.class);
    target.homeView = Utils.findRequiredViewAsType(source, R.id.goodDetail_Id, "field 'homeView'", RelativeLayout.class);
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.goodDetail_bannerId, "field 'bannerLayout'", Banner.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_introduceTvId, "field 'introduceTv'", TextView.class);
    target.intruduceDivide = Utils.findRequiredViewAsType(source, R.id.goodDetail_introduceDivedeId, "field 'intruduceDivide'", TextView.class);
    target.rulesTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_rulesTvId, "field 'rulesTv'", TextView.class);
    target.rulesDivide = Utils.findRequiredViewAsType(source, R.id.goodDetail_rulesDivideId, "field 'rulesDivide'", TextView.class);
    target.knowTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_knowsTvId, "field 'knowTv'", TextView.class);
    target.knowDivide = Utils.findRequiredViewAsType(source, R.id.goodDetail_knowsDivideId, "field 'knowDivide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goodDetail_buyTv, "field 'buyTv' and method 'onClick'");
    target.buyTv = Utils.castView(view, R.id.goodDetail_buyTv, "field 'buyTv'", TextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_goodNameTv, "field 'goodNameTv'", TextView.class);
    target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_goodPriceTv, "field 'goodPriceTv'", TextView.class);
    target.goodEarnTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_goodEarnTv, "field 'goodEarnTv'", TextView.class);
    target.saleNumberTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_saleNumberTv, "field 'saleNumberTv'", TextView.class);
    target.stockTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_stockTv, "field 'stockTv'", TextView.class);
    target.fahuoTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_fahuoAddressTv, "field 'fahuoTv'", TextView.class);
    target.shouhuoTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_shouAddressTv, "field 'shouhuoTv'", TextView.class);
    target.limitNumTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_limitNumTv, "field 'limitNumTv'", TextView.class);
    target.activityTypeTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_activityTypeTv, "field 'activityTypeTv'", TextView.class);
    target.activityNameTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_activityNameTv, "field 'activityNameTv'", TextView.class);
    target.materialNumTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_totalMaterialTv, "field 'materialNumTv'", TextView.class);
    target.materialNameTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_materialNameTv, "field 'materialNameTv'", TextView.class);
    target.chinaImg = Utils.findRequiredViewAsType(source, R.id.goodDetail_chinaImg, "field 'chinaImg'", ImageView.class);
    target.chinaTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_chinaNameTv, "field 'chinaTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.goodDetail_timeTv, "field 'timeTv'", TextView.class);
    // timeLimitLinear, shippingPlaceView and materialView are kept as plain Views, so any View
    // type in the layout satisfies them.
    target.timeLimitLinear = Utils.findRequiredView(source, R.id.goodDetail_timeLimitLinear, "field 'timeLimitLinear'");
    target.shippingPlaceView = Utils.findRequiredView(source, R.id.goodDetail_shippingPlaceLinear, "field 'shippingPlaceView'");
    target.materialView = Utils.findRequiredView(source, R.id.fragment_materialLinear, "field 'materialView'");
    target.slideDetailsLayout = Utils.findRequiredViewAsType(source, R.id.goodDetail_slideDetailsLayout, "field 'slideDetailsLayout'", SlideDetailsLayout.class);
    // castView requires this view to be a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.goodDetail_fab_up, "field 'fabUp' and method 'onClick'");
    target.fabUp = Utils.castView(view, R.id.goodDetail_fab_up, "field 'fabUp'", FloatingActionButton.class);
    fabUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.goodDetail_scrollView, "field 'scrollView'", ScrollView.class);
    target.eranLinear = Utils.findRequiredView(source, R.id.goodDetail_eranLinear, "field 'eranLinear'");
    // The six views from here to the listOf call have a click listener but no fragment field, so
    // the fragment sees them only through onClick.
    view = Utils.findRequiredView(source, R.id.goodDetail_shopcartId, "method 'onClick'");
    shopcartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodDetail_materialAllLinear, "method 'onClick'");
    materialAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodDetail_introduceRelaId, "method 'onClick'");
    introduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodDetail_rulesRelaId, "method 'onClick'");
    rulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodDetail_knowsRelaId, "method 'onClick'");
    knowsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodDetail_pullUp, "method 'onClick'");
    pullUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // imgs keeps the three image views in a fixed order: index 0 is Img01, 1 is Img02 and 2 is
    // Img03.
    target.imgs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.goodDetail_materialImg01Tv, "field 'imgs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.goodDetail_materialImg02Tv, "field 'imgs'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.goodDetail_materialImg03Tv, "field 'imgs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailFragment target = this.target;
    // A second unbind call throws, since target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-seven views assigned in the constructor, including the imgs list, are cleared
    // here.
    target.sizeLinear = null;
    target.activityLinear = null;
    target.timeParent = null;
    target.saleTv = null;
    target.cartNumTv = null;
    target.homeView = null;
    target.bannerLayout = null;
    target.introduceTv = null;
    target.intruduceDivide = null;
    target.rulesTv = null;
    target.rulesDivide = null;
    target.knowTv = null;
    target.knowDivide = null;
    target.buyTv = null;
    target.goodNameTv = null;
    target.goodPriceTv = null;
    target.goodEarnTv = null;
    target.saleNumberTv = null;
    target.stockTv = null;
    target.fahuoTv = null;
    target.shouhuoTv = null;
    target.limitNumTv = null;
    target.activityTypeTv = null;
    target.activityNameTv = null;
    target.materialNumTv = null;
    target.materialNameTv = null;
    target.chinaImg = null;
    target.chinaTv = null;
    target.timeTv = null;
    target.timeLimitLinear = null;
    target.shippingPlaceView = null;
    target.materialView = null;
    target.slideDetailsLayout = null;
    target.fabUp = null;
    target.scrollView = null;
    target.eranLinear = null;
    target.imgs = null;

    // Each listener captures target, so removing it from the view ends that link between the view
    // and the fragment; the view field is then dropped as well.
    sizeChooseView.setOnClickListener(null);
    sizeChooseView = null;
    activityChooseView.setOnClickListener(null);
    activityChooseView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    fabUpView.setOnClickListener(null);
    fabUpView = null;
    shopcartView.setOnClickListener(null);
    shopcartView = null;
    materialAllView.setOnClickListener(null);
    materialAllView = null;
    introduceView.setOnClickListener(null);
    introduceView = null;
    rulesView.setOnClickListener(null);
    rulesView = null;
    knowsView.setOnClickListener(null);
    knowsView = null;
    pullUpView.setOnClickListener(null);
    pullUpView = null;
  }
}
