/*
 * Hosts two child lists of materials for one goods item, switched by two tab labels. Each position
 * owns one lazily created GooddetailMyMaterialFragment in the frame layout: position 0 gets child
 * flag 1 and position 1 gets child flag 2. Switching hides every existing child and then shows or
 * adds the chosen one, so at most one is visible, while showView colours the selected label.
 * onCreate recovers children by tag after recreation so they are not added twice.
 */
package com.ixdavio.fragment.good;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdavio.R;
import com.ixdavio.fragment.BaseFragment;

/**
 * 创建商品详情->创建素材
 */

public class GooddetailMaterialFragment extends BaseFragment {

    @BindView(R.id.goodDetailMaterial_choiceTvId)
    TextView choiceTv;
    @BindView(R.id.goodDetailMaterial_materialTvId)
    TextView materialTv;


    /**
     * Null means the child has not been added yet; setChioceFragment creates and adds it on first
     * use, and hideFragments skips null slots.
     */
    private GooddetailMyMaterialFragment fragment01;
    private GooddetailMyMaterialFragment fragment02;
    private int flag;

    private String goods_id;
    private int selectPosition=0;

    /**
     * This flag is forwarded to each child as its third argument, isVipGoods.
     */
    public static GooddetailMaterialFragment newInstance(int flag, String goods_id){
        GooddetailMaterialFragment fragment = new GooddetailMaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goods_id",goods_id);
        bundle.putInt("flag",flag);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * 事件监听
     */
    @OnClick({R.id.goodDetailMaterial_choiceTvId, R.id.goodDetailMaterial_materialTvId})
    void onClick(View v){
        switch (v.getId()) {
            case R.id.goodDetailMaterial_choiceTvId: //好货推荐
                selectPosition = 0;
                setChioceFragment(selectPosition);
                break;
            case R.id.goodDetailMaterial_materialTvId://我的素材库
                selectPosition = 1;
                setChioceFragment(selectPosition);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时取回恢复的子Fragment，不再重复添加
        fragment01 = (GooddetailMyMaterialFragment) getChildFragmentManager().findFragmentByTag("material01");
        fragment02 = (GooddetailMyMaterialFragment) getChildFragmentManager().findFragmentByTag("material02");
    }

    /**
     * 获取上一个Fragment传递过来的值
     */
    @Override
    protected void getBundles() {
        goods_id = getArguments().getString("goods_id");
        flag = getArguments().getInt("flag");
    }

    @Override
    protected void initData() {
        // Shows the tab held in selectPosition, which is 0 on first load.
        setChioceFragment(selectPosition);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_gooddetail_material,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    /****************************
     * Fragment操作
     ****************************/
    /**
     * 根据position显示回调的Fragment
     * @param position
     */
    public void setChioceFragment(int position){
        showView(position);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Example: with fragment01 showing, choosing position 1 hides fragment01, then creates
        // fragment02 and adds it under tag "material02"; choosing 0 again hides fragment02 and
        // shows the kept fragment01.
        hideFragments(transaction);
        switch (position){
            case 0:
                if (fragment01 == null) {
                    fragment01 = GooddetailMyMaterialFragment.newInstance(1,goods_id,flag);
                    transaction.add(R.id.goodDetailMaterial_frameLayoutId, fragment01, "material01");
                }else{
                    transaction.show(fragment01);
                }
                break;
            case 1:
                if (fragment02 == null) {
                    fragment02 = GooddetailMyMaterialFragment.newInstance(2,goods_id,flag);
                    transaction.add(R.id.goodDetailMaterial_frameLayoutId, fragment02, "material02");
                }else{
                    transaction.show(fragment02);
                }

                break;

        }
        // A position other than 0 or 1 still commits the hides, leaving the frame empty and the
        // label colours unchanged.
        transaction.commit();

    }
    /**
     * 隐藏所有Fragment
     * @param ft
     */
    private void hideFragments(FragmentTransaction ft) {
        if (fragment01 != null) {
            ft.hide(fragment01);
        }
        if (fragment02 != null) {
            ft.hide(fragment02);
        }
    }

    /**
     * The selected label takes mainColor and the other takes textColor08.
     */
    private void showView(int position) {
        switch (position) {
            case 0:
                choiceTv.setTextColor(getResources().getColor(R.color.mainColor));
                materialTv.setTextColor(getResources().getColor(R.color.textColor08));
                break;
            case 1:
                materialTv.setTextColor(getResources().getColor(R.color.mainColor));
                choiceTv.setTextColor(getResources().getColor(R.color.textColor08));
                break;
        }
    }

}
