/*
 * Shows a fixed list of six bank logos and returns the tapped row's index to the screen that
 * opened it. onCreate sets the layout and title, and initView builds the list. Tapping a row puts
 * its position in an Intent extra named position, sets RESULT_OK and finishes. The returned index
 * only has meaning against the order in which the logos are added below.
 */
package com.ixdavio.activity.mine;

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
import com.ixdavio.adapter.mine.BankChooseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择开户银行
 */
public class OpenBankActivity extends BaseActivity {

    @BindView(R.id.openBank_recyclerview)
    RecyclerView recyclerView;

    private BankChooseAdapter adapter;


    @OnClick({
            R.id.titleBar_leftId
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller
                // can tell that no bank was chosen.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_bank);
        setTitle("开户银行");
    }

    @Override
    protected Activity getMyContext() {
        return OpenBankActivity.this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // This order defines the positions returned: index 0 is the first logo added and index 5
        // the last, so reordering these lines changes what the caller receives.
        List<Integer> resIds = new ArrayList<>();

        resIds.add(R.mipmap.bank_china);
        resIds.add(R.mipmap.bank_gongshang);
        resIds.add(R.mipmap.bank_nongye);
        resIds.add(R.mipmap.bank_zhaoshang);
        resIds.add(R.mipmap.bank_jianshe);
        resIds.add(R.mipmap.bank_jiaotong);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and is filled by addAll after it is built.
        adapter = new BankChooseAdapter(new ArrayList(), this, new BankChooseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // With setResult the target class in this Intent plays no part in delivery; only
                // the position extra reaches the activity that started this one.
                Intent intent = new Intent(OpenBankActivity.this, BankAlipayActivity.class);
                intent.putExtra("position",position);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        adapter.addAll(resIds);

        recyclerView.setAdapter(adapter);

    }

}
