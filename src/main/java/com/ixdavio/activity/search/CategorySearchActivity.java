/*
 * Category browsing screen: a left list of top-level categories loaded from the network, with a
 * right pane showing a ContentFragment for the selected one. initView builds the list and adapter,
 * and initData sends the GET request. A successful parse checks the first item, fills the adapter
 * and shows the fragment for selectPosition. Tapping an item moves the single check mark and
 * replaces the fragment. That fragment gets the position, parent id and name, and the whole
 * DataBean. isSecond stays false until a successful response, and while it is false both init
 * methods redo their work.
 */
package com.ixdavio.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.ixdavio.adapter.search.CategoryLeftAdapter;
import com.ixdavio.entity.home.CategoryEntity;
import com.ixdavio.fragment.search.ContentFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类搜索页面
 */

public class CategorySearchActivity extends BaseActivity {
    /**
     * Log tag used when printing each response body.
     */
    private final String INFO = "===分类搜索===";

    @BindView(R.id.categorySearch_leftRecyclerId)
    RecyclerView leftRecyclerview;
    private CategoryLeftAdapter leftAdapter;
    private ContentFragment contentFragment;
    //当前选中的左边笫几个
    private int selectPosition;
    //标记网络请求
    private boolean isSecond;

    @OnClick({R.id.cateSearch_titleBar_leftId, R.id.categorySeach_searchLinear})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.cateSearch_titleBar_leftId:
                finish();
                break;
            case R.id.categorySeach_searchLinear:// 进入商品搜索
                startActivity(new Intent(this, GoodSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_search);
        // The layout carries its own back view, handled in onClick by its own id.
        showTitleBar(false);
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {

        if (!isSecond) {
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=category",
                    RequestMethod.GET);
            // Tries the network first and reads the cached response only when the network request
            // fails.
            request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
            request.addHeader("token", IxdaVioApp.getApp().getToken());// 在请求头添加token信息
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onStart(int what) {
                    super.onStart(what);
                    // Shows a progress dialog that ignores outside touches until onSucceed
                    // dismisses it.
                    showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i(INFO, response.get());
                    // isSecond is set only in this branch, so a failed response leaves it false
                    // and the next initData call requests again.
                    if (response.isSucceed()) {
                        isSecond = true;
                        dismissProgressDia();
                        setDataForView(response.get());
                    }
                }
            });
        }
    }

    private void setDataForView(String s) {
        CategoryEntity info = JSON.parseObject(s, CategoryEntity.class);
        if (info == null) return;
        // A succeed value of 0 means the server rejected the request; its error_desc is shown as a
        // toast.
        if (info.getStatus().getSucceed() == 0) {
            ToastCommonUtils.showCommonToast(this, info.getStatus().getError_desc());
        } else {
            if (info.getData() == null || info.getData().isEmpty()) {
                ToastCommonUtils.showCommonToast(this, "没有分类");
            } else {
                List<CategoryEntity.DataBean> lists = info.getData();
                if (lists != null && !lists.isEmpty()) {
                    // Checking the first item keeps the left highlight in step with the fragment
                    // that is shown for position 0.
                    lists.get(0).setChecked(true);
                    if (leftAdapter != null)
                        leftAdapter.clear();
                    leftAdapter.addAll(lists);
                    initContentFrameLayout(selectPosition);
                }
            }
        }
    }

    @Override
    protected void initView() {
        if (!isSecond)
            initLeftRecyclerview();
    }

    private void initLeftRecyclerview() {
        leftRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        leftRecyclerview.setHasFixedSize(true);
        leftAdapter = new CategoryLeftAdapter(new ArrayList<>(), this, new CategoryLeftAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                selectPosition = position;
                CategoryEntity.DataBean info = leftAdapter.getDatas().get(position);
                // Exactly one item ends up checked; for example, tapping position 2 of 5 checks
                // index 2 and clears indices 0, 1, 3 and 4.
                for (int i = 0; i < leftAdapter.getItemCount(); i++) {
                    if (i == position) {
                        leftAdapter.getDatas().get(i).setChecked(true);
                    } else {
                        leftAdapter.getDatas().get(i).setChecked(false);
                    }
                }
                // Redraws every row, since any row's check state may have changed.
                leftAdapter.notifyDataSetChanged();
                initContentFrameLayout(selectPosition);
            }
        });
        leftRecyclerview.setAdapter(leftAdapter);
    }

    /**
     * 初始化右边的frameLayout
     *
     * @param position
     */
    private void initContentFrameLayout(int position) {
        // A new fragment is made on each call, and replace removes the previous one from the
        // container.
        contentFragment = ContentFragment.newInstance();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.categorySearch_framelayoutId, contentFragment);
        CategoryEntity.DataBean info = leftAdapter.getDatas().get(position);
        Bundle mBundle = new Bundle();
        mBundle.putInt("position", position);
        mBundle.putString("cat_parent_id", info.getId());
        mBundle.putString("cat_parent_name", info.getName());
        // The same DataBean is also passed whole; putSerializable compiles only because DataBean
        // is Serializable.
        mBundle.putSerializable("info", leftAdapter.getDatas().get(position));
        contentFragment.setArguments(mBundle);
        // commit only schedules the transaction; the fragment is attached later on the main
        // thread.
        fragmentTransaction.commit();
    }
}
