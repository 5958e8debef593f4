/*
 * Finds the ItemWebView in the inflated layout, assigns it to the fragment's webView field, and
 * clears that field in unbind(), which throws if called a second time.
 */
package com.ixdavio.fragment.good;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdavio.R;
import com.ixdavio.customviews.views.ItemWebView;

/**
 * Binds GoodIntroduceFragment's views; written by hand
 * in the shape of ButterKnife 8.8.1's generated code.
 */
public class GoodIntroduceFragment_ViewBinding implements Unbinder {
  private GoodIntroduceFragment target;

  @UiThread
  public GoodIntroduceFragment_ViewBinding(GoodIntroduceFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming field 'webView' if the id is absent from source or the
    // view found there is not an ItemWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.goodIntroduce_webview, "field 'webView'", ItemWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
