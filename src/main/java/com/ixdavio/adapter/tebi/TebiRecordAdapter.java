/*
 * Shows a list of TebiEntity records in a RecyclerView, inflating item_tebi_record for each row.
 * Binding only toggles each row's divider so that the last row has none. The list passed to the
 * constructor is kept by reference and changed in place by addAll, clear and removeItem, and each
 * of these then notifies the RecyclerView. Row clicks travel from the inner ViewHolder to the
 * listener.
 */
package com.ixdavio.adapter.tebi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.entity.TebiEntity;

import java.util.List;

public class TebiRecordAdapter extends RecyclerView.Adapter<TebiRecordAdapter.ViewHolder> {

    // 声明属性
    private List<TebiEntity> datas;
    private LayoutInflater inflater;
    /**
     * Read at click time rather than at bind time, so a listener set after rows already exist
     * still receives their clicks. While it is null, clicks are ignored.
     */
    private OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * 把点击事件传到Activity中
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<TebiEntity> getDatas() {
        // Returns the same list the adapter renders, so any change made through it appears only
        // after a notify call.
        return datas;
    }

    /**
     * 带参构造
     */
    public TebiRecordAdapter(List<TebiEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 带点击构造
     */
    public TebiRecordAdapter(List<TebiEntity> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //加载item布局
        View view = inflater.inflate(R.layout.item_tebi_record, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TebiRecordAdapter.ViewHolder viewHolder, int position) {
        //获取当前数据，赋值
        TebiEntity entity=datas.get(position);
        // Visibility is set in both branches because row views are reused, and a row that was once
        // last would otherwise keep its hidden divider. With 3 items, only position 2 hides it.
        if(entity!=null){
            //最后一项隐藏分割线
            if(position==datas.size()-1){
                viewHolder.divide.setVisibility(View.GONE);
            }else {
                viewHolder.divide.setVisibility(View.VISIBLE);
            }



        }


    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 增加数据，并更新页面--------------------------
     */
    public void addAll(List<TebiEntity> order) {
        // order must not be null. Every row is rebound after the append.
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
     * Declared as an inner class so that onClick can reach the adapter's current listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private  TextView divide;
        public ViewHolder(View itemView) {
            super(itemView);
            divide=itemView.findViewById(R.id.itemTebiRecord_divideId);
            //设置自身的事件监听器
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the position as currently laid out, which can differ
                // from the adapter position while updates are still pending.
                onItemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }
}
