/*
 * Shows the picked images in a grid that holds up to maxImgCount entries, plus one trailing "add"
 * cell while there is room. Each bind decides whether the position is a picture or the add cell
 * and sets both click handlers at that point. A tap reports the adapter position, or -1 for the
 * add cell, to the item listener. The delete button removes the picture from the list, refreshes
 * the grid and notifies the remove listener.
 */
package com.ixdavio.adapter.good;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ixdavio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片（或视频）的九宫格：每张图可以删除，没选满时最后一格是“添加”，点击它回调的位置是-1
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ViewHolder> {
    /**
     * Position value passed to the item listener for the add cell.
     */
    private static final int IMAGE_ITEM_ADD = -1;

    private Activity mContext;
    private ArrayList<ImageItem> images = new ArrayList<>();
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;
    private OnItemRemoveClick onItemRemoveClick;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemRemoveClick {
        void onItemRemoveClick();
    }

    public ImagePickerAdapter(Activity mContext, List<ImageItem> data, int maxImgCount) {
        this.mContext = mContext;
        this.maxImgCount = maxImgCount;
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemRemoveClick(OnItemRemoveClick onItemRemoveClick) {
        this.onItemRemoveClick = onItemRemoveClick;
    }

    public void setImages(List<ImageItem> data) {
        // Copies the given list, so later changes to the caller's list do not show here; data must
        // not be null.
        images = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /**
     * 已选的图片，不含“添加”格
     */
    public List<ImageItem> getImages() {
        // Returns the adapter's own list, so a caller that changes it must refresh the adapter
        // itself.
        return images;
    }

    // 没选满时多一格“添加”
    @Override
    public int getItemCount() {
        // Example: with maxImgCount 9, three images give 4 cells and the fourth is the add cell,
        // while nine images give 9 cells and no add cell.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_image_picker, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Positions at or past the image count can only be the add cell, since getItemCount adds
        // at most one extra cell.
        final boolean isAdd = position >= images.size();
        if (isAdd) {
            holder.img.setImageDrawable(null);
            holder.addView.setVisibility(View.VISIBLE);
            holder.deleteView.setVisibility(View.GONE);
        } else {
            holder.addView.setVisibility(View.GONE);
            holder.deleteView.setVisibility(View.VISIBLE);
            ImagePicker.getInstance().getImageLoader().displayImage(mContext, images.get(position).path, holder.img, 0, 0);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // isAdd is fixed at bind time, but a picture's position is read at click time,
                    // so it stays correct after removals.
                    listener.onItemClick(v, isAdd ? IMAGE_ITEM_ADD : holder.getAdapterPosition());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // getAdapterPosition returns -1 while a change is pending, and the upper bound
                // keeps the index inside the image list.
                if (pos >= 0 && pos < images.size()) {
                    images.remove(pos);
                    // A full rebind lets the add cell reappear: removing one of 9 images with a
                    // limit of 9 leaves 8 pictures plus the add cell.
                    notifyDataSetChanged();
                    if (onItemRemoveClick != null) {
                        onItemRemoveClick.onItemRemoveClick();
                    }
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        View addView;
        View deleteView;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.itemImagePicker_img);
            addView = itemView.findViewById(R.id.itemImagePicker_addTv);
            deleteView = itemView.findViewById(R.id.itemImagePicker_deleteTv);
        }
    }
}
