/*
 * Lists share records in a RecyclerView through TebiRecordAdapter. initView builds the list with
 * an empty adapter, and initData fills it with two blank TebiEntity objects. Tapping any row opens
 * TebiShareDetailActivity.
 */
package com.ixdavio.activity.tebi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.adapter.tebi.TebiRecordAdapter;
import com.ixdavio.entity.TebiEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享记录
 */
public class TebiRecordActivity extends BaseActivity {

    @OnClick({R.id.titleBar_leftId})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
        }
    }

    @BindView(R.id.tebi_record_recyclerviewId)
    RecyclerView recyclerView;

    private TebiRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tebi_record);
        setTitle("分享记录");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        // The rows are built locally as two TebiEntity objects with default fields. No request is
        // made.
        List<TebiEntity> tebiEntities = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TebiEntity entity = new TebiEntity();
            tebiEntities.add(entity);
        }
        // Clearing first keeps repeated initData calls from stacking rows, so the list holds two
        // rows after each call rather than 2, 4, 6.
        if (adapter != null) {
            adapter.clear();
        }
        // The adapter must already have been created by initRecyclerview when this line runs.
        adapter.addAll(tebiEntities);
    }

    @Override
    protected void initView() {
        initRecyclerview();
    }

    private void initRecyclerview() {
        // Tells RecyclerView that its own size does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TebiRecordAdapter(new ArrayList<TebiEntity>(), this, new TebiRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The tapped position is ignored and no extras are passed, so every row opens the
                // same detail screen.
                Intent intent = new Intent(TebiRecordActivity.this, TebiShareDetailActivity.class);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
