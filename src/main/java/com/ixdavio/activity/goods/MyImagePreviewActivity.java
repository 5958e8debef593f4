/*
 * Full-screen pager that pages through the ImageItems passed in the intent, starting at the
 * requested position and showing a 1-based "n/total" title. A missing list is replaced by an empty
 * one, so the pager then has no pages and the title is blank. Each page is a new ImageView created
 * in instantiateItem and removed in destroyItem, and the image is drawn by whatever loader
 * ImagePicker currently holds.
 */
package com.ixdavio.activity.goods;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdavio.R;
import com.ixdavio.activity.BaseActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图：左右翻看传入的图片（ImagePicker.EXTRA_IMAGE_ITEMS，path为网络地址），从
 * EXTRA_SELECTED_IMAGE_POSITION那张开始，标题显示“第几张/共几张”。
 * 图片交给ImagePicker当前的ImageLoader显示（打开前调用方设为GlideNetImageLoader）
 */
public class MyImagePreviewActivity extends BaseActivity {

    private List<ImageItem> images;
    private ViewPager viewPager;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_image_preview);
        images = (List<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        // A missing extra becomes an empty list, so getCount returns 0 and the title stays blank
        // instead of failing.
        if (images == null) {
            images = new ArrayList<>();
        }
        findViewById(R.id.titleBar_leftId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.imagePreview_viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        // ViewPager clamps an out-of-range index to the last page, or to 0 when there are no
        // pages, so the title below reads the page that was actually selected.
        viewPager.setCurrentItem(position, false);
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Converts the 0-based page to 1-based: page 0 of 5 images shows "1/5", and the last page
        // shows "5/5".
        setTitle(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    protected Activity getMyContext() {
        return this;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so matching a page is a plain identity
            // check.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(MyImagePreviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The pager's current width and height are passed to the loader as the target size.
            ImagePicker.getInstance().getImageLoader().displayImage(MyImagePreviewActivity.this,
                    images.get(position).path, imageView, container.getWidth(), container.getHeight());
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same ImageView that instantiateItem added, so pages that move off screen
            // do not pile up in the container.
            container.removeView((View) object);
        }
    }
}
