/*
 * Lists income entries in item_income_detail rows with a plain RecyclerView adapter. It holds the
 * caller's list by reference, so addAll, clear and removeItem change that same list and then
 * notify the RecyclerView. A tap on a row goes through its ViewHolder to the OnItemClickListener,
 * which receives the row's layout position.
 */
package com.ixdavio.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.entity.IncomeDetailEntity;
import com.ixdavio.utils.CalculateUtils;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class IncomeDetailAdapter extends RecyclerView.Adapter<IncomeDetailAdapter.ViewHolder> {
	private OnItemClickListener onItemClickListener;
	/**
	 * This is the list passed to the constructor, not a copy, and getDatas returns that same
	 * instance.
	 */
	private List<IncomeDetailEntity.DataBean.SevenDaysIncomeBean> datas;
	private LayoutInflater inflater;
	private Context context;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public List<IncomeDetailEntity.DataBean.SevenDaysIncomeBean> getDatas() {
		return datas;
	}

	/**
	 * onClick calls the listener with no null check, so it must be set before any row can be
	 * tapped.
	 */
	public IncomeDetailAdapter(List<IncomeDetailEntity.DataBean.SevenDaysIncomeBean> datas,
	                         Context context,
	                         OnItemClickListener onItemClickListener) {
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
		this.onItemClickListener = onItemClickListener;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.item_income_detail, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		IncomeDetailEntity.DataBean.SevenDaysIncomeBean item = datas.get(position);
		if (item != null) {
			// Both branches are needed because holders are reused: only the last row hides its
			// divider, and every other row must turn it back on.
			if (position == datas.size()-1) {
				holder.divideTv.setVisibility(View.GONE);
			}else {
				holder.divideTv.setVisibility(View.VISIBLE);
			}
			
			// An empty field skips setText, so the reused view keeps the text it held before.
			if (!StringUtils.isEmpty(item.getChange_desc())) {
				holder.titleTv.setText(item.getChange_desc());
			}
			if (!StringUtils.isEmpty(item.getOrder_sn())) {
				holder.orderSnTv.setText("订单编号："+item.getOrder_sn());
			}
			if (!StringUtils.isEmpty(item.getTime())) {
				holder.timeTv.setText(item.getTime());
			}
			// When CalculateUtils.compare(money, "0") returns 1, a "+" is added in front, so
			// "12.5" is shown as "+12.5". Any other result shows the money string unchanged.
			if (CalculateUtils.compare(item.getMoney(),"0")==1) {
				holder.incomeTv.setText("+"+item.getMoney());
			}else {
				holder.incomeTv.setText(item.getMoney());
			}
		}
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}
	/**
	 * A full refresh rebinds every row, which also moves the divider-hiding rule from the old last
	 * row to the new one.
	 */
	public void addAll(List<IncomeDetailEntity.DataBean.SevenDaysIncomeBean> dd){
		datas.addAll(dd);
		notifyDataSetChanged();
	}

	public void clear(){
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * List.remove throws for a position that is out of range before any notify call runs. Only the
	 * removal is animated, and the other rows are not rebound.
	 */
	public void removeItem(int position){
		datas.remove(position);
		notifyItemRemoved(position);
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView divideTv;
		private TextView titleTv,orderSnTv,timeTv,incomeTv;

		public ViewHolder(View itemView) {
			super(itemView);
			
			divideTv = itemView.findViewById(R.id.item_incomeDetail_divideTv);
			
			titleTv = itemView.findViewById(R.id.item_incomeDetail_titleTv);
			orderSnTv = itemView.findViewById(R.id.item_incomeDetail_orderSnTv);
			timeTv = itemView.findViewById(R.id.item_incomeDetail_timeTv);
			incomeTv = itemView.findViewById(R.id.item_incomeDetail_incomeTv);
			
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// getLayoutPosition gives the position as it is currently laid out, which can differ
			// from the adapter position while updates are still pending.
			onItemClickListener.onItemClick(getLayoutPosition(),v);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View v);
	}
}
