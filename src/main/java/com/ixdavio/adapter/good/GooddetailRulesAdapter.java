/*
 * Shows each product specification as a row with its name and a set of selectable value labels.
 * Selection state lives in three parallel arrays, selectedNames, selectedIds and chooseds, indexed
 * by adapter position. Every bind and every label click runs setGoodMessages, which writes a
 * summary into views owned by the enclosing screen. While some row is unchosen, the summary lists
 * the missing specifications with the base price and stock. Once every row has a choice, it joins
 * the chosen value ids and asks the server for that combination's price, stock and image. addAll
 * must run before rows are bound, and names must be filled through getNames or setNames.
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
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.good.GoodDetailEntity;
import com.ixdavio.utils.StringUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class GooddetailRulesAdapter extends RecyclerView.Adapter<GooddetailRulesAdapter.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private List<GoodDetailEntity.DataBean.SpecificationBean> datas;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Views belonging to the enclosing screen, not to any row; only the seven-argument constructor
     * sets them, and setGoodMessages writes to them on every bind.
     */
    private ImageView img;
    private TextView priceTv, stockTv, chooseTv;
    private String goodPrice;
    private String goods_id;
    /**
     * Stock shown while the choice is incomplete; stock returned by the server is passed out
     * through onStockUpdate rather than stored here.
     */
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

    /**
     * selectedIds, selectedNames and chooseds are created together by addAll and shortened
     * together by removeItem. An unchosen row holds an empty string in both string arrays and
     * false in chooseds.
     */
    private String[] selectedIds;
    private String[] selectedNames;
    private String imgUrl;
    private boolean[] chooseds;

    public boolean[] getChooseds() {
        return chooseds;
    }

    private String[] names;

    public void setNames(String[] names) {
        this.names = names;
    }

    /**
     * The array is allocated only the first time, then every slot is overwritten from datas on
     * each call, so the names follow the current row order.
     */
    public String[] getNames() {
        if (names == null) {
            names = new String[datas.size()];
        }
        for (int i = 0; i < datas.size(); i++) {
            names[i] = datas.get(i).getName();
        }
        return names;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<GoodDetailEntity.DataBean.SpecificationBean> getDatas() {
        return datas;
    }

    public GooddetailRulesAdapter(List<GoodDetailEntity.DataBean.SpecificationBean> list, Context context) {
        this.datas = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Use this constructor whenever rows will be bound, because setGoodMessages writes to img,
     * priceTv, stockTv and chooseTv.
     */
    public GooddetailRulesAdapter(List<GoodDetailEntity.DataBean.SpecificationBean> list, Context context,
                                  ImageView img, TextView priceTv, TextView stockTv, TextView chooseTv,
                                  OnItemClickListener onItemClickListener) {
        this.datas = list;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.chooseTv = chooseTv;
        this.img = img;
        this.priceTv = priceTv;
        this.stockTv = stockTv;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_gooddetail_rules, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GoodDetailEntity.DataBean.SpecificationBean dataBean = datas.get(position);
        if (dataBean != null) {
            // The summary is refreshed whenever any row is drawn, not only when a label is
            // clicked.
            setGoodMessages();
            if (!StringUtils.isEmpty(dataBean.getName())) {
                holder.nameTv.setText(dataBean.getName());
            }
            if (dataBean.getValue() != null && !dataBean.getValue().isEmpty()) {
                ArrayList<String> labels = new ArrayList<>();
                // Labels are added in value order, so a label's index in the LabelsView equals its
                // index in getValue(); the click handler relies on this to find the id.
                for (int i = 0; i < dataBean.getValue().size(); i++) {
                    GoodDetailEntity.DataBean.SpecificationBean.ValueBean valuesBean = dataBean.getValue().get(i);
                    // Concatenating with an empty string makes the label a String, and a null
                    // label becomes the text "null".
                    labels.add(valuesBean.getLabel() + "");
                }
                holder.labelsView.setLabels(labels);
            }

            holder.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(View label, String labelText, int positionSelected) {
                    // The position is read when the click happens, not taken from the bind
                    // argument, so a moved row writes into its current slot. A row already being
                    // removed is ignored.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A label still selected after the click is recorded as this row's choice;
                    // otherwise the row goes back to unchosen.
                    if (holder.labelsView.getSelectLabels().size() > 0) {
                        selectedNames[position] = labelText;
                        selectedIds[position] = dataBean.getValue().get(positionSelected).getId();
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

    /**
     * Walks chooseds once: unchosen rows add their specification name to sb, and chosen rows add
     * their quoted label to sbChoose. Example: names {Color, Size}, chooseds {true, false} and
     * selectedNames {Red, empty} give sb "Size  " and a quoted "Red" in sbChoose. The screen then
     * shows the choose prompt listing Size, with the base price and stock.
     */
    private void setGoodMessages() {
        StringBuffer sb = new StringBuffer();
        StringBuffer sbChoose = new StringBuffer();
        boolean isAllSelected = true;
        for (int i = 0; i < chooseds.length; i++) {
            if (!chooseds[i]) {
                isAllSelected = false;
                sb.append(names[i] + "  ");
            } else {
                sbChoose.append("\"" + selectedNames[i] + "\"  ");
            }
        }
        // With zero rows nothing is unchosen, so a request is still sent, with an empty spec.
        if (isAllSelected) {
            StringBuffer sb2 = new StringBuffer();
            for (int i = 0; i < selectedIds.length; i++) {
                // Ids are joined with commas and no trailing comma: ids 12 and 34 give the spec
                // "12,34".
                if (i == selectedIds.length - 1) {
                    sb2.append(selectedIds[i]);
                } else {
                    sb2.append(selectedIds[i] + ",");
                }
            }
            String spec = sb2.toString().trim();
            askGoodPriceAndStock(spec, sbChoose);
        } else {
            // An incomplete choice falls back to the base price, the stored stock and the base
            // image set through the setters.
            priceTv.setText(goodPrice);
            stockTv.setText("库存 " + stockInt);
            chooseTv.setText("请选择：" + sb.toString());
            if (!StringUtils.isEmpty(imgUrl)) {
                Glide.with(context).load(imgUrl).apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(img);
            }
        }
    }


    //请求商品的价格、库存
    private void askGoodPriceAndStock(String spec, final StringBuffer sbChoose) {
        // The request sends the user token as a header plus the act, attr and goods_id parameters.
        // It is sent through the hosting activity, so context must be a GoodsDetailActivity.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=attr", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "price");
        request.add("attr", spec);
        request.add("goods_id", goods_id);
        ((GoodsDetailActivity) context).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===商品详情：请求库存====", response.get());
                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // Views change only when the status reports success and data is present; any other
                // reply leaves the earlier summary on screen.
                if (entity.getStatus().getSucceed() == 1 && entity.getData() != null) {
                    BaseCommonEntity.DataBean data = entity.getData();
                    String price = data.getResult_price();
                    int stock = data.getGoods_attr_number();
                    String imgss = data.getGoods_attr_thumb();
                    // onStockUpdate must be set before the last specification is chosen, because
                    // the new stock is reported through it here.
                    onStockUpdate.onStockUpdate(stock);
                    priceTv.setText(price);
                    chooseTv.setText("已选择：" + sbChoose.toString());
                    stockTv.setText("库存 " + stock);
                    // The image is replaced only when the response carries one; otherwise the
                    // previous image stays.
                    if (!StringUtils.isEmpty(imgss)) {
                        Glide.with(context).load(imgss).apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                                .apply(RequestOptions.errorOf(R.mipmap.goods_null_img)).into(img);
                    }
                }

            }
        });
    }

    public interface OnStockUpdate {
        void onStockUpdate(int stock);
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The annotated fields are filled by ButterKnife through
     * GooddetailRulesAdapter$ViewHolder_ViewBinding. The whole row view also reports taps.
     */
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
            // Passes the layout position, which is where the row currently appears on screen.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }


    /**
     * Appends rows, then replaces all three selection arrays with fresh ones sized to the new
     * total, so every earlier choice is discarded.
     */
    public void addAll(List<GoodDetailEntity.DataBean.SpecificationBean> dd) {
        datas.addAll(dd);
        notifyDataSetChanged();
        selectedNames = new String[getItemCount()];
        selectedIds = new String[getItemCount()];
        chooseds = new boolean[getItemCount()];
        for (int i = 0; i < getItemCount(); i++) {
            chooseds[i] = false;
            selectedNames[i] = "";
            selectedIds[i] = "";
        }
    }

    /**
     * Only datas is emptied; the selection arrays and names keep their old length until the next
     * addAll.
     */
    public void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Drops the row and, when the arrays reach that position, the matching slot of each parallel
     * array. Later entries shift down by one and stay aligned with datas.
     */
    public void removeItem(int position) {
        datas.remove(position);
        if (chooseds != null && position < chooseds.length) {
            selectedNames = removeAt(selectedNames, position);
            selectedIds = removeAt(selectedIds, position);
            if (names != null && position < names.length) {
                names = removeAt(names, position);
            }
            // chooseds is shortened by hand because removeAt only handles String arrays.
            boolean[] newChooseds = new boolean[chooseds.length - 1];
            System.arraycopy(chooseds, 0, newChooseds, 0, position);
            System.arraycopy(chooseds, position + 1, newChooseds, position, chooseds.length - position - 1);
            chooseds = newChooseds;
        }
        notifyItemRemoved(position);
    }

    /**
     * Copies everything before and after index into an array one element shorter: {a, b, c} with
     * index 1 gives {a, c}.
     */
    private static String[] removeAt(String[] src, int index) {
        String[] out = new String[src.length - 1];
        System.arraycopy(src, 0, out, 0, index);
        System.arraycopy(src, index + 1, out, index, src.length - index - 1);
        return out;
    }
}
