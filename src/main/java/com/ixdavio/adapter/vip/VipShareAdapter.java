/*
 * Shows VIP goods grouped by category: each RecyclerView row has a category title, an optional
 * "more" link and a grid of that category's goods. onBindViewHolder sets the title and the link,
 * then initGridview gives the row's MyGridView its own VipShareLittleAdapter filled from
 * goods_info. The link opens VipGoodsActivity for the category, and tapping a grid cell opens
 * GoodsDetailActivity for that goods. The category list passed in is kept by reference and changed
 * in place by addAll, clear and removeItem.
 */
package com.ixdavio.adapter.vip;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.vip.VipGoodsActivity;
import com.ixdavio.customviews.views.list.MyGridView;
import com.ixdavio.entity.vip.VipShareEntity;
import com.ixdavio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class VipShareAdapter extends RecyclerView.Adapter<VipShareAdapter.ViewHolder> {

    // 声明属性
    private List<VipShareEntity.DataBean.GoodsBean> datas;
    private LayoutInflater inflater;
    /**
     * Whole-row click target. It is read through the ViewHolder at click time, and while it is
     * null row clicks do nothing.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Used to start activities and to build each grid adapter. VipShareLittleAdapter casts the
     * context it receives to VipShareActivity when a buy button is tapped, so this context must be
     * that activity for those taps to work.
     */
    private Context context;

    /**
     * 把点击事件传到Activity中
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<VipShareEntity.DataBean.GoodsBean> getDatas() {
        return datas;
    }

    /**
     * 带参构造
     */
    public VipShareAdapter(List<VipShareEntity.DataBean.GoodsBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 带点击构造
     */
    public VipShareAdapter(List<VipShareEntity.DataBean.GoodsBean> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //加载item布局
        View view = inflater.inflate(R.layout.item_vip_share, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VipShareAdapter.ViewHolder viewHolder, int position) {
        //获取当前数据，赋值
        final VipShareEntity.DataBean.GoodsBean dataBean = datas.get(position);
        if (dataBean != null) {
            //标题
            if (!StringUtils.isEmpty(dataBean.getCate_name())) {
                viewHolder.titleTv.setText(dataBean.getCate_name());
            } else {
                // Cleared explicitly because rows are reused and would otherwise show an earlier
                // category's title.
                viewHolder.titleTv.setText("");
            }
            //更多按钮
            if (dataBean.getGoods_info() != null && dataBean.getGoods_info().size() >= 6) {
                viewHolder.moreLinear.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind so that it captures this row's bean. The
                // extras "id" and "name" carry the category to VipGoodsActivity.
                viewHolder.moreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, VipGoodsActivity.class);
                        intent.putExtra("id", dataBean.getCate_id());
                        intent.putExtra("name", dataBean.getCate_name());
                        context.startActivity(intent);

                    }
                });
            } else {
                viewHolder.moreLinear.setVisibility(View.GONE);
            }
            //下面的gridView-----------
            initGridview(viewHolder, dataBean);
        }


    }

    /**
     * 初始化gridView
     */
    private void initGridview(final VipShareAdapter.ViewHolder viewHolder, final VipShareEntity.DataBean.GoodsBean dataBean) {

        //有商品
        if (dataBean.getGoods_info() != null) {
            // Each bind builds a new inner adapter over a fresh list, so a reused grid shows only
            // this category's goods. When goods_info is null the grid is cleared.
            final VipShareLittleAdapter gridviewAdapter = new VipShareLittleAdapter
                    (new ArrayList<VipShareEntity.DataBean.GoodsBean.GoodsInfoBean>(), context);
            if (gridviewAdapter != null) {
                gridviewAdapter.clear();
            }
            gridviewAdapter.addAll(dataBean.getGoods_info());
            viewHolder.myGridview.setAdapter(gridviewAdapter);
            viewHolder.myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    // getItem reads from the grid adapter built in this bind, so position maps to
                    // this category's goods. "flag" is always passed as 3.
                    intent.putExtra("goods_id", gridviewAdapter.getItem(position).getGoods_id());
                    intent.putExtra("flag", 3);
                    context.startActivity(intent);
                }
            });
        } else {
            // The click handler is dropped as well, so a reused grid cannot open goods from the
            // category it showed before.
            viewHolder.myGridview.setAdapter(null);
            viewHolder.myGridview.setOnItemClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 增加数据，并更新页面--------------------------
     */
    public void addAll(List<VipShareEntity.DataBean.GoodsBean> order) {
        // order must not be null. Every row is rebound, and each visible row's grid adapter is
        // built again.
        datas.addAll(order);
        //更新页面
        this.notifyDataSetChanged();
    }


    /**
     * 删除所有数据
     */
    public void clear() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * 删除某个位置的数据
     */
    public void removeItem(int position) {
        // position must be a valid index into datas.
        datas.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


    /**
     * Declared as an inner class so that onClick sees the adapter's current listener. The child
     * views are looked up once here and reused on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView titleTv;
        private MyGridView myGridview;
        private View moreLinear;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.itemVipShare_titleTv);
            myGridview = itemView.findViewById(R.id.item_vipShare_gridviewId);
            moreLinear = itemView.findViewById(R.id.itemVipShare_moreLinear);
            //设置自身的事件监听器
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // Uses the position as laid out at click time, not the position captured at bind
                // time.
                onItemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }
}
