/*
 * Shows a shop's single goods or brands in a four-column grid that the user reorders by dragging,
 * then sends the new order to the server. The flag argument (1 goods, 2 brands) picks the list
 * endpoint, the JSON entity that is parsed and the empty-view text. initView binds views and
 * builds the recycler, drag helper and adapter. getBundles then passes the arguments to the
 * adapter, and initData loads the list and replaces the adapter's contents; pull-to-refresh runs
 * initData again. When a drag ends, clearView joins the item ids in their new order and
 * sortGoodOrBrand sends them, and both requests go through the hosting ShopSortActivity, which
 * also shows and hides the progress dialog.
 */
package com.ixdavio.fragment.shop;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.shop.ShopSortActivity;
import com.ixdavio.adapter.shop.ShopSortAdapter;
import com.ixdavio.customviews.views.OnRecyclerItemClickListener;
import com.ixdavio.customviews.views.list.SwipeRecyclerView;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.shop.ShopManagerBrandEntity;
import com.ixdavio.entity.shop.ShopManagerSingleEntity;
import com.ixdavio.entity.shop.ShopSortEntity;
import com.ixdavio.fragment.BaseFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopSortFragment extends BaseFragment {

    @BindView(R.id.shopSort_recyclerviewId)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.shopSort_blackId)
    View blackView;
    @BindView(R.id.shopSort_blackTvId)
    TextView blackTv;
    @BindView(R.id.shopSort_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    /**
     * 1 lists single goods and 2 lists brands; any other value loads the goods endpoint in
     * initData, but neither parsing branch runs for it.
     */
    private int flag = 1;

    private ShopSortAdapter adapter;
    /**
     * Assigned in initRecyclerview after the long-press listener is added; the listener reads it
     * only when a long press happens, and by then it is set.
     */
    private ItemTouchHelper mItemTouchHelper; //item移动帮助类
    protected View mRootView;
    private String shop_id;
    /**
     * Page number sent with the list request; refresh sets it back to 1, and page 1 is the only
     * case in which onStart shows the blocking progress dialog.
     */
    private int page = 1;

    public ShopSortFragment() {
    }

    /**
     * Puts flag and shop_id in the arguments Bundle so that they survive the fragment being
     * re-created; initView and getBundles read them back.
     */
    public static ShopSortFragment newInstance(int flag, String shop_id) {
        final ShopSortFragment fragment = new ShopSortFragment();
        final Bundle args = new Bundle();
        args.putInt("flag", flag);
        args.putString("shop_id", shop_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void getBundles() {
        flag = getArguments().getInt("flag");
        shop_id = getArguments().getString("shop_id");
        // Needs the adapter built by initRecyclerview, so this must run after initView; before
        // that, adapter is still null.
        adapter.setFlag(flag);
    }

    @Override
    protected void initData() {
        String url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/singleGoodsPage";
        // The switch changes the default only for flag 2; flag 1 and any other value keep the
        // single-goods endpoint.
        switch (flag) {
            case 1:
                url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/singleGoodsPage";
                break;
            case 2:
                url = "https://m.shop.example/apps/index.php?url=vuser/man_vshop/brandGoodsPage";
                break;
        }

        StringRequest request = new StringRequest(url, RequestMethod.GET);
        // The session token goes in a header, and shop_id and page go as request parameters of the
        // GET.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("shop_id", shop_id);
        request.add("page", page);
        ((ShopSortActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {

            // Blocks the screen only for a first-page load that pull-to-refresh did not start;
            // during a swipe refresh, the layout's own spinner shows progress instead.
            @Override
            public void onStart(int what) {
                //非刷新状态
                if (page == 1 && !refreshLayout.isRefreshing()) {
                    ((ShopSortActivity) getActivity()).showUnTouchOutsideProgress(getContext()
                            .getResources()
                            .getString(R.string.loading_msg));
                }
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===店铺排序===", "" + response.get());
                // Results are handled only when the HTTP response succeeded; the refresh spinner
                // and the progress dialog are both stopped before the body is parsed.
                if (response.isSucceed()) {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    ((ShopSortActivity) getActivity()).dismissProgressDia();

                    switch (flag) {
                        case 1://单品排序
                            ShopManagerSingleEntity entity = JSON.parseObject(response.get(), ShopManagerSingleEntity.class);
                            // The grid changes only when the server status has succeed == 1; any
                            // other status leaves the current items as they are.
                            if (entity.getStatus().getSucceed() == 1) {
                                // An empty or missing list clears the current items and shows the
                                // empty view. A non-empty list replaces the contents.
                                if (entity.getData() != null && entity.getData().getSingleGoods() != null &&
                                        !entity.getData().getSingleGoods().isEmpty()) {
                                    //获取数据成功后隐藏暂无数据黑色view
                                    showBlackView(false);
                                    // Each goods row becomes a ShopSortEntity holding its id,
                                    // thumbnail and name, the shape the adapter shows and
                                    // clearView reads ids from.
                                    List<ShopSortEntity> list = new ArrayList<ShopSortEntity>();
                                    for (int i = 0; i < entity.getData().getSingleGoods().size(); i++) {
                                        ShopManagerSingleEntity.DataBean
                                                .SingleGoodsBean bean = entity.getData()
                                                .getSingleGoods()
                                                .get(i);
                                        ShopSortEntity en = new ShopSortEntity(bean.getId(),
                                                bean.getGoods_thumb());
                                        en.setName(bean.getGoods_name());
                                        list.add(en);
                                    }

                                    // Clearing before addAll replaces the contents instead of
                                    // appending, so a refresh does not add a second copy of the
                                    // items.
                                    adapter.clear();
                                    adapter.addAll(list);
                                } else {
                                    adapter.clear();
                                    showBlackView(true);
                                }
                            }
                            break;
                        case 2://品牌排序
                            // Same flow as case 1, but for brands: the brand logo fills the image
                            // slot and the brand name fills the name.
                            ShopManagerBrandEntity brandEntity = JSON.parseObject(response.get(),
                                    ShopManagerBrandEntity.class);
                            if (brandEntity.getStatus().getSucceed() == 1) {
                                if (brandEntity.getData() != null &&
                                        brandEntity.getData().getBrandList() != null &&
                                        !brandEntity.getData().getBrandList().isEmpty()) {
                                    //获取数据成功后隐藏暂无数据黑色view
                                    showBlackView(false);

                                    List<ShopSortEntity> list = new
                                            ArrayList<ShopSortEntity>();
                                    for (int i = 0; i < brandEntity.getData().getBrandList().size();
                                         i++) {
                                        ShopManagerBrandEntity.DataBean
                                                .BrandListBean bean = brandEntity.getData()
                                                .getBrandList()
                                                .get(i);
                                        ShopSortEntity en = new ShopSortEntity(bean.getId(),
                                                bean.getBrand_logo());
                                        en.setName(bean.getBrand_name());
                                        list.add(en);
                                    }

                                    adapter.clear();
                                    adapter.addAll(list);
                                } else {
                                    adapter.clear();
                                    showBlackView(true);
                                }
                            }
                            break;
                    }
                }
            }
        });

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View mRootView = inflater.inflate(R.layout.fragment_shop_sort, container, false);
        ButterKnife.bind(this, mRootView);
        // Flag is read here as well as in getBundles because the adapter is built next, in
        // initRecyclerview, and takes flag in its constructor.
        flag = getArguments().getInt("flag");
        initRecyclerview();
        initSwipeRefreshLayout();
        // The empty-view text matches the list type; other flag values keep the text from the
        // layout.
        switch (flag) {
            case 1:
                blackTv.setText("还没有商品哦");
                break;
            case 2:
                blackTv.setText("还没有品牌哦");
                break;
        }
        return mRootView;
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor,
                R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the reload replace the grid, and onStart skips the
                // dialog because the layout is refreshing.
                page = 1;
                initData();
            }
        });
    }

    private void initRecyclerview() {
        recyclerView.setHasFixedSize(true);
        // Four columns; because this is a GridLayoutManager, getMovementFlags allows drags up,
        // down, left and right.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(manager);

        // 设置监听针对长按item可进行拖拽
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Dragging starts only through this call, since isLongPressDragEnabled returns
                // false; a 70 ms vibration confirms that the item was picked up.
                mItemTouchHelper.startDrag(vh);
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
        });

        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            /**
             * 拖拽时设置item背景色
             * @param viewHolder
             * @param actionState
             */
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // With swipe flags at 0, any state other than idle here is a drag; clearView
                // resets the colour when the gesture ends.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            /**
             * 获取拖拽的标记 ---
             * 1、第一个参数决定拖拽方向
             * 2、第二个参数决定滑动方向
             * @param recyclerView
             * @param viewHolder
             * @return
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 如果recyclerView的布局管理器是GridLayoutManager则可支持上下左右拖拽
                // 如果recyclerView的布局管理器是LinearLayoutManager则只能支持上下拖拽
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // The swipe flags are 0, so swiping is turned off and onSwiped is never
                    // called.
                    return makeMovementFlags(ItemTouchHelper.DOWN | ItemTouchHelper.UP
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP
                            | ItemTouchHelper.DOWN, 0);
                }
            }

            /**
             * 拖拽后回调
             * @param recyclerView
             * @param viewHolder
             * @param target
             * @return
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // 集合数据交换后刷新adapter
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // Moves the item by swapping neighbours one step at a time, so the items in
                // between shift one place instead of trading places with the target. Example:
                // [A,B,C,D,E] moved from 1 to 3 swaps (1,2) and then (2,3), giving [A,C,D,B,E];
                // moving it back from 3 to 1 swaps (3,2) and then (2,1).
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(adapter.getDatas(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(adapter.getDatas(), i, i - 1);
                    }
                }
                // The data list is already reordered at this point, so the move animation and
                // later rebinds both show the same order.
                adapter.notifyItemMoved(fromPosition, toPosition);

                return true;
            }

            /**
             * 滑动回调
             * @param viewHolder
             * @param direction
             */
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs when the drag ends. Colour 0 is transparent, which removes the grey set in
                // onSelectedChanged.
                super.clearView(recyclerView, viewHolder);

                viewHolder.itemView.setBackgroundColor(0);

                if (adapter != null) {
                    // Joins every id in display order, with a comma between each and none after
                    // the last: ids 7, 3 and 9 give "7,3,9". The request is sent after every drag,
                    // even when the order did not change.
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        ShopSortEntity entity = (ShopSortEntity) adapter.getDatas().get(i);
                        if (i != adapter.getItemCount() - 1) {
                            buffer.append(entity.getId() + ",");
                        } else {
                            buffer.append(entity.getId());
                        }
                    }

                    Log.i("ppppppppppppp", "" + buffer.toString());
                    sortGoodOrBrand(buffer.toString());
                }
            }
        });
        mItemTouchHelper.attachToRecyclerView(recyclerView);

        adapter = new ShopSortAdapter(new ArrayList<ShopSortEntity>(), getContext(), flag, new ShopSortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView) {
            }
        });
        // When the adapter fires its OnOffUploadDelete callback, the whole grid is redrawn and the
        // empty view is shown once no items remain.
        adapter.setOnOffUploadDelete(new ShopSortAdapter.OnOffUploadDelete() {
            @Override
            public void onOffUploadDelete() {
                adapter.notifyDataSetChanged();
                showBlackView(adapter.getItemCount() < 1);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 商品或品牌排序请求
     */
    public void sortGoodOrBrand(String sortString) {
        ((ShopSortActivity) getActivity()).showUnTouchOutsideProgress(getContext()
                .getResources()
                .getString(R.string.loading_msg));
        // Sends the full ordered id list as sort, with an empty id parameter and the token header;
        // the progress dialog shown above is dismissed in onSucceed.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=vuser/man_vshop/itemSort", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("id", "");
        request.add("sort", sortString);
        ((ShopSortActivity) getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("===店铺排序:排序===", "" + response.get());
                ((ShopSortActivity) getActivity()).dismissProgressDia();

                BaseCommonEntity entity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                // Status succeed == 0 shows the server's error description; any other value is
                // reported as success.
                if (entity.getStatus().getSucceed() == 0) {
                    ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                } else {
                    ToastCommonUtils.showCommonToast(getContext(), "排序成功");
                }
            }
        });
    }

    /**
     * 设置黑色的view//暂无数据界面
     */
    private void showBlackView(boolean isShow) {
        // Visible means the list is empty; GONE, rather than INVISIBLE, means the view takes no
        // space in the layout.
        if (isShow) {
            blackView.setVisibility(View.VISIBLE);
        } else {
            blackView.setVisibility(View.GONE);
        }
    }

}
