/*
 * Shows one row per product attribute, with its name and its values as selectable labels, and
 * keeps the header's price, stock, prompt and image views in step with what is chosen. Three
 * parallel arrays indexed by row position (selectedNames, selectedIds, chooseds) record each row's
 * pick: addAll sizes and resets them, removeItem shrinks them, and label clicks write them. After
 * each change setGoodMessages rebuilds the header. While a row is still unpicked it shows the base
 * price, the stored stock and the missing attribute names. Once every row is picked it joins the
 * ids into a comma-separated spec and asks the server for that combination's price, stock and
 * thumbnail, which setStockMsg then shows.
 */
package com.ixdavio.adapter.good;

import android.content.Context;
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
import com.donkingliang.labels.LabelsView;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.vip.VipGoodsActivity;
import com.ixdavio.activity.vip.VipShareActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodRuleEntity;
import com.ixdavio.utils.StringUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class GoodZuanshiRulesAdapter extends RecyclerView.Adapter<GoodZuanshiRulesAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<GoodRuleEntity.DataBean.AttrBean> datas;
    /**
     * Attribute names indexed like the rows, filled by setNames or getNames; the header prompt
     * lists the names of unpicked rows.
     */
    private String[] names;
    /**
     * Per-row selection slots created by addAll with one entry per row; an empty string and false
     * mean nothing is picked in that row.
     */
    private String[] selectedIds;
    private String[] selectedNames;
    private boolean chooseds[];
    /**
     * Base price and stock shown while the selection is incomplete.
     */
    private String goodPrice;
    private String goods_id;
    private String imgUrl;
    /**
     * Header views given to the long constructor; with the two-argument constructor they stay
     * null, so setGoodMessages returns at once.
     */
    private TextView chooseTv;
    private TextView priceTv;
    private ImageView img;
    private TextView stockTv;
    /**
     * A value of 1 sends the price request through VipShareActivity and any other value through
     * VipGoodsActivity, so context must be an instance of the matching activity.
     */
    private int flag;
    private int stockInt;

    public int getStockInt() {
        return stockInt;
    }

    public void setStockInt(int stockInt) {
        this.stockInt = stockInt;
    }

    public void setOnStockUpdate(OnStockUpdate onStockUpdate) {
        this.onStockUpdate = onStockUpdate;
    }

    private OnStockUpdate onStockUpdate;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoodPrice() {
        return goodPrice;
    }

    public void setGoodPrice(String goodPrice) {
        this.goodPrice = goodPrice;
    }

    public String[] getSelectedIds() {
        return selectedIds;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean[] getChooseds() {
        return chooseds;
    }

    public void setNames(String[] names) {
        this.names = names;
    }

    /**
     * Rewrites names from the current rows on each call and creates the array on first use with
     * one slot per row; an array given to setNames is filled in place, so it needs at least as
     * many slots as there are rows.
     */
    public String[] getNames() {
        if (names==null) {
            names = new String[datas.size()];
        }
        for (int i = 0; i < datas.size(); i++) {
             names[i]= datas.get(i).getName();
        }
        return names;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    //点击事件
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View view);

    }

    public List<GoodRuleEntity.DataBean.AttrBean> getDatas() {
        return datas;
    }

    public GoodZuanshiRulesAdapter(List<GoodRuleEntity.DataBean.AttrBean> list, Context context) {
        this.datas = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }


    /**
     * Full constructor used when the rows drive a product header: img, priceTv, stockTv and
     * chooseTv are the views setGoodMessages and setStockMsg write to.
     */
    public GoodZuanshiRulesAdapter(List<GoodRuleEntity.DataBean.AttrBean> list, Context context, int flag, ImageView img, TextView priceTv, TextView stockTv, TextView chooseTv, OnItemClickListener onItemClickListener) {
        this.datas = list;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.chooseTv = chooseTv;
        this.img = img;
        this.priceTv = priceTv;
        this.stockTv = stockTv;
        this.flag = flag;
    }

    @Override
    public GoodZuanshiRulesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GoodZuanshiRulesAdapter.ViewHolder(inflater.inflate(R.layout.item_gooddetail_rules, parent, false));
    }


    @Override
    public void onBindViewHolder(final GoodZuanshiRulesAdapter.ViewHolder holder, final int position) {

        final GoodRuleEntity.DataBean.AttrBean dataBean = datas.get(position);
        if (dataBean != null) {
            // The header is refreshed on every bind, so it shows the current selection state even
            // before any label is clicked.
            setGoodMessages();

            if (!StringUtils.isEmpty(dataBean.getName())) {
                holder.nameTv.setText(dataBean.getName());
            }
            if (dataBean.getValues()!=null&&!dataBean.getValues().isEmpty()) {
                ArrayList<String> labels = new ArrayList<>();
                for (int i = 0; i < dataBean.getValues().size(); i++) {
                    GoodRuleEntity.DataBean.AttrBean.ValuesBean valuesBean = dataBean.getValues().get(i);
                    // Concatenating with an empty string turns a null label into the text "null"
                    // rather than passing null to the labels view.
                    labels.add("" + valuesBean.getLabel());
                }
                holder.labelsView.setLabels(labels);
            }
            holder.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(View label, String labelText, int position1) {
                    // The bind-time position goes stale once removeItem shifts rows, so the
                    // holder's current position is read here; NO_POSITION means the row is leaving
                    // the list and the click is ignored.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // If the view reports any selected label, the slot gets that label's text and
                    // the id of the value at position1 in the values captured at bind time; an
                    // empty selection resets the slot to unpicked.
                    if (holder.labelsView.getSelectLabels().size() > 0) {
                        selectedNames[position] = labelText;
                        selectedIds[position] = dataBean.getValues().get(position1).getId();
                        chooseds[position] = true;
                    } else {
                        selectedNames[position] = "";
                        selectedIds[position] = "";
                        chooseds[position] = false;
                    }

                    setGoodMessages();

                }
            });
        }
    }

    //设置页面商品信息
    private void setGoodMessages() {
        if (priceTv == null) {// the two-argument constructor gives no header views to fill
            return;
        }
        // sb collects the names of unpicked rows and sbChoose the quoted names of picked values;
        // with names {"Color","Size"}, chooseds {true,false} and selectedNames {"Red",""}, allOk
        // ends false, sb is "Size  " and sbChoose is "\"Red\"  ".
        StringBuffer sb = new StringBuffer();
        StringBuffer sbChoose = new StringBuffer();
        boolean allOk = true;

        for (int i = 0; i < chooseds.length; i++) {
            if (!chooseds[i]) {
                allOk = false;
                sb = sb.append(names[i]+"  ");
            } else {
                sbChoose = sbChoose.append("\""+selectedNames[i] + "\"  ");
            }
        }
        if (allOk) {//所有规格都已选择
            StringBuffer sb2 = new StringBuffer();//请求参数attr

            // Ids are joined with a comma after every id but the last, so {"12","7","30"} becomes
            // "12,7,30".
            for (int i = 0; i < selectedIds.length; i++) {
                if (i == (selectedIds.length - 1)) {
                    sb2 = sb2.append(selectedIds[i]);
                } else {
                    sb2 = sb2.append(selectedIds[i] + ",");
                }
            }
            String spec = sb2.toString().trim();
            askGoodPriceAndStock(spec, sbChoose);
        } else {
            // An incomplete selection restores the base price, the stored stock and the default
            // image, replacing any values shown for an earlier full selection.
            priceTv.setText(goodPrice);
            stockTv.setText("库存 " + stockInt);
            chooseTv.setText("请选择："+ sb.toString());
            if (!StringUtils.isEmpty(imgUrl)) {
                Glide.with(context)
                        .load(imgUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(img);
            }

        }
    }

    //请求商品库存
    private void askGoodPriceAndStock(final String spec, final StringBuffer sbChoose) {
        // The spec, the goods id and the app token are sent as the request's parameters and
        // header; the reply comes back through the host activity's requestData and its onSucceed
        // callback.
        StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=attr", RequestMethod.GET);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("act", "price");
        stringRequest.add("attr", spec);
        stringRequest.add("goods_id", goods_id);
        // Both branches hand the reply to setStockMsg along with the spec and the chosen-names
        // text built before the request.
        if (flag == 1) {
            ((VipShareActivity) context).requestData(stringRequest, new SimpleHttpListener<String>() {

                @Override
                public void onSucceed(int what, Response<String> response) {
                    setStockMsg(response, spec, sbChoose);
                }
            });
        } else {
            ((VipGoodsActivity) context).requestData(stringRequest, new SimpleHttpListener<String>() {

                @Override
                public void onSucceed(int what, Response<String> response) {
                   setStockMsg(response, spec, sbChoose);
                }
            });
        }
    }

    /**
     * Parses the reply as BaseCommonEntity; the views change only when the status succeed value is
     * 1 and data is non-null, otherwise the header keeps its earlier text. onStockUpdate is called
     * without a null check, so a listener must be set before every row can be picked.
     */
    private void setStockMsg(Response<String> response, String spec, StringBuffer sbChoose) {
        Log.i("===商品详情：请求库存====", response.get());

        BaseCommonEntity baseCommonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);

        if (baseCommonEntity.getStatus().getSucceed() == 1) {
            if (baseCommonEntity.getData() != null) {
                BaseCommonEntity.DataBean dataBean = baseCommonEntity.getData();
                String price = dataBean.getResult_price();
                int stock = dataBean.getGoods_attr_number();
                String imgss = dataBean.getGoods_attr_thumb();
                onStockUpdate.onStockUpdate(stock);
                priceTv.setText(price);
                chooseTv.setText("已选择："+ sbChoose.toString());
                stockTv.setText("库存 " + stock);
                if (!StringUtils.isEmpty(imgss)) {
                    Glide.with(context)
                            .load(imgss)
                            .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                            .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(img);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    //刷新数据
    public void addAll(List<GoodRuleEntity.DataBean.AttrBean> dd) {
        this.datas.addAll(dd);
        this.notifyDataSetChanged();
        this.selectedNames = new String[getItemCount()];
        this.selectedIds = new String[getItemCount()];
        this.chooseds = new boolean[getItemCount()];

        for (int i = 0; i < getItemCount(); i++) {
            this.chooseds[i] = false;
            this.selectedNames[i] = "";
            this.selectedIds[i] = "";
        }

    }

    public void clear() {
        this.datas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Keeps the selection arrays aligned with the rows by dropping the same index from each. With
     * chooseds {a,b,c} and position 1, the first copy takes a and the second copies c into index
     * 1, giving {a,c}.
     */
    public void removeItem(int position) {
        this.datas.remove(position);
        if (chooseds != null && position < chooseds.length) {
            this.selectedNames = removeAt(selectedNames, position);
            this.selectedIds = removeAt(selectedIds, position);
            if (names != null && position < names.length) {
                this.names = removeAt(names, position);
            }
            boolean[] newChooseds = new boolean[chooseds.length - 1];
            System.arraycopy(chooseds, 0, newChooseds, 0, position);
            System.arraycopy(chooseds, position + 1, newChooseds, position, chooseds.length - position - 1);
            this.chooseds = newChooseds;
        }
        this.notifyItemRemoved(position);
    }

    /**
     * Returns a copy of src without the element at index: earlier elements keep their place and
     * later ones move down by one. index must lie within src.
     */
    private static String[] removeAt(String[] src, int index) {
        String[] out = new String[src.length - 1];
        System.arraycopy(src, 0, out, 0, index);
        System.arraycopy(src, index + 1, out, index, src.length - index - 1);
        return out;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.item_rules_nameTv)
        TextView nameTv;

        @BindView(R.id.item_rules_labels)
        LabelsView labelsView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Reports the row's layout position; the listener must be non-null, which the
            // two-argument constructor alone does not ensure.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }

    /**
     * Gets the stock number from each successful price reply, before the header views are updated.
     */
    public interface OnStockUpdate{
        void onStockUpdate(int stock);
    }

}
