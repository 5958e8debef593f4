// Stand-in for lzy ImagePicker (com.lzy.imagepicker.ui.ImagePreviewDelActivity): previews the picked
// images (EXTRA_IMAGE_ITEMS) from EXTRA_SELECTED_IMAGE_POSITION, one page each, drawn by the picker's
// ImageLoader; 删除 takes the shown image out. Leaving (返回 or the back key) answers RESULT_CODE_BACK
// with the images that are left in EXTRA_IMAGE_ITEMS.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePreviewDelActivity extends Activity {

    private ArrayList<ImageItem> images;
    private ViewPager pager;
    private TextView countTv;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setPadding(24, 24, 24, 24);
        countTv = new TextView(this);
        countTv.setPadding(24, 24, 24, 24);
        countTv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(this);
        delete.setText("删除");
        delete.setPadding(24, 24, 24, 24);
        bar.addView(back);
        bar.addView(countTv);
        bar.addView(delete);
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImagePreviewDelActivity.this);
                if (ImagePicker.getInstance().getImageLoader() != null) {
                    // Each page is a plain ImageView with no pinch zoom, while the library's
                    // preview pages are zoomable PhotoViews.
                    ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewDelActivity.this,
                            images.get(position).path, iv, 0, 0);
                }
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCount();
            }
        });
        root.addView(bar);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        pager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        showCount();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown image is removed at once, while the library's activity first asks in a
                // dialog whether to delete it.
                images.remove(pager.getCurrentItem());
                pager.getAdapter().notifyDataSetChanged();
                if (images.isEmpty()) {
                    onBackPressed();
                } else {
                    showCount();
                }
            }
        });
    }

    private void showCount() {
        countTv.setText((pager.getCurrentItem() + 1) + "/" + images.size());
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, data);
        finish();
    }
}
