/*
 * Binds GroupDetailActivity's annotated view fields and click handlers. The constructor looks up
 * each id under the given root view, failing with the field description if a required view is
 * missing or of the wrong type, and routes clicks on the publish and back views to target.onClick
 * through ButterKnife's debouncing listeners. unbind reverses this once, nulling the activity's
 * fields and detaching both listeners; calling it a second time throws.
 */
package com.ixdavio.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses the null to detect a repeated call.
   */
  private GroupDetailActivity target;

  /**
   * Kept only so unbind can remove the click listeners it attached.
   */
  private View publishLinearView;
  private View backView;

  @UiThread
  public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailActivity_ViewBinding(final GroupDetailActivity target, View source) {
    this.target = target;

    View view;
    target.backImg = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_backImg, "field 'backImg'", ImageView.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_bgImg, "field 'bgImg'", ImageView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_groupHeadImg, "field 'headImg'", ImageView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_groupNameTv, "field 'groupNameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_descTv, "field 'descTv'", TextView.class);
    // titleBarView is a plain View, so it is looked up without a type check.
    target.titleBarView = Utils.findRequiredView(source, R.id.groupDetailSingle_titleView, "field 'titleBarView'");
    target.titleBarNameTv = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_titleTv, "field 'titleBarNameTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.groupDetail_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.groupDetail_viewpager, "field 'viewPager'", ViewPager.class);
    // publishView is both a field and a click source, so one lookup serves both and the
    // description names each for the failure message.
    view = Utils.findRequiredView(source, R.id.groupDetail_publishLinear, "field 'publishView' and method 'onClick'");
    target.publishView = view;
    publishLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is bound for its click only; no field receives it.
    view = Utils.findRequiredView(source, R.id.groupDetailSingle_backView, "method 'onClick'");
    backView = view;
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
    GroupDetailActivity target = this.target;
    // Fails fast on a second unbind instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.bgImg = null;
    target.headImg = null;
    target.groupNameTv = null;
    target.descTv = null;
    target.titleBarView = null;
    target.titleBarNameTv = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.publishView = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    publishLinearView.setOnClickListener(null);
    publishLinearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
