/*
 * Finds a tab indicator, a pager, a sort image and a toolbar view in the activity's layout and
 * stores them in the activity's fields. Taps on three further views are routed to the activity's
 * single onClick method. The constructors fill the fields and attach the listeners, and unbind
 * undoes both and may run only once. If a view is missing or has the wrong type, construction
 * throws IllegalStateException, and the message names the field or method it was meant for.
 */
package com.ixdavio.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds SecondCategorySearchActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class SecondCategorySearchActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks the binding as cleared.
   */
  private SecondCategorySearchActivity target;

  /**
   * Kept only so unbind can detach the listener attached here, since the activity has no field for
   * this view.
   */
  private View sortRelativeView;
  private View rightImgRelativeView;
  private View leftView;

  @UiThread
  public SecondCategorySearchActivity_ViewBinding(SecondCategorySearchActivity target) {
    // Searches the whole window, so the activity's content view must already be set, or every
    // lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondCategorySearchActivity_ViewBinding(final SecondCategorySearchActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.secondCategorySeach_tabLayoutId, "field 'tabLayout'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.secondCategorySeach_viewpagerId, "field 'viewPager'", ViewPager.class);
    target.sortImage = Utils.findRequiredViewAsType(source, R.id.secondCategorySeach_sortImage, "field 'sortImage'", ImageView.class);
    target.toolbarView = Utils.findRequiredView(source, R.id.secondCategorySeach_toolbarLinear, "field 'toolbarView'");
    // The description string only shows up in the exception text when this id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.secondCategorySeach_sortRelative, "method 'onClick'");
    sortRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick with the tapped view, so that method has to
        // tell the sources apart by the view it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_rightImgRelativeId, "method 'onClick'");
    rightImgRelativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    leftView = view;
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
    SecondCategorySearchActivity target = this.target;
    // A second unbind fails here instead of going through fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.sortImage = null;
    target.toolbarView = null;

    // Each anonymous listener holds the final target, so detaching it stops this view from keeping
    // the activity reachable.
    sortRelativeView.setOnClickListener(null);
    sortRelativeView = null;
    rightImgRelativeView.setOnClickListener(null);
    rightImgRelativeView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
