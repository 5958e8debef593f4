/*
 * Lets the user search goods by keyword, page through the results, pick one good, and hand it back
 * to the calling screen. The search button stores the keyword, resets `page`, and calls
 * `gotoSearch`. Its response fills `resultAdapter` one page at a time, and load-more raises `page`
 * and reuses `searchKeyword`. Tapping an item's recommend control stores that good in `resultData`
 * and swaps the list for the chosen-good panel; the delete label swaps back. Saving, from the save
 * button or BACK, asks in a dialog and on yes returns the good as RESULT_OK under the "goodData"
 * extra. A good passed in under that same extra is shown in the panel at start.
 */
package com.ixdavio.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.goods.MaterialAddActivity;
import com.ixdavio.adapter.search.TopicAddGoodsSearchAdapter;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.search.SearchResultEntity;
import com.ixdavio.utils.EditTextConfig;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class TopicAddGoodSearchActivity extends BaseActivity{

    /**
     * Search page index, starting at 1. It is reset to 1 for every new search and when the
     * chosen-good panel is closed over an empty list, and incremented by load-more.
     */
    private int page = 1;
    /** Keyword of the last search started from the search button; load-more pages use it. */
    private String searchKeyword = "";
    @BindView(R.id.goodSearch_editText)
    EditText editText;
    @BindView(R.id.goodSearch_clearImg)
    ImageView clearImg;
    @BindView(R.id.goodSearch_resultRecyclerview)
    RecyclerView resultRecyclerview;
    @BindView(R.id.goodSearch_resultNoTv)
    View resultNoTv;//无结果 提示
    @BindView(R.id.goodSearch_homeID)
    View homeView;//搜索首页

    @BindView(R.id.topicAddSearch_resultLinear)
    View resultLinear;
    @BindView(R.id.item_shouye_category_smallImgView)
    View shareView;
    @BindView(R.id.item_shouye_category_tuijianTv)
    TextView deleteReulstTv;//我要删除 textview
    @BindView(R.id.item_shouye_category_imgId)
    ImageView resultImg;//商品图片
    @BindView(R.id.item_shouye_category_titleId)
    TextView resultTitleTv;//商品名称
    @BindView(R.id.item_shouye_category_priceTv)
    TextView resultPriceTv;//商品价格
    @BindView(R.id.item_shouye_category_earnTv)
    TextView resultEarnTv;//可赚金额
    @BindView(R.id.item_shouye_category_stockTv)
    TextView resultStockTv;//库存
    @BindView(R.id.item_shouye_category_lable01Tv)
    TextView lable01;//标签1
    @BindView(R.id.item_shouye_category_lable02Tv)
    TextView lable02;//标签2
    @BindView(R.id.item_shouye_category_lable03Tv)
    TextView lable03;//标签3

    /**
     * Good shown in the chosen-good panel. It comes from the "goodData" intent extra in
     * `onCreate`, is replaced by a recommend click in the list, and is returned under the same
     * extra when saving; it may be null.
     */
    private SearchResultEntity.DataBean resultData;//搜索结果
    private TopicAddGoodsSearchAdapter resultAdapter;

    private List<SearchResultEntity.DataBean> choosedList;
    /**
     * Set in `onPause`. While it is true, `initView` stops before building the list and the text
     * watcher, so a second call does not add them twice. `initData` clears it.
     */
    private boolean isOnPause;
    @OnClick({R.id.goodSearch_titleBar_leftId, R.id.goodSearch_rightTvRelativeId,// 返回键；搜索点击
            R.id.goodSearch_clearImg, R.id.item_shouye_category_tuijianTv,R.id.goodSearch_saveGoodTv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.goodSearch_titleBar_leftId:// 返回键
                finish();
                break;
            case R.id.goodSearch_rightTvRelativeId:// 搜索按钮点击
                // While a good is chosen, searching is blocked with a toast; the user must first
                // remove the good with the delete label.
                if (resultLinear.getVisibility() == View.VISIBLE){
                    ToastCommonUtils.showCommonToast(this, ""+getResources().getString(R.string.addOneGood_msg));
                }else{
                    String value = editText.getText().toString().trim();
                    //搜索
                    if (StringUtils.isEmpty(value)) {
                        ToastCommonUtils.showCommonToast(this,"请输入搜索信息");
                    } else {
                        //新的搜索从第一页开始
                        page = 1;
                        // The submitted keyword is kept so later load-more pages ask for the same
                        // keyword, even if the text field has been edited since.
                        searchKeyword = value;
                        gotoSearch(value);
                    }
                }
                break;
            case R.id.goodSearch_clearImg://清除text
                editText.setText("");
                break;
            case R.id.goodSearch_saveGoodTv://保存商品
                // Saving needs a chosen good, which means the panel is visible.
                if (resultLinear.getVisibility() == View.VISIBLE){
                    saveChooseGood();
                }else{
                    ToastCommonUtils.showCommonToast(this, "您还未选择商品");
                }
                break;
            case R.id.item_shouye_category_tuijianTv://我要删除
                showResultLinearData(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_add_search);
        showTitleBar(false);

        choosedList = new ArrayList<>();
        // Null when the caller passed no good; `initView` then shows the list instead of the
        // panel.
        resultData = (SearchResultEntity.DataBean) getIntent().getSerializableExtra("goodData");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        if (isOnPause){
            isOnPause = false;
        }
    }

    @Override
    protected void onPause() {
        // Set before the superclass call, so the flag is already true for any pause handling that
        // call triggers.
        this.isOnPause =true;
        super.onPause();
    }
    /**
     * 搜索商品
     * @param editValue 搜索关键词
     */
    private void gotoSearch(String editValue) {
        // Sends a GET with the user token header and the `keywords` and `page` parameters. The
        // caller must set `page` first: the search button resets it to 1, and load-more increments
        // it.
        EditTextConfig.closeKeybord(editText, this);

        String url = "https://m.shop.example/apps/index.php?url=search";
        StringRequest stringRequest =
                new StringRequest(url, RequestMethod.GET);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("keywords", editValue);
        // `page` is read when the request is built, so a later change does not affect a request
        // already sent.
        stringRequest.add("page", page);

        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> result) {
                // Only successful HTTP results reach the parsing below; a failed one (onFailed)
                // closes the progress dialog and, for load-more, steps the page back and marks it
                // failed.
                if (result.isSucceed()){

                    dismissProgressDia();
                    String response = result.get();
                    Log.i("===搜索结果===", "--" + response);
                    SearchResultEntity entity = JSON.parseObject(response, SearchResultEntity.class);
                    // A parsed status of 0 is a server-side failure: the list is emptied, the
                    // no-result hint is shown, and the server's `error_desc` is toasted.
                    if (entity.getStatus().getSucceed() == 0) {//表示查询失败
                        showResultBlackView(true);
                        ToastCommonUtils.showCommonToast(TopicAddGoodSearchActivity.this,entity.getStatus().getError_desc());
                    } else {

                        if (entity.getData() == null || entity.getData().isEmpty()) {//没有搜索到商品
                            // An empty first page means nothing matched. An empty later page only
                            // stops load-more, and `page` keeps its incremented value.
                            if (page == 1){
                                showResultBlackView(true);
                            }else{
                                resultAdapter.loadMoreEnd();
                            }
                        } else {//有返回搜索数据
                            showResultBlackView(false);
                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) {//第一页
                                resultAdapter.setNewData(entity.getData());
                            } else {
                                resultAdapter.addData(entity.getData());
                            }
                            // Fewer than 10 items counts as the last page. For example, 7 items
                            // end load-more. Exactly 10 items allow another request for the next
                            // page; if that page comes back empty, load-more ends in the branch
                            // above.
                            if (entity.getData().size() < 10) {
                                resultAdapter.loadMoreEnd();
                            } else {
                                resultAdapter.loadMoreComplete();
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailed(int what, Response<String> result) {
                dismissProgressDia();
                // For example, if page 3 fails, `page` goes back to 2, and the next load-more
                // attempt increments it to 3 again. A failed first page leaves the list and `page`
                // unchanged.
                if (page > 1) {
                    page--;
                    resultAdapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The panel's share view is hidden, and its tuijianTv label becomes the "delete" control,
        // which `onClick` maps to removing the chosen good.
        shareView.setVisibility(View.GONE);
        deleteReulstTv.setVisibility(View.VISIBLE);
        deleteReulstTv.setText("我要删除");
        //光标移到末尾
        if (!StringUtils.isEmpty(editText.getText().toString())){
            editText.setSelection(editText.getText().toString().length());
        }
        // Everything below registers listeners or an adapter, so it runs only while `isOnPause` is
        // false.
        if (isOnPause){
            return;
        }
        initResultRecyclerview();
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable et) {
                // The clear icon is visible only while the field holds text.
                String temp = editText.getText().toString();
                if (temp != null && !"".equals(temp)) {
                    clearImg.setVisibility(View.VISIBLE);
                } else {
                    clearImg.setVisibility(View.GONE);
                }
            }
        });

        // A good received through the intent opens the panel; otherwise the list is shown.
        showResultLinearData(resultData != null);
    }

    /**
     * Builds the result list. An item tap opens the goods detail screen, load-more fetches the
     * next page, and a recommend tap picks that good for the panel.
     */
    private void initResultRecyclerview(){
        resultRecyclerview.setHasFixedSize(true);
        resultRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new TopicAddGoodsSearchAdapter();
        resultAdapter.setLoadMoreView(new CustomLoadMoreView());
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TopicAddGoodSearchActivity.this, GoodsDetailActivity.class);
                // The detail screen gets only the good's `goods_id`.
                intent.putExtra("goods_id",resultAdapter.getItem(position).getGoods_id());
                startActivity(intent);
            }
        });
        resultAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is requested 200 ms later on the Handler's thread, that is, the
                // thread that created it when load-more fired.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request; `onFailed` in `gotoSearch` steps it back
                        // if the request fails.
                        page ++;
                        String value = searchKeyword;
                        if (StringUtils.isEmpty(value)) {
                            ToastCommonUtils.showCommonToast(TopicAddGoodSearchActivity.this,"请输入搜索信息");
                        } else {
                            // The field is reset to the stored keyword, so the text shown matches
                            // the pages being loaded.
                            editText.setText(""+value);
                            gotoSearch(value);
                        }
                    }
                }, 200);
            }
        },resultRecyclerview);
        resultAdapter.setOnRecommendClick(new TopicAddGoodsSearchAdapter.OnRecommendClick() {
            @Override
            public void onRecommendClick(int position) {
                // The picked good replaces any earlier choice and is shown in the panel in place
                // of the list.
                resultData = resultAdapter.getItem(position);
                showResultLinearData(true);
            }
        });
        resultRecyclerview.setAdapter(resultAdapter);
    }

    /**
     * 无结果提示的显示
     * @param showHasResult true表示展示提示字样，false表示不展示字样
     */
    private void showResultBlackView(boolean showHasResult){
        if (showHasResult){
            resultAdapter.setNewData(null);//不留上次搜索的商品
            resultNoTv.setVisibility(View.VISIBLE);
        }else{
            resultNoTv.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the chosen-good panel filled from resultData. false hides it and shows the list,
     * resetting paging and showing the no-result hint only if the list is empty.
     */
    private void showResultLinearData(boolean showHasData){
        if (!showHasData) {
            if (resultAdapter.getItemCount() <1 ){
                page = 1;
                showResultBlackView(true);
            }else{
                showResultBlackView(false);
            }
            resultLinear.setVisibility(View.GONE);
            resultRecyclerview.setVisibility(View.VISIBLE);
        } else {
            // The panel replaces both the list and the no-result hint.
            showResultBlackView(false);
            resultLinear.setVisibility(View.VISIBLE);
            resultRecyclerview.setVisibility(View.GONE);
            // With a null `resultData`, the panel is shown with whatever its views already hold.
            if (resultData != null){
                // With tags, the title is prefixed with full-width spaces counted from the tag
                // text, leaving room for the visible label views. More than three tags show the
                // first three.
                if (resultData.getTag() == null || resultData.getTag().isEmpty()) {//没有标签
                    lable01.setVisibility(View.GONE);
                    lable02.setVisibility(View.GONE);
                    lable03.setVisibility(View.GONE);
                    resultTitleTv.setText(resultData.getName());
                } else {
                    List<String> tag = resultData.getTag();
                    if (tag.size() == 1) {//一个标签
                        lable01.setVisibility(View.VISIBLE);
                        lable02.setVisibility(View.GONE);
                        lable03.setVisibility(View.GONE);
                        resultTitleTv.setText(tag.get(0));
                        lable01.setText(tag.get(0));

                        // One tag gives its length plus 2 full-width spaces. For example, a
                        // 2-character tag gives 4 spaces, because the loop runs for i = 0 to 3.
                        int length = tag.get(0).length() ;
                        String str = "";
                        for(int i=0; i<=length+1; i++){
                            str = str + "　";
                        }
                        resultTitleTv.setText(str+ resultData.getName());

                    } else if (tag.size() == 2) {

                        lable01.setVisibility(View.VISIBLE);
                        lable02.setVisibility(View.VISIBLE);
                        lable03.setVisibility(View.GONE);
                        lable01.setText(tag.get(0));
                        lable02.setText(tag.get(1));
                        int length1 = tag.get(0).length();
                        int length2 = tag.get(1).length();

                        String str = "";
                        // Two tags give the sum of their lengths plus 3 full-width spaces, and two
                        // ASCII spaces follow. For example, lengths 2 and 3 give 8 full-width
                        // spaces.
                        for(int i=0; i<=length1+length2+2; i++){
                            str = str + "　";
                        }
                        resultTitleTv.setText(str + "  " + resultData.getName());

                    } else if (tag.size() >= 3) {

                        lable01.setVisibility(View.VISIBLE);
                        lable02.setVisibility(View.VISIBLE);
                        lable03.setVisibility(View.VISIBLE);
                        lable01.setText(tag.get(0));
                        lable02.setText(tag.get(1));
                        lable03.setText(tag.get(2));

                        int length1 = tag.get(0).length();
                        int length2 = tag.get(1).length();
                        int length3 = tag.get(2).length();

                        String str = "";
                        // Three or more tags give the sum of the first three lengths plus 5
                        // full-width spaces. For example, lengths 2, 2 and 2 give 11.
                        for(int i=0; i<=length1+length2+length3+4; i++){
                            str = str + "　";
                        }

                        resultTitleTv.setText(str + resultData.getName());
                    }
                }
                //图片
                if (!StringUtils.isEmpty(resultData.getImg())){
                    // The same placeholder image is used while loading and on error. Without an
                    // image URL the view keeps its earlier image.
                    Glide.with(this).load(resultData.getImg())
                            .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                            .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                            .into(resultImg);
                }
                //价格
                if (!StringUtils.isEmpty(resultData.getPromote_price())) {
                    resultPriceTv.setText(resultData.getPromote_price());
                } else {
                    resultPriceTv.setText(resultData.getShop_price());
                }
                // The earnings and stock views keep their earlier text when these values are
                // empty.
                if (!StringUtils.isEmpty(resultData.getMake_money())) {
                    resultEarnTv.setText(resultData.getMake_money());
                }
                //库存
                if (!StringUtils.isEmpty(resultData.getNumber())) {
                    resultStockTv.setText(resultData.getNumber());
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK while the panel is visible opens the save dialog and is used up here, so the screen
        // stays open behind the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && resultLinear.getVisibility() == View.VISIBLE){
            if (resultLinear.getVisibility() == View.VISIBLE) {//询问是否保存
                saveChooseGood();
            }
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks whether to keep the chosen good. Yes sets RESULT_OK with `resultData` under "goodData"
     * and closes this screen. No only closes the dialog, so the user stays here with the good
     * still chosen.
     */
    private void saveChooseGood() {
        CustomBaseDialog dialog = new CustomBaseDialog(this);
        dialog.setContent("您要保留推荐商品信息吗?");
        dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
            @Override
            public void setYesOnclick() {
                Intent intent = new Intent(TopicAddGoodSearchActivity.this,MaterialAddActivity.class);
                intent.putExtra("goodData",resultData);
                setResult(RESULT_OK,intent);
                finish();
                dialog.dismiss();
            }

            @Override
            public void setNoOnclick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
