/*
 * Drives the checkout screen: it asks the server to price the order, shows the items, address,
 * fees and discounts it returns, lets the user pick balance, coupon and address on separate
 * screens, and finally submits the order. initData posts either the cart parameters or the
 * direct-purchase parameters, and setDataForView copies the server's ids and amounts into fields.
 * onActivityResult stores the user's new choices and clears isSecond so the next initData call
 * prices the order again. confirmOrder sends the stored fields and routes to a payment or success
 * screen, and leaving the screen calls clearRecId first.
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.address.AddressManagerActivity;
import com.ixdavio.adapter.order.OrderCommitAdapter;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.order.OrderCommitEntity;
import com.ixdavio.utils.CalculateUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交订单界面
 */
public class CommitOrderActivity extends BaseActivity {

    @BindView(R.id.commitOrder_addressNoneLinear)
    LinearLayout noAddressView;
    @BindView(R.id.commitOrder_addressChooseLinear)
    LinearLayout addressChooseLinear;
    @BindView(R.id.commitOrder_addressHaveLinear)
    LinearLayout addressHaveLinear;
    @BindView(R.id.commitOrder_recyclerviewId)
    RecyclerView recyclerView;
    @BindView(R.id.commitOrder_tebiTv)
    TextView tebiTv;//可用特币
    @BindView(R.id.commitOrder_couponNumTv)
    TextView couponNumTv; //优惠券数量
    @BindView(R.id.commitOrder_yuETv)
    TextView yuETv;
    @BindView(R.id.commitOrder_passwordEt)
    EditText pwdEt;//充值密码输入框

    @BindView(R.id.commitOrder_dispatchTv)
    TextView dispatchTv;
    @BindView(R.id.commitOrder_activityMoneyTv)
    TextView activityMoneyTv;
    @BindView(R.id.commitOrder_totalPriceTv)
    TextView totalPriceTv;
    @BindView(R.id.commitOrder_payPriceTv)
    TextView payPriceTv;
    @BindView(R.id.commitOrder_counponTv)
    TextView couponTv;//优惠券
    @BindView(R.id.commitOrder_commitTv)
    Button commitBtn;


    @BindView(R.id.itemAddressManager_nameId)
    TextView addressNameTv;
    @BindView(R.id.itemAddressManager_phoneId)
    TextView addressPhoneTv;
    @BindView(R.id.itemAddressManager_addressTvId)
    TextView addressTv;


    private OrderCommitAdapter adapter;
    private OrderCommitEntity.DataBean dataBean; //余额信息
    /**
     * Set from the "flag" extra, defaulting to 1; any value other than 1 or 2 sends neither the
     * cart id nor the product parameters.
     */
    private int flag; //1购物车进入，2直接购买
    private String goods_id, spec, number; //立即购买时的参数
    /**
     * goodId starts from the same "goodId" extra as goods_id, but setDataForView may replace it
     * with the rec_id the server returns, which confirmOrder and clearRecId then send.
     */
    private String goodId;//购物车的产品ID
    /**
     * These ids stay null until a pricing reply or a chooser result sets them, and initData and
     * confirmOrder send whatever they hold.
     */
    private String address_id, type_name, shipping_id, bonus_id, tb_id, user_money; //收货地址ID，优惠券名称，送货方式ID，优惠券ID，特币ID，余额总值
    private String now_amount;//待支付金额
    /**
     * Empty or null means no balance is used; otherwise it is the amount returned by
     * BalanceUseActivity, sent with both the pricing and the submit request.
     */
    private String used_surplus;//使用余额数
    private String order_amount;
    /**
     * initData only requests while this is false; a successful pricing response sets it true, and
     * each accepted result from the balance, coupon or address screen sets it back to false.
     */
    private boolean isSecond;//是否需要再次获取确认本次提交的金额
    private List<OrderCommitEntity.DataBean.BonusBean> bonusList;

