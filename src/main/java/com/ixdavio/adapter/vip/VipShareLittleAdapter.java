/*
 * Fills one category's goods grid inside VipShareAdapter. getItemView, which MyBaseAdapter calls
 * for each cell, reuses convertView with a ViewHolder stored as its tag. It then sets the image
 * through Glide, the name, the price and the right divider. The buy button passes the goods id,
 * buymax and is_one_step to the hosting VipShareActivity.
 */
package com.ixdavio.adapter.vip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.activity.vip.VipShareActivity;
import com.ixdavio.adapter.MyBaseAdapter;
import com.ixdavio.entity.vip.VipShareEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class VipShareLittleAdapter extends MyBaseAdapter<VipShareEntity.DataBean.GoodsBean
        .GoodsInfoBean, MyBaseAdapter
        .VHolder> {
    private Context context;
    private List<VipShareEntity.DataBean.GoodsBean.GoodsInfoBean> list;

    public VipShareLittleAdapter(List<VipShareEntity.DataBean.GoodsBean.GoodsInfoBean> list, Context
            context) {
        super(list, context);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        //优化适配器步骤1
        ViewHolder viewHolder;
        // A new view is inflated, and its child lookups are cached in the tag, only when no view
        // is passed in. Later calls pass back a recycled view and reuse its holder, so each field
        // below must be set again.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_vip_share_little, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //优化适配器步骤2 直接使用viewHolder--------
        final VipShareEntity.DataBean.GoodsBean.GoodsInfoBean dataBean = getItem(position);
        //赋值----------------------------------
        if (!StringUtils.isEmpty(dataBean.getGoods_thumb())) {
            // The placeholder covers loading and the error image covers a failed load. When the
            // thumb is empty any earlier load is cleared and the placeholder image is shown.
            Glide.with(context).load(dataBean.getGoods_thumb())
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .into(viewHolder.img);
        } else {
            // Without this clear, a load still running from when this view showed other goods
            // could finish afterwards and overwrite the placeholder.
            Glide.with(context).clear(viewHolder.img);
            viewHolder.img.setImageResource(R.mipmap.goods_null_img);
        }
        // An empty name or price leaves that text view unchanged, so a recycled cell keeps the
        // text it showed before.
        if (!StringUtils.isEmpty(dataBean.getGoods_name())) {
            viewHolder.title.setText(dataBean.getGoods_name());
        }
        if (!StringUtils.isEmpty(dataBean.getShop_price())) {
            // The price string is shown exactly as given, with only the ¥ prefix added.
            viewHolder.price.setText("¥" + dataBean.getShop_price());
        }
        //右侧的分割线控制
        if(position%2==0){
            viewHolder.rightDivide.setVisibility(View.VISIBLE);
        }else {
            viewHolder.rightDivide.setVisibility(View.GONE);
        }
        //购物车
        viewHolder.addCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((VipShareActivity)context).showGoodRules(dataBean.getGoods_id(),dataBean.getBuymax(),dataBean.getIs_one_step());
            }
        });

        return convertView;
    }

    /**
     * Holds the child views found once for each inflated cell view.
     */
    class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView price;
        private TextView rightDivide;
        private View addCartView;

        public ViewHolder(View convertView) {
            img = convertView.findViewById(R.id.item_vipShareLittle_imgId);
            title = convertView.findViewById(R.id.item_vipShareLittle_titleId);
            price = convertView.findViewById(R.id.item_vipShareLittle_priceId);
            rightDivide=convertView.findViewById(R.id.item_vipShareLittle_rightDivideId);
            addCartView = convertView.findViewById(R.id.item_vipShareLittle_buyImgId);
        }
    }

}
