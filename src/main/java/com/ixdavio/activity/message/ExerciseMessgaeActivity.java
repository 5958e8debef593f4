/*
 * Shows one category of pushed messages as a list and opens a detail screen for a tapped row. The
 * integer extra "flag", read in onCreate, sets the title and, in initData, the push_type sent with
 * the stored token in a POST to the news_box endpoint. The JSON reply is parsed into
 * MessageListEntity and replaces the adapter's contents. initView builds the adapter that both the
 * response handler and row clicks use, and blackView covers the list until a non-empty list
 * arrives.
 */
package com.ixdavio.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.message.ExerciseMsgAdapter;
import com.ixdavio.entity.mine.MessageListEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

/**
 * 通用消息界面
 */

public class ExerciseMessgaeActivity extends BaseActivity {

    /**
     * Covers the list; it is shown when a response holds no items or reports failure, and hidden
     * once data arrives.
     */
    @BindView(R.id.ordersFragment_blackId)
    View blackView;
    @BindView(R.id.exercise_recyclerviewId)
    RecyclerView recyclerView;

    /**
     * Message category from the launching intent: 1 announcements, 2 training, 3 assistant, 4
     * orders, matching the labels in onCreate.
     */
    private int flag;
    private ExerciseMsgAdapter adapter;

    @OnClick({R.id.titleBar_leftId})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_message);
        // A missing extra defaults to 1, so the screen acts as the announcement list; a value
        // outside 1 to 4 keeps the default title set just below.
        flag = getIntent().getIntExtra("flag", 1);
        String title = "特抱抱公告";
        switch (flag) {
            case 1://1：公告信息
                title = "特抱抱公告";
                break;
            case 2://2：培训信息
                title = "培训消息";
                break;
            case 3://3：抱抱助手
                title = "抱抱助手";
                break;
            case 4://4：订单消息
                title = "订单消息";
                break;
            default:
                break;
        }
        setTitle(title);
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // The server's category code differs from flag: 1 sends "0", 2 sends "3", 3 sends "4" and
        // 4 sends "1"; any other flag keeps "0". For example, the order entry in
        // MessageCenterActivity passes flag 4, which gives the title 订单消息 and push_type "1".
        String type = "0";
        StringRequest req = new StringRequest("https://m.app.example/apps/index.php?url=news_box", RequestMethod.POST);
        req.addHeader("token", IxdaVioApp.getApp().getToken());
        req.add("act", "news_info");
        switch (flag) {
            case 1:
                type = "0";
                break;
            case 2:
                type = "3";
                break;
            case 3:
                type = "4";
                break;
            case 4:
                type = "1";
                break;
            default:
                break;
        }
        req.add("push_type", type);
        req.add("app_type", "1");

        requestData(req, new SimpleHttpListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===消息===", response.get() + "");
                // The empty-state cover is shown first, so a failed status or an empty data list
                // leaves it visible; only a non-empty list hides it below.
                showBlackView(true);
                if (response.isSucceed()) {
                    dismissProgressDia();
                    MessageListEntity message = JSON.parseObject(response.get(), MessageListEntity.class);
                    // A succeed value of 0 marks a server-side failure; its error_desc is shown as
                    // a toast and no list is loaded.
                    if (message.getStatus().getSucceed() == 0) {
                        ToastCommonUtils.showCommonToast(ExerciseMessgaeActivity.this, message.getStatus().getError_desc());
                    } else {
                        if (message.getData() != null && !message.getData().isEmpty()) {
                            showBlackView(false);
                            if (adapter != null) {
                                // Clearing before adding replaces the whole list, so a repeated
                                // load does not append duplicates.
                                adapter.clear();
                                adapter.addAll(message.getData());
                            }

                        }

                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty; rows come only from the response handler in initData.
        adapter = new ExerciseMsgAdapter(new ArrayList<MessageListEntity.DataBean>(), ExerciseMessgaeActivity.this, new ExerciseMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Bundle bundle = new Bundle();
                // Copies the tapped row's fields under the same keys MessageDetailActivity reads
                // from its extras, so that screen shows a list row the same way as any bundle
                // carrying those keys; position indexes the adapter's current data.
                bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", adapter.getDatas().get(position).getPush_title());
                bundle.putString("cn.jpush.android.ALERT", adapter.getDatas().get(position).getPush_content());
                bundle.putString("time", adapter.getDatas().get(position).getTime());
                bundle.putString("push_extras_value", adapter.getDatas().get(position).getPush_extras_value());
                Intent intent = new Intent(ExerciseMessgaeActivity.this, MessageDetailActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * The parameter shadows the flag field; true shows the cover, false removes it from the
     * layout.
     */
    private void showBlackView(boolean flag) {
        if (flag) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);

        }
    }
}
