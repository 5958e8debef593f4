/*
 * Feeds a two-level cart list: each group is a cart type from groups, and its rows are the goods
 * stored in childrens under that cart type. Group rows show a select box, a name and an edit
 * button. Cart type "3" hides the box, and its button deletes the whole group; other groups toggle
 * their own edit mode. Child rows switch between a fixed and an editable layout. The choice
 * depends on the group's editor flags and on flag, which the most recent group bind sets. User
 * actions are passed to the check, count-change and editor listeners. These must be set before any
 * click, since the click handlers call them without a null check.
 */
package com.ixdavio.adapter.shoppingcart;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.ixdavio.customviews.dialog.CustomBaseDialog;
import com.ixdavio.entity.shoppingcart.ShoppingcartGoodsInfo;
import com.ixdavio.entity.shoppingcart.ShoppingcartStoreInfo;
import com.ixdavio.utils.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * 购物车数据适配器
 */
public class ShoppingcartAdapter extends BaseExpandableListAdapter {

    /**
     * Group order gives the group positions; every group's cart type needs an entry in childrens,
     * or child counting and lookup fail.
     */
    private List<ShoppingcartStoreInfo> groups;
    /**
     * Keyed by cart type, not by position, so two groups with the same cart type share one child
     * list.
     */
    private Map<String, List<ShoppingcartGoodsInfo>> childrens;
    private Context mcontext;
    private int count = 0;
    /**
     * Written by getGroupView and read by getChildView, so each child row uses the editing state
     * of the last group bound before it.
     */
    private boolean flag = true;

    private CheckInterface checkInterface;
    private GroupEditorListener groupEditorListener;

    public void setGroupEditorListener(GroupEditorListener groupEditorListener) {
        this.groupEditorListener = groupEditorListener;
    }

    public GroupEditorListener getGroupEditorListener() {
        return groupEditorListener;
    }