    /**
     * Request codes that onActivityResult uses to tell which chooser returned.
     */
    private final int YUE_ACTIVITY = 101, COUPON_ACTIVITY = 102, ADDRESS_ACTIVITY = 103;
    private final String INFO = "===提交订单===";

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_order);
        setTitle("结算");

        flag = getIntent().getIntExtra("flag", 1);  //1购物车，2直接购买
        goodId = getIntent().getStringExtra("goodId");
        goods_id = getIntent().getStringExtra("goodId"); //直接购买的商品ID
        spec = getIntent().getStringExtra("spec");     //直接购买的商品规格
        number = getIntent().getStringExtra("number");  //直接购买的商品数量

        initRecyclerview();
    }

    @OnClick({R.id.commitOrder_commitTv, R.id.commitOrder_yuELinear, R.id.commitOrder_couponLinear, R.id.commitOrder_addressChooseLinear, R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.commitOrder_commitTv:
                // Without a cart id the tap does nothing.
                if (StringUtils.isEmpty(goodId)) return;
                if (StringUtils.isEmpty(address_id)) {
                    ToastCommonUtils.showCommonToast(this, "请选择收货地址");
                    return;
                }
                // The password field is visible only after balance has been applied (see
                // setDataForView), so only then is a password required.
                if (pwdEt.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isEmpty(pwdEt.getText().toString())) {
                        ToastCommonUtils.showCommonToast(this, "请输入示例商城支付密码");
                        return;
                    }
                }
                // The progress dialog is dismissed in confirmOrder's success callback.
                showUnTouchOutsideProgress(getResources().getString(R.string.saving_msg));
                confirmOrder(); //提交确认
                break;
            case R.id.commitOrder_addressChooseLinear:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("flag", 2);
                startActivityForResult(intent, ADDRESS_ACTIVITY);
                break;
            case R.id.commitOrder_yuELinear:
                // A missing balance is treated as zero so the comparison below gets a number.
                if (StringUtils.isEmpty(user_money)) user_money = "0";
                //余额判断
                if (CalculateUtils.compare(user_money, "0") == 1) {
                    // The balance screen gets the payable amount and the full order data so it can
                    // prefill the smaller of the payable amount and the balance.
                    Intent intentYuE = new Intent(this, BalanceUseActivity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("now_amount", now_amount);
                    bundle2.putSerializable("data", dataBean);
                    intentYuE.putExtras(bundle2);
                    startActivityForResult(intentYuE, YUE_ACTIVITY);
                } else {
                    ToastCommonUtils.showCommonToast(this, "您当前余额为零");
                }
                break;
            case R.id.commitOrder_couponLinear:
                // The coupon chooser gets the order data, and its result supplies bonus_id and
                // type_name.
                Intent intentCoupon = new Intent(this, CouponChooseActivity.class);
                Bundle bundle3 = new Bundle();
                bundle3.putSerializable("data", dataBean);
                intentCoupon.putExtras(bundle3);
                startActivityForResult(intentCoupon, COUPON_ACTIVITY);
                break;
            case R.id.titleBar_leftId:
                // The title-bar back button releases the pending order on the server, and the
                // screen closes only from that request's success callback.
                clearRecId();
                break;
        }
    }

    /**
     * 确认提交获取金额
     */
    private void confirmOrder() {
        // Sends the fields filled by setDataForView and onActivityResult, so it depends on a
        // pricing reply having arrived first; the password text is sent even when the field is
        // hidden.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=flow/done", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("rec_id", goodId);
        request.add("address_id", address_id);
        request.add("bonus_id", bonus_id);
        request.add("used_surplus", used_surplus);
        request.add("shipping_id", shipping_id);
        request.add("order_amount", order_amount);
        request.add("tb_id", tb_id);
        request.add("password", pwdEt.getText().toString());

        Log.i(INFO, "=url=https://m.shop.example/apps/index.php?url=flow/done");
        Log.i(INFO, "=rec_id=" + goodId);
        Log.i(INFO, "=address_id=" + address_id);
        Log.i(INFO, "=bonus_id=" + bonus_id);
        Log.i(INFO, "=used_surplus=" + used_surplus);
        Log.i(INFO, "=shipping_id=" + shipping_id);
        Log.i(INFO, "=order_amount=" + order_amount);
        Log.i(INFO, "=tb_id=" + tb_id);


        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                dismissProgressDia();
                Log.i(INFO, "=确认=" + response.get());
                // When the transport reports failure nothing is shown; a server-level failure
                // shows the server's error text instead.
                if (response.isSucceed()) {
                    BaseCommonEntity baseEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (baseEntity.getStatus().getSucceed() == 1) {
                        //进入支付界面
                        String curPayPrice = payPriceTv.getText().toString().trim();
                        // The route uses the displayed payable text with its currency sign
                        // removed: "¥0.00" becomes "0.00", compares equal to zero and goes
                        // straight to the success page, while any other amount opens the payment
                        // screen with the new order's id and number.
                        curPayPrice = curPayPrice.replace("¥", "");

                        //跳转到支付成功页面
                        if (CalculateUtils.compare(curPayPrice, "0") == 0) {
                            Intent intent = new Intent(CommitOrderActivity.this, PaySuccessActivity.class);
                            intent.putExtra("flag", 1);
                            startActivity(intent);
                            finish();
                        } else {
                            // If the reply carries no data, the screen stays open.
                            if (baseEntity.getData() != null) {
                                String order_id = baseEntity.getData().getOrder_id();
                                String order_sn = baseEntity.getData().getOrder_sn();
                                Intent payIntent = new Intent(CommitOrderActivity.this, PayOrderActivity.class);
                                payIntent.putExtra("order_id", order_id);
                                payIntent.putExtra("order_sn", order_sn);
                                startActivity(payIntent);
                                finish();
                            }
                        }
                    } else {
                        ToastCommonUtils.showCommonToast(CommitOrderActivity.this, baseEntity.getStatus().getError_desc());
                    }
                }
            }
        });
    }


    @Override
    protected void initData() {
        //提交参数类
        String requestUrl = "https://m.shop.example/apps/index.php?url=flow/checkOrder";
        // flag 1 prices the cart and flag 2 prices a direct purchase; any other value keeps the
        // cart endpoint.
        if (flag == 1) {
            //购物车
            requestUrl = "https://m.shop.example/apps/index.php?url=flow/checkOrder";
        } else if (flag == 2) {
            //立即购买
            requestUrl = "https://m.shop.example/apps/index.php?url=flow/oneStep";
        }
        if (!isSecond) {
            StringRequest request = new StringRequest(requestUrl, RequestMethod.POST);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            // Cart orders are identified by rec_id, and direct purchases by product id, spec and
            // quantity.
            if (flag == 1) {
                request.add("rec_id", goodId);
            } else if (flag == 2) {
                request.add("goods_id", goods_id);
                request.add("spec", spec);
                request.add("number", number);
            }
            // On the first call these three are normally null; later calls carry the address,
            // coupon and balance the user picked.
            request.add("address_id", address_id);
            request.add("bonus_id", bonus_id);
            request.add("used_surplus", used_surplus);

            Log.i(INFO, "=used_surplus=" + used_surplus);
            Log.i(INFO, "=bonus_id=" + bonus_id);
            Log.i(INFO, "=spec=" + spec);
            Log.i(INFO, "=flag=" + flag + "  rec_id=" + goodId);

            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i(INFO, "==" + response.get());
                    dismissProgressDia();
                    if (response.isSucceed()) {
                        // Set before rendering so a repeated initData call does not price again
                        // until a chooser returns a new choice.
                        isSecond = true;
                        setDataForView(response.get());
                    } else {
                        ToastCommonUtils.showCommonToast(CommitOrderActivity.this, "返回信息错误");
                    }
                }

                @Override
                public void onStart(int what) {
                    // The non-cancelable dialog is closed on both success and failure.
                    showUnCancelProgress(getResources().getString(R.string.loading_msg));
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    dismissProgressDia();
                }
            });
        }
    }

    /**
     * 展示数据
     */
    private void setDataForView(String text) {
        // Applies one pricing response: it stops on a server failure or empty data, and otherwise
        // overwrites the stored ids and amounts and refreshes each section of the screen.
        OrderCommitEntity baseEntity = JSON.parseObject(text, OrderCommitEntity.class);
        if (baseEntity.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(this, baseEntity.getStatus().getError_desc());
            return;
        }
        if (baseEntity.getData() == null) return;
        // Kept so the balance and coupon screens receive the latest figures.
        dataBean = baseEntity.getData();//最新的余额数据

        OrderCommitEntity.DataBean.ErrorBean errorBean = dataBean.getError();

        //是否有误提示
        if (errorBean.getError() != 0) {
            // A non-zero error code from the server disables submit and shows its message, and a
            // zero code enables it again.
            commitBtn.setEnabled(false);
            ToastCommonUtils.showCommonToast(this, errorBean.getMsg() + "");
        } else commitBtn.setEnabled(true);

        //request_info 请求数据
        if (dataBean.getRequest_info() != null) {
            OrderCommitEntity.DataBean.RequestInfoBean requestInfo = dataBean.getRequest_info();
            // Only non-empty values replace the stored ids, so earlier choices survive a reply
            // that leaves them blank; order_amount, however, is always overwritten.
            if (!StringUtils.isEmpty(requestInfo.getRec_id()) ){
                goodId = requestInfo.getRec_id();
            }
            if (!StringUtils.isEmpty(requestInfo.getAddress_id())) address_id = requestInfo.getAddress_id();
            if (!StringUtils.isEmpty(requestInfo.getShipping_id())) shipping_id = requestInfo.getShipping_id();
            if (!StringUtils.isEmpty(requestInfo.getTb_id())) tb_id = requestInfo.getTb_id();
            order_amount =  requestInfo.getOrder_amount() + "";
        }

        //购物车商品列表
        if (dataBean.getCart_goods() != null && !dataBean.getCart_goods().isEmpty() && adapter != null) {
            // The list is replaced only when the reply has items, so a reply without items leaves
            // the previous rows.
            adapter.clear();
            adapter.addAll(dataBean.getCart_goods());
        }

        //地址
        if (dataBean.getConsignee() == null) showNoAddress(true);
        else showNoAddress(false);
        // The returned consignee's id overrides any address id chosen earlier, and the no-address
        // view is shown when there is no consignee.
        if (dataBean.getConsignee() != null) {
            OrderCommitEntity.DataBean.ConsigneeBean consignee = dataBean.getConsignee();
            address_id = consignee.getId();
            if (!StringUtils.isEmpty(consignee.getConsignee())) addressNameTv.setText(consignee.getConsignee());
            if (!StringUtils.isEmpty(consignee.getMobile())) addressPhoneTv.setText(consignee.getMobile());
            if (!StringUtils.isEmpty(consignee.getMerged_address())) addressTv.setText(consignee.getMerged_address());
        }

        //账目明细
        OrderCommitEntity.DataBean.MoneyDetailBean moneyDetailBean = dataBean.getMoney_detail();
        // The raw payable amount, later passed to the balance screen; the formatted texts below
        // update views only when they are present.
        now_amount = moneyDetailBean.getNow_amount() + "";//应付总价

        if (!StringUtils.isEmpty(moneyDetailBean.getDiscount_formated())) //优惠金额
            activityMoneyTv.setText(moneyDetailBean.getDiscount_formated());
        if (!StringUtils.isEmpty(moneyDetailBean.getGoods_price_formated())) //商品总价
            totalPriceTv.setText(moneyDetailBean.getGoods_price_formated());
        if (!StringUtils.isEmpty(moneyDetailBean.getShipping_fee_formated())) //运费
            dispatchTv.setText(moneyDetailBean.getShipping_fee_formated());
        if (!StringUtils.isEmpty(moneyDetailBean.getUsed_bonus_money_formated())) //优惠券
            couponTv.setText(moneyDetailBean.getUsed_bonus_money_formated());
        if (!StringUtils.isEmpty(moneyDetailBean.getTb_formated())) //可用特币
            tebiTv.setText(moneyDetailBean.getTb_formated());
        if (!StringUtils.isEmpty(moneyDetailBean.getNow_amount_formated())) //应付总额
            payPriceTv.setText(moneyDetailBean.getNow_amount_formated());

        //送货方式
        //shipping_list 送货方式
        if (dataBean.getShipping_list() != null && !dataBean.getShipping_list().isEmpty()) {
            // The first listed shipping method is taken, overriding the id from request_info.
            shipping_id = dataBean.getShipping_list().get(0).getShipping_id();
        }

        // Hidden by default and shown again only when balance is in use, which also makes the
        // password mandatory on submit.
        pwdEt.setVisibility(View.GONE);
        //有效余额
        if (dataBean.getUser_info() != null) {
            OrderCommitEntity.DataBean.UserInfoBean useInfoBean = dataBean.getUser_info();
            // Stored unformatted for the zero check made before opening the balance screen.
            user_money = useInfoBean.getUser_money();
            if (StringUtils.isEmpty(used_surplus)) {
                if (!StringUtils.isEmpty(useInfoBean.getUser_money_formated())) {
                    yuETv.setText(useInfoBean.getUser_money_formated());
                }
            } else {
                //使用余额界面返回的数据
                pwdEt.setVisibility(View.VISIBLE);
                // With balance applied, the row shows the amount used, for example "已使用 ¥30.00",
                // instead of the balance.
                yuETv.setText("已使用 ¥" + used_surplus);
            }
        }

        //优惠券
        bonusList = dataBean.getBonus();
        if (bonusList != null && !bonusList.isEmpty()) {
            // With no coupon chosen, the row shows how many are available, for example "3张"; after
            // a choice it shows the chosen coupon's name.
            if (StringUtils.isEmpty(bonus_id)) //没有选择优惠券
                couponNumTv.setText(bonusList.size() + "张");
            else couponNumTv.setText(type_name); //选择了优惠券
        } else couponNumTv.setText("暂无可用优惠券");
    }

    @Override
    protected void initView() {

    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts empty and setDataForView fills it; the item click listener does
        // nothing.
        adapter = new OrderCommitAdapter(new ArrayList(), this, new OrderCommitAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 是否显示无地址信息界面
     *
     * @param isShow 是否显示无地址界面
     */
    private void showNoAddress(boolean isShow) {
        // The two address layouts are toggled together so exactly one of them is visible.
        noAddressView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        addressHaveLinear.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each accepted result stores the choice and clears isSecond so the order is priced again
        // with it; cancelled results change nothing.
        if (requestCode == YUE_ACTIVITY && resultCode == RESULT_OK) {
            isSecond = false;
            used_surplus = data.getStringExtra("useMoney");

            //把数字变空
            if (!StringUtils.isEmpty(used_surplus) && CalculateUtils.compare(used_surplus, "0") == 0) {
                // A zero amount such as "0" or "0.00" is stored as empty, so the screen treats it
                // as no balance used and keeps the password field hidden.
                used_surplus = "";
            }
        }
        if (requestCode == COUPON_ACTIVITY && resultCode == RESULT_OK) {
            isSecond = false;
            bonus_id = data.getStringExtra("bonus_id");
            type_name = data.getStringExtra("type_name");
        }
        if (requestCode == ADDRESS_ACTIVITY && resultCode == RESULT_OK) {
            isSecond = false;
            address_id = data.getStringExtra("address_id");
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press without repeat releases the pending order before the normal back
        // handling; both branches pass the event on.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            //清除确认订单
            clearRecId();
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks the server to release the pending cart or direct-purchase record, and calls finish only
     * from the success callback.
     */
    private void clearRecId() {
        Log.i("==999999===", "number:" + number);
        //提交参数类
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=flow/clearOneStep", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("rec_id", goodId);
        // number is the direct-purchase quantity from the launching intent and is null for cart
        // orders unless that extra was sent.
        request.add("goods_number", number);
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                finish();
            }
        });
    }
}
