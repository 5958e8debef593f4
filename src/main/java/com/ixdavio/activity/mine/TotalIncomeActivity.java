/*
 * Shows the user's commission income for today, this week, this month, last month and in total,
 * plus a chart of recent daily income. initData sends one GET request with the token header. Its
 * onStart callback shows a progress dialog, and onSucceed dismisses the dialog and passes the
 * response to setDataToView. setDataToView parses the body with fastjson and fills the text views
 * and the chart. Tapping the chart area opens IncomeDetailActivity, and tapping the total row
 * opens SaleCountActivity.
 */
package com.ixdavio.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.shop.SaleCountActivity;
import com.ixdavio.customviews.views.CustomSevenIncomeView;
import com.ixdavio.entity.mine.TotalIncomeEntity;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

/**
 * 总收益
 */

public class TotalIncomeActivity extends BaseActivity {


    /**
     * Log tag used for the raw response body.
     */
    private final String INFO = "===累计收益===";

    /**
     * 本月佣金收入
     */
    @BindView(R.id.totalIncome_monthIncomeTv)
    TextView monthTv;
    /**
     * 上月佣金收入
     */
    @BindView(R.id.totalIncome_lastMonthIncomeTv)
    TextView lastMonthTv;
    /**
     * 今日佣金收入
     */
    @BindView(R.id.totalIncome_todayIncomeTv)
    TextView todayTv;
    /**
     * 本周佣金收入
     */
    @BindView(R.id.totalIncome_weekIncomeTv)
    TextView weekTv;
    /**
     * 累计佣金收入
     */
    @BindView(R.id.totalIncome_totalIncomeTv)
    TextView totalTv;
    /**
     * Chart of recent days, fed by setDataToView with parallel arrays of date labels and amounts.
     */
    @BindView(R.id.totalIncome_sevenView)
    CustomSevenIncomeView sevenIncomeView;


    @OnClick({
            R.id.titleBar_leftId,
            R.id.totalIncome_totalIncomeLinear,
            R.id.totalIncome_sevenRelative
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.totalIncome_sevenRelative:
                //七天收益
                Intent intent = new Intent(TotalIncomeActivity.this, IncomeDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.totalIncome_totalIncomeLinear:
                //累计
                Intent intentCount = new Intent(TotalIncomeActivity.this, SaleCountActivity.class);
                startActivity(intentCount);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_income);
        setTitle("累计收益");
    }

    @Override
    protected Activity getMyContext() {
        return TotalIncomeActivity.this;
    }

    @Override
    protected void initData() {
        // The act value is already part of the URL, so no further parameters are added to the
        // request.
        String url = "https://m.app.example/apps/index.php?url=user/info&act=incomeStat";
        StringRequest stringRequest = new StringRequest(url, RequestMethod.GET);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO, "===" + response.get());
                // The dialog is dismissed before parsing, so a bad status or a parse failure does
                // not leave it on screen.
                dismissProgressDia();
                setDataToView(response);
            }

            @Override
            public void onStart(int what) {
                // The dialog appears when the request starts and blocks touches outside it until
                // onSucceed dismisses it.
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }
        });

    }

    /**
     * 设置数据到各个view上
     */
    private void setDataToView(Response<String> response) {
        // A transport failure leaves every view unchanged and shows nothing; only a status other
        // than 1 shows the server's error text.
        if (response.isSucceed()) {
            TotalIncomeEntity entity = JSON.parseObject(response.get(), TotalIncomeEntity.class);
            if (entity.getStatus().getSucceed() != 1) {
                ToastCommonUtils.showCommonToast(TotalIncomeActivity.this, entity.getStatus().getError_desc());
            } else {
                TotalIncomeEntity.DataBean dataBean = entity.getData();
                // Each amount is set only when it is non-empty, so a missing value keeps whatever
                // text the view already had.
                if (!StringUtils.isEmpty(dataBean.getToday_income())) {
                    todayTv.setText(dataBean.getToday_income());
                }

                if (!StringUtils.isEmpty(dataBean.getThisweek_income())) {
                    weekTv.setText(dataBean.getThisweek_income());
                }

                if (!StringUtils.isEmpty(dataBean.getThismonth_income())) {
                    monthTv.setText(dataBean.getThismonth_income());
                }

                if (!StringUtils.isEmpty(dataBean.getLastmonth_income())) {
                    lastMonthTv.setText(dataBean.getLastmonth_income());
                }

                if (!StringUtils.isEmpty(dataBean.getTotal_income())) {
                    totalTv.setText(dataBean.getTotal_income());
                }

                // The chart is updated only when the list has at least one entry; a null or empty
                // list leaves it as it was.
                if (dataBean.getRecent_days_income() != null && !dataBean.getRecent_days_income().isEmpty()) {
                    List<TotalIncomeEntity.DataBean.RecentDaysIncomeBean> lists = dataBean.getRecent_days_income();
                    // Both arrays have one slot per entry in the server's order. For three entries
                    // with incomes "5", "" and "2.5", the labels are the three dates and the
                    // amounts become "5", "0" and "2.5".
                    String[] xData = new String[lists.size()];
                    String[] stringDatas = new String[lists.size()];
                    for (int i = 0; i < lists.size(); i++) {
                        TotalIncomeEntity.DataBean.RecentDaysIncomeBean recentDaysIncomeBean = lists.get(i);
                        xData[i] = recentDaysIncomeBean.getCurrent_date();
                        if (!StringUtils.isEmpty(recentDaysIncomeBean.getIncome())) {
                            stringDatas[i] = recentDaysIncomeBean.getIncome();
                        } else {
                            // An empty income is replaced by "0" so that no chart slot is left
                            // empty.
                            stringDatas[i] = "0";
                        }
                    }
                    // Labels are set before values, and the two arrays share indexes, so label i
                    // belongs to amount i.
                    sevenIncomeView.upDateTextForX(xData);
                    sevenIncomeView.upData(stringDatas);
                }

            }

        }
    }

    @Override
    protected void initView() {
        // Reads the chart's current height and passes it back through the chart's own setHeight.
        int height = sevenIncomeView.getHeight();
        sevenIncomeView.setHeight(height);
    }



}