    public CheckInterface getCheckInterface() {
        return checkInterface;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public ModifyCountInterface getModifyCountInterface() {
        return modifyCountInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    /**
     * Receives count changes and deletions from both group and child rows.
     */
    private ModifyCountInterface modifyCountInterface;


    /**
     * 构造函数
     *
     * @param groups   组元素列表
     * @param children 子元素列别
     */
    public ShoppingcartAdapter(List<ShoppingcartStoreInfo> groups, Map<String, List<ShoppingcartGoodsInfo>> children, Context mcontext) {
        // The caller's list and map are kept, not copied, so the add and remove methods below
        // change the caller's collections too.
        this.groups = groups;
        this.childrens = children;
        this.mcontext = mcontext;
    }

    /***
     * 组元素绑定器
     */
    static class GroupViewHolder {

        @BindView(R.id.item_shopcart_group_checkBox)
        CheckBox storeCheckBox;
        @BindView(R.id.item_shopcart_group_nameTv)
        TextView storeName;
        @BindView(R.id.item_shopcart_group_editBtn)
        TextView storeEdit;
        @BindView(R.id.item_shopcart_group_unClick)
        View unClickImg;

        public GroupViewHolder(View view) {
            // Fills the annotated fields from the inflated row; a missing id throws here.
            ButterKnife.bind(this, view);
        }

    }

    /***
     * 子元素绑定器
     */
    static class ChildViewHolder {

        @BindView(R.id.item_shopcart_child_checkBox)
        CheckBox childCheckBox; //勾选框
        @BindView(R.id.item_shopcart_child_goods_image)
        ImageView goodsImage; //商品图片
        @BindView(R.id.item_shopcart_child_goods_name)
        TextView goodsName; //商品名称
        @BindView(R.id.item_shopcart_child_goods_size)
        TextView goods_size; //商品尺寸
        @BindView(R.id.item_shopcart_child_goods_price)
        TextView goodsPrice; //商品价格
        @BindView(R.id.item_shopcart_child_goods_buyNum)
        TextView goodsBuyNum; //商品数量
        @BindView(R.id.item_shopcart_child_goods_data_noedit)
        LinearLayout goodsDataNoedit; //固定数据
        @BindView(R.id.item_shopcart_child_reduce)
        RelativeLayout reduceGoodsNum;//减少数量
        @BindView(R.id.item_shopcart_child_goods_Num_edit)
        TextView goodsNumEdit; //商品可编辑数量
        @BindView(R.id.item_shopcart_child_add)
        RelativeLayout increaseGoodsNum; //增加数量
        @BindView(R.id.item_shopcart_child_goods_sizeEdit)
        TextView goodsSizeEdit; //商品可编辑尺寸
        @BindView(R.id.item_shopcart_child_del_goods)
        TextView delGoods; //删除商品
        @BindView(R.id.item_shopcart_child_edit_goods_data)
        LinearLayout editGoodsData; //可编辑商品条目
        @BindView(R.id.item_shopcart_child_divide02Id)
        View divide02;
        @BindView(R.id.item_shopcart_child_divideId)
        View divide;

        public ChildViewHolder(View view) {
            // Binding runs once per inflated row; recycled rows reuse this holder through the view
            // tag.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 增加组元素
     */
    public void addAllGroup(List<ShoppingcartStoreInfo> list) {
        this.groups.addAll(list);
        // Changed notification, so the list rebuilds its views from the new contents.
        this.notifyDataSetChanged();
    }

    /**
     * 增加子元素
     */
    public void addAllChild(Map<String, List<ShoppingcartGoodsInfo>> list) {
        // putAll replaces the goods list of any cart type already present, rather than merging
        // into it.
        this.childrens.putAll(list);
        this.notifyDataSetChanged();
    }

    public void addDatas(List<ShoppingcartStoreInfo> groupList, Map<String, List<ShoppingcartGoodsInfo>> childList) {
        // Groups and children are added together so that only one refresh is sent, and no group is
        // shown before its children exist.
        this.groups.addAll(groupList);
        this.childrens.putAll(childList);
        this.notifyDataSetChanged();
    }

    /**
     * 删除整个组元素列表
     */
    public void removeAll() {
        // Both collections are emptied before the invalidation, so the list sees a consistent
        // empty state.
        groups.clear();
        childrens.clear();
        // Invalidated rather than changed, telling the list that the old data is no longer valid
        // at all.
        this.notifyDataSetInvalidated();
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as empty; the other lookups assume it is not null.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The children are found through the group's cart type, so a type with no map entry throws
        // NullPointerException here.
        String groupId = groups.get(groupPosition).getCart_type();
        return childrens.get(groupId).size();
    }

    @Override
    public ShoppingcartStoreInfo getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ShoppingcartGoodsInfo getChild(int groupPosition, int childPosition) {
        List<ShoppingcartGoodsInfo> childs = childrens.get(groups.get(groupPosition).getCart_type());
        return childs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are just positions, and hasStableIds is false, so ids change whenever items are
        // added or removed.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;

        // A row is inflated only when none is recycled; the holder is stored in the tag so later
        // binds skip the view lookups.
        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_shoppingcart_group, null);
            groupViewHolder = new GroupViewHolder(convertView);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        final ShoppingcartStoreInfo group = (ShoppingcartStoreInfo) getGroup(groupPosition);

        // Groups of cart type "3" show no select box, so they cannot be selected as a whole.
        if ("3".equals(group.getCart_type())) {//失效商品不添加勾选功能
            groupViewHolder.storeCheckBox.setVisibility(View.GONE);
        } else {
            groupViewHolder.storeCheckBox.setVisibility(View.VISIBLE);
        }
        groupViewHolder.storeName.setText(group.getCart_type_name());
        // A new listener is set on every bind, so it captures the current group and position
        // instead of those of the recycled row's old data.
        groupViewHolder.storeCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The model is updated before the callback, so checkGroup already sees the group's
                // new selection.
                group.setChoosed(((CheckBox) v).isChecked());
                checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());// 暴露组选接口
            }
        });

        Log.i("===mmmm====", "position:" + groupPosition + "       =" + group.isChoosed());
        // setChecked does not fire the click listener, so restoring the state here sends no
        // checkGroup call.
        groupViewHolder.storeCheckBox.setChecked(group.isChoosed());
        //整个actionbar处于编辑状态,则对应的cart_type也要状态改变
        if (group.isActionBarEditor()) {
            group.setEditor(false);
            groupViewHolder.storeEdit.setVisibility(View.INVISIBLE);
            flag = false;
        } else {
            flag = true;
            groupViewHolder.storeEdit.setVisibility(View.VISIBLE);
        }


