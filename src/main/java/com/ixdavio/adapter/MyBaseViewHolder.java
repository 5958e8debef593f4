/*
 * Holder for list rows that fills text and image views by id and skips empty input. The text
 * helpers set a strike-through flag or a prefix. The image helpers load URLs with Glide. One picks
 * placeholder and error drawables from a type code, and type 3 also resizes the view to a square
 * when the loaded drawable is square. Every helper looks up its view through
 * BaseViewHolder.getView, so each id must belong to this row's layout.
 */
package com.ixdavio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixdavio.R;
import com.ixdavio.utils.ScreenLengthUtils;
import com.ixdavio.utils.StringUtils;

public class MyBaseViewHolder extends BaseViewHolder {
    public MyBaseViewHolder(View view) {
        super(view);
    }

    /**
     * 是否设置中线
     * @param viewId
     * @param textStr
     * @param isSetCenterLine
     */
    public void setText(int viewId,String textStr,boolean isSetCenterLine){
        // When textStr is empty by StringUtils.isEmpty, nothing changes, including the
        // strike-through flag, so a reused row keeps whatever text and paint flags it had before.
        if(!StringUtils.isEmpty(textStr)){
            TextView textView = ((TextView) getView(viewId));
            // Only the strike-through flag is changed; the other paint flags are kept and
            // anti-aliasing is turned on.
            int flags = textView.getPaint().getFlags();
            textView.getPaint().setFlags(isSetCenterLine ? (flags | Paint.STRIKE_THRU_TEXT_FLAG) : (flags & ~Paint.STRIKE_THRU_TEXT_FLAG));
            textView.getPaint().setAntiAlias(true);
            textView.setText(textStr);
        }
    }
    public void setText(int viewId,String text,String textStr){
        // Only the main text is checked for emptiness, and the prefix goes in front of it: textStr
        // "¥" with text "12" shows "¥12". An empty text leaves the view as it was, even when a
        // prefix is given.
        if(!StringUtils.isEmpty(text)){
            TextView textView = ((TextView) getView(viewId));
            textView.setText(textStr + text);
        }
    }
    public void setImage(int imgViewId,int imgId){
        // There is no emptiness check here; the resource id is applied directly, so a bad id fails
        // inside setImageResource.
        ImageView imageView = (ImageView) getView(imgViewId);
        imageView.setImageResource(imgId);
    }
    public void setImage(int imgViewId,String imgUrl,final Context context){
        if(!StringUtils.isEmpty(imgUrl)){
            final ImageView imageView = (ImageView) getView(imgViewId);
            // Plain load with no placeholder or error drawable. Glide.with(context) ties the
            // request to that context's lifecycle.
            Glide.with(context).load(imgUrl).into(imageView);
        }
    }

    /**
     *
     * @param imgViewId
     * @param imgUrl
     * @param context
     * @param type 当type等于1时设置默认图为banner，等于2时设置默认图为商品，3表示商品轮播图,7为头像
     */
    public void setImage(int imgViewId,String imgUrl,final Context context,int type){
        if(!StringUtils.isEmpty(imgUrl)){
            final ImageView imageView = (ImageView) getView(imgViewId);
            // Both drawables start as the goods image, so any type outside 1, 2, 3 and 7, for
            // example 0 or 5, behaves like type 2.
            int placeHolder = R.mipmap.goods_null_img;
            int errorHolder = R.mipmap.goods_null_img;
            switch (type){
                case 1:
                    placeHolder = R.mipmap.banner_null_img;
                    errorHolder = R.mipmap.banner_null_img;
                    break;
                case 2:
                    placeHolder = R.mipmap.goods_null_img;
                    errorHolder = R.mipmap.goods_null_img;
                    break;
                case 3:
                    placeHolder = R.mipmap.banner_null_img;
                    errorHolder = R.mipmap.banner_null_img;
                    break;
                case 7:
                    placeHolder = R.mipmap.head_default;
                    errorHolder = R.mipmap.head_default_grey;
                    break;
            }
            // Every type except 3 takes the plain request with the chosen placeholder and error
            // drawables and no size change.
            if(type!=3){
                Glide.with(context).load(imgUrl).apply(RequestOptions.placeholderOf(placeHolder)).apply(RequestOptions.errorOf(errorHolder)).into(imageView);
            }else{
                //设置轮播图的大小为正方形
                Glide.with(context).load(imgUrl).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on and show the error drawable itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Intrinsic width and height are compared exactly. An 800x800 image sets
                        // both sides to the banner height, while an 800x400 image leaves the
                        // layout params as they already were.
                        if(imageView!=null&&resource.getIntrinsicWidth()==resource.getIntrinsicHeight()){//判断是否是正方形
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.width = ScreenLengthUtils.getBannerHeight(context);
                            params.height = ScreenLengthUtils.getBannerHeight(context);
                            imageView.setLayoutParams(params);
                        }
                        // Returning false means Glide still puts the drawable into imageView after
                        // the params are changed.
                        return false;
                    }
                }).apply(RequestOptions.placeholderOf(placeHolder)).apply(RequestOptions.errorOf(errorHolder)).into(imageView);
            }
        }
    }
}
