/*
 * Acts as the message hub: it shows an unread count for each category and routes each entry to the
 * list screen. initData posts the main_news action with the stored token, and a response that
 * succeeds goes to setDataForView, which parses MessageEntity and sets four badge TextViews. Each
 * tap passes a flag to ExerciseMessgaeActivity, which maps it to a title and to the server's
 * push_type.
 */
package com.ixdavio.activity.message;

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
import com.ixdavio.entity.mine.MessageEntity;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class MessageCenterActivity extends BaseActivity {
    /**
     * Each of the four badges is filled from one response field: announcement, invite, order and
     * train, in that order.
     */
    @BindView(R.id.messageCenter_announceNumTv)
    TextView announceNumTv;
    @BindView(R.id.messageCenter_helpNumTv)
    TextView helpNumTv;
    @BindView(R.id.messageCenter_orderNumTv)
    TextView orderNumTv;
    @BindView(R.id.messageCenter_studyNumTv)
    TextView studyNumTv;

    @OnClick({ R.id.titleBar_leftId, R.id.msgCenter_noticeId, R.id.msgCenter_exerciseMsgId, R.id.msgCenter_studyId, R.id.msgCenter_assitanceId })
    void onClick(View v) {
        // Flag values sent per entry: notice 1, the exercise message entry 4 (titled as order
        // messages), study 2 and assistance 3. The back button leaves type at 0 and starts
        // nothing.
        int type = 0;
        Intent intent;
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.msgCenter_noticeId:
                type = 1;
                intent = new Intent(MessageCenterActivity.this, ExerciseMessgaeActivity.class);
                intent.putExtra("flag", type);
                startActivity(intent);
                break;
            case R.id.msgCenter_exerciseMsgId:
                type = 4;
                intent = new Intent(MessageCenterActivity.this, ExerciseMessgaeActivity.class);
                intent.putExtra("flag", type);
                startActivity(intent);
                break;
            case R.id.msgCenter_studyId:
                type = 2;
                intent = new Intent(MessageCenterActivity.this, ExerciseMessgaeActivity.class);
                intent.putExtra("flag", type);
                startActivity(intent);
                break;
            case R.id.msgCenter_assitanceId:
                type = 3;
                intent = new Intent(MessageCenterActivity.this, ExerciseMessgaeActivity.class);
                intent.putExtra("flag", type);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setTitle("消息中心");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        StringRequest request = new StringRequest("https://m.app.example/apps/index.php?url=news_box", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act", "main_news");
        // Sent empty here, while the list request in ExerciseMessgaeActivity sends "1".
        request.add("app_type", "");
        requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===消息===", response.get() + "");
                // Only a response that succeeds at the transport level is parsed; a failed request
                // leaves the badges as they were.
                if (response.isSucceed()) {
                    setDataForView(response.get());
                }
            }
        });
    }

    private void setDataForView(String json) {
        MessageEntity message = JSON.parseObject(json, MessageEntity.class);
        // A succeed value of 0 means the server rejected the request; its error_desc is shown as a
        // toast and no badge changes.
        if (message.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(MessageCenterActivity.this, message.getStatus().getError_desc());
        } else {
            MessageEntity.DataBean data = message.getData();
            // Without a data object, every badge keeps its current text and visibility.
            if (data == null) return;
            // A count above zero is shown as text on its badge, so an announcement count of 3
            // shows "3"; zero or a negative count removes the badge from the layout.
            if (data.getAnnouncement() > 0) {
                announceNumTv.setText((data.getAnnouncement() + ""));
                announceNumTv.setVisibility(View.VISIBLE);
            } else {
                announceNumTv.setVisibility(View.GONE);
            }
            if (data.getTrain() > 0) {
                studyNumTv.setVisibility(View.VISIBLE);
                studyNumTv.setText((data.getTrain() + ""));
            } else {
                studyNumTv.setVisibility(View.GONE);
            }

            // The invite count feeds the assistant badge, which is the entry that opens flag 3.
            if (data.getInvite() > 0) {
                helpNumTv.setText((data.getInvite() + ""));
                helpNumTv.setVisibility(View.VISIBLE);
            } else {
                helpNumTv.setVisibility(View.GONE);
            }
            if (data.getOrder() > 0) {
                orderNumTv.setVisibility(View.VISIBLE);
                orderNumTv.setText((data.getOrder() + ""));
            }else {
                orderNumTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initView() {

    }
}
