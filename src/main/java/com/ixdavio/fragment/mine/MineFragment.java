/*
 * Builds the account page. One server request fills the header, the money figures, the counters,
 * the material thumbnails and the VIP category entries, and taps open the matching screens.
 * initData sends the request through the host MainActivity. setDataToView then either handles the
 * server error or copies the parsed data into the bound views. The parsed entity and the category
 * list are kept in fields so the click handlers can read the settings value and category ids
 * later. Before a successful load these fields are null, and those handlers fall back to a default
 * or do nothing.
 */
package com.ixdavio.fragment.mine;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.activity.message.MessageCenterActivity;
import com.ixdavio.activity.mine.CouponActivity;
import com.ixdavio.activity.mine.MineMessageActivity;
import com.ixdavio.activity.mine.MyMaterialActivity;
import com.ixdavio.activity.mine.TotalIncomeActivity;
import com.ixdavio.activity.mine.WaitIncomeActivity;
import com.ixdavio.activity.mine.WithdrawActivity;
import com.ixdavio.activity.mine.setting.SettingsActivity;
import com.ixdavio.activity.shoppingcart.ShoppingCartActivity;
import com.ixdavio.activity.tebi.TebiListActivity;
import com.ixdavio.activity.vip.VipGoodsActivity;
import com.ixdavio.activity.vip.VipShareActivity;
import com.ixdavio.entity.mine.MineEntity;
import com.ixdavio.fragment.BaseFragment;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

/**
 * 我的 Fragment
 */

