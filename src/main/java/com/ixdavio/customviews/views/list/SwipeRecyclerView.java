/*
 * RecyclerView subclass with only pass-through constructors; it adds no behavior itself, so any
 * drag reordering has to come from a helper attached from outside.
 */
package com.ixdavio.customviews.views.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 可拖拽排序的列表（拖拽由ItemTouchHelper处理）
 */
public class SwipeRecyclerView extends RecyclerView {

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The third constructor also passes a default style attribute to RecyclerView.
     */
    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
