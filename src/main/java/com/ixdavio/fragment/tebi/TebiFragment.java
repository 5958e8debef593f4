/*
 * Shows one paged list of tebi entries inside the TebiListActivity that hosts it, with the list
 * type taken from the "flag" argument. initView binds the views and sets up the adapter and
 * pull-to-refresh, and initData then calls requestData. requestData sends the current page and
 * type through the host activity; on success it replaces the list for page 1, appends for later
 * pages, or shows the blank view. The page field is shared state: load-more raises it,
 * pull-to-refresh resets it to 1, and a server failure on a later page lowers it again. When flag
 * is 1, tapping an item opens a full-screen popup offering share or give.
 */
package com.ixdavio.fragment.tebi;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.tebi.TebiListActivity;
import com.ixdavio.activity.tebi.TebiShareGiveActivity;
import com.ixdavio.adapter.tebi.TebiListAdapter;
import com.ixdavio.customviews.CustomPopupwindow;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.TebiEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

public class TebiFragment extends BaseLazyFragment{
    @BindView(R.id.fragmentNormalList_recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.fragmentNormalList_blackView)
    View blackView;
    @BindView(R.id.fragmentNormalList_blackTv)
    TextView blackTv;
    @BindView(R.id.fragmentNormalList_blackImg)
    ImageView blackImg;
    @BindView(R.id.fragmentNormalList_refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.fragmentNormalList_homeID)
    RelativeLayout fragmentTebi;

    private TebiListAdapter adapter;
    /**
     * List type sent as the "type" request parameter; only the value 1 makes item taps open the
     * share popup. It stays 1 until getBundles reads the argument.
     */
    private int flag=1;
    /**
     * 1-based page of the next or in-flight request; page 1 means a fresh load that replaces the
     * adapter data.
     */
    private int page=1;
    private final String INFO="===特币列表====";
    private CustomPopupwindow popupWindow;

