// Stand-in for AndroidPicker (cn.qqtheme.framework.picker): what OptionPicker and DatePicker share.
// A bottom dialog: a top bar (取消 / title / 确定) over one or more wheels (NumberPicker); 确定
// reports the choice through onSubmit, 取消 only closes. The style setters the app calls are kept
// and applied when the dialog is built.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePicker {

    protected final Activity activity;
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView cancelView;
    private final TextView submitView;
    private final LinearLayout topBar;
    private final View topLine;
    protected final LinearLayout wheels;
    protected int textSize = 16;
    protected int textColor = Color.BLACK;
    protected boolean cycleDisable;
    private int padding;
    private int topPadding;

    protected BasePicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topBar = new LinearLayout(activity);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = barText("取消");
        titleView = barText("");
        titleView.setGravity(Gravity.CENTER);
        submitView = barText("确定");
        topBar.addView(cancelView);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submitView);
        topLine = new View(activity);
        wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        root.addView(topBar);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(wheels);
        dialog.setContentView(root);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
    }

    private TextView barText(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setPadding(30, 20, 30, 20);
        return tv;
    }

    /** 确定 was tapped. */
    protected abstract void onSubmit();

    /** A wheel of the given values, selecting index; the picker's text style applied. */
    protected NumberPicker addWheel(NumberPicker wheel, String[] values, int index) {
        setValues(wheel, values, index);
        wheel.setWrapSelectorWheel(!cycleDisable);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Puts new values into a wheel and selects index (kept in range). */
    protected static void setValues(NumberPicker wheel, String[] values, int index) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(index, values.length - 1)));
    }

    public void show() {
        topBar.setPadding(padding, topPadding, padding, topPadding);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Only stored: no wheel in this stub reads textSize, while AndroidPicker applies it to the
     * text on its wheels.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Likewise stored and not applied to any wheel here, unlike AndroidPicker, which colors the
     * wheel text with it.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public void setDividerRatio(float ratio) {
        // the wheels draw no divider of their own here
    }

    /**
     * Here this colors the top line, the same as setTopLineColor, whereas in AndroidPicker it
     * colors the wheel's divider.
     */
    public void setDividerColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    public void setTopBackgroundColor(int color) {
        topBar.setBackgroundColor(color);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }
}
