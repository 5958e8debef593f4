/*
 * Binds search results into product rows for a topic, using BaseQuickAdapter and the
 * item_shouye_category layout. For each item, convert shows up to three tag labels and pads the
 * title in step with the tag text. It also picks a price, an on-shelf icon, and the stock and
 * earning figures. Finally it wires the recommend view to a callback, held in a field set through
 * setOnRecommendClick, which receives the row position captured at bind time.
 */
package com.ixdavio.adapter.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.search.SearchResultEntity;
import com.ixdavio.utils.StringUtils;

import java.util.List;

public class TopicAddGoodsSearchAdapter extends BaseQuickAdapter<SearchResultEntity.DataBean,MyBaseViewHolder> {

    /**
     * Receives recommend taps. It must be set before any recommend view is tapped, because the
     * listener built at the end of convert calls it without a check.
     */
    private OnRecommendClick onRecommendClick;

    public void setOnRecommendClick(OnRecommendClick onRecommendClick) {
        this.onRecommendClick = onRecommendClick;
    }

    public TopicAddGoodsSearchAdapter() {
        // No initial list is given, so the rows shown come from data supplied later through the
        // BaseQuickAdapter base.
        super(R.layout.item_shouye_category,null);
    }

    @Override
    protected void convert(MyBaseViewHolder helper, SearchResultEntity.DataBean item) {
        // A null entry returns before any view of the row is touched.
        if (item==null){
            return;
        }
        // Read once at bind time. The click listener below reports this value, not the position at
        // the moment of the tap.
        final int position =helper.getAdapterPosition();
        helper.getView(R.id.item_shouye_category_smallImgView).setVisibility(View.GONE);//隐藏丹圈
        helper.getView(R.id.item_shouye_category_tuijianTv).setVisibility(View.VISIBLE);//显示推荐
        if (item.getTag()==null||item.getTag().isEmpty()){//标签无数据
            helper.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
            helper.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
            helper.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
            helper.setText(R.id.item_shouye_category_titleId,item.getName());
        }else{
            List<String> tag = item.getTag();
            // Lists of 1 or 2 tags have their own branch. With three or more tags, the first three
            // are shown.
            if(tag.size()==1){
                helper.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                helper.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                helper.setText(R.id.item_shouye_category_lable01Tv,tag.get(0));
                // The title is passed with a run of ideographic (full-width) spaces whose count is
                // the tag length plus two, because the loop runs from 0 to size+1 inclusive. For
                // example, a four-character tag gives six spaces. The run goes in as the extra
                // argument to MyBaseViewHolder's three-argument setText.
                int size = tag.get(0).length();
                String s="";
                for (int i = 0; i <=size+1; i++) {
                    s+="　";
                }
                helper.setText(R.id.item_shouye_category_titleId,item.getName(),s);
            }else if(tag.size()==2) {
                helper.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);
                helper.setText(R.id.item_shouye_category_lable01Tv,tag.get(0));
                helper.setText(R.id.item_shouye_category_lable02Tv,tag.get(1));
                // Two tags: the inclusive bound size1+size2+2 means tags of 2 and 3 characters
                // give 8 spaces. The name also gets two ASCII spaces in front.
                int size1 = tag.get(0).length();
                int size2 = tag.get(1).length();
                String s="";
                for (int i = 0; i <=size1+size2+2; i++) {
                    s+="　";
                }
                helper.setText(R.id.item_shouye_category_titleId,"  "+item.getName(),s);
                }else if(tag.size()>=3){
                helper.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                helper.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.item_shouye_category_lable01Tv,tag.get(0));
                helper.setText(R.id.item_shouye_category_lable02Tv,tag.get(1));
                helper.setText(R.id.item_shouye_category_lable03Tv,tag.get(2));
                // Three or more tags: only the first three are shown or counted. Lengths 2, 2 and
                // 3 give a bound of 11 and so 12 spaces.
                int size1 = tag.get(0).length();
                int size2 = tag.get(1).length();
                int size3 = tag.get(2).length();
                String s="";
                for (int i = 0; i <=size1+size2+size3+4; i++) {
                    s+="　";
                }
                helper.setText(R.id.item_shouye_category_titleId,""+item.getName(),s);
            }
        }

        helper.setImage(R.id.item_shouye_category_imgId,item.getImg(),mContext,0);

        // Only the exact string "1" selects the uploaded icon, and any other value, including
        // null, shows the upload icon. Comparing from the literal side keeps a null field from
        // throwing.
        if("1".equals(item.getIs_onshelf())){
            helper.setImage(R.id.item_shouye_category_uploadImg,R.mipmap.uploaded);
        }else{
            helper.setImage(R.id.item_shouye_category_uploadImg,R.mipmap.upload);
        }
        // The promotional price wins whenever StringUtils reports it non-empty. Otherwise the shop
        // price is shown as it is.
        if(!StringUtils.isEmpty(item.getPromote_price())){
            helper.setText(R.id.item_shouye_category_priceTv,item.getPromote_price());
        }else{
            helper.setText(R.id.item_shouye_category_priceTv,item.getShop_price());
        }
        // Concatenating an empty string turns the earning value into text whatever its type; a
        // null reference would render as the text null.
        helper.setText(R.id.item_shouye_category_earnTv,item.getMake_money()+"");
        helper.setText(R.id.item_shouye_category_stockTv,item.getNumber());
        // Built on every bind so that the listener carries that bind's position.
        helper.setOnClickListener(R.id.item_shouye_category_tuijianTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRecommendClick.onRecommendClick(position);
            }
        });
    }

    /**
     * Callback for the recommend view; the int is the adapter position read when the row was
     * bound.
     */
    public interface OnRecommendClick{
        void onRecommendClick(int position);
    }
}
