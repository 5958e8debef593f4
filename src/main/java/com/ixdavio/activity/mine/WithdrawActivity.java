/*
 * Shows the withdrawal entry screen, with a title-bar link to the record list and two rows that
 * each open BankAlipayActivity. The two rows differ only in the integer "flag" extra they pass, so
 * the target screen must read that extra to tell them apart. The data and view hooks do nothing
 * here.
 */
package com.ixdavio.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;

/**
 * 提现页面
 */
public class WithdrawActivity extends BaseActivity {

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        setTitle("提现");
        showTitleRightTv(true);
        setTitleRightText("提现记录");
    }

    /**
     * Back closes the screen, and the title bar's right text opens WithdrawRecordActivity.
     * withdraw_bankLinear sends flag 1 and withdraw_alipayLinear sends flag 2.
     */
    @OnClick({R.id.titleBar_leftId,R.id.titleBar_rightTvRelativeId,R.id.withdraw_bankLinear,R.id.withdraw_alipayLinear}) void onClick(View view){
        switch (view.getId()){
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightTvRelativeId:
                startActivity(new Intent(this,WithdrawRecordActivity.class));
                break;
            case R.id.withdraw_bankLinear:
                Intent bankIntent = new Intent(this,BankAlipayActivity.class);
                bankIntent.putExtra("flag",1);
                startActivity(bankIntent);
                break;
            case R.id.withdraw_alipayLinear:
                Intent alipayIntent = new Intent(this,BankAlipayActivity.class);
                alipayIntent.putExtra("flag",2);
                startActivity(alipayIntent);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
