/*
 * Finds GuideActivity's next button, pager, highlight dot and dot row by id and stores them in its
 * fields, and sends next-button clicks to target.onClick through a debouncing listener. unbind
 * clears every field set here and detaches the listener; calling it a second time throws
 * IllegalStateException.
 */
package com.ixdavio.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

/**
 * Binds GuideActivity's views and click handlers; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View nextView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Searches the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // The next button is both the mBtn_next field and the only click source, so a single lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'mBtn_next' and method 'onClick'");
    target.mBtn_next = view;
    nextView = view;
    // The debouncing listener drops repeated taps in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.glide_viewPagerId, "field 'viewPager'", ViewPager.class);
    // Throws if the view with this id is not an ImageView; the quoted text names the field in the
    // error.
    target.mLight_dots = Utils.findRequiredViewAsType(source, R.id.iv_light_dots, "field 'mLight_dots'", ImageView.class);
    target.mIn_ll = Utils.findRequiredViewAsType(source, R.id.in_ll, "field 'mIn_ll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the guard.
    this.target = null;

    target.mBtn_next = null;
    target.viewPager = null;
    target.mLight_dots = null;
    target.mIn_ll = null;

    nextView.setOnClickListener(null);
    nextView = null;
  }
}
