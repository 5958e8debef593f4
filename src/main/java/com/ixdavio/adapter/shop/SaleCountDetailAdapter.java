/*
 * Shows sale-count detail rows, one FloatItemEntity.DataBean.ListBean per row, in the recycled
 * item_sale_count_detail layout. getItemView inflates the layout only when no view is offered for
 * reuse and keeps the five TextViews in a ViewHolder stored as the view tag. It then fills the
 * views from the item at the given position. Each text view is written on every bind, and empty
 * values become "", so a reused view never keeps the text of an earlier row.
 */
package com.ixdavio.adapter.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseAdapter;
import com.ixdavio.entity.shop.FloatItemEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class SaleCountDetailAdapter extends MyBaseAdapter<FloatItemEntity.DataBean.ListBean, MyBaseAdapter.VHolder> {

    private Context context;
    private List<FloatItemEntity.DataBean.ListBean> list;


    public SaleCountDetailAdapter(List<FloatItemEntity.DataBean.ListBean> list, Context context) {
        super(list, context);
        this.context = context;
        this.list = list;
    }

    /**
     * The base adapter calls this for each visible row. It returns either the reused convertView
     * or a newly inflated one, and only the first case reads the ViewHolder from the tag.
     */
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // With a null parent, the root layout parameters of the item layout are not resolved
            // against the list.
            convertView = getInflater().inflate(R.layout.item_sale_count_detail, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // If getItem returns null, the view is returned unchanged and still shows whatever it held
        // last.
        FloatItemEntity.DataBean.ListBean withdrawBean = getItem(position);
        if (withdrawBean != null) {

            if (!StringUtils.isEmpty(withdrawBean.getUser_name())){
                viewHolder.nameTv.setText(withdrawBean.getUser_name());
            } else {
                viewHolder.nameTv.setText("");
            }

            if (!StringUtils.isEmpty(withdrawBean.getTime())){
                viewHolder.timeTv.setText(withdrawBean.getTime());

            } else {
                viewHolder.timeTv.setText("");
            }
            if (!StringUtils.isEmpty(withdrawBean.getSales())){
                viewHolder.priceTv.setText(withdrawBean.getSales());

            } else {
                viewHolder.priceTv.setText("");
            }

            // "分成" is the default for any separate_type other than "-1" or "5", including null or
            // an unknown code. For example, "5" gives " (退货)" and "3" gives " (分成)".
            String status = "分成";

            if ("0".equals(withdrawBean.getSeparate_type())){
                status = "分成";

            }else if ("-1".equals(withdrawBean.getSeparate_type())){
                status = "撤销";

            }else if ("5".equals(withdrawBean.getSeparate_type())){
                status = "退货";

            }

            // The status label is set on every bind, like the other fields.
            viewHolder.splitStatusTv.setText(" ("+status+")");

            if (!StringUtils.isEmpty(withdrawBean.getSplit_money())){
                viewHolder.splitPriceTv.setText(withdrawBean.getSplit_money());
            } else {
                viewHolder.splitPriceTv.setText("");
            }
        }

        return convertView;
    }

     /**
      * Holds the looked-up views so that findViewById runs once per inflated view instead of once
      * per bind.
      */
     class ViewHolder{
        private TextView nameTv;
        private TextView timeTv;
        private TextView priceTv;
        private TextView splitPriceTv;
        private TextView splitStatusTv;


        public ViewHolder(View convertView) {
            nameTv = (TextView) convertView.findViewById(R.id.itemSaleCount_nameTv);
            timeTv = (TextView) convertView.findViewById(R.id.itemSaleCount_timeTv);
            priceTv = (TextView) convertView.findViewById(R.id.itemSaleCount_priceTv);
            splitPriceTv = (TextView) convertView.findViewById(R.id.itemSaleCount_splitPriceTv);
            splitStatusTv = (TextView) convertView.findViewById(R.id.itemSaleCount_splitStatusTv);

        }
    }
}
