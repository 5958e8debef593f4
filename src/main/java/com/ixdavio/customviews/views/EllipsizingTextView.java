/*
 * TextView that cuts overflowing text with an ellipsis at its end; how many lines fit comes from
 * the layout's maxLines.
 */
package com.ixdavio.customviews.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 超出行数时末尾显示省略号的TextView（行数由布局的maxLines定）
 */
public class EllipsizingTextView extends TextView {

    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so both construction paths set end
        // truncation.
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
