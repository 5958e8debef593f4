/*
 * Shows the signed-in user's shopping cart as store groups with their goods, loaded from the cart
 * list endpoint with the app token as a header, and handles selection, quantity changes, deletion
 * and checkout. initGoodsData fills three shared structures: groups, childs (goods lists keyed by
 * cart type) and choosedMap (group position to whether that group holds the selection). The
 * adapter calls back into checkChild, checkGroup, the count methods and the delete methods, and
 * each path ends in calulate, which recomputes the total and the checkout count. setCheckedStatus
 * lets only one group at a time hold ticked goods, and checkout sends the ticked goods of that
 * group to CommitOrderActivity. The static isOnPause flag, set in onPause, makes the next initData
 * and initView skip reloading and rebuilding.
 */
package com.ixdavio.activity.shoppingcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.BaseActivity;
import com.ixdavio.activity.order.CommitOrderActivity;
import com.ixdavio.adapter.shoppingcart.ShoppingcartAdapter;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.shoppingcart.ShopCartEntity;
import com.ixdavio.entity.shoppingcart.ShoppingcartGoodsInfo;
import com.ixdavio.entity.shoppingcart.ShoppingcartStoreInfo;
import com.ixdavio.utils.NetWorkUsefulUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the adapter's listener for ticking, count changes, group edits and deletions, so every
 * change the list makes comes back here.
 */
public class ShoppingCartActivity extends BaseActivity implements ShoppingcartAdapter.CheckInterface, ShoppingcartAdapter.ModifyCountInterface, ShoppingcartAdapter.GroupEditorListener {
    @BindView(R.id.shoppingCart_swipeRefreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.shoppingCart_expandLvId)
    ExpandableListView expandableLv;
    @BindView(R.id.shoppingCart_allCheckBox)
    CheckBox allCheckBox;
    @BindView(R.id.shoppingCart_totalPriceId)
    TextView totalPrice;
    @BindView(R.id.shoppingCart_gopayId)
    TextView goPay;
    @BindView(R.id.shoppingCart_blackId)
    LinearLayout empty_shopcart;
    @BindView(R.id.ll_cart)
    LinearLayout llCart;
     /**
      * Store groups in display order; a group's index here is its position in the list and its key
      * in choosedMap.
      */
     private List<ShoppingcartStoreInfo> groups;


    /**
     * Both the title-bar back button and the empty-cart browse link close the screen.
     */
    @OnClick({R.id.titleBar_leftId, R.id.shoppingCart_goLookRelative, R.id.shoppingCart_gopayId, R.id.shoppingCart_allCheckBox})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.shoppingCart_goLookRelative:
                finish();
                break;
            case R.id.titleBar_leftId:
                finish();
                break;

            case R.id.shoppingCart_gopayId:

                //跳转到订单填写页面
                boolean hasChoosed = false;

