/*
 * Lists the goods of one order inside an order card. Each row shows a Glide-loaded thumbnail, the
 * name, attributes, price, quantity and split amount. The earn icon is always shown and the save
 * icon always hidden, and saveNumTv is always shown in mainColor. The list is held by reference,
 * and addAll, clear and removeItem change it and then notify the RecyclerView. Taps are passed to
 * an optional OnItemClickListener with the row's layout position.
 */
package com.ixdavio.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.entity.mine.WaitIncomeEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class WaitIncomeGoodsAdapter extends RecyclerView.Adapter<WaitIncomeGoodsAdapter.ViewHolder> {
	private OnItemClickListener onItemClickListener;
	/**
	 * This is the caller's list as passed in, and getDatas returns the same instance.
	 */
	private List<WaitIncomeEntity.DataBean.GoodsBean> datas;
	private LayoutInflater inflater;
	private Context context;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public List<WaitIncomeEntity.DataBean.GoodsBean> getDatas() {
		return datas;
	}

	/**
	 * This constructor leaves onItemClickListener null until setOnItemClickListener is called.
	 */
	public WaitIncomeGoodsAdapter(List<WaitIncomeEntity.DataBean.GoodsBean> datas, Context context) {
		this.datas = datas;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public WaitIncomeGoodsAdapter(List<WaitIncomeEntity.DataBean.GoodsBean> datas,
	                          Context context,
	                          OnItemClickListener onItemClickListener) {
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
		this.onItemClickListener = onItemClickListener;
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.item_order_goods, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		WaitIncomeEntity.DataBean.GoodsBean item = datas.get(position);
		if (item != null) {
			// These visibility and colour settings are applied on every bind, so a reused holder
			// never keeps a state left by another screen.
			holder.saveImg.setVisibility(View.GONE);
			holder.earnImg.setVisibility(View.VISIBLE);
			// Only the last row hides its divider, and the else branch turns it back on for reused
			// holders.
			if (position == datas.size()-1) {
				holder.divideTv.setVisibility(View.GONE);
			}else {
				holder.divideTv.setVisibility(View.VISIBLE);
			}
			
			// An empty thumb URL skips Glide, so the ImageView keeps its current drawable.
			// Otherwise goods_null_img is shown while the image loads and again if the load fails.
			if (!StringUtils.isEmpty(item.getGoods_thumb())) {
				Glide.with(context).load(item.getGoods_thumb())
						.apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))  //预加载默认显示的图片
						.apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
						.into(holder.img);
			}
			if (!StringUtils.isEmpty(item.getGoods_name())) {
				holder.titleTv.setText(item.getGoods_name());
			}
			if (!StringUtils.isEmpty(item.getGoods_attr())) {
				holder.ruleTv.setText(item.getGoods_attr());
			}
			if (!StringUtils.isEmpty(item.getShop_price())) {
				holder.priceTv.setText(item.getShop_price());
			}
			holder.saveNumTv.setVisibility(View.VISIBLE);
			holder.saveNumTv.setTextColor(context.getResources().getColor(R.color.mainColor));
			// A goods_number of "3" writes "x3" into both countTv and saveNumTv. When it is empty,
			// both keep their earlier text.
			if (!StringUtils.isEmpty(item.getGoods_number())) {
				holder.countTv.setText("x"+item.getGoods_number());
				holder.saveNumTv.setText("x"+item.getGoods_number());
			}

			if (!StringUtils.isEmpty(item.getSplit_money())) {
				// Any "¥" is stripped before the number goes to doublePriceFormat3, and then a
				// single "¥" is added back. So "¥12.5" is shown as "¥" followed by the formatted
				// "12.5".
				String money = item.getSplit_money().replace("¥", "");
				holder.saveMoneyTv.setText("¥" + StringUtils.doublePriceFormat3(money));
				holder.saveMoneyTv.setTextColor(context.getResources().getColor(R.color.mainColor));
			}
		}
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}
	/**
	 * A full refresh rebinds every row, so the divider rule moves to the new last row.
	 */
	public void addAll(List<WaitIncomeEntity.DataBean.GoodsBean> dd){
		datas.addAll(dd);
		notifyDataSetChanged();
	}

	public void clear(){
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * List.remove throws for a position that is out of range before notifyItemRemoved runs.
	 */
	public void removeItem(int position){
		datas.remove(position);
		notifyItemRemoved(position);
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private ImageView img,earnImg,saveImg;
		private TextView divideTv,saveNumTv;
		private TextView titleTv,ruleTv,priceTv,saveMoneyTv,countTv;

		public ViewHolder(View itemView) {
			super(itemView);
			img = itemView.findViewById(R.id.itemOrderGood_img);
			earnImg = itemView.findViewById(R.id.itemOrderGood_saveEarnImg);
			saveImg = itemView.findViewById(R.id.itemOrderGood_saveImg);
			titleTv = itemView.findViewById(R.id.itemOrderGood_titleTv);
			ruleTv = itemView.findViewById(R.id.itemOrderGood_ruleTv);
			priceTv = itemView.findViewById(R.id.itemOrderGood_goodPriceTv);
			saveMoneyTv = itemView.findViewById(R.id.itemOrderGood_saveMoneyTv);
			countTv = itemView.findViewById(R.id.itemOrderGood_countTv);
			divideTv = itemView.findViewById(R.id.itemOrderGood_divideTv);
			saveNumTv = itemView.findViewById(R.id.itemOrderGood_saveNumberTv);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// the two-argument constructor leaves the listener unset
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(getLayoutPosition(),v);
			}
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View v);
	}
}
