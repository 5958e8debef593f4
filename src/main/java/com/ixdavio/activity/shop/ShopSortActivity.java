/*
 * Hosts two ShopSortFragment tabs for one shop in a shared frame container, switched by two tab
 * labels. initData opens the first tab. Later taps call setChioceFragment, which hides any
 * existing fragments, then shows or creates the chosen one and recolors the labels to mark it. The
 * shop_id from the starting intent is passed to each fragment when it is created.
 */
package com.ixdavio.activity.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.fragment.shop.ShopSortFragment;

/*
* 商品管理
* 单品和旗舰店
* */

public class ShopSortActivity extends BaseActivity {

    @BindView(R.id.shopSort_singleTvId)
    TextView singleTv;
    @BindView(R.id.shopSort_brandTvId)
    TextView brandTv;

    /**
     * singleFragment is the single-goods tab (type 1) and brandFragment the brand tab (type 2). Each is
     * created on first selection and then only hidden or shown, so its state survives tab
     * switches.
     */
    private ShopSortFragment singleFragment, brandFragment;

    private String shop_id;

    /**
     * Taps on the two tab labels map to index 0 and 1; the title bar's left view closes the
     * screen.
     */
    @OnClick({R.id.titleBar_leftId, R.id.shopSort_singleTvId, R.id.shopSort_brandTvId})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar_leftId:
                finish();
                break;
            case R.id.shopSort_singleTvId:
                setChioceFragment(0);
                break;
            case R.id.shopSort_brandTvId:
                setChioceFragment(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_sort);
        setTitle("商品管理");
        setTitleRightText("保存");
        // The title's right text is set but hidden when the screen opens.
        showTitleRightTv(false);

        shop_id = getIntent().getStringExtra("shop_id");
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        setChioceFragment(0);
    }

    @Override
    protected void initView() {

    }

    /**
     * For example, index 1 on first use hides the single tab if it exists, colors the brand label,
     * and creates a type-2 fragment added under tag fragment02; a later index 1 only shows it
     * again. Any index other than 0 or 1 leaves both tabs hidden.
     */
    public void setChioceFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looking each fragment up by tag first picks up instances the fragment manager already
        // holds, such as after the activity is recreated, so no duplicate is added under the same
        // tag.
        if (singleFragment == null) {
            singleFragment = (ShopSortFragment) getSupportFragmentManager().findFragmentByTag("fragment01");
        }
        if (brandFragment == null) {
            brandFragment = (ShopSortFragment) getSupportFragmentManager().findFragmentByTag("fragment02");
        }
        // Hiding both before showing one leaves only the chosen tab visible in the shared
        // container.
        hideFragments(transaction);

        switch (index) {
            case 0:
                singleTv.setTextColor(getResources().getColor(R.color.mainColor));
                brandTv.setTextColor(getResources().getColor(R.color.textColor08));
                if (singleFragment == null) {
                    singleFragment = ShopSortFragment.newInstance(1, shop_id);
                    transaction.add(R.id.shopSort_framelayoutId, singleFragment, "fragment01");
                } else {
                    transaction.show(singleFragment);
                }
                break;

            case 1:
                singleTv.setTextColor(getResources().getColor(R.color.textColor08));
                brandTv.setTextColor(getResources().getColor(R.color.mainColor));
                if (brandFragment == null) {
                    brandFragment = ShopSortFragment.newInstance(2, shop_id);
                    transaction.add(R.id.shopSort_framelayoutId, brandFragment, "fragment02");
                } else {
                    transaction.show(brandFragment);
                }
                break;
            default:
                break;
        }
        // The hide, show and add steps take effect together when this transaction commits.
        transaction.commit();
    }

    //隐藏Fragment
    private void hideFragments(FragmentTransaction transaction) {
        if (singleFragment != null) {
            transaction.hide(singleFragment);
        }

        if (brandFragment != null) {
            transaction.hide(brandFragment);
        }
    }


}
