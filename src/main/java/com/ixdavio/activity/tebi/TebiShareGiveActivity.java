/*
 * Screen for tebi sharing and giving. The "flag" intent extra chooses the title, and a button
 * opens TebiRecordActivity.
 */
package com.ixdavio.activity.tebi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;

/**
 * 特币分享及转赠
 */
public class TebiShareGiveActivity extends BaseActivity {

    @OnClick({R.id.titleBar_leftId, R.id.tebiShareGive_checkRecordId})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.tebiShareGive_checkRecordId:
                Intent intent = new Intent(this, TebiRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tebi_share_give);

        // A missing extra defaults to 1, which gives 限时分享. Values other than 1 or 2 set no title
        // here.
        flag = getIntent().getIntExtra("flag", 1);
        switch (flag) {
            case 1:
                setTitle("限时分享");
                break;
            case 2:
                setTitle("永久转赠");
                break;
        }

    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    /**
     * Nothing is loaded or bound here. The screen's content comes from its layout and the title
     * set in onCreate.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
