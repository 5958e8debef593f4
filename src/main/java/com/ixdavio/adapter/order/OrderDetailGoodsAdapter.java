/*
 * Shows the goods lines of one order detail in a RecyclerView and offers each line a return
 * button. Binding fills the thumbnail, name, attributes, price and count, and shows or hides the
 * return button depending on isShowBackview and the item's is_back value. When the button is
 * pressed with flag 5, the adapter posts the shipping status and end time to a server check. That
 * check runs through the hosting OrderDetailActivity, and ApplyAfterSaleActivity opens with flag 3
 * only if the check passes. With any other flag the same screen opens directly with flag 2. Order
 * id, order number, buyer role and flag are read from the adapter's fields when the button is
 * clicked, so they can be set after binding.
 */
package com.ixdavio.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.order.ApplyAfterSaleActivity;
import com.ixdavio.activity.order.OrderDetailActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.order.OrderDetailEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

public class OrderDetailGoodsAdapter extends RecyclerView.Adapter<OrderDetailGoodsAdapter.ViewHolder> {

    private List<OrderDetailEntity.DataBean.GoodsListBean> datas;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * When true, each row shows its return button and hides the second divider; when false, the
     * reverse.
     */
    private boolean isShowBackview;
    private String order_id;
    /**
     * The value 5 routes a return-button click through the server check in askIfOutdated; any
     * other value, including the default 0, opens the after-sale screen directly.
     */
    private int flag;
    private String order_sn;
    /**
     * The value "1" switches the button label to 代退货; it is also passed on to
     * ApplyAfterSaleActivity.
     */
    private String whosBuyer;
    /**
     * This field and shipping_time_end are sent only as form fields of the return check request.
     */
    private String shipping_status;
    private String shipping_time_end;


    public void setShipping_status(String shipping_status) {
        this.shipping_status = shipping_status;
        notifyDataSetChanged();
    }

    public void setShipping_time_end(String shipping_time_end) {
        this.shipping_time_end = shipping_time_end;
        notifyDataSetChanged();
    }

