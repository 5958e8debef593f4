/*
 * Sales history screen whose only behavior is closing when the title bar's left button is tapped.
 * Its initData and initView are empty, so the bound RecyclerView never gets an adapter or data.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;

public class SaleHistoryActivity extends BaseActivity {

    @BindView(R.id.saleHistory_recyclerviewId)
    RecyclerView recyclerView;

    @OnClick(R.id.titleBar_leftId)
    void onClick (View v){

        // Only the left title button is bound, so this switch has a single case.
        switch (v.getId()){

            case R.id.titleBar_leftId:
                finish();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_history);
        setTitle("销售历史");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
