/*
 * Shows the seven-day income detail as a vertical list. initRecyclerview attaches an empty
 * IncomeDetailAdapter, and initData fetches the income records with the user token. The result
 * either replaces the adapter's contents or shows a blank placeholder view. The adapter must exist
 * when the reply arrives, because the data is dropped while the field is null.
 */
package com.ixdavio.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.mine.IncomeDetailAdapter;
import com.ixdavio.entity.IncomeDetailEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

/**
 * Description: 七日收益明细
 */

public class IncomeDetailActivity extends BaseActivity {

    @BindView(R.id.incomeDetail_recyclerviewId)
    RecyclerView recyclerView;
    /**
     * Placeholder shown when there are no income records.
     */
    @BindView(R.id.incomeDetail_blackId)
    View blackView;

    /**
     * Created in initRecyclerview; initData writes into it only when it is non-null.
     */
    private IncomeDetailAdapter adapter;

    @OnClick({R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId://返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        setTitle("七日收益明细");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // A GET carrying only the token header, with no query parameters added.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=stat/incomeDetail",RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===收益明细===", response.get());
                // The dialog is dismissed before any parsing, whatever the response state.
                dismissProgressDia();
                IncomeDetailEntity entity = JSON.parseObject(response.get(),IncomeDetailEntity.class);
                // Status 0 shows the server's error_desc as a toast and leaves the list and
                // placeholder as they were.
                if (entity.getStatus().getSucceed() == 0){
                    ToastCommonUtils.showCommonToast(IncomeDetailActivity.this,entity.getStatus().getError_desc());
                } else {
                    // A null or empty list shows the placeholder instead of the list.
                    if (entity.getData().getSevenDaysIncome() != null && !entity.getData().getSevenDaysIncome().isEmpty()){
                        showBlackView(false);
                        if (adapter != null){
                            // clear and then addAll replace the contents, so a repeat load does
                            // not stack copies of the same records.
                            adapter.clear();
                            adapter.addAll(entity.getData().getSevenDaysIncome());
                        }
                    }else{
                        showBlackView(true);
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        initRecyclerview();
    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list; the item click callback does nothing.
        adapter = new IncomeDetailAdapter(new ArrayList<>(),this, new IncomeDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden placeholder takes no layout space.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }
}
