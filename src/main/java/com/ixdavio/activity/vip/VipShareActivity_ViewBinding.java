/*
 * Connects VipShareActivity's layout to its fields and its click handler. The constructor first
 * binds the banner, the refresh layout and the list. Next it binds three image views that are both
 * fields and click targets, then the plain views and price texts. Last it binds two views that
 * only take clicks. Every click listener is debounced and calls the activity's one onClick with
 * the tapped view. unbind nulls each field, removes all five listeners and refuses to run twice.
 */
package com.ixdavio.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;
import com.youth.banner.Banner;

public class VipShareActivity_ViewBinding implements Unbinder {
  private VipShareActivity target;

  /**
   * The three image views are kept here as plain Views, apart from the typed fields on the
   * activity, so unbind can remove their listeners after those fields are nulled.
   */
  private View activityImg01View;

  private View activityImg02View;

  private View activityImg03View;

  /**
   * Used only for clicks, so it exists in this class and not on the activity.
   */
  private View titleBarLeftView;

  private View vipShareBottomView;

  @UiThread
  public VipShareActivity_ViewBinding(VipShareActivity target) {
    // Uses the window's decor view as the search root for every lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipShareActivity_ViewBinding(final VipShareActivity target, View source) {
    this.target = target;

    // The banner comes from an external banner library, and the same type check applies to it as
    // to the platform widgets.
    target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.vipShare_bannerLayoutId, "field 'bannerLayout'", Banner.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.vip_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vipShare_recyclerviewId, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The description names both the field and the method, so a missing view reports both uses in
    // its error.
    view = Utils.findRequiredView(source, R.id.vipShare_activityImg01, "field 'activityImg01' and method 'onClick'");
    // The view is found once and then cast, so the typed field and the click target are the same
    // object; a view that is not an ImageView throws here.
    target.activityImg01 = Utils.castView(view, R.id.vipShare_activityImg01, "field 'activityImg01'", ImageView.class);
    activityImg01View = view;
    // Debouncing limits rapid repeat taps; the activity's onClick receives the view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipShare_activityImg02, "field 'activityImg02' and method 'onClick'");
    target.activityImg02 = Utils.castView(view, R.id.vipShare_activityImg02, "field 'activityImg02'", ImageView.class);
    activityImg02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipShare_activityImg03, "field 'activityImg03' and method 'onClick'");
    target.activityImg03 = Utils.castView(view, R.id.vipShare_activityImg03, "field 'activityImg03'", ImageView.class);
    activityImg03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // homeView and differView are kept as plain Views with no type check.
    target.homeView = Utils.findRequiredView(source, R.id.vipShare_homeId, "field 'homeView'");
    target.differView = Utils.findRequiredView(source, R.id.vipShare_differLinear, "field 'differView'");
    target.bottomPriceTv = Utils.findRequiredViewAsType(source, R.id.vipShare_bottomPriceTv, "field 'bottomPriceTv'", TextView.class);
    target.bottomLimitPriceTv = Utils.findRequiredViewAsType(source, R.id.vipShare_bottomLimitPriceTv, "field 'bottomLimitPriceTv'", TextView.class);
    // The title-bar left id is looked up inside this activity's own hierarchy, so the layout must
    // contain it or binding fails.
    view = Utils.findRequiredView(source, R.id.titleBar_leftId, "method 'onClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The bottom bar view is bound only as a click target; the price texts inside it are bound
    // separately as fields above.
    view = Utils.findRequiredView(source, R.id.vipShare_bottomId, "method 'onClick'");
    vipShareBottomView = view;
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
    VipShareActivity target = this.target;
    // The binding is single-use, so once target has been cleared, unbind always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound; nulling them lets the views be
    // collected while the activity object still exists.
    target.bannerLayout = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.activityImg01 = null;
    target.activityImg02 = null;
    target.activityImg03 = null;
    target.homeView = null;
    target.differView = null;
    target.bottomPriceTv = null;
    target.bottomLimitPriceTv = null;

    // Each listener is removed before its reference is dropped, because otherwise the view would
    // keep the activity reachable through it.
    activityImg01View.setOnClickListener(null);
    activityImg01View = null;
    activityImg02View.setOnClickListener(null);
    activityImg02View = null;
    activityImg03View.setOnClickListener(null);
    activityImg03View = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    vipShareBottomView.setOnClickListener(null);
    vipShareBottomView = null;
  }
}
