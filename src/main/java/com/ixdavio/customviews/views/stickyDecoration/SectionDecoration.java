/*
 * Draws group headers over a RecyclerView. getItemOffsets reserves a header-high gap above the
 * first row of each group, and onDrawOver paints one header per visible group, held at the top and
 * pushed up by the next group's header. Group ids and header text come from the DecorationCallback
 * by adapter position; the id "-1" marks rows outside any group. The NameBean list is only stored
 * and edited here, never read while drawing.
 */
package com.ixdavio.customviews.views.stickyDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixdavio.R;

import java.util.List;

/**
 * 列表的悬浮分组栏：每组第一行的上方留出分组栏的高度并画出组名，
 * 最上面一组的分组栏停在顶部，被下一组的分组栏推上去。组名和组号由DecorationCallback按行号给出
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {
    private List<NameBean> dataList;
    private DecorationCallback callback;
    private Paint bgPaint;
    private Paint textPaint;
    private int sectionHeight;
    private int textLeft;

    public SectionDecoration(List<NameBean> dataList, Context context, DecorationCallback callback) {
        this.dataList = dataList;
        this.callback = callback;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp converted to pixels: at density 2 the header is 64 px high and the text
        // starts 24 px in.
        sectionHeight = (int) (32 * density);
        textLeft = (int) (12 * density);
        bgPaint = new Paint();
        bgPaint.setColor(context.getResources().getColor(R.color.backgroundGray));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(context.getResources().getColor(R.color.textColor08));
        textPaint.setTextSize(13 * density);
    }

    public List<NameBean> getDataList() {
        return dataList;
    }

    //刷新：换成新的分组
    public void setNewData(List<NameBean> list) {
        // Edits the stored list in place, so the list handed to the constructor changes as well.
        dataList.clear();
        dataList.addAll(list);
    }

    //加载更多：分组接在后面
    public void setLoadMoreData(List<NameBean> list) {
        dataList.addAll(list);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Children with no adapter position get no gap.
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            outRect.top = sectionHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only the first visible child of each group draws a header; later rows with the same id
        // are skipped, which relies on a group's rows being adjacent.
        String lastGroupId = null;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            String groupId = callback.getGroupId(position);
            if ("-1".equals(groupId) || groupId.equals(lastGroupId)) {
                continue;
            }
            lastGroupId = groupId;
            String text = callback.getGroupFirstLine(position);
            // 顶部悬浮：不低于列表顶部；下一组到来时一起往上推
            int bottom = Math.max(sectionHeight, child.getTop());
            // Example with a 64 px header: a top row at -30 gives bottom 64, pinned; if that row
            // ends its group with bottom 40, the header slides up 24 px.
            if (position + 1 < state.getItemCount() && !groupId.equals(callback.getGroupId(position + 1))
                    && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            c.drawRect(left, bottom - sectionHeight, right, bottom, bgPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Centres the text: half the spare height beyond the font's top-to-bottom span, then
            // fm.bottom, is taken from the header's bottom to get the baseline.
            float baseline = bottom - (sectionHeight - (fm.bottom - fm.top)) / 2 - fm.bottom;
            c.drawText(text, left + textLeft, baseline, textPaint);
        }
    }

    private boolean isFirstInGroup(int position) {
        String groupId = callback.getGroupId(position);
        // Rows outside any group never get a gap; a grouped row at position 0 always starts a
        // group.
        if ("-1".equals(groupId)) {
            return false;
        }
        return position == 0 || !groupId.equals(callback.getGroupId(position - 1));
    }

    /**
     * 按行号给出分组：组号（"-1"表示不在任何组）和分组栏上的文字
     */
    public interface DecorationCallback {
        String getGroupId(int position);

        String getGroupFirstLine(int position);
    }
}
