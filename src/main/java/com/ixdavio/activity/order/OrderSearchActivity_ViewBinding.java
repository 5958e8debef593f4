/*
 * Connects OrderSearchActivity's annotated fields to the search layout and sends clicks from the
 * back, clear and search views to its onClick. All three clickable views are held here so unbind
 * can remove their listeners. unbind nulls the activity's fields and may run only once.
 */
package com.ixdavio.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class OrderSearchActivity_ViewBinding implements Unbinder {
  private OrderSearchActivity target;

  private View clearImgView;
  private View titleBarLeftView;
  private View rightTvView;

  @UiThread
  public OrderSearchActivity_ViewBinding(OrderSearchActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSearchActivity_ViewBinding(final OrderSearchActivity target, View source) {
    this.target = target;

    target.blackView = Utils.findRequiredView(source, R.id.ordersSearch_blackId, "field 'blackView'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.orderSearch_editText, "field 'editText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.orderSearch_clearImg, "field 'clearImg' and method 'onClick'");
    // The clear button is found once and then type-checked as ImageView; the untyped reference
    // stays here for unbind.
    target.clearImg = Utils.castView(view, R.id.orderSearch_clearImg, "field 'clearImg'", ImageView.class);
    clearImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.ordersSearch_recyclerviewId, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.orderSearch_swipeRefreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The back and search views have no activity field and can be reached only through the
    // references stored here.
    view = Utils.findRequiredView(source, R.id.orderSearch_titleBar_leftId, "method 'onClick'");
    titleBarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodSearch_rightTvRelativeId, "method 'onClick'");
    rightTvView = view;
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
    OrderSearchActivity target = this.target;
    // A repeat call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blackView = null;
    target.editText = null;
    target.clearImg = null;
    target.recyclerview = null;
    target.refreshLayout = null;

    // Listeners are detached through the stored references after the activity fields are nulled,
    // so this step does not depend on those fields.
    clearImgView.setOnClickListener(null);
    clearImgView = null;
    titleBarLeftView.setOnClickListener(null);
    titleBarLeftView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
