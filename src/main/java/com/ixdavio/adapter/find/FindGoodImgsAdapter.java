/*
 * Shows up to nine product image URLs in a RecyclerView grid, loading each into an ImageView with
 * Glide and passing taps to an OnItemClickListener. The adapter keeps the caller's list reference,
 * so getDatas returns that same list, and addAll, clear and removeItem change it in place and then
 * notify the view. getItemCount caps the count at nine, and removeItem picks its notification by
 * whether that cap was in force before the removal.
 */
package com.ixdavio.adapter.find;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class FindGoodImgsAdapter extends RecyclerView.Adapter<FindGoodImgsAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * The caller's list itself, not a copy. It must be mutable for addAll, clear and removeItem to
     * work.
     */
    private List<String> datas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {

        void onItemClick(int pos, View view);
    }

    public List<String> getDatas() {
        return datas;
    }


    /**
     * Leaves onItemClickListener null, so setOnItemClickListener must be called before any row is
     * clicked, because onClick calls the listener without a check.
     */
    public FindGoodImgsAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public FindGoodImgsAdapter(List<String> datas, Context context, OnItemClickListener onItemClickListener) {
        this.datas = datas;
        inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_find_goods_img, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null or empty URL skips the load and shows the placeholder image.
        String dataBean = datas.get(position);
        // Cancelling the holder's earlier request and resetting the placeholder first keeps a
        // recycled row from showing, or later receiving, the previous URL's image.
        Glide.with(context).clear(holder.img);
        holder.img.setImageResource(R.mipmap.goods_null_img);
        if (dataBean != null) {
            int i = ScreenLengthUtils.getScreenWidth(context) / 3 - 15;
            if (!StringUtils.isEmpty(dataBean)) {

                Glide.with(context)
                        .load(dataBean)
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.centerCropTransform())
                        .into(holder.img);
            }
        }
    }

    // At most nine images are shown.
    @Override
    public int getItemCount() {
        // With 12 URLs this returns 9; with 4 it returns 4.
        return datas == null ? 0 : (datas.size() <= 9 ? datas.size() : 9);
    }

    public void addAll(List<String> dd) {
        this.datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }


    /**
     * pos must be a valid index into datas. Only that one row is announced as removed when at most
     * nine URLs were held; otherwise every row is rebound.
     */
    public void removeItem(int pos) {
        // This is read before removing. With 10 URLs, removing pos 3 moves the former tenth URL
        // into visible row 8. notifyItemRemoved alone would not report that change, so the whole
        // set is rebound instead.
        boolean wasCapped = this.datas.size() > 9;
        this.datas.remove(pos);
        if (wasCapped) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(pos);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img;


        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.itemFindGoodsImg_imgId);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // pos is the holder's current layout position, not an index fixed at bind time.
            onItemClickListener.onItemClick(getLayoutPosition(), v);
        }
    }


}
