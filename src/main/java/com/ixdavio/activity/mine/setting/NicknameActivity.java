/*
 * Edits the user's nickname and posts it to the user-info endpoint. The flag extra (default 1)
 * picks the title, the empty-input message, and the act and parameter names. Only flag 1 has a
 * case, so any other value keeps the nickname defaults and gets no title. A text watcher shows the
 * clear button only while the field holds text, the keyboard opens in initData and closes in
 * onDestroy, and the screen finishes only after the server reports success.
 */
package com.ixdavio.activity.mine.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.utils.EditTextConfig;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 个人昵称等修改的页面
 */
public class NicknameActivity extends BaseActivity {

    private final String INFO = "===昵称===";
    @BindView(R.id.nickname_clearImg) View clearImg;
    @BindView(R.id.nickname_editText) EditText editText;
    private int flag;//修改界面：1：昵称

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        showTitleRightTv(true);
        setTitleRightText("保存");
        flag = getIntent().getIntExtra("flag",1);
        switch (flag){
            case 1:
                setTitle("昵称");
                break;
        }
    }

    @OnClick({R.id.titleBar_leftId,R.id.titleBar_rightTvRelativeId,R.id.nickname_clearImg}) void onClick(View view){
        switch (view.getId()){
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightTvRelativeId:
                //保存修改的内容
                String content = editText.getText().toString().trim();
                if (StringUtils.isEmpty(content)){
                    // For a flag with no case here, the save is refused silently, with no toast.
                    switch (flag){
                        case 1:
                            ToastCommonUtils.showCommonToast(NicknameActivity.this,"昵称不能为空");
                            break;
                    }
                    return;
                }
                saveUpdateMessage(content);
                break;
            case R.id.nickname_clearImg:
                editText.setText("");
                break;
        }
    }
    //保存修改的内容
    private void saveUpdateMessage(String content) {
        // The defaults equal the flag 1 values, so other flags still post as a nickname change.
        String act = "edit_nick_name";
        String contentName = "nick_name";
        switch (flag){
            case 1:
                act = "edit_nick_name";
                contentName = "nick_name";
                break;
        }
        StringRequest stringRequest = new StringRequest("https://m.shop.example/apps/index.php?url=user/info", RequestMethod.POST);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        // The act and the field named by contentName are sent as form parameters alongside the
        // token header.
        stringRequest.add("act",""+act);
        stringRequest.add(contentName,""+content);
        requestData(stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i(INFO,"==response000=="+response.get());
                if (response.isSucceed()){
                    BaseCommonEntity commonEntity = JSON.parseObject(response.get(),BaseCommonEntity.class);
                    // The server's status message is toasted on both success and failure. Only
                    // status 1 closes the screen, so a rejected name stays editable.
                    ToastCommonUtils.showCommonToast(NicknameActivity.this,commonEntity.getStatus().getError_desc());
                    if (commonEntity.getStatus().getSucceed() == 1){
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Opening the keyboard here pairs with closing it in onDestroy.
        EditTextConfig.openKeybord(editText, NicknameActivity.this);
    }

    @Override
    protected void initView() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editText.getText().toString();
                // Clearing the field with the clear button also fires this watcher, so the button
                // hides itself after use.
                if (text != null && !"".equals(text)){
                    clearImg.setVisibility(View.VISIBLE);
                }else{
                    clearImg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The keyboard is closed before super.onDestroy, while the EditText and the activity are
        // still intact.
        EditTextConfig.closeKeybord(editText, NicknameActivity.this);
        super.onDestroy();
    }
}
