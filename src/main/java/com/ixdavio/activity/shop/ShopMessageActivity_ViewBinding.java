/*
 * Binds three images and four text views of the activity's layout to its fields, and forwards
 * clicks from seven row or title views to the activity's onClick. None of the click sources is
 * also a field, so they are held only in this binding for later listener removal. Unbind nulls the
 * fields, detaches all seven listeners and throws if it is called again. A missing or mistyped
 * view makes construction throw IllegalStateException and stops the remaining lookups.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ShopMessageActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ShopMessageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private ShopMessageActivity target;

  /**
   * Seven references used only to detach listeners in unbind.
   */
  private View nameLinearView;
  private View introduceLinearView;
  private View leftView;
  private View headLinearView;
  private View attractLinearView;
  private View bussinessCardLinearView;
  private View rightTvRelativeView;

  @UiThread
  public ShopMessageActivity_ViewBinding(ShopMessageActivity target) {
    // Requires the activity's content view to be set, because the search starts at the window's
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopMessageActivity_ViewBinding(final ShopMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws IllegalStateException if its id is missing or the view is of a
    // different class.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.shopMsg_headImg, "field 'headImg'", ImageView.class);
    target.attractImg = Utils.findRequiredViewAsType(source, R.id.shopMsg_attractImg, "field 'attractImg'", ImageView.class);
    target.attractTv = Utils.findRequiredViewAsType(source, R.id.shopMsg_attractTv, "field 'attractTv'", TextView.class);
    // The field is named wxmpTv while the id names a card text view, and errors quote the field
    // name from the description string.
    target.wxmpTv = Utils.findRequiredViewAsType(source, R.id.shopMsg_bussinessCardTv, "field 'wxmpTv'", TextView.class);
    target.wxmpImg = Utils.findRequiredViewAsType(source, R.id.shopMsg_cardImg, "field 'wxmpImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.shopMsg_nameTv, "field 'nameTv'", TextView.class);
    target.introduceTv = Utils.findRequiredViewAsType(source, R.id.shopMsg_introduceTv, "field 'introduceTv'", TextView.class);
    // Click-only rows carry no typed field, so onClick must identify them from the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.shopMsg_nameLinear, "method 'onClick'");
    nameLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopMsg_introduceLinear, "method 'onClick'");
    introduceLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is bound here in the middle of the row views, which has no effect on behaviour
    // because the bindings do not depend on each other.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopMsg_headLinear, "method 'onClick'");
    headLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopMsg_attractLinear, "method 'onClick'");
    attractLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopMsg_bussinessCardLinear, "method 'onClick'");
    bussinessCardLinearView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMessageActivity target = this.target;
    // Throws on a repeat call, since the target is nulled immediately after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy captured before the field was nulled.
    target.headImg = null;
    target.attractImg = null;
    target.attractTv = null;
    target.wxmpTv = null;
    target.wxmpImg = null;
    target.nameTv = null;
    target.introduceTv = null;

    // Each listener captured the activity, so removing all seven stops these views from keeping it
    // reachable.
    nameLinearView.setOnClickListener(null);
    nameLinearView = null;
    introduceLinearView.setOnClickListener(null);
    introduceLinearView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    headLinearView.setOnClickListener(null);
    headLinearView = null;
    attractLinearView.setOnClickListener(null);
    attractLinearView = null;
    bussinessCardLinearView.setOnClickListener(null);
    bussinessCardLinearView = null;
    rightTvRelativeView.setOnClickListener(null);
    rightTvRelativeView = null;
  }
}
