/*
 * Connects the search activity to its layout by id. The constructor finds each required view under
 * a root view, stores it in the activity's fields, and sends clicks from five views to the
 * activity's `onClick` through debouncing listeners. `unbind` undoes this: it clears the fields,
 * removes the listeners, and refuses to run a second time.
 */
package com.ixdavio.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdavio.R;

public class TopicAddGoodSearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. `unbind` sets it to null, and that null marks the bindings as already
   * cleared.
   */
  private TopicAddGoodSearchActivity target;

  /**
   * Clear-text icon, kept so `unbind` can remove its click listener.
   */
  private View view2131755593;

  /**
   * Delete label in the chosen-good panel, kept so its click listener can be removed later.
   */
  private View view2131756583;

  /**
   * Back button in the title bar; it has no activity field and is kept only for its listener.
   */
  private View view2131755590;

  /**
   * Search button, kept only so its click listener can be removed.
   */
  private View view2131755463;

  /**
   * Save button, kept only so its click listener can be removed.
   */
  private View view2131755597;

  @UiThread
  public TopicAddGoodSearchActivity_ViewBinding(TopicAddGoodSearchActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicAddGoodSearchActivity_ViewBinding(final TopicAddGoodSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view has the wrong
    // type, and the quoted text names the failing field.
    target.editText = Utils.findRequiredViewAsType(source, R.id.goodSearch_editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.goodSearch_clearImg, "field 'clearImg' and method 'onClick'");
    target.clearImg = Utils.castView(view, R.id.goodSearch_clearImg, "field 'clearImg'", ImageView.class);
    view2131755593 = view;
    // Each of the five listeners debounces rapid repeat clicks before forwarding the view to the
    // activity's single `onClick`, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.resultRecyclerview = Utils.findRequiredViewAsType(source, R.id.goodSearch_resultRecyclerview, "field 'resultRecyclerview'", RecyclerView.class);
    target.resultNoTv = Utils.findRequiredView(source, R.id.goodSearch_resultNoTv, "field 'resultNoTv'");
    target.homeView = Utils.findRequiredView(source, R.id.goodSearch_homeID, "field 'homeView'");
    target.resultLinear = Utils.findRequiredView(source, R.id.topicAddSearch_resultLinear, "field 'resultLinear'");
    target.shareView = Utils.findRequiredView(source, R.id.item_shouye_category_smallImgView, "field 'shareView'");
    view = Utils.findRequiredView(source, R.id.item_shouye_category_tuijianTv, "field 'deleteReulstTv' and method 'onClick'");
    target.deleteReulstTv = Utils.castView(view, R.id.item_shouye_category_tuijianTv, "field 'deleteReulstTv'", TextView.class);
    view2131756583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.resultImg = Utils.findRequiredViewAsType(source, R.id.item_shouye_category_imgId, "field 'resultImg'", ImageView.class);
    target.resultTitleTv = Utils.findRequiredViewAsType(source, R.id.item_shouye_category_titleId, "field 'resultTitleTv'", TextView.class);
    target.resultPriceTv = Utils.findRequiredViewAsType(source, R.id.item_shouye_category_priceTv, "field 'resultPriceTv'", TextView.class);
    target.resultEarnTv = Utils.findRequiredViewAsType(source, R.id.item_shouye_category_earnTv, "field 'resultEarnTv'", TextView.class);
    target.resultStockTv = Utils.findRequiredViewAsType(source, R.id.item_shouye_category_stockTv, "field 'resultStockTv'", TextView.class);
    target.lable01 = Utils.findRequiredViewAsType(source, R.id.item_shouye_category_lable01Tv, "field 'lable01'", TextView.class);
    target.lable02 = Utils.findRequiredViewAsType(source, R.id.item_shouye_category_lable02Tv, "field 'lable02'", TextView.class);
    target.lable03 = Utils.findRequiredViewAsType(source, R.id.item_shouye_category_lable03Tv, "field 'lable03'", TextView.class);
    // The back, search and save views have no activity fields, so only their listeners are
    // attached here.
    view = Utils.findRequiredView(source, R.id.goodSearch_titleBar_leftId, "method 'onClick'");
    view2131755590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodSearch_rightTvRelativeId, "method 'onClick'");
    view2131755463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodSearch_saveGoodTv, "method 'onClick'");
    view2131755597 = view;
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
    TopicAddGoodSearchActivity target = this.target;
    // A second call throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after `unbind`.
    target.editText = null;
    target.clearImg = null;
    target.resultRecyclerview = null;
    target.resultNoTv = null;
    target.homeView = null;
    target.resultLinear = null;
    target.shareView = null;
    target.deleteReulstTv = null;
    target.resultImg = null;
    target.resultTitleTv = null;
    target.resultPriceTv = null;
    target.resultEarnTv = null;
    target.resultStockTv = null;
    target.lable01 = null;
    target.lable02 = null;
    target.lable03 = null;

    // Each listener is removed from its view, and the reference is then dropped.
    view2131755593.setOnClickListener(null);
    view2131755593 = null;
    view2131756583.setOnClickListener(null);
    view2131756583 = null;
    view2131755590.setOnClickListener(null);
    view2131755590 = null;
    view2131755463.setOnClickListener(null);
    view2131755463 = null;
    view2131755597.setOnClickListener(null);
    view2131755597 = null;
  }
}
