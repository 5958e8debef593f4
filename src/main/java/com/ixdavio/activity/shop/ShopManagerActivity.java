/*
 * Shop management screen that shows the shop's name, images and description and switches between
 * two tab fragments, ShopManagerSingleFragment and ShopManagerBrandFragment. The shop id, name and
 * head image arrive as intent extras. initView shows the name and image from the extras and sizes
 * the header to the screen. initData shows the first tab and requests the shop details, replacing
 * the name and images with any non-empty values in the response. The shop id is passed on to the
 * preview and sort screens and to both fragments. An isOnPause flag set in onPause makes the next
 * initData and initView calls skip their work.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.entity.shop.ShopEntity;
import com.ixdavio.fragment.shop.ShopManagerBrandFragment;
import com.ixdavio.fragment.shop.ShopManagerSingleFragment;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class ShopManagerActivity extends BaseActivity {

    @BindView(R.id.shopManager_backImgRelative)
    RelativeLayout backImgRelative;
    @BindView(R.id.shopManager_headImgId)
    ImageView headImg;
    @BindView(R.id.shopManager_shopImgId)
    ImageView shopImg;
    @BindView(R.id.shopManager_shopNameTvId)
    TextView shopNameTv;
    @BindView(R.id.shopManager_shopDescTvId)
    TextView shopDescTv;
    @BindView(R.id.shopManager_singleTvId)
    TextView singleTv;
    @BindView(R.id.shopManager_brandTvId)
    TextView brandTv;

    /**
     * Cached fragment references. They stay null until first shown or until setChioceFragment
     * finds them by tag in the FragmentManager.
     */
    private ShopManagerSingleFragment singleFragment;
    private ShopManagerBrandFragment brandFragment;
    /**
     * Log tag for the detail response.
     */
    private final String INFO = "===店铺管理===";
    /**
     * Read from the intent in onCreate; it is null if the caller gave no extra. It is passed on to
     * other screens and fragments unchanged.
     */
    private String shop_id;
    /**
     * Start as the intent extras and are replaced by non-empty values from the detail response.
     */
    private String shop_name;
    private String shop_headImg;
    /**
     * Set by onPause. The next initData call clears it and skips reloading.
     */
    private boolean isOnPause;

    @OnClick({R.id.titleBar_leftId, R.id.titleBar_rightTvRelativeId, R.id.titleBar_rightTvRelative02Id,
            R.id.shopManager_shopMsgId, R.id.shopManager_brandTvId, R.id.shopManager_singleTvId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.titleBar_rightTvRelativeId:
                // The preview and sort screens both receive the shop id taken from the intent.
                Intent intent = new Intent(this, ShopPreviewActivity.class);
                intent.putExtra("shop_id", shop_id);
                startActivity(intent);
                break;
            case R.id.titleBar_rightTvRelative02Id:
                Intent intent02 = new Intent(this, ShopSortActivity.class);
                intent02.putExtra("shop_id", shop_id);
                startActivity(intent02);
                break;
            case R.id.shopManager_shopMsgId:
                startActivity(new Intent(this, ShopMessageActivity.class));
                break;
            case R.id.shopManager_singleTvId:
                // Index 0 selects the single tab and index 1 the brand tab.
                setChioceFragment(0);
                break;
            case R.id.shopManager_brandTvId:
                setChioceFragment(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manager);
        showTitleCenterTv(false);
        showTitleRightTv(true);
        showTitleRight02Tv(true);
        setTitleRightText("预览");
        setTitleRight02Text("排序");
        shop_id = getIntent().getStringExtra("shop_id");
        shop_name = getIntent().getStringExtra("shop_name");
        shop_headImg = getIntent().getStringExtra("shop_headImg");

    }


    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        if(isOnPause){
            isOnPause = false;
        }else {
            // Shows the first tab before the request, so the fragment area is filled while the
            // details load.
            setChioceFragment(0);

            StringRequest stringRequest = new StringRequest("https://m.mall.example/apps/index.php?url=vuser/v_shop/detail", RequestMethod.GET);
            stringRequest.addHeader("token", IxdaVioApp.getApp().getToken());
            requestData(stringRequest, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {

                    Log.i(INFO, "" + response.get());

                    if (response.isSucceed()) {
                        ShopEntity shopEntity = JSON.parseObject(response.get(), ShopEntity.class);
                        // Only a succeed value of 1 updates the header. Each field is applied only
                        // when non-empty, so missing values keep what initView showed from the
                        // extras.
                        if (shopEntity.getStatus().getSucceed() == 1) {
                            if (shopEntity.getData() != null) {
                                ShopEntity.DataBean dataBean = shopEntity.getData();
                                if (dataBean.getStoreInfo() != null) {
                                    ShopEntity.DataBean.StoreInfoBean storeInfoBean = dataBean.getStoreInfo();
                                    if (!StringUtils.isEmpty(storeInfoBean.getShop_name())) {
                                        shop_name = storeInfoBean.getShop_name();
                                        shopNameTv.setText(shop_name);
                                    }
                                    if(!StringUtils.isEmpty(storeInfoBean.getShop_img())){
                                        // The URL is kept in shop_headImg as well as loaded into
                                        // the head image view.
                                        shop_headImg = storeInfoBean.getShop_img();
                                        Glide.with(ShopManagerActivity.this).load(storeInfoBean.getShop_img()).into(headImg);
                                    }
                                    if (!StringUtils.isEmpty(storeInfoBean.getShop_desc())) {
                                        shopDescTv.setText(storeInfoBean.getShop_desc());
                                    }
                                    // The shop_headimg value loads into shopImg, not headImg, with
                                    // the header background as its placeholder and error image.
                                    if (!StringUtils.isEmpty(storeInfoBean.getShop_headimg())) {
                                        Glide.with(ShopManagerActivity.this).load(storeInfoBean.getShop_headimg())
                                                .apply( new RequestOptions().placeholder(R.mipmap.shop_manager_bg).error(R.mipmap.shop_manager_bg))
                                                .into(shopImg);
                                    }

                                }

                            }
                        }
                    }

                }
            });
        }
    }

    @Override
    protected void onPause() {
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void initView() {
        // Skipped after a pause, so the header keeps the values from the detail response instead
        // of going back to the extras.
        if(!isOnPause) {
            if (!StringUtils.isEmpty(shop_headImg)) {
                Glide.with(this).load(shop_headImg).into(headImg);
            }
            if (!StringUtils.isEmpty(shop_name)) {
                shopNameTv.setText(shop_name);
            }
            // Sizes the header container from screen measurements, so the background area follows
            // the device width.
            ViewGroup.LayoutParams params = backImgRelative.getLayoutParams();
            params.width = ScreenLengthUtils.getScreenWidth(this);
            params.height = ScreenLengthUtils.getShopBackImgHeight(this);
            backImgRelative.setLayoutParams(params);
        }

    }

    /**
     * Shows the tab at index 0 or 1 and hides the other; any other index hides both and changes no
     * colours. Fragments are first looked up by tag, so ones the FragmentManager restored after
     * recreation are reused rather than added a second time.
     */
    public void setChioceFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        if (singleFragment == null) {
            singleFragment = (ShopManagerSingleFragment) fm.findFragmentByTag("shopManagerSingle");
        }
        if (brandFragment == null) {
            brandFragment = (ShopManagerBrandFragment) fm.findFragmentByTag("shopManagerBrand");
        }
        // Hides both fragments before showing the chosen one, so at most one is visible after the
        // commit.
        hideFragments(transaction);

        switch (index) {
            case 0:
                singleTv.setTextColor(getResources().getColor(R.color.mainColor));
                brandTv.setTextColor(getResources().getColor(R.color.textColor08));

                // Created on first selection and added under the tag used for lookup. Later
                // selections only show it.
                if (singleFragment == null) {
                    singleFragment = ShopManagerSingleFragment.newInstance(shop_id);
                    transaction.add(R.id.shop_framelayoutId, singleFragment, "shopManagerSingle");
                } else {
                    transaction.show(singleFragment);
                }
                break;
            case 1:
                singleTv.setTextColor(getResources().getColor(R.color.textColor08));
                brandTv.setTextColor(getResources().getColor(R.color.mainColor));

                if (brandFragment == null) {
                    brandFragment = ShopManagerBrandFragment.newInstance(shop_id);
                    transaction.add(R.id.shop_framelayoutId, brandFragment, "shopManagerBrand");
                } else {
                    transaction.show(brandFragment);
                }
                break;
        }
        // commit is asynchronous; the hide and show take effect on a later main-thread pass.
        transaction.commit();
    }

    /**
     * Null fragments are skipped because they have not been added to the transaction's container
     * yet.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (singleFragment != null) {
            transaction.hide(singleFragment);
        }
        if (brandFragment != null) {
            transaction.hide(brandFragment);
        }
    }

}
