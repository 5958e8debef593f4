/*
 * Shows the coupons carried by an order in a list and returns the user's choice to the calling
 * screen as an activity result. onCreate reads the order data from the serializable "data" extra.
 * initView builds an empty adapter and initData fills it, so the adapter must exist before
 * initData runs. Picking a row returns that coupon's bonus_id and type_name, while the no-use
 * option returns an empty bonus_id.
 */
package com.ixdavio.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.order.CouponChooseAdapter;
import com.ixdavio.entity.order.OrderCommitEntity;
import com.yanzhenjie.nohttp.NoHttp;

import java.util.ArrayList;

public class CouponChooseActivity extends BaseActivity {

    @BindView(R.id.couponChoose_recyclerviewId)
    RecyclerView recyclerView;
    @BindView(R.id.couponChoose_blackId)
    View blackView;
    private CouponChooseAdapter adapter;
    private OrderCommitEntity.DataBean dataBean;

    @OnClick({R.id.titleBar_leftId, R.id.couponChoose_noUseTv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.couponChoose_noUseTv:
                // Returns RESULT_OK with an empty bonus_id and no type_name, which differs from a
                // row pick only in these extras.
                Intent intent =new Intent(this,CommitOrderActivity.class);
                intent.putExtra("bonus_id","");
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_choose);
        setTitle("选择优惠券");
        dataBean = (OrderCommitEntity.DataBean) getIntent().getExtras().getSerializable("data");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // Fills the list only when there is at least one coupon; with a null or empty bonus list,
        // both the adapter and the empty-state view stay as they were.
        if (dataBean != null && dataBean.getBonus() != null && !dataBean.getBonus().isEmpty() && adapter != null) {
            showBlackView(false);
            // Clearing first means a second call replaces the rows instead of appending
            // duplicates.
            adapter.clear();
            adapter.addAll(dataBean.getBonus());
        }
    }

    @Override
    protected void initView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(NoHttp.getContext()));
        adapter = new CouponChooseAdapter(new ArrayList<OrderCommitEntity.DataBean.BonusBean>(), this, new CouponChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View contentView) {
                // Reads from the adapter's own list, so position indexes the rows added in
                // initData.
                Intent intent =new Intent(CouponChooseActivity.this,CommitOrderActivity.class);
                intent.putExtra("bonus_id",adapter.getDatas().get(position).getBonus_id());
                intent.putExtra("type_name",adapter.getDatas().get(position).getType_name());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void showBlackView(boolean isShow) {
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }
}