        // The button shows the text for finishing while the group is in edit mode; otherwise its
        // text and color depend on whether the group is cart type "3".
        if (group.isEditor()) {
            groupViewHolder.storeEdit.setText("完成");
        } else {
            if ("3".equals(group.getCart_type())) {
                groupViewHolder.storeEdit.setText("清除失效商品");
                groupViewHolder.storeEdit.setTextColor(mcontext.getResources().getColor(R.color.textColor08));
            } else {
                groupViewHolder.storeEdit.setText("编辑");
                groupViewHolder.storeEdit.setTextColor(mcontext.getResources().getColor(R.color.textShouAdver_grey));
            }
        }
        //清除失效商品
        if ("3".equals(group.getCart_type())) {
            // For cart type "3" the button deletes the group directly instead of toggling edit
            // mode.
            groupViewHolder.storeEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    modifyCountInterface.groupDelete(groupPosition);
                }
            });
        } else {
            // Other groups toggle their edit mode through GroupViewClick, which also redraws the
            // list.
            groupViewHolder.storeEdit.setOnClickListener(new GroupViewClick(group, groupPosition, groupViewHolder.storeEdit));
        }


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = View.inflate(mcontext, R.layout.item_shoppingcart_child, null);
            childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The cart type is read once here and used below for the expired-goods case.
        final String cartType = getGroup(groupPosition).getCart_type();

        // Example: flag true with the group in edit mode shows the editable layout and the delete
        // button. flag false with cart-wide editing on shows the editable layout without the
        // delete button.
        if (flag) {
            if (groups.get(groupPosition).isEditor()) {
                childViewHolder.editGoodsData.setVisibility(View.VISIBLE);
                childViewHolder.delGoods.setVisibility(View.VISIBLE);
                childViewHolder.goodsDataNoedit.setVisibility(View.GONE);
            } else {
                childViewHolder.delGoods.setVisibility(View.VISIBLE);
                childViewHolder.goodsDataNoedit.setVisibility(View.VISIBLE);
                childViewHolder.editGoodsData.setVisibility(View.GONE);
            }
        } else {
            if (groups.get(groupPosition).isActionBarEditor()) {
                childViewHolder.delGoods.setVisibility(View.GONE);
                childViewHolder.editGoodsData.setVisibility(View.VISIBLE);
                childViewHolder.goodsDataNoedit.setVisibility(View.GONE);
            } else {
                childViewHolder.delGoods.setVisibility(View.VISIBLE);
                childViewHolder.goodsDataNoedit.setVisibility(View.VISIBLE);
                childViewHolder.editGoodsData.setVisibility(View.GONE);
            }
        }

        // The last row of a group gets the second divider instead of the normal one, closing off
        // the group.
        if (isLastChild) {
            childViewHolder.divide.setVisibility(View.GONE);
            childViewHolder.divide02.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.divide.setVisibility(View.VISIBLE);
            childViewHolder.divide02.setVisibility(View.GONE);
        }

        final ShoppingcartGoodsInfo child = (ShoppingcartGoodsInfo) getChild(groupPosition, childPosition);

        // Empty name, price or image values are cleared, so a recycled row does not keep the
        // previous item's name, price or image.
        if (child != null) {

            if (!StringUtils.isEmpty(child.getGoods_name())) {
                childViewHolder.goodsName.setText(child.getGoods_name());  //商品名称
            } else {
                childViewHolder.goodsName.setText("");
            }

            // The quantity is written twice, as plain text for editing and with an x prefix for
            // display; a count of 2 gives "2" and "x2".
            if (!StringUtils.isEmpty("" + child.getGoods_number())) {
                childViewHolder.goodsNumEdit.setText(String.valueOf(child.getGoods_number())); //商品编辑数量与购买数量
                childViewHolder.goodsBuyNum.setText("x" + child.getGoods_number());
            }
            if (!StringUtils.isEmpty(child.getGoods_price())) {
                childViewHolder.goodsPrice.setText(child.getGoods_price()); //商品单价
            } else {
                childViewHolder.goodsPrice.setText("");
            }
            // The default goods image shows while loading and again if the load fails.
            if (!StringUtils.isEmpty(child.getGoods_thumb())) {
                Glide.with(mcontext).load(child.getGoods_thumb())
                        .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                        .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                        .into(childViewHolder.goodsImage); //商品图片
            } else {
                // Clearing cancels any load still pending for this recycled image view, so it
                // cannot later overwrite the default image.
                Glide.with(mcontext).clear(childViewHolder.goodsImage);
                childViewHolder.goodsImage.setImageResource(R.mipmap.goods_null_img);
            }
            // For expired goods the size fields show the expiry reason instead of the attributes,
            // and the select box is hidden but keeps its space.
            if ("3".equals(cartType)) {//失效商品
                childViewHolder.childCheckBox.setVisibility(View.INVISIBLE);
                childViewHolder.goods_size.setText(child.getExpired_reason());
                childViewHolder.goodsSizeEdit.setText(child.getExpired_reason());
            } else {
                childViewHolder.childCheckBox.setVisibility(View.VISIBLE);//默认显示
                childViewHolder.goods_size.setText(child.getGoods_attr());
                childViewHolder.goodsSizeEdit.setText(child.getGoods_attr());

            }
            if (!StringUtils.isEmpty(child.getGoods_price())) {
                SpannableString spannableString = new SpannableString(child.getGoods_price().replaceAll("¥", ""));
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(strikethroughSpan, 0, spannableString.length() - 1 + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            childViewHolder.goodsBuyNum.setText("x" + child.getGoods_number());

            // The box state comes from the model, so a recycled row does not keep the previous
            // item's selection.
            childViewHolder.childCheckBox.setChecked(child.isChoosed()); // 勾选框

            childViewHolder.childCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The model is updated before the callback, so checkChild sees the new state.
                    child.setChoosed(((CheckBox) v).isChecked());
                    childViewHolder.childCheckBox.setChecked(((CheckBox) v).isChecked());
                    checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());//暴露子项的接口
                }
            });
            // The editable count view is passed along so the listener can show the new quantity;
            // the box state tells it whether the selected totals are affected.
            childViewHolder.increaseGoodsNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    modifyCountInterface.doIncrease(groupPosition, childPosition, childViewHolder.goodsNumEdit, childViewHolder.childCheckBox.isChecked());//暴露增加接口
                }
            });
            childViewHolder.reduceGoodsNum.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, childViewHolder.goodsNumEdit, childViewHolder.childCheckBox.isChecked());//暴露删减接口
                }
            });
            childViewHolder.goodsNumEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            childViewHolder.delGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new confirmation dialog is built for each click; childDelete runs only if
                    // the user confirms, and is passed the goods' cart record id.
                    final CustomBaseDialog dialog = new CustomBaseDialog(mcontext);
                    dialog.setContent("确定删除该商品吗?");
                    dialog.setCustomOnClickListener(new CustomBaseDialog.OnCustomDialogListener() {
                        @Override
                        public void setYesOnclick() {
                            modifyCountInterface.childDelete(groupPosition, childPosition, child.getRec_id());//暴露删除方法
                            dialog.dismiss();
                        }

                        @Override
                        public void setNoOnclick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable, so row clicks fire no child-click event; each button and
        // box in the row handles its own clicks.
        return false;
    }

    /**
     * Click handler for a group's edit button; it carries the group and position that were bound
     * together with the row.
     */
    private class GroupViewClick implements View.OnClickListener {
        private ShoppingcartStoreInfo group;
        private int groupPosition;
        private TextView editor;

        public GroupViewClick(ShoppingcartStoreInfo group, int groupPosition, TextView editor) {
            this.group = group;
            this.groupPosition = groupPosition;
            this.editor = editor;
        }

        @Override
        public void onClick(View v) {
            // The handler acts only when the clicked view has the same id as the edit button it
            // was made for.
            if (editor.getId() == v.getId()) {
                // The listener is called before the toggle, so it sees the group's previous edit
                // state.
                groupEditorListener.groupEditor(groupPosition);
                if (group.isEditor()) {
                    group.setEditor(false);
                } else {
                    group.setEditor(true);
                }
                // The whole list is redrawn so the group's children switch between the fixed and
                // editable layouts.
                ShoppingcartAdapter.this.notifyDataSetChanged();
            }
        }
    }

    /***
     * 复选框接口
     */
    public interface CheckInterface {
        /**
         * 组选框状态改变触发的事件
         *
         * @param groupPosition 组元素位置
         * @param isChecked     组元素选中与否
         */
        //isChecked 是当前checkbox状态
        void checkGroup(int groupPosition, boolean isChecked);


        /**
         * 子选框状态改变时触发的事件
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param isChecked     子元素选中与否
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }


    /**
     * 改变数量的接口
     */
    public interface ModifyCountInterface {
        /**
         * 增加操作
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * 修改操作
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked);


        /**
         * 删减操作
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param showCountView 用于展示变化后数量的View
         * @param isChecked     子元素选中与否
         */
        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        /**
         * 删除子item
         *
         * @param groupPosition 组元素位置
         * @param childPosition 子元素位置
         * @param recId         购物车记录id
         */
        void childDelete(int groupPosition, int childPosition, String recId);

        /**
         * 删除整组
         *
         * @param groupPosition 组元素位置
         */
        void groupDelete(int groupPosition);
    }


    /**
     * 商品编辑监听器
     */
    public interface GroupEditorListener {
        /**
         * Called with the group position when a non-"3" group's edit button is clicked, before
         * that group's edit state is toggled.
         */
        void groupEditor(int groupPosition);
    }

}
