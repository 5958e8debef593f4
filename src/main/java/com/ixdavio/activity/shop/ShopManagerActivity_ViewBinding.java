/*
 * Binds a layout container, two images and four text views of the activity's layout to its fields,
 * and forwards clicks from six views to the activity's onClick. Two of those text views are both
 * fields and click sources, so each is looked up once, cast for the field and kept for listener
 * removal. Unbind nulls every field and detaches all six listeners, and it throws if it runs
 * twice. A missing or mistyped view makes construction throw IllegalStateException naming the
 * field or method it served.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ShopManagerActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ShopManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which sets it to null to mark the binding cleared.
   */
  private ShopManagerActivity target;

  /**
   * Six click sources, two of which are also stored on the activity as typed fields.
   */
  private View leftView;
  private View rightTvRelativeView;
  private View rightTvRelative02View;
  private View shopMsgView;
  private View brandTvView;
  private View singleTvView;

  @UiThread
  public ShopManagerActivity_ViewBinding(ShopManagerActivity target) {
    // The decor view of the window is the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopManagerActivity_ViewBinding(final ShopManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if this id is missing or does not name a RelativeLayout.
    target.backImgRelative = Utils.findRequiredViewAsType(source, R.id.shopManager_backImgRelative, "field 'backImgRelative'", RelativeLayout.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.shopManager_headImgId, "field 'headImg'", ImageView.class);
    target.shopImg = Utils.findRequiredViewAsType(source, R.id.shopManager_shopImgId, "field 'shopImg'", ImageView.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shopManager_shopNameTvId, "field 'shopNameTv'", TextView.class);
    target.shopDescTv = Utils.findRequiredViewAsType(source, R.id.shopManager_shopDescTvId, "field 'shopDescTv'", TextView.class);
    // The description names both the field and the method, so a missing view is reported against
    // both uses.
    view = Utils.findRequiredView(source, R.id.shopManager_singleTvId, "field 'singleTv' and method 'onClick'");
    // castView checks the type of the view already found, avoiding a second lookup, and throws if
    // it is not a TextView.
    target.singleTv = Utils.castView(view, R.id.shopManager_singleTvId, "field 'singleTv'", TextView.class);
    // The untyped reference is kept separately so unbind can still remove the listener after
    // nulling the activity's field.
    singleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same find-then-cast pattern as the view above: one lookup serves both the brandTv field
    // and the click.
    view = Utils.findRequiredView(source, R.id.shopManager_brandTvId, "field 'brandTv' and method 'onClick'");
    target.brandTv = Utils.castView(view, R.id.shopManager_brandTvId, "field 'brandTv'", TextView.class);
    brandTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views are bound only for clicks and have no fields on the activity.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_rightTvRelativeId, "method 'onClick'");
    rightTvRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_rightTvRelative02Id, "method 'onClick'");
    rightTvRelative02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopManager_shopMsgId, "method 'onClick'");
    shopMsgView = view;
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
    ShopManagerActivity target = this.target;
    // A second call throws here instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments go through the local copy, because the field was already nulled above.
    target.backImgRelative = null;
    target.headImg = null;
    target.shopImg = null;
    target.shopNameTv = null;
    target.shopDescTv = null;
    // Clearing the activity's field does not detach the listener; that happens through
    // singleTvView below.
    target.singleTv = null;
    target.brandTv = null;

    // Listener removal order does not have to match binding order; each view is cleared
    // independently.
    leftView.setOnClickListener(null);
    leftView = null;
    rightTvRelativeView.setOnClickListener(null);
    rightTvRelativeView = null;
    rightTvRelative02View.setOnClickListener(null);
    rightTvRelative02View = null;
    shopMsgView.setOnClickListener(null);
    shopMsgView = null;
    brandTvView.setOnClickListener(null);
    brandTvView = null;
    singleTvView.setOnClickListener(null);
    singleTvView = null;
  }
}
