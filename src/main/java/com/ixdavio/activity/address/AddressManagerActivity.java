/*
 * Shows the user's address list and, depending on the integer extra flag, acts as a manager (1,
 * the default), a picker that returns the chosen address_id to its caller (2), or an order editor
 * (3) that sends the chosen address for the order_id extra and returns the outcome. onCreate reads
 * the extras and sets the title, BaseActivity's onStart runs initView to build the RecyclerView
 * and adapter, and onResume runs initData to fetch the list, so returning from
 * AppendAddressActivity reloads it. Replies are parsed with fastjson, and a status succeed value
 * of 1 marks success.
 */
package com.ixdavio.activity.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.order.CommitOrderActivity;
import com.ixdavio.activity.order.OrderDetailActivity;
import com.ixdavio.adapter.address.AddressManagerAdapter;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.address.AddressEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/*
    地址管理类

 */
public class AddressManagerActivity extends BaseActivity {

    private final String INFO = "===地址列表===";

    @BindView(R.id.addressManager_recyclerviewId)
    RecyclerView recyclerView;

    @BindView(R.id.addressManager_blackId)
    RelativeLayout blackRelative;

    private AddressManagerAdapter adapter;
    /**
     * Value 3 is also used: it selects the order-address mode, which needs order_id.
     */
    private int flag;//1:管理 2、选择地址
    private String order_id;//flag 3：要修改地址的订单


    /**
     * Wired by ButterKnife when BaseActivity.setContentView(int) binds this activity; the back ID
     * lives in the base title bar.
     */
    @OnClick({R.id.addressManage_addId, R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.addressManage_addId:
                startActivity(new Intent(this, AppendAddressActivity.class));
                break;
            case R.id.titleBar_leftId:
                finish();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run in onCreate so the ButterKnife fields exist before onStart calls initView.
        setContentView(R.layout.activity_address_manager);

        // Defaults to 1 when the extra is absent; case 3 sets no title.
        flag = getIntent().getIntExtra("flag", 1);
        order_id = getIntent().getStringExtra("order_id");
        switch (flag) {
            case 1:
                setTitle("地址管理");
                break;
            case 2:
                setTitle("选择地址");
                break;
            case 3://修改地址页面
                break;
        }
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initView() {
        // Keeps the empty-list view hidden until initData reports an empty list.
        showNoaddressLinear(false);
        //设置固定大小
        recyclerView.setHasFixedSize(true);
        //设置默认的条目动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //Creating a layout Manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list that initData fills; flag is handed to the adapter.
        adapter = new AddressManagerAdapter(new ArrayList(), this, flag, new AddressManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // In picker mode the chosen address_id goes back as RESULT_OK; the caller receives
                // the intent's extras, and its component is not started.
                if (flag == 2) {//选择地址
                    Intent intent = new Intent(AddressManagerActivity.this, CommitOrderActivity.class);
                    intent.putExtra("address_id",adapter.getDatas().get(position).getAddress_id());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // In order mode the screen stays open until updateAddress gets its reply and
                // finishes.
                if (flag == 3) {
                    updateAddress(adapter.getDatas().get(position).getAddress_id());
                }
            }
        });
        adapter.setOnSetAddressSuccess(new AddressManagerAdapter.OnSetAddressSuccess() {
            @Override
            public void onSetAddressSuccess() {
                adapter.notifyDataSetChanged();
            }
        });
        // After a delete the list is redrawn, and the empty view appears once the count reaches
        // zero.
        adapter.setOnAddreddDelete(new AddressManagerAdapter.OnAddreddDelete() {
            @Override
            public void onAddreddDelete() {
                adapter.notifyDataSetChanged();
                if (adapter.getItemCount() < 1) {
                    showNoaddressLinear(true);
                }
            }
        });
        //Setting the adapter
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        // GET with act=address_list and the session token header; this request is sent on every
        // onResume.
        String url = "https://m.mall.example/apps/index.php?url=user/info";

        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "address_list");

        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                // Opened when the request starts and closed in onSucceed only when the status
                // succeeds.
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "==" + response.get());
                // isSucceed covers the HTTP exchange, while status succeed == 1 is the server's
                // own result, so both must hold before the list changes.
                if (response.isSucceed()) {
                    AddressEntity addressEntity = JSON.parseObject(response.get(), AddressEntity.class);
                    if (addressEntity.getStatus().getSucceed() == 1) {
                        dismissProgressDia();
                        List<AddressEntity.DataBean.AddressListBean> addressList = addressEntity.getData().getAddressList();
                        // A null or empty list shows the empty view; otherwise the adapter is
                        // cleared before addAll so repeated loads don't duplicate rows, and the
                        // default id is set before the rows arrive.
                        if (addressList == null || addressList.isEmpty()) {
                            showNoaddressLinear(true);

                        } else {
                            showNoaddressLinear(false);
                            adapter.clear();
                            adapter.setDefaultId(addressEntity.getData().getDefault_address_id());
                            adapter.addAll(addressList);
                        }
                    }
                }
            }

        });


    }

    //订单修改地址
    private void updateAddress(String address_id) {
        // Sends address_id with the order_id extra, shows error_desc as a toast whatever the
        // outcome, then finishes with RESULT_OK carrying success and, on failure, desc.
        showUnTouchOutsideProgress(getResources().getString(R.string.saving_msg));
        String url = "https://m.mall.example/apps/index.php?url=order/address";

        StringRequest request = new StringRequest(url, RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("address_id", address_id);
        request.add("order_id", order_id);

        requestData(request, new SimpleHttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                if (response.isSucceed()) {
                    dismissProgressDia();
                    Log.i("--------====", "修改地址：" + response.get());
                    BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    ToastCommonUtils.showCommonToast(AddressManagerActivity.this, "" + entity.getStatus().getError_desc());
                    // Only the extras reach the caller; the component named here is not launched.
                    Intent intent = new Intent(AddressManagerActivity.this, OrderDetailActivity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        intent.putExtra("success", true);
                    } else {
                        intent.putExtra("success", false);
                        intent.putExtra("desc", entity.getStatus().getError_desc());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        });
    }


    //显示没有地址了
    private void showNoaddressLinear(boolean isShow) {

        // blackRelative is the placeholder shown when there are no addresses.
        if (isShow) {
            blackRelative.setVisibility(View.VISIBLE);
        } else {
            blackRelative.setVisibility(View.GONE);
        }
    }


}
