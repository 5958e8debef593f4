/*
 * Fetches shipping details for one order and shows the carrier name, the tracking number and a
 * list of status entries. onCreate reads the order_id extra and initView prepares an empty
 * adapter. initData then sends a GET request carrying the app token header and order_id. The
 * response handler fills the header texts and the list from the first data entry, and switches
 * between the list and an empty-state view.
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.order.OrderLogisticsAdapter;
import com.ixdavio.entity.order.LogisticsEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

public class LogisticsActivity extends BaseActivity {

    @BindView(R.id.logistics_recyclerviewId)
    RecyclerView recyclerView;
    @BindView(R.id.logistice_blackId)
    View blackView;
    @BindView(R.id.logistice_nameTv)
    TextView nameTv;
    @BindView(R.id.logistice_orderSnTv)
    TextView orderSnTv;
    private OrderLogisticsAdapter adapter;
    /**
     * Read once in onCreate and sent as the request's order_id parameter.
     */
    private String order_id;

    @OnClick({R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        setTitle("查看物流");
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        String url = "https://m.shop.example/apps/index.php?url=express";
        StringRequest request = new StringRequest(url, RequestMethod.GET);
        // The token is read from the application object when the request is built, so the current
        // session's value is sent.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("order_id",order_id);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===物流===",""+response.get());
                // Parsing happens only for a successful HTTP response; fastjson maps the body onto
                // LogisticsEntity.
                if (response.isSucceed()) {
                    dismissProgressDia();
                    LogisticsEntity entity = JSON.parseObject(response.get(), LogisticsEntity.class);
                    // A status succeed value of 0 shows the server's error description as a toast
                    // and leaves the screen's texts and list unchanged.
                    if (entity.getStatus().getSucceed() == 0) {
                        ToastCommonUtils.showCommonToast(LogisticsActivity.this, entity.getStatus().getError_desc());
                    } else {
                        if (entity.getData() != null && !entity.getData().isEmpty()) {
                            // Only the first entry is displayed; with two entries, the one at
                            // index 1 is ignored.
                            LogisticsEntity.DataBean dataBean = entity.getData().get(0);
                            // An empty carrier name or tracking number leaves whatever text the
                            // view already holds.
                            if (!StringUtils.isEmpty(dataBean.getShipping_name())) {
                                nameTv.setText(dataBean.getShipping_name());
                            }
                            if (!StringUtils.isEmpty(dataBean.getInvoice_no())) {
                                orderSnTv.setText(dataBean.getInvoice_no());
                            }
                            // A non-empty status list shows the recycler view and hides the empty
                            // state, and a null or empty list does the reverse; the adapter check
                            // skips filling if initView has not run.
                            if (dataBean.getCur_status() !=null && !dataBean.getCur_status().isEmpty()) {
                                showBlackView(false);
                                if (adapter !=null) {
                                    adapter.clear();
                                    adapter.addAll(dataBean.getCur_status());
                                }
                            }else{
                                showBlackView(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStart(int what) {
                super.onStart(what);
                // Shows the progress dialog with the loading message as soon as the request
                // starts.
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }
        });
    }

    @Override
    protected void initView() {
        initRecyclerview();
    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Status rows have no click action, so the listener body is empty.
        adapter = new OrderLogisticsAdapter(new ArrayList<LogisticsEntity.DataBean.CurStatusBean>(), this, new OrderLogisticsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View contentView) {
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * After each call, exactly one of the list and the empty-state view is visible.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            recyclerView.setVisibility(View.GONE);
            blackView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            blackView.setVisibility(View.GONE);
        }
    }
}