    /**
     * No rebind is needed here because the click listeners read this field when pressed, not when
     * bound.
     */
    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setWhosBuyer(String whosBuyer) {
        this.whosBuyer = whosBuyer;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public boolean isShowBackview() {
        return isShowBackview;
    }

    public void setShowBackview(boolean showBackview) {
        isShowBackview = showBackview;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<OrderDetailEntity.DataBean.GoodsListBean> getDatas() {
        return datas;
    }

    /**
     * The list is kept by reference, so addAll, clear and removeItem also change the caller's
     * list. flag stays 0 and the listener null until their setters are called.
     */
    public OrderDetailGoodsAdapter(List<OrderDetailEntity.DataBean.GoodsListBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public OrderDetailGoodsAdapter(List<OrderDetailEntity.DataBean.GoodsListBean> datas, Context context, int flag,OnItemClickListener onItemClickListener) {
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.flag = flag;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets the RecyclerView attach the row itself while the parent still
        // supplies layout params.
        return new ViewHolder(inflater.inflate(R.layout.item_order_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderDetailEntity.DataBean.GoodsListBean dataBean = datas.get(position);
        // A null entry binds nothing; its row keeps whatever the holder last displayed.
        if (dataBean != null) {

            // Example: isShowBackview true, whosBuyer "1", is_back "0" gives a visible, enabled
            // 代退货 button with the default text colour.
            if (isShowBackview) {
                if ("1".equals(whosBuyer)) {
                    holder.backTv.setText("代退货");
                } else {
                    holder.backTv.setText("退货");
                }
                holder.backBtn.setVisibility(View.VISIBLE);
                holder.divide02Tv.setVisibility(View.GONE);
                // Any is_back other than "0", including null, marks the item as already in
                // after-sale. The button is disabled and restyled as 售后, and this replaces the
                // label set just above.
                if (!"0".equals(dataBean.getIs_back())) {

                    holder.backBtn.setEnabled(false);
                    holder.backTv.setText("售后");
                    holder.backTv.setTextColor(context.getResources().getColor(R.color.mainColor));
                    holder.backTv.setBackgroundResource(R.drawable.order_red_circle_hollow_bg);
                } else {
                    holder.backBtn.setEnabled(true);
                    // Holders are recycled, so the colours captured in the ViewHolder constructor
                    // are restored here after a row may have had the red after-sale styling.
                    holder.backTv.setTextColor(holder.defaultBackColors);
                }
            } else {
                holder.backBtn.setVisibility(View.GONE);
                holder.divide02Tv.setVisibility(View.VISIBLE);
            }


            // The sale row is hidden on every bind.
            holder.saleLinear.setVisibility(View.GONE);
            // The divider is dropped under the last row only. For example, with 3 items, position
            // 2 hides it and positions 0 and 1 show it.
            if (position == datas.size() - 1) {
                holder.divideTv.setVisibility(View.GONE);
            } else {
                holder.divideTv.setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isEmpty(dataBean.getGoods_thumb())) {
                // The placeholder and error image are the same empty-goods picture, so a slow or
                // failed load shows it.
                Glide.with(context)
                        .load(dataBean.getGoods_thumb())
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .into(holder.img);
            } else {
                // Clearing cancels any pending Glide load left from a previous item in this
                // recycled holder, so a late image cannot overwrite the empty-goods picture set
                // next.
                Glide.with(context).clear(holder.img);
                holder.img.setImageResource(R.mipmap.goods_null_img);
            }
            if (!StringUtils.isEmpty(dataBean.getGoods_name())){
                holder.titleTv.setText(dataBean.getGoods_name() );
            } else {
                // Each empty field is set to "" so that text from the previously bound item does
                // not remain in a recycled holder.
                holder.titleTv.setText("");
            }
            if (!StringUtils.isEmpty(dataBean.getGoods_attr())){
                holder.ruleTv.setText(dataBean.getGoods_attr() );
            } else {
                holder.ruleTv.setText("");
            }
            if (!StringUtils.isEmpty(dataBean.getGoods_price())){
                holder.priceTv.setText(dataBean.getGoods_price() );
            } else {
                holder.priceTv.setText("");
            }
            if (!StringUtils.isEmpty(dataBean.getGoods_number())){
                // The count gets an "x" prefix: goods_number "2" is shown as "x2".
                holder.countTv.setText("x" + dataBean.getGoods_number() );
            } else {
                holder.countTv.setText("");
            }

            // A new listener is made on each bind and captures this position's dataBean. flag,
            // order_id, order_sn and whosBuyer are read from the adapter only when the click
            // happens.
            holder.backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (flag == 5) {
                        //再次确认是否满足退货条件
                        askIfOutdated(dataBean);
                    } else {
                        // The direct path opens the after-sale screen with flag 2 plus the goods,
                        // order and buyer extras.
                        Intent backIntent = new Intent(context, ApplyAfterSaleActivity.class);
                        backIntent.putExtra("flag", 2);
                        backIntent.putExtra("goods_id", dataBean.getGoods_id());
                        backIntent.putExtra("order_id", order_id);
                        backIntent.putExtra("order_sn", order_sn);
                        backIntent.putExtra("whosBuyer", whosBuyer);
                        context.startActivity(backIntent);
                    }
                }
            });


        }
    }

    /**
     * 再次确认是否是可以退货
     */
    private void askIfOutdated(final OrderDetailEntity.DataBean.GoodsListBean dataBean) {
        // Posts the current shipping_status and shipping_time_end with the app token as a header.
        // The goods id is not sent; dataBean is used only if the check passes.
        StringRequest request = new StringRequest("https://shop.example/apps/index.php?url=user/back&act=back_auth", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("shipping_status", shipping_status);
        request.add("shipping_time_end", shipping_time_end);

        ((OrderDetailActivity) context).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===ooooo==", "shipping_status=" + shipping_status);
                Log.i("===ooooo==", "shipping_time_end=" + shipping_time_end);
                Log.i("===ooooo==", "response=" + response.get());
                // When the HTTP request fails, nothing happens: no screen opens and no toast is
                // shown.
                if (response.isSucceed()) {
                    BaseCommonEntity baseEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    // A status succeed of 1 means the return is allowed and the screen opens with
                    // flag 3. Any other value shows the server's error_desc as a toast.
                    if (baseEntity.getStatus().getSucceed() == 1) {
                        //可以退货
                        Intent backIntent = new Intent(context, ApplyAfterSaleActivity.class);
                        backIntent.putExtra("flag", 3);
                        backIntent.putExtra("goods_id", dataBean.getGoods_id());
                        backIntent.putExtra("order_id", order_id);
                        backIntent.putExtra("order_sn", order_sn);
                        backIntent.putExtra("whosBuyer", whosBuyer);
                        context.startActivity(backIntent);
                    } else {
                        ToastCommonUtils.showCommonToast(context, baseEntity.getStatus().getError_desc());
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // datas must not be null, since the item count and every bind read it directly.
        return datas.size();
    }

    public void addAll(List<OrderDetailEntity.DataBean.GoodsListBean> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * The position must be inside the list, or remove throws. Only the removed row is animated
     * out; the other rows are not rebound.
     */
    public void removeItem(int position) {
        datas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The holder is an inner class so that its onClick can reach the adapter's
     * onItemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img, saveImg;
        private TextView titleTv, ruleTv, priceTv, countTv,divideTv;
        private View saleLinear;
        @BindView(R.id.itemOrderDetail_backBtn)
        View backBtn;
        @BindView(R.id.itemOrderDetail_backTv)
        TextView backTv;
        @BindView(R.id.itemOrderGood_divide02Tv)
        TextView divide02Tv;
        private ColorStateList defaultBackColors;


        public ViewHolder(View view) {
            super(view);
            // Binding must run before the next line, because backTv is only set by ButterKnife.
            ButterKnife.bind(this, view);
            defaultBackColors = backTv.getTextColors();
            img = (ImageView) view.findViewById(R.id.itemOrderGood_img);
            saveImg = (ImageView) view.findViewById(R.id.itemOrderGood_saveImg);
            saveImg = (ImageView) view.findViewById(R.id.itemOrderGood_saveImg);
            titleTv = (TextView) view.findViewById(R.id.itemOrderGood_titleTv);
            ruleTv = (TextView) view.findViewById(R.id.itemOrderGood_ruleTv);
            priceTv = (TextView) view.findViewById(R.id.itemOrderGood_goodPriceTv);
            countTv = (TextView) view.findViewById(R.id.itemOrderGood_countTv);
            divideTv = (TextView) view.findViewById(R.id.itemOrderGood_divideTv);
            saleLinear = view.findViewById(R.id.itemOrderGood_saleLinear);
            // The whole row reports clicks to the item listener; backBtn has its own listener set
            // in onBindViewHolder.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getLayoutPosition gives the position as currently laid out, which can differ
                // from the adapter position while updates are pending.
                onItemClickListener.onItemClick(getLayoutPosition(), v);
            }
        }
    }
}
