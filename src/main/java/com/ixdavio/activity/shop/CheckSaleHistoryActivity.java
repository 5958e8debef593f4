/*
 * Builds a sales-history query screen. The begin and end date fields both open the same bottom
 * popup with year, month and day wheels, and the query button opens the sales history list.
 * Opening the popup dims the window to alpha 0.3, and the popup's dismiss listener restores full
 * alpha. Both popup buttons dismiss it and clear the stored reference.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.customviews.popupwindow.PickerTimePopupwindow;

import java.util.ArrayList;
import java.util.List;

public class CheckSaleHistoryActivity extends BaseActivity {
    @BindView(R.id.checkSaleHistory_homeID)
    View homeView;

    @OnClick({R.id.titleBar_leftId, R.id.checkSaleHistory_beginTv, R.id.checkSaleHistory_endTv, R.id.saleHistory_checkTv})
    void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            // The begin and end taps call the same method, and each tap builds a new popup.
            case R.id.checkSaleHistory_beginTv:
                showTimePickerPopupwindow();
                break;
            case R.id.checkSaleHistory_endTv:
                showTimePickerPopupwindow();
                break;
            case R.id.saleHistory_checkTv:
                intent = new Intent(this, SaleHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_sale_history);
        setTitle("查询历史");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {

    }

    private PickerTimePopupwindow pickerPopupwindow;
    private WheelYearPicker wheelPicker;
    private WheelMonthPicker wheelPickerMonth;
    private WheelDayPicker wheelPickerDay;

    /**
     * Shared listener for the popup's cancel and confirm buttons, handed to the popup when it is
     * built. Clearing the field after dismiss means the next tap always starts from a fresh popup.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.popupPicker_cancel:
                    if (pickerPopupwindow != null) {
                        pickerPopupwindow.dismiss();
                        pickerPopupwindow = null;
                    }
                    break;
                case R.id.popupPicker_confirm:
                    if (pickerPopupwindow != null) {
                        pickerPopupwindow.dismiss();
                        pickerPopupwindow = null;
                    }
                    break;
            }
        }
    };

    /**
     * Turns off wrap-around scrolling on all three wheels. The wheel fields must already be bound
     * by showTimePickerPopupwindow, or these calls throw a NullPointerException.
     */
    private void initWheelPicker() {
        List<Integer> integerList = new ArrayList<>();
        integerList.add(2017);
        wheelPicker.setCyclic(false);

        List<Integer> monthsList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            monthsList.add(i);
        }
        wheelPickerMonth.setCyclic(false);

        List<Integer> daysList = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            daysList.add(i);
        }
        wheelPickerDay.setCyclic(false);
    }

    private void showTimePickerPopupwindow() {
        // Every call builds a new popup and rebinds the wheel fields to its views before
        // initWheelPicker uses them.
        pickerPopupwindow = new PickerTimePopupwindow(this, onClickListener);
        View view = pickerPopupwindow.getContentView();
        wheelPicker = (WheelYearPicker) view.findViewById(R.id.wheelPickerYear);
        wheelPickerMonth = (WheelMonthPicker) view.findViewById(R.id.wheelPickerMonth);
        wheelPickerDay = (WheelDayPicker) view.findViewById(R.id.wheelPickerDay);

        initWheelPicker();

        // The popup is anchored to homeView at the bottom, centred horizontally, with no offset.
        pickerPopupwindow.showAtLocation(homeView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.3f);
        // This listener restores the window alpha however the popup closes, so the dimming does
        // not linger.
        pickerPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the window alpha and toggles FLAG_DIM_BEHIND. A value of 1 clears the flag for normal
     * display, and any other value, such as 0.3, adds it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        // bgcolor is a boxed Float. Comparing it with 1f unboxes it, so the test is by value.
        if (bgcolor == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
}
