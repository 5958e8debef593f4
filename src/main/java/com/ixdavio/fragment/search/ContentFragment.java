/*
 * Shows one top-level category's name and its subcategories in a three-column grid, and opens
 * SecondCategorySearchActivity from them. initView reads the parent id, the parent name and a
 * serialized CategoryEntity.DataBean from the arguments, then builds the grid from that bean's
 * children. newInstance sets no arguments, so the caller must supply all three before the view is
 * created. Clicking a grid item or the more view starts the search screen with the parent id and
 * parent name. An item click adds the child's id, while the more view sends an empty cat_id.
 */
package com.ixdavio.fragment.search;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.search.SecondCategorySearchActivity;
import com.ixdavio.adapter.search.CategoryRightAdapter;
import com.ixdavio.entity.home.CategoryEntity;
import com.ixdavio.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ContentFragment extends BaseFragment {

    @BindView(R.id.content_titleId)
    TextView titleTv;
    @BindView(R.id.content_rightRecyclerId)
    RecyclerView recyclerview;

    private CategoryRightAdapter adapter;
    private CategoryEntity.DataBean info;
    private String title;
    private int position;

    private String cat_parent_id;
    private String cat_parent_name;

    @OnClick({R.id.content_moreId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.content_moreId:
                Intent intent = new Intent(getContext(), SecondCategorySearchActivity.class);
                // The more view sends an empty cat_id, where an item click sends the chosen
                // child's id.
                intent.putExtra("cat_id", "");
                intent.putExtra("cat_parent_id", cat_parent_id);
                intent.putExtra("cat_parent_name", cat_parent_name);
                startActivity(intent);
                break;
        }
    }

    public static ContentFragment newInstance() {
        return new ContentFragment();
    }

    @Override
    protected void getBundles() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.fragment_right_content, container, false);
        ButterKnife.bind(this, view);

        // All three values come from arguments the caller must set, because newInstance adds none.
        cat_parent_id = getArguments().getString("cat_parent_id");
        cat_parent_name = getArguments().getString("cat_parent_name");
        info = (CategoryEntity.DataBean) getArguments().getSerializable("info");
        titleTv.setText(info.getName());
        title = info.getName();

        initRecyclerview(view, info.getChildren());

        initRecyclerview(view, info.getChildren());
        return view;
    }

    private void initRecyclerview(View view, List<CategoryEntity.DataBean.ChildrenBean> children) {
        // Three columns. Nested scrolling is turned off so the grid does not take part in nested
        // scrolling with its parent.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerview.setLayoutManager(manager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        Log.i("**************", "info:" + info.toString());

        List<CategoryEntity.DataBean.ChildrenBean> infos = new ArrayList<>();
        // A null or empty children list becomes a new empty list, so the adapter always receives a
        // non-null list.
        if (children != null && !children.isEmpty()) {
            infos = children;
        }

        adapter = new CategoryRightAdapter(infos, getContext(), new CategoryRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(getContext(), SecondCategorySearchActivity.class);
                // The clicked position is looked up in info.getChildren(), the same list the
                // adapter shows whenever it is non-empty.
                intent.putExtra("cat_id", info.getChildren().get(position).getId());
                intent.putExtra("cat_parent_id", cat_parent_id);
                intent.putExtra("cat_parent_name", cat_parent_name);
                startActivity(intent);
            }
        });

        recyclerview.setAdapter(adapter);

    }
}
