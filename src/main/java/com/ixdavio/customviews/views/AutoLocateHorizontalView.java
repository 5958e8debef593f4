/*
 * Horizontal RecyclerView that keeps one chosen item at its centre. The adapter it is given is
 * wrapped so each item is a fifth of the view's width, with a two-item blank at each end that lets
 * the first and last items reach the centre. Selection starts at initPos when data arrives,
 * changes through moveToPosition, and snaps to the item nearest the centre when a user drag stops.
 */
package com.ixdavio.customviews.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向列表，选中的一项停在正中：一屏显示ITEM_COUNT项，两头各加一个空白项。
 * 用户拖动后停下时选中正中的一项；setAdapter给的adapter被包一层，它的位置比数据的位置大1
 */
public class AutoLocateHorizontalView extends RecyclerView {
    private static final int ITEM_COUNT = 5;//一屏的项数（奇数）
    private static final int TYPE_EDGE = Integer.MIN_VALUE;

    /**
     * Data index chosen first; clamped to the last item when there is less data.
     */
    private int initPos;
    private int selectPos = -1;
    private boolean dragged;//用户拖动过，停下时才按位置重新选中
    private OnSelectedPositionChangedListener listener;

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int pos);
    }

    public AutoLocateHorizontalView(Context context) {
        super(context);
    }

    public AutoLocateHorizontalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLocateHorizontalView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 数据到了以后先选中的一项
     */
    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Reset before wrapping, because the wrapper's constructor calls onDataChanged, which only
        // applies initPos while selectPos is negative.
        selectPos = -1;
        super.setAdapter(new WrapAdapter(adapter));
    }

    /**
     * 选中第pos项（数据的位置）并滑到正中
     */
    public void moveToPosition(int pos) {
        WrapAdapter wrap = (WrapAdapter) getAdapter();
        if (wrap == null || pos < 0 || pos >= wrap.inner.getItemCount()) {
            return;
        }
        if (pos != selectPos) {
            selectPos = pos;
            wrap.notifyDataSetChanged();
            if (listener != null) {
                listener.selectedPositionChanged(pos);
            }
        }
        // The scroll always runs, so choosing the current item again re-centres it. E.g. width
        // 1080 gives 216 px items; choosing 3 from offset 200 scrolls 648 - 200 = 448 px.
        smoothScrollBy(pos * itemWidth() - scrollOffset(), 0);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            dragged = true;
        }
        // Only a drag sets dragged, so scrolls started by moveToPosition itself end without
        // choosing again.
        if (state == SCROLL_STATE_IDLE && dragged && itemWidth() > 0 && getAdapter() != null) {
            dragged = false;
            // E.g. offset 914 with 216 px items: 914 / 216 is about 4.23, which rounds to 4, and
            // the min keeps the result inside the data.
            int pos = Math.round(scrollOffset() / (float) itemWidth());
            moveToPosition(Math.min(pos, ((WrapAdapter) getAdapter()).inner.getItemCount() - 1));
        }
    }

    private int itemWidth() {
        return getWidth() / ITEM_COUNT;
    }

    /**
     * 已经向左滑过的距离（开头的空白项宽 ITEM_COUNT/2 项）
     */
    private int scrollOffset() {
        View first = getChildAt(0);
        if (first == null) {
            return 0;
        }
        int position = getChildLayoutPosition(first);//notifyDataSetChanged后到下次布局前，adapter位置是NO_POSITION
        int edge = ITEM_COUNT / 2 * itemWidth();
        // Offset 0 means data item 0 is centred: with 216 px items the edge is 432 px, so item 0
        // spans 432 to 648 around the middle at 540. E.g. first child at position 3 with left -50
        // gives 432 + 432 + 50 = 914.
        return (position <= 0 ? 0 : edge + (position - 1) * itemWidth()) - first.getLeft();
    }

    /**
     * 数据变了：还没选中过时选中initPos，布局好以后滑到正中
     */
    private void onDataChanged(int count) {
        if (selectPos < 0 && count > 0) {
            selectPos = Math.min(initPos, count - 1);
            // Posted so the scroll runs after the view has been laid out and has a width; it jumps
            // without animation and does not call the listener.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollBy(selectPos * itemWidth() - scrollOffset(), 0);
                }
            });
        }
    }

    /**
     * 在数据两头各加一个空白项；数据项宽为一屏的1/ITEM_COUNT，选中的设为selected
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        WrapAdapter(Adapter adapter) {
            inner = adapter;
            // Only onChanged is forwarded, which matches HomeTimeAdapter's addAll and clear, as
            // both call notifyDataSetChanged.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    onDataChanged(inner.getItemCount());
                }
            });
            onDataChanged(inner.getItemCount());
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() == 0 ? 0 : inner.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0 || position == getItemCount() - 1) {
                // Integer.MIN_VALUE keeps the edge type apart from the inner adapter's view types,
                // such as the default 0.
                return TYPE_EDGE;
            }
            return inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_EDGE) {
                View edge = new View(parent.getContext());
                edge.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
                return new ViewHolder(edge) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (holder.getItemViewType() == TYPE_EDGE) {
                // Width is set on every bind because itemWidth depends on the measured width; an
                // edge is ITEM_COUNT / 2 = 2 items wide.
                params.width = ITEM_COUNT / 2 * itemWidth();
            } else {
                params.width = itemWidth();
                inner.onBindViewHolder(holder, position - 1);
                // Selection is compared with the data index, and after a change
                // notifyDataSetChanged re-runs this for every visible item.
                holder.itemView.setSelected(position - 1 == selectPos);
            }
            holder.itemView.setLayoutParams(params);
        }
    }
}
