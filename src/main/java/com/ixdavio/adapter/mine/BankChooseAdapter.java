/*
 * Lists bank icons by drawable resource id and reports the tapped row's position and view to the
 * listener given at construction.
 */
package com.ixdavio.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdavio.R;

import java.util.List;

/**
 * 开户银行列表：每行一个银行的图标（mipmap id），点击回报行号
 */
public class BankChooseAdapter extends RecyclerView.Adapter<BankChooseAdapter.ViewHolder> {
	private OnItemClickListener onItemClickListener;
	/**
	 * Each entry is passed to setImageResource, so it must be a valid resource id.
	 */
	private List<Integer> datas;
	private LayoutInflater inflater;

	public BankChooseAdapter(List<Integer> datas, Context context, OnItemClickListener onItemClickListener) {
		this.datas = datas;
		this.inflater = LayoutInflater.from(context);
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(inflater.inflate(R.layout.item_bank_choose, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.img.setImageResource(datas.get(position));
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	public void addAll(List<Integer> dd) {
		datas.addAll(dd);
		notifyDataSetChanged();
	}

	class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private ImageView img;

		public ViewHolder(View itemView) {
			super(itemView);
			img = itemView.findViewById(R.id.item_bankChoose_img);
			// Set once per holder rather than on every bind; the position is looked up when the
			// click happens.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The listener is called without a null check, so the constructor needs a non-null
			// one.
			onItemClickListener.onItemClick(getLayoutPosition(), v);
		}
	}

	public interface OnItemClickListener {
		void onItemClick(int position, View v);
	}
}
