/*
 * Adapts the banner library's ImageLoader to Glide: the path object of each banner slot is handed
 * to Glide and loaded into that slot's ImageView.
 */
package com.ixdavio.customviews.views;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.youth.banner.loader.ImageLoader;

/**
 * banner图片加载：图片地址用Glide加载
 */
public class MyBannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // One mipmap image serves both as the placeholder while loading and as the fallback when
        // loading fails.
        Glide.with(context).load(path)
                .apply(RequestOptions.placeholderOf(R.mipmap.banner_null_img))
                .apply(RequestOptions.errorOf(R.mipmap.banner_null_img))
                .into(imageView);
    }
}