public class MineFragment
        extends BaseFragment {
    @BindView(R.id.mine_nicknameId)
    TextView nicknameTv;//昵称
    @BindView(R.id.mine_headImg)
    ImageView headImg;//头像
    @BindView(R.id.mine_msgNumTv)
    TextView msgNumTv;//消息数量
    @BindView(R.id.mine_waitMoneyTv)
    TextView waitMoneyTv;//待结算
    @BindView(R.id.mine_totalMoneyTv)
    TextView totalMoneyTv;//累计结算
    @BindView(R.id.mine_balanceTv)
    TextView balanceTv;//余额
    @BindView(R.id.mine_tebiTv)
    TextView tebiTv;//特币
    @BindView(R.id.mine_couponTv)
    TextView couponTv;//优惠券
    @BindView(R.id.mine_noMaterialTv)
    TextView noMaterialTv;//您还没有素材
    @BindView(R.id.mine_materialCountTv)
    TextView materialCountTv;//素材数量统计
    /**
     * Four thumbnail slots, filled in order from the first entries of the material list.
     */
    @BindViews({R.id.mineMaterial_img01, R.id.mineMaterial_img02, R.id.mineMaterial_img03,
            R.id.mineMaterial_img04})
    List<ImageView> imgs;
    /**
     * Three VIP category slots. The category loop stops at this list's size, so extra categories
     * are not shown.
     */
    @BindViews({R.id.mineVip_img01, R.id.mineVip_img02, R.id.mineVip_img03})
    List<ImageView> vipImgList;//vip相关图片
    @BindViews({R.id.mineVip_name01, R.id.mineVip_name02, R.id.mineVip_name03})
    List<TextView> vipNameList;
    
    /**
     * Category list from the server, read by the three VIP shortcuts. Indexes 0, 1 and 2 map to
     * the jing, week and low buttons.
     */
    private List<MineEntity.DataBean.ForumBean> forum;
    /**
     * The last successful response. Its only use here is passing the welove value to the settings
     * screen.
     */
    private MineEntity mMineEntity;
    protected View mRootView;
    private final String INFO = "===我的===";
    
    public MineFragment() {
    }
    
    public static MineFragment newInstance() {
        return new MineFragment();
    }
    
    /**
     * Each listed id opens its own screen. The three category buttons first check that their entry
     * exists.
     */
    @OnClick({R.id.mine_msgId, R.id.mine_shoppingcartId, R.id.mine_settingId,
            R.id.mine_mineMsgId, R.id.mine_weekId, R.id.mine_lowId,
            R.id.mine_withdrawId, R.id.mine_tebiId, R.id.mine_waitShowId, R.id.mine_zuanshiJingId,
            R.id.mine_leiShowId, R.id.mine_materialAllId, R.id.mine_zuanshiAllId, R.id.mine_couponId, R.id.mine_materialLinear})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_couponId:
                //优惠券
                startActivity(new Intent(getContext(), CouponActivity.class));
                break;
            case R.id.mine_lowId:
                // Index 2 exists only when the list has at least three entries. Before data loads,
                // or with a shorter list, the tap does nothing.
                if (forum == null || forum.size() <= 2) {
                    break;
                }
                Intent intent_3 = new Intent(getContext(), VipGoodsActivity.class);
                intent_3.putExtra("id", forum.get(2).getCate_id());
                intent_3.putExtra("name", forum.get(2).getCate_name());
                startActivity(intent_3);
                break;
            case R.id.mine_weekId:
                // Index 1 needs at least two entries; otherwise the tap is ignored.
                if (forum == null || forum.size() <= 1) {
                    break;
                }
                Intent intent_2 = new Intent(getContext(), VipGoodsActivity.class);
                intent_2.putExtra("id", forum.get(1).getCate_id());
                intent_2.putExtra("name", forum.get(1).getCate_name());
                startActivity(intent_2);
                break;
            case R.id.mine_zuanshiJingId:
                // Index 0 needs a non-empty list.
                if (forum == null || forum.isEmpty()) {
                    break;
                }
                Intent intent_1 = new Intent(getContext(), VipGoodsActivity.class);
                intent_1.putExtra("id", forum.get(0).getCate_id());
                intent_1.putExtra("name", forum.get(0).getCate_name());
                startActivity(intent_1);
                break;
            case R.id.mine_zuanshiAllId:
                //VIP列表
                startActivity(new Intent(getContext(), VipShareActivity.class));
                break;
            case R.id.mine_msgId:
                //消息中心
                startActivity(new Intent(getContext(), MessageCenterActivity.class));
                break;
            case R.id.mine_shoppingcartId:
                //购物车
                startActivity(new Intent(getContext(), ShoppingCartActivity.class));
                break;
            case R.id.mine_settingId:
                //设置
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                // Defaults to 0 when the page has not loaded yet, so the settings screen always
                // receives a value.
                int welove = 0;
                if (mMineEntity != null) {
                    if (mMineEntity.getData() != null) {
                        welove = mMineEntity.getData().getWelove();
                    }
                }
                intent.putExtra("welove", welove);
                startActivity(intent);
                break;
            case R.id.mine_mineMsgId:
                //个人更多资料
                startActivity(new Intent(getContext(), MineMessageActivity.class));
                break;
            case R.id.mine_withdrawId:
                //提现
                startActivity(new Intent(getContext(), WithdrawActivity.class));
                break;
            case R.id.mine_waitShowId:
                //待结算
                startActivity(new Intent(getContext(), WaitIncomeActivity.class));
                break;
            case R.id.mine_leiShowId:
                //累计结算
                startActivity(new Intent(getContext(), TotalIncomeActivity.class));
                break;
            case R.id.mine_tebiId:
                //特币列表
                startActivity(new Intent(getContext(), TebiListActivity.class));
                break;
            case R.id.mine_materialAllId:
                //我的素材
                startActivity(new Intent(getContext(), MyMaterialActivity.class));
                break;
            // The material area and the "all materials" link open the same screen.
            case R.id.mine_materialLinear:
                //我的素材
                startActivity(new Intent(getContext(), MyMaterialActivity.class));
                break;
        }
    }
    
    @Override
    protected void getBundles() {
    
    }
    
    @Override
    protected void initData() {
        StringRequest stringRequest = new StringRequest("https://api.shop.example/apps/index.php?url=user/info", RequestMethod.GET);
        // In this NoHttp cache mode the network is tried first. The last cached response is used
        // only when the request fails, so the page can still fill without a connection.
        stringRequest.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
        stringRequest.add("act", "store_mine");
        ((MainActivity) getActivity()).requestData(1, stringRequest, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what,
                                  Response<String> response) {
                Log.i(INFO, "===" + response.get());
                setDataToView(response);
            }
        });
    }
    
    private void setDataToView(Response<String> response) {
        // On a transport failure no view or field is changed.
        if (response.isSucceed()) {
            MineEntity entity = JSON.parseObject(response.get(), MineEntity.class);
            if (entity.getStatus().getSucceed() == 0) {
                // Two error codes go to the host's showExpried, with opposite flag pairs: code 100
                // passes true/false and 1984 passes false/true. Any other error shows the server's
                // message.
                if ("100".equals(entity.getStatus().getError_code())) {
                    //授权超时
                    ((MainActivity) getActivity()).showExpried(true, false);
                } else if ("1984".equals(entity.getStatus().getError_code())) {
                    ((MainActivity) getActivity()).showExpried(false, true);
                } else {
                    ToastCommonUtils.showCommonToast(getContext(), entity.getStatus().getError_desc());
                }
            } else {
                // Stored only on success, so an error response keeps the previous data for the
                // settings click.
                mMineEntity = entity;
                MineEntity.DataBean data = entity.getData();
                //头像
                if (!StringUtils.isEmpty(data.getHeadimg())) {
                    Glide.with(getContext())
                            .load(data.getHeadimg())
                            .apply(new RequestOptions().priority(Priority.IMMEDIATE))
                            .into(headImg);
                }
                //消息数量
                if (!StringUtils.isEmpty(data.getUnread_news()) && !"0".equals(data.getUnread_news())) {
                    // The badge appears only for a non-empty count other than "0"; otherwise it is
                    // hidden.
                    msgNumTv.setVisibility(View.VISIBLE);
                    msgNumTv.setText(data.getUnread_news());
                } else {
                    msgNumTv.setVisibility(View.GONE);
                }
                //待结算
                if (!StringUtils.isEmpty(data.getMyuncome())) {
                    // Both the half-width and full-width yen signs are removed before formatting.
                    // For example, "￥12.5" becomes "12.5" and then goes to priceFormat3.
                    String s = data.getMyuncome().replace("¥", "").replace("￥", "");
                    waitMoneyTv.setText(StringUtils.priceFormat3(s));
                }
                //累计结算
                if (!StringUtils.isEmpty(data.getMyincome_total())) {
                    String s = data.getMyincome_total().replace("¥", "").replace("￥", "");
                    totalMoneyTv.setText(StringUtils.priceFormat3(s));
                }
                //昵称
                if (!StringUtils.isEmpty(data.getUser_name())) {
                    nicknameTv.setText(data.getUser_name());
                }
                //余额
                if (!StringUtils.isEmpty(data.getUser_money())) {
                    // The balance is formatted as is, without removing any currency sign.
                    balanceTv.setText(StringUtils.priceFormat3(data.getUser_money()));
                }
                //特币
                if (!StringUtils.isEmpty(data.getTb_nub())) {
                    tebiTv.setText(data.getTb_nub());
                }
                //优惠券
                if (!StringUtils.isEmpty(data.getBonus_nub() + "")) {
                    couponTv.setText(data.getBonus_nub() + "");
                }
                //素材数量统计
                if (!StringUtils.isEmpty(data.getMaterial_nub()) && !"0".equals(data.getMaterial_nub())) {
                    // The "no material" hint is hidden only when the count is present and not "0".
                    noMaterialTv.setVisibility(View.GONE);
                } else {
                    noMaterialTv.setVisibility(View.VISIBLE);
                }
                // Both counts are written even when the hint is visible.
                materialCountTv.setText("精选" + data.getChoiceness_nub() + " 总共" + data.getMaterial_nub());
                //素材的配图
                int widthImg = ScreenLengthUtils.getScreenWidth(getContext()) / 4 - 30;
                if (data.getMaterial_thumb_img() != null && !data.getMaterial_thumb_img().isEmpty()) {
                    // At most four slots are used. Six thumbnails fill all four; two fill only the
                    // first two and leave the rest unchanged.
                    int size = 4;
                    if (data.getMaterial_thumb_img().size() <= 4) {
                        size = data.getMaterial_thumb_img().size();
                    }
                    for (int i = 0; i < size; i++) {
                        MineEntity.DataBean.MaterialThumbImgBean materialBean = data.getMaterial_thumb_img().get(i);
                        // An entry with an empty URL skips its slot, which keeps whatever image it
                        // showed before.
                        if (!StringUtils.isEmpty(materialBean.getFirst_img())) {
                            Glide.with(getContext()).load(materialBean.getFirst_img())
                                    .apply(new RequestOptions().placeholder(R.mipmap.goods_null_img))
                                    .apply(new RequestOptions().override(widthImg, widthImg))
                                    .into(imgs.get(i));
                        }
                    }
                }
                if (data.getForum() != null && !data.getForum().isEmpty()) {
                    // The field is replaced only by a non-empty list, so a later response with no
                    // categories keeps the earlier ones for the click handlers.
                    forum = data.getForum();
                    // Bounded by both sizes, so at most three categories are shown even if the
                    // server sends more.
                    for (int i = 0; i < data.getForum().size() && i < vipImgList.size(); i++) {
                        MineEntity.DataBean.ForumBean forumBean = data.getForum().get(i);
                        vipNameList.get(i).setText(forumBean.getCate_name());
                        Glide.with(this).load(forumBean.getLogo()).into(vipImgList.get(i));
                    }
                }
            }
        }
    }
    
    @Override
    public View initView(LayoutInflater inflater,
                         ViewGroup container) {
        // The first call inflates and binds the layout; later calls return the same cached view
        // without binding again.
        if (mRootView == null) {
            View view = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(this, view);
            mRootView = view;
        }
        return mRootView;
    }
}
