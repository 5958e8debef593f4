/*
 * Binds one image view to the activity's shareImg field and routes clicks from the back view, a
 * right-hand title view and a button to the activity's onClick. The constructor does all lookups
 * in order and stops at the first missing one with IllegalStateException, and unbind clears
 * everything once.
 */
package com.ixdavio.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds ShareGiftActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class ShareGiftActivity_ViewBinding implements Unbinder {
  private ShareGiftActivity target;

  /**
   * Three click sources kept only for unbind.
   */
  private View leftView;
  private View rightTvRelativeView;
  private View btnView;

  @UiThread
  public ShareGiftActivity_ViewBinding(ShareGiftActivity target) {
    // Looks in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareGiftActivity_ViewBinding(final ShareGiftActivity target, View source) {
    this.target = target;

    View view;
    // The cast to ImageView is checked, and a view of another type makes construction throw.
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.shareGift_img, "field 'shareImg'", ImageView.class);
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
    // The button has no field, so the activity learns of it only through the view passed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.shareGift_btn, "method 'onClick'");
    btnView = view;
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
    ShareGiftActivity target = this.target;
    // Repeat calls throw because the target field is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareImg = null;

    // Clearing each listener drops the activity reference captured by it.
    leftView.setOnClickListener(null);
    leftView = null;
    rightTvRelativeView.setOnClickListener(null);
    rightTvRelativeView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
