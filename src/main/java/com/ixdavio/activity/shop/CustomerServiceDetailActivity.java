/*
 * Shows one after-sales request: its goods, its progress records, its time, number, reason and
 * refund amount, and a status heading. onCreate reads the request URL, back_id, goods_id,
 * shipping_status and flag from the starting Intent. initData then runs a GET carrying the user
 * token, and setDataForView parses the JSON into both RecyclerView adapters and the text views.
 * The title-bar icon logs into the IM service and opens a chat with customer service. The
 * return-goods and cancel buttons each ask for confirmation, post back_id, and on success call
 * initData again so that the screen shows the new status.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.EServiceContact;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.shop.CustomerServiceDetailAdapter;
import com.ixdavio.adapter.shop.CustomerServiceLogisticsAdapter;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.shop.CustomerServiceDetailEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

/**
 * <p>
 *  售后订单详情
 * </p>
 */
public class CustomerServiceDetailActivity extends BaseActivity{

    /**
     * Log tag shared by every Log.i call in this activity.
     */
    private final String INFO = "===售后详情===";
    /**
     * Adapter for the progress-record list (back_rate). It is created in initRecyclerview, and
     * setDataForView fills it only when it is non-null.
     */
    private CustomerServiceLogisticsAdapter adapter;
    /**
     * Adapter for the goods list; it is created in initRecyclerviewGood.
     */
    private CustomerServiceDetailAdapter adapterGood;
    @BindView(R.id.customerServiceDetail_recyclerviewId) RecyclerView recyclerView;
    @BindView(R.id.customerServiceDetail_recyclerviewGoodId) RecyclerView goodRecyclerview;
    @BindView(R.id.customerServiceDetail_timeTv) TextView timeTv;
    @BindView(R.id.customerServiceDetail_snTv) TextView snTv;
    @BindView(R.id.customerServiceDetail_reasonTv) TextView reasonTv;
    @BindView(R.id.customerServiceDetail_moneyTv) TextView moneyTv;
    /**
     * Starts in the state the layout gives it; setDataForView only makes it visible, for status
     * "0" with back_type "1".
     */
    @BindView(R.id.customerServiceDetail_returnBtn) TextView returnBtn;
    /**
     * Row holding the cancel button. setDataForView hides it first and then shows it again only
     * for status "0" (when not refunded) or status "5".
     */
    @BindView(R.id.customerServiceDetail_cancelLinear)View cancelView;
    @BindView(R.id.orderDetail_titleTv) TextView statusTitleTv;
    @BindView(R.id.customerServiceDetail_cancelBtn) TextView cacelBtn;

    /**
     * Request address taken from the Intent; when flag is 2, initData replaces it with the fixed
     * view endpoint.
     */
    private String url;
    /**
     * Starts as the Intent extra, but each successful load overwrites it with back_info's back_id,
     * so the return and cancel requests send the server's value.
     */
    private String back_id;

    private String status_back;
    /**
     * Set from back_info; "1" and "4" decide the cancel button's label in setDataForView.
     */
    private String back_type;
    private String goods_id;
    /**
     * Sent with a flag-2 request; only the value "1" also adds goods_id.
     */
    private String shipping_status;

    /**
     * Defaults to 1 when the extra is missing. Only 2 changes the URL and adds query parameters;
     * any other value sends the Intent URL with the token header alone.
     */
    private int flag;

