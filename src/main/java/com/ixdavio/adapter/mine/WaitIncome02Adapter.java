/*
 * Shows pending-income orders by reusing the item_orders layout. It hides that layout's pay-count
 * row, button bar and flag image, and always shows the status "已发货". Each card puts the paid
 * amount and the shipping fee into their text views, and builds a nested vertical list of the
 * order's goods with WaitIncomeGoodsAdapter.
 */
package com.ixdavio.adapter.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.mine.WaitIncomeEntity;

import java.util.List;

public class WaitIncome02Adapter extends BaseQuickAdapter<WaitIncomeEntity.DataBean, MyBaseViewHolder> {
	public WaitIncome02Adapter() {
		super(R.layout.item_orders, null);
	}

	@Override
	protected void convert(MyBaseViewHolder helper, WaitIncomeEntity.DataBean item) {
		if (item != null) {
			helper.getAdapterPosition();
			// These parts of the shared order layout are not used for this screen, so they are
			// hidden on every bind.
			helper.getView(R.id.item_order_payAllNumberLinear).setVisibility(View.GONE);
			helper.getView(R.id.item_order_divide22Tv).setVisibility(View.VISIBLE);
			helper.getView(R.id.item_order_btnLinearId).setVisibility(View.GONE);//底部view
			helper.getView(R.id.item_order_flagImg).setVisibility(View.GONE);
			// These values are set without an empty check, so each bind overwrites what the reused
			// row showed before.
			helper.setText(R.id.item_order_timeTv,item.getAdd_time());
			helper.setText(R.id.item_order_flagTv,"已发货");
			helper.setText(R.id.item_order_payNameTv,"实付款：");
			helper.setText(R.id.item_order_totalFeeTv,item.getMoney_paid());//实付款
			helper.setText(R.id.item_order_dispatchFeeTv,item.getShipping_fee());//运费

			// A card with null or empty goods shows an empty nested list.
			if (item.getGoods()!= null && !item.getGoods().isEmpty()){
				initRecyclerview(helper, item.getGoods());
			} else {
				((RecyclerView) helper.getView(R.id.item_order_recyclerviewId)).setAdapter(null);
			}

		}
	}

	/**
	 * Each bind creates a new LinearLayoutManager and a new goods adapter, replacing whatever the
	 * reused row had. setHasFixedSize tells the RecyclerView that changes to its contents do not
	 * change its own size. The click listener does nothing, so tapping a goods row has no effect.
	 */
	private void initRecyclerview(MyBaseViewHolder holder, List<WaitIncomeEntity.DataBean.GoodsBean> goods_list){
		RecyclerView recyclerView = holder.getView(R.id.item_order_recyclerviewId);
		recyclerView.setHasFixedSize(true);
		// mContext is the context held by BaseQuickAdapter, and it is also used to inflate the
		// goods rows.
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		WaitIncomeGoodsAdapter recyclerAdapter = new WaitIncomeGoodsAdapter(goods_list, mContext,new WaitIncomeGoodsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View v) {
			}
		});
		recyclerView.setAdapter(recyclerAdapter);
	}
}