    /**
     * The list type is kept in the arguments bundle, so it survives fragment re-creation and is
     * read back in getBundles.
     */
    public static TebiFragment newInstance(int flag){
        TebiFragment fragment = new TebiFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("flag",flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundles() {
        flag=getArguments().getInt("flag");
        // The adapter is created in initRecyclerview, so it can still be null here; in that case
        // only the field is set.
        if(adapter!=null){
            adapter.setFlag(flag);
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void initData() {
        requestData();
    }

    /**
     * 请求特币list
     */
    private void requestData() {
        // The request goes through the host activity's requestData, so this fragment relies on
        // being hosted by a TebiListActivity, and the cast fails in any other activity.
        StringRequest request=new StringRequest("https://api.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("act","tebi_list");
        request.add("page",page);
        request.add("type",""+flag);
        ((TebiListActivity)getActivity()).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                ((TebiListActivity)getActivity()).dismissProgressDia();
                // A page-1 response ends a refresh: load-more, which onRefresh switched off, is
                // switched on again and the refresh spinner is stopped.
                if(page==1){
                    adapter.setEnableLoadMore(true);
                    if(refreshLayout.isRefreshing()){
                        refreshLayout.setRefreshing(false);
                    }
                }
                Log.i(INFO,""+response.get());
                TebiEntity entity = JSON.parseObject(response.get(), TebiEntity.class);
                // A succeed value of 0 means the server reported a failure. Page 1 shows the
                // empty view, a later page marks load-more failed, and error_desc is toasted.
                if(entity.getStatus().getSucceed()==0){
                    if(page==1){
                        showBlackView(true);
                    }else {
                        // The page is rolled back so the next load-more asks for the same page
                        // again; e.g. a failed page 3 leaves page at 2, and the next scroll to the
                        // end raises it to 3 and retries.
                        page--;
                        adapter.loadMoreFail();
                    }
                    ToastCommonUtils.showCommonToast(getContext(),entity.getStatus().getError_desc());
                }else {
                    // A missing data object shows the blank view on any page, and load-more is
                    // neither ended nor failed.
                    if(entity.getData()==null){
                        showBlackView(true);
                    }else {
                        List<TebiEntity.DataBean.TbBean> tbBeanList = entity.getData().getTb();
                        // An empty page 1 means there are no entries at all; an empty later page
                        // means the previous page was the last one.
                        if(tbBeanList==null||tbBeanList.isEmpty()){
                            if(page==1){
                                showBlackView(true);
                            }else {
                                adapter.loadMoreEnd();
                            }
                        }else {
                            showBlackView(false);
                            // Page 1 replaces everything the adapter held, so a refresh drops all
                            // previously appended pages.
                            if(page==1){
                                adapter.setNewData(tbBeanList);
                            }else {
                                adapter.addData(tbBeanList);
                            }
                            // A page with fewer than 10 entries is taken as the last page: 7
                            // entries end load-more, while exactly 10 keep it on and allow another
                            // request.
                            if(tbBeanList.size()<10){
                                adapter.loadMoreEnd();
                            }else {
                                adapter.loadMoreComplete();
                            }
                        }

                    }
                }
            }

            @Override
            public void onStart(int what) {
                // The blocking progress dialog appears only for a first-page load that
                // pull-to-refresh did not start, because the refresh spinner already shows
                // progress in that case.
                if(page==1){
                    if(!refreshLayout.isRefreshing()){
                        ((TebiListActivity)getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));
                    }
                }
            }
        });
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The same layout serves other lists, so the blank view's image and text are set here for
        // this list.
        View view = inflater.inflate(R.layout.fragment_normal_list, container, false);
        ButterKnife.bind(this, view);
        blackImg.setImageResource(R.mipmap.tebi_black);
        blackTv.setText(getContext().getResources().getString(R.string.tebiList_black_msg));
        initRecyclerview(view);
        initSwipeRefreshLayout();
        return view;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden blank view takes no layout space.
     */
    private void showBlackView(boolean isShow) {
        if(isShow){
            blackView.setVisibility(View.VISIBLE);
        }else {
            blackView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化recyclerview、adapter
     */
    private void initRecyclerview(View view) {
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TebiListAdapter();
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is not used, so every item opens the same popup; with any
                // other flag, taps do nothing.
                if(flag==1){
                    showSharePopupwindow();
                }
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The next page is fetched 200 ms later on this thread's looper; if a
                // pull-to-refresh has started by then, the load-more is dropped and page stays at
                // 1 for the refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshLayout.isRefreshing()) {
                            return;
                        }
                        // initData only calls requestData, so raising page here is what makes the
                        // request ask for the next page.
                        page++;
                        initData();
                    }
                },200);
            }
        },recyclerview);
        recyclerview.setAdapter(adapter);
    }

    /**
     * 初始化swiperefreshlayout
     */
    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during the reload so a scroll cannot raise page; the
                // page-1 response switches it back on.
                adapter.setEnableLoadMore(false);
                page=1;
                initData();
            }
        });
    }

    /**
     * 显示分享、赠送popupwindow
     */
    private void showSharePopupwindow() {
        // A new content view and popup are built on each call, and the new popup replaces the one
        // held in popupWindow.
        View contentView= LayoutInflater.from(getContext()).inflate(R.layout.tebi_share_popupwindow,null,false);
        contentView.setFocusable(true);  // 获取焦点 设置true
        contentView.setFocusableInTouchMode(true);
        TextView blackTv=contentView.findViewById(R.id.tebiSharePopup_blackId);
        TextView black02Tv=contentView.findViewById(R.id.tebiSharePopup_black02Id);
        RelativeLayout cancelRelative=contentView.findViewById(R.id.tebiSharePopup_canceld);
        TextView shareTv=contentView.findViewById(R.id.tebiSharePopup_shareTv);
        TextView giveTv=contentView.findViewById(R.id.tebiSharePopup_giveTv);


        // -1 for width and height equals MATCH_PARENT, so the popup is sized to fill the window.
        popupWindow = new CustomPopupwindow(contentView ,-1, -1, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // Returning false lets each touch go on to the popup's own views instead of being consumed
        // here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        //设置点击事件
        blackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopupWindow();
            }
        });
        black02Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopupWindow();
            }
        });
        // The two black text views and the cancel row all dismiss the popup through
        // closePopupWindow.
        cancelRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopupWindow();
            }
        });

        // Share and give open the same activity and are told apart by the "flag" extra: 1 for
        // share, 2 for give. The popup is not dismissed when either activity starts.
        shareTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), TebiShareGiveActivity.class);
                intent.putExtra("flag",1);
                startActivity(intent);
            }
        });

        giveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), TebiShareGiveActivity.class);
                intent.putExtra("flag",2);
                startActivity(intent);
            }
        });

        // A fully transparent background leaves the inflated layout as the only thing drawn.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The popup is anchored on the fragment's root layout and centred with no offset.
        popupWindow.showAtLocation(fragmentTebi, Gravity.CENTER, 0, 0);
    }

    /**
     * 关闭popupwindow
     */
    private void closePopupWindow() {
        // Only a popup that is showing is dismissed, and the field is then cleared, so a repeated
        // tap or call does nothing.
        if(popupWindow!=null&&popupWindow.isShowing()){
            popupWindow.dismiss();
            popupWindow=null;
        }

    }


}
