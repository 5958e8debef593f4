package com.ixdavio.customviews.glideTransform;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixdavio.R;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * 图片选择器、预览用Glide显示网络图片
 */
public class GlideNetImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(path)
                .apply(new RequestOptions().placeholder(R.mipmap.goods_null_img).centerCrop())
                .into(imageView);
    }
}
