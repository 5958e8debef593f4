/*
 * Connects GroupDetailSingleActivity's bound fields to views looked up in a source view and routes
 * clicks on the back container to its onClick. The one-argument constructor uses the activity
 * window's decor view as that source. unbind clears every field and the click listener, and may
 * run only once.
 */
package com.ixdavio.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class GroupDetailSingleActivity_ViewBinding implements Unbinder {
  private GroupDetailSingleActivity target;

  /**
   * Holds the back container so unbind can remove the listener set on it.
   */
  private View view2131755333;

  @UiThread
  public GroupDetailSingleActivity_ViewBinding(GroupDetailSingleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailSingleActivity_ViewBinding(final GroupDetailSingleActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is absent from the source or the view
    // has the wrong type.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_backImg, "field 'backImg'", ImageView.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_bgImg, "field 'bgImg'", ImageView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_groupHeadImg, "field 'headImg'", ImageView.class);
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_groupNameTv, "field 'groupNameTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_descTv, "field 'descTv'", TextView.class);
    target.titleBarView = Utils.findRequiredView(source, R.id.groupDetailSingle_titleView, "field 'titleBarView'");
    target.titleBarNameTv = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_titleTv, "field 'titleBarNameTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_appBar, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.groupDetailSingle_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.homeID = Utils.findRequiredView(source, R.id.groupDetailSingle_homeID, "field 'homeID'");
    target.blackView = Utils.findRequiredView(source, R.id.groupDetailSingle_noBlackTv, "field 'blackView'");
    view = Utils.findRequiredView(source, R.id.groupDetailSingle_backView, "method 'onClick'");
    view2131755333 = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, so finish is not
    // triggered twice by a double tap.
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
    GroupDetailSingleActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    target.backImg = null;
    target.bgImg = null;
    target.headImg = null;
    target.groupNameTv = null;
    target.descTv = null;
    target.titleBarView = null;
    target.titleBarNameTv = null;
    target.appBarLayout = null;
    target.recyclerView = null;
    target.homeID = null;
    target.blackView = null;

    view2131755333.setOnClickListener(null);
    view2131755333 = null;
  }
}
