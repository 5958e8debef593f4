/*
 * Lets the user enter how much account balance to spend on an order and returns that amount to the
 * caller as an activity result. onCreate reads the serialized order data and the payable amount
 * from the launching bundle, shows the formatted balance and keeps the raw balance for checks.
 * initView limits the edit box to two decimals and prefills it, and the confirm button validates
 * the entry and returns it under "useMoney".
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.order.OrderCommitEntity;
import com.ixdavio.utils.CalculateUtils;
import com.ixdavio.utils.EditTextConfig;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;

/**
 * 余额使用页面
 */
public class BalanceUseActivity extends BaseActivity {


    @BindView(R.id.balanceUse_yuETv)
    TextView yuETv;
    @BindView(R.id.balanceUse_yueEt)
    EditText yueEt;

    private OrderCommitEntity.DataBean dataBean;
    /**
     * yueMoney holds the raw balance from the order data and now_amount the payable amount passed
     * in by the caller; either stays null when the extras lack it.
     */
    private String yueMoney, now_amount;//可用余额

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_use);
        setTitle("可用余额");

        Bundle bundle = getIntent().getExtras();
        dataBean = (OrderCommitEntity.DataBean) bundle.getSerializable("data");
        now_amount = bundle.getString("now_amount");

        if (dataBean != null) {
            OrderCommitEntity.DataBean.UserInfoBean useInfo = dataBean.getUser_info();
            if (useInfo != null) {
                if (!StringUtils.isEmpty(useInfo.getUser_money_formated())) {
                    yuETv.setText(useInfo.getUser_money_formated());
                }
                yueMoney = useInfo.getUser_money();
            }
        }
    }

    @OnClick({R.id.balanceUse_btn, R.id.titleBar_leftId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.balanceUse_btn:
                String useE = yueEt.getText().toString().trim();
                if (StringUtils.isEmpty(useE)) {
                    ToastCommonUtils.showCommonToast(this, "您未填入使用余额");
                    return;
                }
                // A result of 1 is taken as the entered amount being larger than the balance, so
                // the user is stopped here.
                if (CalculateUtils.compare(useE, "" + yueMoney) == 1) {
                    ToastCommonUtils.showCommonToast(this, "您的可用余额不足");
                    return;
                }
                Intent intent = new Intent(this, CommitOrderActivity.class);
                intent.putExtra("useMoney", useE);
                // The amount is returned as text; CommitOrderActivity reads "useMoney" in its
                // onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        EditTextConfig util = new EditTextConfig(yueEt, 0);
        util.setSSWR(false);
        util.setDecimalLength(2);
        util.autoFillZero();

        //比较可用余额和应付总额来显示可用余额
        if (CalculateUtils.compare(now_amount, yueMoney) == 1) {
            // Prefills the smaller of the payable amount and the balance: owing 50.00 with a
            // balance of 30.00 fills 30.00, and owing 20.00 with 30.00 fills 20.00.
            yueEt.setText(yueMoney);  //可用余额
        } else {
            yueEt.setText(now_amount);
        }
        // Puts the cursor after the prefilled text so editing starts from the end.
        yueEt.setSelection(yueEt.getText().toString().trim().length());
    }
}
