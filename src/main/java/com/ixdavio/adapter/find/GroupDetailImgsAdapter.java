/*
 * Feeds a grid of image URLs, capped at nine cells, and reuses one inflated layout per cell while
 * Glide loads each URL. Empty URLs show the placeholder image directly. addAll() and clear()
 * change the list in place and then refresh the grid.
 */
package com.ixdavio.adapter.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.utils.StringUtils;

import java.util.List;

/**
 * 小组文章的图片九宫格（GridView用），最多显示9张；点击由GridView的OnItemClickListener处理
 */
public class GroupDetailImgsAdapter extends BaseAdapter {

    private List<String> datas;
    private Context context;
    private LayoutInflater inflater;

    public GroupDetailImgsAdapter(List<String> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example: 12 URLs give 9 cells and 4 URLs give 4. A null list gives 0, though getView and
        // addAll still need it to be non-null.
        return datas == null ? 0 : (datas.size() <= 9 ? datas.size() : 9);
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the grid has no recycled cell to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_find_goods_img, parent, false);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.itemFindGoodsImg_imgId);
        String url = datas.get(position);
        if (!StringUtils.isEmpty(url)) {
            Glide.with(context)
                    .load(url)
                    .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                    .apply(RequestOptions.centerCropTransform())
                    .into(img);
        } else {
            // Cancels any load still pending for the cell's previous URL, which could otherwise
            // finish and replace the placeholder.
            Glide.with(context).clear(img);
            img.setImageResource(R.mipmap.goods_null_img);
        }
        return convertView;
    }

    public void addAll(List<String> dd) {
        this.datas.addAll(dd);
        notifyDataSetChanged();
    }

    public void clear() {
        this.datas.clear();
        notifyDataSetChanged();
    }
}
