/*
 * Lets the banner library load each page image through Glide, showing the goods placeholder while
 * loading and when loading fails.
 */
package com.ixdavio.customviews;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.youth.banner.loader.ImageLoader;

/**
 * 商品轮播图加载：图片地址用Glide加载
 */
public class MyImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path goes to Glide as is, so any model Glide can load, such as a URL string, works here.
        Glide.with(context).load(path)
                .apply(RequestOptions.placeholderOf(R.mipmap.goods_null_img))
                .apply(RequestOptions.errorOf(R.mipmap.goods_null_img))
                .into(imageView);
    }
}