    @OnClick({R.id.titleBar_leftId, R.id.titleBar_rightImgRelativeId,
            R.id.customerServiceDetail_returnBtn, R.id.customerServiceDetail_cancelBtn})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightImgRelativeId:
                {
                    // The progress dialog cannot be cancelled by the user, so only
                    // dismissProgressDia in one of the two callbacks closes it.
                    showUnCancelProgress(getResources().getString(R.string.loading_msg));
                    //登录旺信
                    IYWLoginService loginService = IxdaVioApp.getApp().getImCore().getLoginService();
                    // Uses the user's IM id and password held by the application object.
                    YWLoginParam param = YWLoginParam.createLoginParam(IxdaVioApp.getApp().getUserIMID(), IxdaVioApp.getApp().getUserIMPwd());
                    loginService.login(param, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... arg0) {
                            dismissProgressDia();
                            Log.i(INFO,"==客服登录成功==");
                            // The logged-in flag is stored in the app so that it survives after
                            // this screen closes; onError sets it back to false.
                            IxdaVioApp.getApp().setIMLogined(true);
                            EServiceContact contact = new EServiceContact("抱抱微店",0);
                            // The chat intent is built only after login succeeds, so the chat
                            // screen always opens with a logged-in session.
                            contact.setNeedByPass(false);

                            Intent intentS = IxdaVioApp.getApp().getmIMKit().getChattingActivityIntent(contact);
                            startActivity(intentS);
                        }

                        @Override
                        public void onProgress(int arg0) {
                        }

                        @Override
                        public void onError(int errCode, String description) {
                            dismissProgressDia();
                            Log.i(INFO,"==客服登录失败==");
                            // The toast adds the SDK's numeric error code to the message;
                            // description is not shown.
                            ToastCommonUtils.showCommonToast(CustomerServiceDetailActivity.this,"客服登录失败=="+errCode);
                            IxdaVioApp.getApp().setIMLogined(false);
                        }
                    });
                }
                break;
            case R.id.customerServiceDetail_returnBtn:   //回退商品
                final CustomBaseDialog returnDialog = new CustomBaseDialog(this);
                returnDialog.setContent("您确定已经退回商品了吗?");
                returnDialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                    @Override
                    public void setYesOnclick() {
                        // The request starts before the dialog is dismissed; its own progress
                        // dialog takes over as the dialog closes.
                        returnGoods();
                        returnDialog.dismiss();
                    }

                    @Override
                    public void setNoOnclick() {
                        returnDialog.dismiss();
                    }
                });
                returnDialog.show();
                break;
            case R.id.customerServiceDetail_cancelBtn:  //取消售后申请
                final CustomBaseDialog cancelDialog = new CustomBaseDialog(this);
                cancelDialog.setContent("您确定要取消该申请吗?");
                cancelDialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                    @Override
                    public void setYesOnclick() {
                        // Same order as the return dialog: send the cancel request, then close the
                        // dialog.
                        cancelReturnApply();
                        cancelDialog.dismiss();
                    }

                    @Override
                    public void setNoOnclick() {
                        cancelDialog.dismiss();
                    }
                });
                cancelDialog.show();
                break;
        }
    }

    //退回商品
    private void returnGoods() {
        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
        // GET request whose only query parameter is back_id, sent with the token header like every
        // request in this activity.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/list/send_back_goods", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("back_id",back_id);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO,"=寄回退货="+response.get());
                // The progress dialog is closed only in onSucceed, and the listener overrides only
                // this callback.
                dismissProgressDia();
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(),BaseCommonEntity.class);
                    // succeed == 1 reloads the detail so the status heading and buttons change;
                    // either way the server's error_desc text is shown as the toast.
                    if (entity.getStatus().getSucceed() == 1) {
                        initData();
                        ToastCommonUtils.showCommonToast(CustomerServiceDetailActivity.this,entity.getStatus().getError_desc());
                    }else {
                        ToastCommonUtils.showCommonToast(CustomerServiceDetailActivity.this,entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    //取消退款申请(取消退货)
    private void cancelReturnApply() {
        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
        // Works the same way as returnGoods, but hits the cancel endpoint with the same back_id.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=user/list/cancelOrder", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("back_id",back_id);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO,"=取消退款="+response.get());
                dismissProgressDia();
                if (response.isSucceed()) {
                    BaseCommonEntity entity = JSON.parseObject(response.get(),BaseCommonEntity.class);
                    if (entity.getStatus().getSucceed() == 1) {
                        // Reloading calls initData, whose onStart shows the progress dialog again
                        // until the new detail arrives.
                        initData();
                        ToastCommonUtils.showCommonToast(CustomerServiceDetailActivity.this,entity.getStatus().getError_desc());
                    }else {
                        ToastCommonUtils.showCommonToast(CustomerServiceDetailActivity.this,entity.getStatus().getError_desc());
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service_detail);
        setTitle("售后详情");
        showTitleRightImgRelative(true);
        setTitlebarRightBtn(R.mipmap.shop_servic);
        // The Intent extras set the first request. Missing strings stay null, and a missing url
        // with a flag other than 2 leaves initData sending nothing.
        url = getIntent().getStringExtra("url");
        back_id = getIntent().getStringExtra("back_id");
        goods_id = getIntent().getStringExtra("goods_id");
        shipping_status = getIntent().getStringExtra("shipping_status");

        flag = getIntent().getIntExtra("flag", 1);
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // flag 2 swaps in the fixed detail endpoint before the empty check below, so that path
        // always sends a request.
        switch (flag) {
            case 2:
                url = "https://m.shop.example/apps/index.php?url=user/view";
                break;
        }
        Log.i(INFO,"url:"+url);
        if (!StringUtils.isEmpty(url)) {
            StringRequest request = new StringRequest(url, RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            switch (flag) {
                case 2:
                    request.add("back_id",back_id);
                    request.add("shipping_status",shipping_status);
                    // Example: shipping_status "1" sends back_id, shipping_status and goods_id;
                    // "0" or null sends only the first two (null goes as whatever NoHttp makes of
                    // it).
                    if ("1".equals(shipping_status)) {
                        request.add("goods_id",goods_id);
                    }
                    break;
            }
            Log.i(INFO,"flag:"+flag);
            Log.i(INFO,"back_id:"+back_id);
            Log.i(INFO,"shipping_status:"+shipping_status);
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i(INFO,""+response.get());
                    if (response.isSucceed()) {
                        // The dialog shown in onStart is dismissed only here, once the response
                        // counts as successful.
                        dismissProgressDia();
                        setDataForView(response.get());
                    }
                }

                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    // Showing the dialog in onStart means every call to initData, including
                    // reloads after return or cancel, blocks touches until the response arrives.
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }
            });
        }
    }

    private void setDataForView(String json) {
        CustomerServiceDetailEntity entity = JSON.parseObject(json,CustomerServiceDetailEntity.class);
        // Only succeed == 0 counts as a failure and shows error_desc; any other value fills the
        // views.
        if (entity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(this,entity.getStatus().getError_desc());
        }else {
            if (entity.getData() != null) {
                CustomerServiceDetailEntity.DataBean data = entity.getData();
                // A missing or empty goods list leaves the rows already in the adapter, so a
                // reload can only replace the list, not clear it.
                if (data.getGoods() != null && !data.getGoods().isEmpty()) {
                    if (adapterGood != null) {
                        adapterGood.clear();
                        adapterGood.addAll(data.getGoods());
                    }
                }

                // Progress records follow the same rule: they are replaced only when the response
                // holds at least one.
                if (data.getBack_rate() != null && !data.getBack_rate().isEmpty()) {
                    if (adapter != null) {
                        adapter.clear();
                        adapter.addAll(data.getBack_rate());
                    }
                }

                if (data.getBack_info() != null) {
                    CustomerServiceDetailEntity.DataBean.BackInfoBean back_info = data.getBack_info();
                    back_id = back_info.getBack_id();
                    // Each text field is set only when non-empty, so an empty value keeps the
                    // previous or layout text.
                    if (!StringUtils.isEmpty(back_info.getAdd_time())) {
                        timeTv.setText(back_info.getAdd_time());
                    }

                    if (!StringUtils.isEmpty(back_info.getBack_sn())) {
                        snTv.setText(back_info.getBack_sn());
                    }

                    if (!StringUtils.isEmpty(back_info.getBack_reason())) {
                        reasonTv.setText(back_info.getBack_reason());
                    }

                    if (!StringUtils.isEmpty(back_info.getRefund_money())) {
                        moneyTv.setText(back_info.getRefund_money());
                    }

                    // Read before the status switch, because statuses "0" and "5" use it to choose
                    // the cancel button text.
                    back_type = back_info.getBack_type();

                    if (!StringUtils.isEmpty(back_info.getStatus_back())) {
                        status_back = back_info.getStatus_back();
                        // Hidden before the switch so that only statuses "0" and "5" can show the
                        // cancel row. An empty status_back skips this whole block and leaves
                        // visibility and the heading unchanged.
                        cancelView.setVisibility(View.GONE);
                        switch (status_back) {
                            case "0":
                                // Under status "0", status_refund "1" keeps the cancel row hidden;
                                // any other value shows it. With back_type "1" it shows the return
                                // button and labels the cancel button "取消退货"; with "4" it labels
                                // it "取消退款".
                                if (!"1".equals(back_info.getStatus_refund())) {
                                    cancelView.setVisibility(View.VISIBLE);
                                    if ("1".equals(back_type)) {
                                        returnBtn.setVisibility(View.VISIBLE);
                                        cacelBtn.setText("取消退货");
                                    }else if ("4".equals(back_type)) {
                                        cacelBtn.setText("取消退款");
                                    }
                                }

                                statusTitleTv.setText("审核通过");
                                break;
                            case "1":
                                statusTitleTv.setText("已收到寄回商品");
                                break;
                            case "2":
                                statusTitleTv.setText("退货商品已寄出");
                                break;
                            case "3":
                                statusTitleTv.setText("退货已完成");
                                break;
                            case "4":
                                statusTitleTv.setText("退款已完成");
                                break;
                            case "5":
                                // Status "5" shows the cancel row with the same back_type labels,
                                // but never the return button.
                                cancelView.setVisibility(View.VISIBLE);
                                if ("1".equals(back_type)) {
                                    cacelBtn.setText("取消退货");
                                }else if ("4".equals(back_type)) {
                                    cacelBtn.setText("取消退款");
                                }

                                statusTitleTv.setText("审核中");
                                break;
                            case "6":
                                statusTitleTv.setText("售后申请被拒");
                                break;
                            case "7":
                                statusTitleTv.setText("售后申请被取消");
                                break;
                            case "8":
                                statusTitleTv.setText("申请已取消");
                                break;
                            default:
                                // Any status outside "0" to "8" gets the same heading as "5", but
                                // without the cancel row.
                                statusTitleTv.setText("审核中");
                                break;
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void initView() {
        // Both adapters are created here. setDataForView fills them only when they are non-null,
        // so data that arrives before this runs is dropped.
        initRecyclerview();
        initRecyclerviewGood();
    }

    private void initRecyclerviewGood() {
        // Fixed size tells RecyclerView that changes to the adapter's contents will not change the
        // view's own size, so it can skip re-measuring.
        goodRecyclerview.setHasFixedSize(true);
        goodRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty raw ArrayList that setDataForView fills. Item clicks do nothing.
        adapterGood = new CustomerServiceDetailAdapter(new ArrayList(), this, new CustomerServiceDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        goodRecyclerview.setAdapter(adapterGood);
    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true); // 保持大小
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The progress-record list is set up the same way as the goods list: an empty list and a
        // click listener that does nothing.
        adapter = new CustomerServiceLogisticsAdapter(new ArrayList(), this, new CustomerServiceLogisticsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        recyclerView.setAdapter(adapter);
    }
}