                // Checkout takes the first true entry in choosedMap. setCheckedStatus leaves at
                // most one true entry, so HashMap iteration order does not change the result.
                int position = -1;
                Iterator<Map.Entry<Integer, Boolean>> iterator1 = choosedMap.entrySet().iterator();
                while (iterator1.hasNext()) {
                    Map.Entry<Integer, Boolean> next = iterator1.next();
                    Log.i("===hhhhahha==", "key:" + String.valueOf(next.getKey()) + " value=" + String.valueOf(next.getValue()));
                    if (next.getValue()) {
                        hasChoosed = true;
                        position = next.getKey();
                        break;
                    }
                }
                if (hasChoosed && position != -1) {
                    Log.i("===hhhhahha==", "position:" + position);
                    Intent intent = new Intent(this, CommitOrderActivity.class);
                    //选中的提交到订单
                    List<String> choosesList;
                    StringBuffer id = new StringBuffer();
                    choosesList = new ArrayList<>();
                    // Collects the rec_id of every ticked item in the chosen group only; ticked
                    // items in other groups are not sent.
                    for (int a = 0; a < adapter.getChildrenCount(position); a++) {
                        final ShoppingcartGoodsInfo product = adapter.getChild(position, a);
                        if (product.isChoosed()) {
                            choosesList.add(product.getRec_id());
                        }
                    }
                    // Joins the ids with commas and no trailing comma, e.g. "11" and "12" give
                    // "11,12"; if the chosen group has no ticked items the extra is an empty
                    // string.
                    for (int i = 0; i < choosesList.size(); i++) {
                        if (i == choosesList.size() - 1) {
                            id.append(choosesList.get(i));
                        } else {
                            id.append(choosesList.get(i) + ",");
                        }

                    }
                    intent.putExtra("goodId", id.toString());
                    startActivity(intent);

                } else {
                    ToastCommonUtils.showCommonToast(this, "您还没有选择宝贝哦");
                }
                break;
            case R.id.shoppingCart_allCheckBox:
                // The CheckBox has already toggled when the click arrives, so doCheckAll reads the
                // new state. choosedMap follows through checkGroup, one group at a time.
                doCheckAll();
                break;
        }
    }


    /**
     * Total of the ticked goods, rewritten by each calulate and rounded through
     * StringUtils.doublePriceFormat.
     */
    private double mtotalPrice = 0.00;
    private int mtotalCount = 0;
    private ShoppingCartActivity mcontext;
    private boolean isAllChecked = false;
    private final String INFO = "===购物车===";


    private ShoppingcartAdapter adapter;
    /**
     * Group position to whether that group holds the current selection; positions must match
     * groups, so dropGroupKey re-keys it after a group is removed.
     */
    private Map<Integer, Boolean> choosedMap;
    /**
     * Goods lists keyed by the group's cart type, not by position, so removing a group does not
     * shift these keys.
     */
    private Map<String, List<ShoppingcartGoodsInfo>> childs;

    /**
     * Lets other code decide whether the next initData skips the cart request.
     */
    public static void setIsOnPause(boolean isOnPause) {
        ShoppingCartActivity.isOnPause = isOnPause;
    }

    /**
     * Static, so it is shared by every instance of this screen; onPause sets it and initData or
     * onDestroy clears it.
     */
    private static boolean isOnPause = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        setTitle("购物车");
        groups = new ArrayList<ShoppingcartStoreInfo>();
        childs = new HashMap<String, List<ShoppingcartGoodsInfo>>();
        choosedMap = new HashMap<Integer, Boolean>();

    }

    private void initGoodsData(Response<String> response) {
        // Nothing changes when the HTTP response itself failed.
        if (response.isSucceed()) {
            ShopCartEntity cartEntity = JSON.parseObject(response.get(), ShopCartEntity.class);
            // A server status of 0 shows its error text and switches to the empty-cart view.
            if (cartEntity.getStatus().getSucceed() == 0) {
                ToastCommonUtils.showCommonToast(this, cartEntity.getStatus().getError_desc());
                showBlackView(true);
            } else {
                if (cartEntity.getData() != null && !cartEntity.getData().isEmpty()) {
                    // Adapter, groups, goods and choosedMap are all cleared first so a refresh
                    // replaces the cart instead of appending to it.
                    adapter.removeAll();
                    groups.clear();
                    childs.clear();
                    choosedMap.clear();
                    showBlackView(false);
                    List<ShopCartEntity.DataBean> data = cartEntity.getData();
                    for (int i = 0; i < data.size(); i++) {
                        ShopCartEntity.DataBean dataBean = data.get(i);
                        // Cart types with no goods get no group, so a group's position can be
                        // lower than its index in the response.
                        if (dataBean.getGoods_list() != null && !dataBean.getGoods_list().isEmpty()) {
                            ShoppingcartStoreInfo groupInfo = new ShoppingcartStoreInfo(dataBean.getCart_type(), dataBean.getCart_type_name());
                            // Groups of type "1" start ticked, but their goods and their
                            // choosedMap entry do not.
                            if ("1".equals(dataBean.getCart_type())) {
                                groupInfo.setChoosed(true);
                            }
                            groups.add(groupInfo);
                            List<ShoppingcartGoodsInfo> goods = new ArrayList<>();
                            List<ShopCartEntity.DataBean.GoodsListBean> goods_list = dataBean.getGoods_list();
                            for (int j = 0; j < goods_list.size(); j++) {
                                ShopCartEntity.DataBean.GoodsListBean goodsListBean = goods_list.get(j);
                                int count = 0;
                                // An empty goods_number becomes a count of 0.
                                if (!StringUtils.isEmpty(goodsListBean.getGoods_number())) {
                                    count = Integer.valueOf(goodsListBean.getGoods_number());
                                }
                                ShoppingcartGoodsInfo goodsInfo = new ShoppingcartGoodsInfo(
                                        goodsListBean.getRec_id(), goodsListBean.getGoods_id(),
                                        goodsListBean.getGoods_sn(), goodsListBean.getGoods_name(),
                                        goodsListBean.getGoods_price(), count,
                                        goodsListBean.getGoods_attr(),
                                        goodsListBean.getSubtotal(),
                                        goodsListBean.getGoods_thumb());
                                goodsInfo.setExpired_reason(goodsListBean.getExpired_reason());
                                goods.add(goodsInfo);
                            }
                            // Two response entries with the same cart type share this key, so the
                            // later goods list replaces the earlier one while both groups stay in
                            // groups.
                            childs.put(groupInfo.getCart_type(), goods);
                            // keyed by group position, which differs from i when a cart type has no goods
                            if ("1".equals(dataBean.getCart_type())) {
                                choosedMap.put(groups.size() - 1, false);
                            } else {
                                choosedMap.put(groups.size() - 1, false);
                            }
                        }


                    }
                    // The adapter only sees the rebuilt data here; every group is then expanded
                    // and totals recomputed.
                    adapter.addDatas(groups, childs);

                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        expandableLv.expandGroup(i);
                    }
                    // If no entry had goods, groups is empty, calulate counts 0 and setCartNum
                    // switches back to the empty view.
                    calulate();
                } else {
                    showBlackView(true);

                }
            }
        }
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initData() {
        Log.i("===hhhhahha==", "isOnPause:" + isOnPause);
        // Runs before the request; with groups still empty on first load this shows the empty view
        // until the response fills the cart.
        setCartNum();
        // Returning from a pause keeps the loaded cart and only consumes the flag.
        if (isOnPause) {
            isOnPause = false;
        } else {
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=cart/list", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    dismissProgressDia();
                    // A pull-to-refresh spinner is stopped once the list has answered.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    Log.i(INFO, "=222=" + response.get());
                    initGoodsData(response);
                }

                @Override
                public void onStart(int what) {
                    // The blocking progress dialog is shown only when the load was not started by
                    // a pull-to-refresh, which has its own spinner.
                    if (!refreshLayout.isRefreshing()) {
                        showUnTouchOutsideProgress(getResources().getString(R.string.loading_msg));
                    }
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so a new instance of this screen loads its cart.
        isOnPause = false;//恢复初始值
    }

    @Override
    protected void initView() {
        // The adapter and refresh listener are built only when not resuming from a pause, so an
        // existing list keeps its adapter.
        if (!isOnPause) {
            initEvents();
            initSwipeRefreshLayout();
        }
    }

    private void initSwipeRefreshLayout() {
        refreshLayout.setColorSchemeResources(R.color.mainColor, R.color.btn_pressed);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads through initData, which skips the request while
                // isOnPause is set.
                initData();
            }
        });

    }

    private void initEvents() {

        // Starts with empty containers; initGoodsData and adapterNotify supply the data through
        // addDatas.
        adapter = new ShoppingcartAdapter(new ArrayList<ShoppingcartStoreInfo>(), new HashMap<String, List<ShoppingcartGoodsInfo>>(), this);
        adapter.setCheckInterface(this);
        adapter.setModifyCountInterface(this);
        adapter.setGroupEditorListener(this);
        expandableLv.setGroupIndicator(null);
        expandableLv.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableLv.expandGroup(i);
        }

    }


    /**
     * True when every group is ticked, and also when there are no groups.
     */
    private boolean isCheckAll() {
        for (ShoppingcartStoreInfo group : groups) {
            if (!group.isChoosed()) {
                return false;
            }
        }
        return true;
    }


    /**
     * Sums price times quantity over the ticked goods of every group and counts the ticked lines.
     */
    private void calulate() {
        mtotalPrice = 0.00;
        mtotalCount = 0;
        for (int i = 0; i < groups.size(); i++) {
            ShoppingcartStoreInfo group = groups.get(i);
            List<ShoppingcartGoodsInfo> child = childs.get(group.getCart_type());
            for (int j = 0; j < child.size(); j++) {
                ShoppingcartGoodsInfo good = child.get(j);
                if (good.isChoosed()) {
                    mtotalCount++;
                    // A missing price counts as 1.
                    float price = 1;
                    if (!StringUtils.isEmpty(good.getGoods_price())) {
                        // Strips the currency sign before parsing, e.g. "¥12.50" becomes 12.5.
                        price = Float.valueOf(good.getGoods_price().replace("¥", ""));
                    }
                    // The float price is widened into BigDecimal; with 12.5 and a quantity of 2
                    // this adds 25 to the running total.
                    BigDecimal goodP = new BigDecimal(price);
                    BigDecimal total = new BigDecimal(mtotalPrice);
                    BigDecimal number = new BigDecimal(good.getGoods_number());
                    mtotalPrice = goodP.multiply(number).add(total).doubleValue();
                }
            }
        }
        mtotalPrice = Double.valueOf(StringUtils.doublePriceFormat(mtotalPrice));
        totalPrice.setText("¥" + StringUtils.doublePriceFormat(mtotalPrice));
        // The checkout label counts ticked lines, not units: two ticked lines with quantities 2
        // and 3 show 2.
        goPay.setText("结算(" + mtotalCount + ")");
        // With nothing ticked the cart is checked for being empty, which may switch to the empty
        // view.
        if (mtotalCount == 0) {
            setCartNum();
        }
    }

    /**
     * 设置购物车的数量
     */
    private void setCartNum() {
        // Counts every item across all groups to decide whether the cart is empty.
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            ShoppingcartStoreInfo group = groups.get(i);
            // Also overwrites each group's ticked flag with the all-box state.
            group.setChoosed(allCheckBox.isChecked());
            List<ShoppingcartGoodsInfo> Childs = childs.get(group.getCart_type());
            for (ShoppingcartGoodsInfo product : Childs) {
                count++;
            }
        }
        if (count == 0) {
            clearCart();
        }
    }

    /**
     * Hides the cart layout and shows the empty-cart view.
     */
    private void clearCart() {
        llCart.setVisibility(View.GONE);
        empty_shopcart.setVisibility(View.VISIBLE);
    }


    @Override
    public void checkChild(int groupPosition, int childPosition, boolean isChecked) {//判断点击一个子项之后，是否所有子项都被选了，如果都选了，则给组自动打钩。如果取消任何子项，都会有setCheckedStatus()判断是否影响组状态。
        // The loop works out two things: whether any item in the group is ticked, and whether
        // every item now matches isChecked.
        boolean isGroupHasChoosedChild = false;
        boolean allChildSameState = true;
        ShoppingcartStoreInfo group = groups.get(groupPosition);
        List<ShoppingcartGoodsInfo> child = childs.get(group.getCart_type());
        for (int i = 0; i < child.size(); i++) {
            Log.i("===购物车d===", "i===" + i + "  " + child.get(i).isChoosed());
            // For items [ticked, unticked] with isChecked true: item 0 sets the first flag, item 1
            // clears the second, and the loop stops since both answers are known.
            if (!isGroupHasChoosedChild && child.get(i).isChoosed()) {
                isGroupHasChoosedChild = true;
                if (!allChildSameState) {
                    break;
                }
            }
            if (child.get(i).isChoosed() != isChecked) {
                allChildSameState = false;
                if (isGroupHasChoosedChild) {
                    break;
                }
            }
        }
        Log.i("===购物车d===", "isGroupHasChoosedChild=" + isGroupHasChoosedChild);
        //此时如果isChecked=true，说明是选中实践；否则为取消事件
        setCheckedStatus(groupPosition, isGroupHasChoosedChild);
        // The group box is ticked only when all its items share the new state and that state is
        // ticked.
        if (allChildSameState) {
            group.setChoosed(isChecked);
        } else {
            group.setChoosed(false);
        }
        if (isCheckAll()) {
            allCheckBox.setChecked(true);
        } else {
            allCheckBox.setChecked(false);
        }
        adapter.notifyDataSetChanged();
        calulate();
    }

    /**
     * setCheckedStatus runs first, so when the selection moves here the other groups are cleared
     * before this group's goods are ticked; the group's own flag is not set here.
     */
    @Override
    public void checkGroup(int groupPosition, boolean isChecked) {
        setCheckedStatus(groupPosition, isChecked);
        ShoppingcartStoreInfo group = groups.get(groupPosition);
        List<ShoppingcartGoodsInfo> child = childs.get(group.getCart_type());
        // Every item in the group takes the group box's state.
        for (int i = 0; i < child.size(); i++) {
            child.get(i).setChoosed(isChecked);
        }
        if (isCheckAll()) {
            allCheckBox.setChecked(true);
        } else {
            allCheckBox.setChecked(false);
        }

        adapter.notifyDataSetChanged();

        calulate();
    }


    /**
     * Keeps at most one group holding the selection. A group that already holds it gives it up
     * only when isChecked is false. A group that does not hold it takes it; if another group held
     * it, a toast is shown and every other group and its goods are unticked.
     */
    private void setCheckedStatus(int position, boolean isChecked) {
        //如已经有选项，再提示，并且限制
        boolean hasChoosed = false;
        Iterator<Map.Entry<Integer, Boolean>> iterator1 = choosedMap.entrySet().iterator();
        while (iterator1.hasNext()) {
            Map.Entry<Integer, Boolean> next = iterator1.next();
            Log.i("===购物车d===", "key=" + String.valueOf(next.getKey()) + " value=" + String.valueOf(next.getValue()));
            if (next.getValue()) {
                Log.i("===购物车d===", "position3=" + String.valueOf(next.getKey()));
                hasChoosed = true;
                break;
            }
        }
        // position must already be a key in choosedMap; initGoodsData gives every group one and
        // dropGroupKey keeps them in step after removals.
        boolean beforeGroupChoosed = choosedMap.get(position);
        Log.i("===购物车d===", "position44=" + position);
        Log.i("===购物车d===", "beforeGroupChoosed=" + String.valueOf(choosedMap.get(position)));
        Log.i("===购物车d===", "isGroupChoosed=" + isChecked);
        if (beforeGroupChoosed) {
            if (!isChecked) {
                choosedMap.put(position, false);
            }
        } else {
            if (hasChoosed) {
                ToastCommonUtils.showCommonToast(this, "钻石共享与特抱抱商品需分开下单哦~");
                Iterator<Map.Entry<Integer, Boolean>> iterator = choosedMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, Boolean> next = iterator.next();
                    // Putting a value for an existing key is not a structural change, so the
                    // iteration can continue.
                    if (next.getKey() == position) {
                        choosedMap.put(position, true);
                    } else {
                        // Other groups are read through the adapter, which holds the same group
                        // positions as groups after addDatas.
                        adapter.getGroup(next.getKey()).setChoosed(false);
                        String cart_type = adapter.getGroup(next.getKey()).getCart_type();
                        List<ShoppingcartGoodsInfo> goodsInfos = childs.get(cart_type);
                        if (goodsInfos != null && !goodsInfos.isEmpty()) {
                            for (int i = 0; i < goodsInfos.size(); i++) {
                                adapter.getChild(next.getKey(), i).setChoosed(false);
                            }
                        }
                        choosedMap.put(next.getKey(), false);
                    }
                }
            } else {
                choosedMap.put(position, true);
            }
        }
    }


    /**
     * Applies the all box to the groups one by one through checkGroup, so choosedMap and the
     * totals follow.
     */
    private void doCheckAll() {
        boolean isChecked = allCheckBox.isChecked();
        // With types "1", "2" and "3" and all boxes ticked, group 0 takes the selection, then
        // group 1 takes it over with a toast and group 0 is cleared; the last eligible group ends
        // up holding it.
        for (int i = 0; i < groups.size(); i++) {
            // As ticking each group box in turn (失效商品 have none); unticking clears the chosen one.
            if (!"3".equals(groups.get(i).getCart_type()) && (isChecked || choosedMap.get(i))) {
                checkGroup(i, isChecked);
            }
        }
    }


    /**
     * true shows the empty-cart view and hides the cart; false does the opposite.
     */
    private void showBlackView(boolean isShow) {
        if (isShow) {
            empty_shopcart.setVisibility(View.VISIBLE);
            llCart.setVisibility(View.GONE);
        } else {
            empty_shopcart.setVisibility(View.GONE);
            llCart.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Sends the new quantity for the item's rec_id; the item's number, the count view and the
     * totals change only when the server reports success, otherwise its error text is shown.
     */
    private void updateGoodsCartNumber(int groupPosition, int childPosition, int count, TextView textView) {
        final ShoppingcartGoodsInfo child = adapter.getChild(groupPosition, childPosition);
        if (child != null) {
            StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=cart/update", RequestMethod.GET);
            request.addHeader("token", IxdaVioApp.getApp().getToken());
            request.add("rec_id", child.getRec_id());
            request.add("new_number", count);
            requestData(request, new SimpleHttpListener<String>() {
                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i(INFO, "更新数量==" + response.get());
                    BaseCommonEntity baseCommonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    if (baseCommonEntity.getStatus().getSucceed() == 1) {
                        child.setGoods_number(count);
                        textView.setText("" + count);
                        adapter.notifyDataSetChanged();
                        calulate();
                    } else {
                        ToastCommonUtils.showCommonToast(ShoppingCartActivity.this, baseCommonEntity.getStatus().getError_desc());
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

    /**
     * Sends quantity plus one; no upper limit is checked here.
     */
    @Override
    public void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingcartGoodsInfo good = (ShoppingcartGoodsInfo) adapter.getChild(groupPosition, childPosition);
        int count = good.getGoods_number();
        count++;

        updateGoodsCartNumber(groupPosition, childPosition, count, (TextView) showCountView);
    }

    @Override
    public void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingcartGoodsInfo good = (ShoppingcartGoodsInfo) adapter.getChild(groupPosition, childPosition);
        int count = good.getGoods_number();
        // A quantity of 1 cannot go lower, so no request is sent.
        if (count == 1) {
            ToastCommonUtils.showCommonToast(this, "宝贝不能再减少了哦");
        } else {
            count--;
            // The model takes the lower count only when the server confirms it, as in doIncrease.
            updateGoodsCartNumber(groupPosition, childPosition, count, (TextView) showCountView);
        }

    }

    /**
     * Writes the item's stored quantity back into the count view and recomputes totals.
     */
    @Override
    public void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked) {
        ShoppingcartGoodsInfo good = (ShoppingcartGoodsInfo) adapter.getChild(groupPosition, childPosition);
        int count = good.getGoods_number();
        ((TextView) showCountView).setText(String.valueOf(count));
        adapter.notifyDataSetChanged();
        calulate();
    }

    @Override
    public void childDelete(int groupPosition, int childPosition, String rec_id) {
        deleteGood(groupPosition, childPosition, rec_id, false);
    }

    @Override
    public void groupDelete(int groupPosition) {
        // Joins every rec_id in the group with commas, e.g. "5", "6", "7" give "5,6,7", so one
        // request deletes the whole group.
        ShoppingcartStoreInfo group = groups.get(groupPosition);
        List<ShoppingcartGoodsInfo> child = childs.get(group.getCart_type());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < child.size(); i++) {
            ShoppingcartGoodsInfo goodsInfo = child.get(i);
            if (i == child.size() - 1) {
                sb.append(goodsInfo.getRec_id());
            } else {
                sb.append(goodsInfo.getRec_id() + ",");
            }
        }
        // childPosition 0 is not read on the group-delete path.
        deleteGood(groupPosition, 0, sb.toString(), true);
    }

    @Override
    public void groupEditor(int groupPosition) {

    }

    private void deleteGood(final int groupPosition, final int childPosition, String rec_id, final boolean isGroupDelete) {
        // With no active network only a toast is shown and nothing is sent.
        if (!NetWorkUsefulUtils.getActiveNetwork(this)) {
            ToastCommonUtils.showCommonToast(this, getResources().getString(R.string.netNotUseful));
        } else {
            // An empty id list is reported and no request is sent.
            if (StringUtils.isEmpty(rec_id)) {
                ToastCommonUtils.showCommonToast(this, "购物车商品有误");
            } else {
                // Only a whole-group delete shows the progress dialog. dismissProgressDia runs on
                // every success or failure callback.
                if (isGroupDelete) {
                    showUnCancelProgress("删除中...");
                }
                StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=cart/delete", RequestMethod.GET);
                request.addHeader("token", IxdaVioApp.getApp().getToken());
                request.add("rec_id", rec_id);
                Log.i(INFO, "=删除=" + rec_id);
                requestData(request, new SimpleHttpListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        dismissProgressDia();
                        Log.i(INFO, "=删除=" + response.get());
                        if (response.isSucceed()) {
                            BaseCommonEntity baseCommonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                            if (baseCommonEntity.getStatus().getSucceed() == 1) {

                                // The local model changes only after the server confirms the
                                // delete.
                                ShoppingcartStoreInfo group = groups.get(groupPosition);
                                List<ShoppingcartGoodsInfo> child = childs.get(group.getCart_type());
                                if (isGroupDelete) {//商铺删除
                                    // The goods list is cleared in place, so childs still maps the
                                    // cart type to an empty list; calulate reads only groups, so
                                    // it is skipped.
                                    child.clear();
                                    groups.remove(groupPosition);
                                } else {//商品删除
                                    child.remove(childPosition);
                                    // The group keeps the selection only if it held it and at
                                    // least one of its remaining items is still ticked.
                                    boolean stillChoosed = false;
                                    for (ShoppingcartGoodsInfo goodsInfo : child) {
                                        stillChoosed |= goodsInfo.isChoosed();
                                    }
                                    choosedMap.put(groupPosition, choosedMap.get(groupPosition) && stillChoosed);
                                    if (child.size() == 0) {
                                        groups.remove(groupPosition);
                                    }
                                }
                                // An emptied group has been removed from groups, so choosedMap is
                                // re-keyed to match.
                                if (child.isEmpty()) {
                                    dropGroupKey(groupPosition);
                                }
                                // The adapter is rebuilt from groups and childs and every group
                                // expanded.
                                adapterNotify(groups, childs);
                                // No groups left means the empty-cart view.
                                if (adapter.getGroupCount() < 1) {
                                    showBlackView(true);
                                }
                                calulate();

                            } else {
                                ToastCommonUtils.showCommonToast(ShoppingCartActivity.this, baseCommonEntity.getStatus().getError_desc());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        dismissProgressDia();
                    }
                });
            }
        }
    }


    /**
     * Keeps choosedMap keyed by the positions of the groups left after one was removed.
     */
    private void dropGroupKey(int removed) {
        // Drops the removed key and moves higher keys down by one: {0:false, 1:true, 2:false} with
        // 1 removed becomes {0:false, 1:false}.
        Map<Integer, Boolean> shifted = new HashMap<Integer, Boolean>();
        for (Map.Entry<Integer, Boolean> next : choosedMap.entrySet()) {
            if (next.getKey() != removed) {
                shifted.put(next.getKey() > removed ? next.getKey() - 1 : next.getKey(), next.getValue());
            }
        }
        choosedMap = shifted;
    }

    /**
     * Resets the adapter to the given lists and expands every group.
     */
    private void adapterNotify(List<ShoppingcartStoreInfo> groupData, Map<String, List<ShoppingcartGoodsInfo>> childData) {
        adapter.removeAll();
        adapter.addDatas(groupData, childData);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableLv.expandGroup(i);
        }

    }

}
