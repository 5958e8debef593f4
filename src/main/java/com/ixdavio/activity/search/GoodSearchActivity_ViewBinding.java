/*
 * Binds each annotated field of GoodSearchActivity to its view in the layout and sends clicks on
 * six of those views to the activity's onClick. Views are looked up in the given source view, or
 * in the window's decor view when only the activity is passed, and a missing required view fails
 * at bind time with the quoted field name in its message. The six click views are kept in fields
 * so unbind can remove their listeners, and unbind may run only once.
 */
package com.ixdavio.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.ixdavio.R;

public class GoodSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private GoodSearchActivity target;

  /**
   * Each of these six fields holds one view that was given a click listener, kept only so unbind
   * can detach it.
   */
  private View view2131755590;

  private View view2131755463;

  private View view2131755593;

  private View view2131756365;

  private View view2131756367;

  private View view2131755591;

  @UiThread
  public GoodSearchActivity_ViewBinding(GoodSearchActivity target) {
    // Binding against the decor view lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodSearchActivity_ViewBinding(final GoodSearchActivity target, View source) {
    this.target = target;

    View view;
    target.homeView = Utils.findRequiredView(source, R.id.goodSearch_homeID, "field 'homeView'");
    view = Utils.findRequiredView(source, R.id.goodSearch_titleBar_leftId, "field 'titleBarLeftView' and method 'onClick'");
    target.titleBarLeftView = view;
    view2131755590 = view;
    // The debouncing listener from ButterKnife drops repeat clicks that arrive back to back, then
    // passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodSearch_rightTvRelativeId, "field 'titleBarRightView' and method 'onClick'");
    target.titleBarRightView = view;
    view2131755463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchRecyclerview = Utils.findRequiredViewAsType(source, R.id.goodSearch_searchRecyclerview, "field 'searchRecyclerview'", RecyclerView.class);
    target.resultRecyclerview = Utils.findRequiredViewAsType(source, R.id.goodSearch_resultRecyclerview, "field 'resultRecyclerview'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.goodSearch_editText, "field 'editText'", EditText.class);
    target.editTexto2 = Utils.findRequiredViewAsType(source, R.id.goodSearch_editText02, "field 'editTexto2'", TextView.class);
    target.hotHistoryView = Utils.findRequiredView(source, R.id.goodSearch_hotLinear, "field 'hotHistoryView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.goodSearch_swipeRefreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.goodSearch_clearImg, "field 'clearImg' and method 'onClick'");
    // The view is looked up once as a plain View for the listener, then cast to ImageView for the
    // field; castView fails if the view is of another type.
    target.clearImg = Utils.castView(view, R.id.goodSearch_clearImg, "field 'clearImg'", ImageView.class);
    view2131755593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.searchLayout = Utils.findRequiredView(source, R.id.goodSearch_layoutId, "field 'searchLayout'");
    target.resultLayout = Utils.findRequiredView(source, R.id.goodSearchResult_layoutId, "field 'resultLayout'");
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.goodSearch_labels, "field 'labelsView'", LabelsView.class);
    target.historyBlack = Utils.findRequiredView(source, R.id.goodSearch_historyBlack, "field 'historyBlack'");
    target.resultNoTv = Utils.findRequiredViewAsType(source, R.id.goodSearch_resultNoTv, "field 'resultNoTv'", TextView.class);
    // The refresh, delete and search-bar views have no field on the activity; only a listener is
    // attached to them.
    view = Utils.findRequiredView(source, R.id.goodSearch_refreshRelative, "method 'onClick'");
    view2131756365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodSearch_deleteRelative, "method 'onClick'");
    view2131756367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goodSearch_searchLinear, "method 'onClick'");
    view2131755591 = view;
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
    GoodSearchActivity target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding references to the views.
    target.homeView = null;
    target.titleBarLeftView = null;
    target.titleBarRightView = null;
    target.searchRecyclerview = null;
    target.resultRecyclerview = null;
    target.editText = null;
    target.editTexto2 = null;
    target.hotHistoryView = null;
    target.refreshLayout = null;
    target.clearImg = null;
    target.searchLayout = null;
    target.resultLayout = null;
    target.labelsView = null;
    target.historyBlack = null;
    target.resultNoTv = null;

    // Listeners are removed before the stored references are dropped, so these views no longer
    // call into the activity.
    view2131755590.setOnClickListener(null);
    view2131755590 = null;
    view2131755463.setOnClickListener(null);
    view2131755463 = null;
    view2131755593.setOnClickListener(null);
    view2131755593 = null;
    view2131756365.setOnClickListener(null);
    view2131756365 = null;
    view2131756367.setOnClickListener(null);
    view2131756367 = null;
    view2131755591.setOnClickListener(null);
    view2131755591 = null;
  }
}
