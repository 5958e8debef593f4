/*
 * Shows one category's flash-sale page: a header with a brand banner and a horizontal brand strip,
 * above a vertically paged goods list. initView builds both lists, creating the goods adapter
 * before the header that is attached to it. initData then fetches one page for cat_id and the
 * current page number through MainActivity. setDataForView fills the header and either replaces or
 * appends goods. page is moved forward by loadMoreData or a MAIN_LOAD_MORE event, and moved back
 * when that next page fails, while the shared ShouyeFragment.isOnLoading flag is cleared after a
 * full or failed page so the parent can ask again.
 */
package com.ixdavio.fragment.xuanpin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.goods.GoodsDetailActivity;
import com.ixdavio.activity.xuanpin.BrandActivity;
import com.ixdavio.adapter.xuanpin.HomeBottomAdapter;
import com.ixdavio.adapter.xuanpin.HomeTMAdapter;
import com.ixdavio.customviews.views.loadMore.CustomLoadMoreView;
import com.ixdavio.entity.home.HomeTimeContentEntity;
import com.ixdavio.eventBus.BindEventBus;
import com.ixdavio.eventBus.CustomEvent;
import com.ixdavio.eventBus.EventCode;
import com.ixdavio.eventBus.EventMessageEntity;
import com.ixdavio.fragment.BaseLazyFragment;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class ShouyeRobFragment extends BaseLazyFragment {
    /**
     * Found by the generated binding and handed to the goods adapter when it is built.
     */
    @BindView(R.id.home_ID)
    View homeLinear;
    /**
     * Vertical goods list; the header holding the brand section is added to its adapter.
     */
    @BindView(R.id.shouye_bottomRecyclerivewId)
    RecyclerView bottomRecyclerview;
    private HomeBottomAdapter homeBottomAdapter;

    private String url;
    private RecyclerView recyclerview;
    private HomeTMAdapter temaiAdapter;
    private ImageView brandImg;
    /**
     * Page of goods last requested, starting at 1; it is raised before each load-more request and
     * lowered again if that page fails, so the same page is asked for on the next load.
     */
    private int page = 1;

    /**
     * Category sent with every request and passed on to the brand screen; read from the fragment
     * arguments.
     */
    private String cat_id;

    private View brandLinear;
    private boolean isFailed;
    private final String INFO = "===时间===";
    /**
     * Set from the latest brand banner data and read when the banner is tapped.
     */
    private String brand_id;
    private String brandUrl;
    //限时抢
    public static ShouyeRobFragment newInstance(String cat_id) {
        ShouyeRobFragment shouyeRobFragment = new ShouyeRobFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cat_id", cat_id);
        shouyeRobFragment.setArguments(bundle);
        return shouyeRobFragment;
    }

    @Override
    protected void getBundles() {
        url = getArguments().getString("url");
        cat_id = getArguments().getString("cat_id");
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void initData() {
        Log.i(INFO,"=page="+page);
        Log.i(INFO,"=url=https://m.shop.example/apps/index.php?url=home/buy_goods");
        Log.i(INFO,"=cat_id="+cat_id);
        // GET request for one page; REQUEST_NETWORK_FAILED_READ_CACHE tries the network first and
        // uses the cached response only if the network fails.
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=home/buy_goods", RequestMethod.GET);
        request.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The app's token goes in a header, while the category and page number go in the query.
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("cat_id", cat_id);
        request.add("page", page);
        ((MainActivity)getActivity()).requestData(1,request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (!isAdded()) {//已被换成别的时段：不再处理
                    return;
                }
                Log.i(INFO,"=首页首页="+response.get());
                // A failure is passed to the adapter in onFailed.
                if (isFailed) {
                    isFailed = false;
                    homeBottomAdapter.loadMoreFail();
                }
                // Hides the loading dialog shown in initView; the activity may already be gone
                // when the response arrives.
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).dismissProgressDia();
                }
                // Only successful responses are parsed, mapping the JSON body onto
                // HomeTimeContentEntity before rendering.
                if (response.isSucceed()) {
                    HomeTimeContentEntity entity = JSON.parseObject(response.get(), HomeTimeContentEntity.class);
                    setDataForView(entity);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).dismissProgressDia();
                }
                // Puts the adapter's load-more footer into its failed state.
                homeBottomAdapter.loadMoreFail();
                if (page > 1) {//下一页没取到：退回这一页，再滑到底时重新取
                    page--;
                    ShouyeFragment.isOnLoading = false;
                }
            }
        });
    }

    /**
     * Renders one parsed response. A status with succeed == 0 is an error: on page 1 the brand
     * header is hidden, and on later pages the page number is rolled back. The error code then
     * picks the reaction. Any other status fills the brand header and goods list from data.info.
     */
    private void setDataForView(HomeTimeContentEntity entity) {
        if (entity != null) {
            if (entity.getStatus().getSucceed() == 0) {
                if (page == 1) brandLinear.setVisibility(View.GONE);
                else failNextPage();
                // Codes 100 and 1984 call MainActivity.showExpried with opposite flags; any other
                // code shows the server's error_desc as a toast.
                if ("100".equals(entity.getStatus().getError_code())) {
                    ((MainActivity) getActivity()).showExpried(true, false);
                } else if ("1984".equals(entity.getStatus().getError_code())) {
                    ((MainActivity) getActivity()).showExpried(false, true);
                } else {
                    ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                }
            } else {
                HomeTimeContentEntity.DataBean data = entity.getData();
                if (data.getInfo() != null) {
                    HomeTimeContentEntity.DataBean.InfoBean info = data.getInfo();
                    // The header is shown only when the brand list is non-empty; the brand id,
                    // banner image and link come from brandImg, not from that list.
                    if (info.getBrand() != null && !info.getBrand().isEmpty()) {
                        brandLinear.setVisibility(View.VISIBLE);
                        HomeTimeContentEntity.DataBean.BrandImgBean brandImgBean = data.getBrandImg();
                        brand_id = brandImgBean.getBrand_id();
                        if (!StringUtils.isEmpty(brandImgBean.getImg()))
                            Glide.with(getActivity()).load(brandImgBean.getImg())
                                .apply(RequestOptions.placeholderOf(R.mipmap.banner_null_img))
                                .apply(RequestOptions.errorOf(R.mipmap.banner_null_img)).into(brandImg);
                        if (!StringUtils.isEmpty(brandImgBean.getLink())){
                            brandUrl = brandImgBean.getLink();
                        }
                        // The brand strip is replaced, not appended, on each response that carries
                        // brands.
                        if (temaiAdapter != null) {
                            temaiAdapter.clear();
                        }
                        temaiAdapter.addAll(info.getBrand());
                    } else {
                        brandLinear.setVisibility(View.GONE);
                    }
                    Log.i(INFO,"page:"+page+"===size====="+(info.getGoods() == null ? 0 : info.getGoods().size()));
                    // Page 1 replaces the goods list, and later pages append to it.
                    if (info.getGoods() != null && !info.getGoods().isEmpty()) {
                        if (page == 1) {
                            homeBottomAdapter.setNewData(info.getGoods());
                        } else {
                            homeBottomAdapter.addData(info.getGoods());
                        }
                        // A page shorter than 10 items counts as the last one: with 7 items
                        // loadMoreEnd stops paging, while with 10 items more may follow and the
                        // load is marked complete.
                        if (info.getGoods().size() < 10) {
                            homeBottomAdapter.loadMoreEnd();
                        } else {
                            // isOnLoading is reset here after a full page (and in onFailed).
                            ShouyeFragment.isOnLoading = false;
                            homeBottomAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty later page ends paging, while an empty first page leaves the
                        // list as it was.
                        if (page != 1)
                            homeBottomAdapter.loadMoreEnd();
                    }
                } else if (page > 1) {
                    // A response without info on a later page is handled like a failed page.
                    failNextPage();
                }
            }
        }
    }

    /**
     * Undoes the page++ made before the request and clears the parent's loading flag so a later
     * scroll can ask again. It also shows the failed footer.
     */
    private void failNextPage() {
        page--;
        ShouyeFragment.isOnLoading = false;
        homeBottomAdapter.loadMoreFail();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the layout and shows MainActivity's loading dialog, which the first response
        // dismisses.
        View view = inflater.inflate(R.layout.fragment_shouye_rob, container, false);
        ((MainActivity)getActivity()).showUnTouchOutsideProgress(getContext().getResources().getString(R.string.loading_msg));//进入页面才加载
        ButterKnife.bind(this, view);

        // The goods adapter must exist before initRecyclerview, which adds the header to it; both
        // rely on the views bound just above.
        initBottomRecyclerview();
        initRecyclerview();//初始化headerView

        return view;
    }

    private void initRecyclerview() {
        // Inflated against the list's parent only for layout params and not attached;
        // addHeaderView attaches it below.
        View headView = getActivity().getLayoutInflater().inflate(R.layout.shouye_rob_header, (ViewGroup) bottomRecyclerview.getParent(), false);
        recyclerview = headView.findViewById(R.id.shouye_recyclerview01Id);
        brandImg = headView.findViewById(R.id.time_adverImageId);
        // Sizes the banner to the screen width at the banner height from ScreenLengthUtils; the
        // cast requires the image's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) brandImg.getLayoutParams();
        params.width = ScreenLengthUtils.getScreenWidth(getContext());
        params.height = ScreenLengthUtils.getBannerHeight(getContext());
        brandImg.setLayoutParams(params);
        brandLinear = headView.findViewById(R.id.shouyeRob_brandLinear);
        // Tapping the banner opens BrandActivity with the latest brand_id, the category and flag
        // 1.
        headView.findViewById(R.id.shouyeRob_adverBrandRelative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), BrandActivity.class);
                intent.putExtra("brand_id",brand_id);
                intent.putExtra("cat_id",cat_id);
                intent.putExtra("flag",1);//抢购
                startActivity(intent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Horizontal brand strip, where a tap opens GoodsDetailActivity with that item's id and
        // its start and end times.
        temaiAdapter = new HomeTMAdapter(new ArrayList<HomeTimeContentEntity.DataBean.InfoBean.BrandBean>(), getContext(), new HomeTMAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("goods_id", temaiAdapter.getDatas().get(position).getId());
                intent.putExtra("start_time", temaiAdapter.getDatas().get(position).getStart_time());
                intent.putExtra("end_time", temaiAdapter.getDatas().get(position).getEnd_time());
                startActivity(intent);
            }
        });
        recyclerview.setAdapter(temaiAdapter);

        homeBottomAdapter.addHeaderView(headView);
    }

    private void initBottomRecyclerview() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bottomRecyclerview.setLayoutManager(linearLayoutManager);
        bottomRecyclerview.setHasFixedSize(true);
        bottomRecyclerview.setNestedScrollingEnabled(false);
        // The adapter receives homeLinear, and the custom footer displays the load-more states set
        // in setDataForView and failNextPage.
        homeBottomAdapter = new HomeBottomAdapter(homeLinear);
        homeBottomAdapter.setLoadMoreView(new CustomLoadMoreView());
        // Tapping a goods row opens GoodsDetailActivity with the row item's id, start and end
        // times, and flag 1.
        homeBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
                intent.putExtra("flag", 1);
                intent.putExtra("goods_id", homeBottomAdapter.getItem(position).getId());
                intent.putExtra("start_time", homeBottomAdapter.getItem(position).getStart_time());
                intent.putExtra("end_time", homeBottomAdapter.getItem(position).getEnd_time());
                startActivity(intent);
            }
        });
        homeBottomAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        }, bottomRecyclerview);
        bottomRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Compares the bottom of the last laid-out child with the list's inner bottom edge
                // and checks that it is the final item, which means the list is scrolled fully to
                // its end.
                View view = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                int lv1 = view.getBottom();
                int lv2 = recyclerView.getBottom() - recyclerView.getPaddingBottom();//recyclerview下边距
                int last = recyclerView.getLayoutManager().getPosition(view);
                if (lv1 == lv2 && (last == recyclerView.getLayoutManager().getItemCount() - 1)) {
                }
            }
        });
        bottomRecyclerview.setAdapter(homeBottomAdapter);
    }

    /**
     * Runs on the main thread for each posted CustomEvent; only a MAIN_LOAD_MORE event whose
     * message has isLoadMore set fetches the next page, and all other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(CustomEvent<EventMessageEntity> event) {
        if (null != event) {
            if (event.getCode() == EventCode.MAIN_LOAD_MORE) {
                EventMessageEntity resultMessage = event.getData();
                if (resultMessage != null) {
                    boolean isLoadMore = resultMessage.isLoadMore();
                    if (isLoadMore) {
                        Log.i("===时间====","==加载加载加载加载加载加载===="+page);
                        // page moves forward before the request is sent; onFailed moves it back.
                        page++;
                        initData();
                    }
                }
            }
        }
    }

    /**
     * Same step as a load-more event, for callers holding this fragment: advance to the next page
     * number, then request it; a failure rolls page back.
     */
    public void loadMoreData(){
        page++;
        initData();
    }
}
