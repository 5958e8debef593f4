/*
 * Shows one web page for a goods item inside an ItemWebView, chosen by a tab flag and a
 * GoodDetailEntity.DataBean passed through the fragment arguments. newInstance packs both values
 * and getBundles unpacks them. initView inflates the layout, binds the view and configures the web
 * settings, and initData loads the URL for the flag. Images are blocked while a page loads and
 * unblocked by GoodsDetailWebViewClient once it finishes. Mobile resizes the web view to its
 * measured content height.
 */
package com.ixdavio.fragment.good;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixdavio.R;
import com.ixdavio.customviews.views.ItemWebView;
import com.ixdavio.entity.good.GoodDetailEntity;
import com.ixdavio.fragment.BaseFragment;
import com.ixdavio.utils.StringUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;

/**
 * 商品介绍
 */

public class GoodIntroduceFragment extends BaseFragment {
    /**
     * 当前选中的Tab
     */
    private int flag;

    /**
     * Null until getBundles casts the "data" argument; initData dereferences it for flags 1 and 3,
     * so it must be set first.
     */
    private GoodDetailEntity.DataBean data;

    /**
     * Writes flag and data under the keys "flag" and "data", which getBundles reads back; data
     * must be a DataBean, or the cast in getBundles throws ClassCastException.
     */
    public static GoodIntroduceFragment newInstance(int flag, Serializable data){
        GoodIntroduceFragment fragment = new GoodIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",data);
        bundle.putInt("flag",flag);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * 获取上一个Fragment传递过来的值
     */
    @Override
    protected void getBundles() {
        Bundle bundle = getArguments();
        flag = bundle.getInt("flag");
        data = (GoodDetailEntity.DataBean) bundle.getSerializable("data");
    }

    @Override
    protected void initData() {
        // Flag 1 loads goods_desc and flag 3 loads buy_notice, each passed straight to loadUrl. A
        // null or empty field, or any other flag such as 2, leaves the view blank. webView must
        // already be bound by initView.
        switch (flag){
            case 1:
                if (!StringUtils.isEmpty(data.getGoods_desc())){
                    webView.loadUrl(data.getGoods_desc());
                }
                break;
            case 3:
                if (!StringUtils.isEmpty(data.getBuy_notice())){
                    webView.loadUrl(data.getBuy_notice());
                }
                break;
        }
    }
    private WebSettings webSettings;
    Mobile mobile=new Mobile();
    @BindView(R.id.goodIntroduce_webview)
    ItemWebView webView;
    private WebViewClient mClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            mobile.onGetWebContentHeight();
        }
    };
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_good_introduce,container,false);
        // Binding must come before initWebviewSetting, which reads webView.
        ButterKnife.bind(this,v);
        initWebviewSetting();
        initWebView();
        return v;
    }

    private void initWebviewSetting() {
        webSettings=webView.getSettings();
        //设置WebView属性，能够执行Javascript脚本     
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);     //提高渲染的优先级 
        // Network images stay blocked until GoodsDetailWebViewClient.onPageFinished lifts the
        // block, so text renders before pictures.
        webSettings.setBlockNetworkImage(true);     //把图片加载放在最后来加载渲染    
        webSettings.setUseWideViewPort(true);
        //优先从缓存取，若无才开启网络
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new GoodsDetailWebViewClient());

    }

    private void initWebView() {
        webView.setFocusable(false);//webView内容不获取焦点
    }

    /**
     * Callable from page script, which runs off the UI thread, so the resize is posted to the
     * view. measure(0, 0) passes UNSPECIFIED specs, so the measured height is the full content
     * height, which then replaces the layout height so the content is not clipped.
     */
    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight() {
            webView.post(new Runnable() {

                @Override
                public void run() {
                    webView.measure(0, 0);
                    //获取webview内容的高度  
                    int height = webView.getMeasuredHeight();
                    //获取webview实际布局
                    ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                    //设置webview高度
                    layoutParams.height = height;
                    webView.setLayoutParams(layoutParams);
                }
            });
        }
    }
    private class GoodsDetailWebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            super.onPageFinished(view, url);
            webSettings.setBlockNetworkImage(false);
        }
        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }    
        /**
         * Returning true consumes every navigation the page starts, so tapped links are not loaded
         * in this view.
         */
        @Override    
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return true;
        }    
    }

}
