/*
 * Binds goods rows for the shop preview list, using BaseQuickAdapter for the holder, the context
 * (mContext) and the header rows. For each item, convert sizes the image to the banner size and
 * hides the add-to-cart area. It hides the divider on the first goods row and shows up to three
 * tag labels. It pads the title with full-width spaces, one per tag character, so the name begins
 * after the labels. It then chooses the image and price with fallbacks. addShoppingcart posts a
 * cart-create request through the hosting ShopPreviewActivity and shows the server's status
 * message as a toast.
 */
package com.ixdavio.adapter.shop;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.NoHttp.SimpleHttpListener;
import com.ixdavio.R;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.activity.shop.ShopPreviewActivity;
import com.ixdavio.adapter.MyBaseViewHolder;
import com.ixdavio.entity.BaseCommonEntity;
import com.ixdavio.entity.ShopPreviewEntity;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;
import com.ixdavio.utils.ToastCommonUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

public class ShopPreviewGoodsAdapter extends BaseQuickAdapter<ShopPreviewEntity.DataBean.SingleGoodsBean, MyBaseViewHolder> {

    public ShopPreviewGoodsAdapter() {
        // No list is passed at construction; rows come from whatever data the base adapter
        // receives later.
        super(R.layout.item_preview_good,null);
    }


    @Override
    protected void convert(MyBaseViewHolder holder, ShopPreviewEntity.DataBean.SingleGoodsBean item) {

        if(item!=null){
            ImageView img= holder.getView(R.id.item_priview_img);
            // The cast assumes the image sits inside a RelativeLayout in item_preview_good;
            // another parent throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) img.getLayoutParams();
            params.width= ScreenLengthUtils.getScreenWidth(mContext);
            params.height=ScreenLengthUtils.getBannerHeight(mContext);
            img.setLayoutParams(params);

            // The add-to-cart area is hidden on every row, so no row here shows it.
            holder.getView(R.id.item_preview_addCartRelative).setVisibility(View.GONE);

            // The adapter position counts header rows, so it is compared with
            // getHeaderLayoutCount(): with one header, the first goods row is at position 1.
            int position=holder.getAdapterPosition();
            // Only the first goods row (right after the header) hides the divider. The else branch
            // restores it because holders are recycled.
            if(position==getHeaderLayoutCount()){
                holder.getView(R.id.item_preview_divideTv).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.item_preview_divideTv).setVisibility(View.VISIBLE);
            }

            // A null or empty tag list hides all three labels and shows the bare name. More than
            // three tags fill the labels from the first three.
            if(item.getTag()==null||item.getTag().isEmpty()){
                holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);

                holder.setText(R.id.item_priview_titleId,item.getGoods_name());
            }else{
                List<String> tag=item.getTag();
                // The loop runs once per character of the tag (i from 0 to length-1), so a
                // 2-character tag gives 2 full-width spaces, and the name is prefixed with three
                // ASCII spaces.
                if(tag.size()==1){
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.GONE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);

                    holder.setText(R.id.item_shouye_category_lable01Tv,tag.get(0));
                    int length=tag.get(0).length();
                    String str="";
                    for (int i = 0; i <= length-1; i++) {
                        // 每个字符是一个全角空格
                        str += "\u3000";
                    }
                    holder.setText(R.id.item_priview_titleId,"   "+item.getGoods_name(),str);

                }else if(tag.size()==2){
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.GONE);

                    holder.setText(R.id.item_shouye_category_lable01Tv,tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv,tag.get(1));
                    int length01=tag.get(0).length();
                    int length02=tag.get(1).length();
                    String str="";
                    // This loop runs length01 + length02 + 1 times, one more than the total tag
                    // length: tags of 2 and 3 characters give 6 full-width spaces, and the name
                    // gets a single ASCII space.
                    for (int i = 0; i <=length01+length02; i++) {
                        // 每个字符是一个全角空格
                        str += "\u3000";
                    }
                    holder.setText(R.id.item_priview_titleId," "+item.getGoods_name(),str);

                }else if(tag.size()>=3){
                    holder.getView(R.id.item_shouye_category_lable01Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable02Tv).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_shouye_category_lable03Tv).setVisibility(View.VISIBLE);

                    holder.setText(R.id.item_shouye_category_lable01Tv,tag.get(0));
                    holder.setText(R.id.item_shouye_category_lable02Tv,tag.get(1));
                    holder.setText(R.id.item_shouye_category_lable03Tv,tag.get(2));
                    int length01=tag.get(0).length();
                    int length02=tag.get(1).length();
                    int length03=tag.get(2).length();
                    String str="";
                    // This loop also runs one time more than the total tag length: three
                    // 2-character tags give 7 full-width spaces, and the name again gets three
                    // ASCII spaces.
                    for (int i = 0; i <=length01+length02+length03; i++) {
                        // 每个字符是一个全角空格
                        str += "\u3000";
                    }
                    holder.setText(R.id.item_priview_titleId,"   "+item.getGoods_name(),str);
                }
            }


            // goods_img is preferred; goods_thumb is used only when goods_img is null or empty.
            if(StringUtils.isEmpty(item.getGoods_img())){
                holder.setImage(R.id.item_priview_img,item.getGoods_thumb(),mContext,3);
            }else{
                holder.setImage(R.id.item_priview_img,item.getGoods_img(),mContext,3);
            }

            // The promotional price replaces the shop price whenever it is non-empty; otherwise
            // the shop price is shown.
            if(StringUtils.isEmpty(item.getPromote_price())){
                holder.setText(R.id.item_preview_priceTv,item.getShop_price());
            }else{
                holder.setText(R.id.item_preview_priceTv,item.getPromote_price());
            }
            holder.setText(R.id.itemPreview_oldMoneyTv,item.getMarket_price(),true);
        }
    }

    /**
     * Sends goods_id with an empty spec and a quantity of 1, and carries the app's token in a
     * header. The cast requires mContext to be a ShopPreviewActivity, or it throws
     * ClassCastException.
     */
    private void addShoppingcart(String goods_id) {
        StringRequest request = new StringRequest("https://m.shop.example/apps/index.php?url=cart/create", RequestMethod.POST);
        request.addHeader("token", IxdaVioApp.getApp().getToken());
        request.add("goods_id",goods_id);
        request.add("spec","");
        request.add("number","1");

        Log.i("====bbbb=","goods_id::"+goods_id );

        ((ShopPreviewActivity) mContext).requestData(request, new SimpleHttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Only a successful HTTP response is parsed; any other response shows no toast.
                if (response.isSucceed()) {
                    BaseCommonEntity commonEntity = JSON.parseObject(response.get(), BaseCommonEntity.class);
                    // Both branches show error_desc, so the user sees the server's message whether
                    // succeed is 1 or not.
                    if (commonEntity.getStatus().getSucceed() == 1) {//添加成功
                        ToastCommonUtils.showCommonToast(mContext, commonEntity.getStatus().getError_desc());
                    } else {
                        ToastCommonUtils.showCommonToast(mContext, commonEntity.getStatus().getError_desc());
                    }
                }
            }
        });
    }
}
