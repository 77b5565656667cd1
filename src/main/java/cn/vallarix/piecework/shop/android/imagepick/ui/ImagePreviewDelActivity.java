/*
 * Shows the given list of images one per ViewPager page starting at the given position, removes
 * the current one from that list when delete is tapped, and hands the remaining list back when the
 * screen is left. The title follows the current page and count; each page is a plain ImageView
 * filled by the picker's image loader, which must be set before this screen opens. Both the back
 * icon and the system back go through onBackPressed, so the list is returned on every way out.
 */
package cn.vallarix.piecework.shop.android.imagepick.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.imagepick.ImagePicker;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;

import java.util.ArrayList;

/**
 * Pages through the chosen images from the given position; "删除" drops the one shown. Going back
 * returns RESULT_CODE_BACK with the images that remain under EXTRA_IMAGE_ITEMS.
 */
public class ImagePreviewDelActivity extends AppCompatActivity {
    /**
     * Callers check for this code, not RESULT_OK, when they read the returned list.
     */
    public static final int RESULT_CODE_BACK = 1005;
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";

    /**
     * Received from the intent and changed in place by deletions; this same list is what gets
     * returned.
     */
    private ArrayList<ImageItem> images;
    private ViewPager vp_images;
    private TextView tv_title;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRA_IMAGE_ITEMS);
        tv_title = findViewById(R.id.tv_title);
        vp_images = findViewById(R.id.vp_images);
        vp_images.setAdapter(new PreviewAdapter());
        // Set before the page listener is added, so updateTitle is called once by hand afterwards;
        // false skips the scroll animation.
        vp_images.setCurrentItem(getIntent().getIntExtra(EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        vp_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        updateTitle();
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // Removes by the pager's current index, e.g. on the second of three images the list
            // keeps the first and the third.
            images.remove(vp_images.getCurrentItem());
            // Deleting the last image leaves the screen at once and returns an empty list.
            if (images.isEmpty()) {
                onBackPressed();
                return;
            }
            // Together with getItemPosition returning POSITION_NONE this drops and rebuilds every
            // page, and the title is then redrawn for the new count.
            vp_images.getAdapter().notifyDataSetChanged();
            updateTitle();
        });
    }

    private void updateTitle() {
        // Shows a one-based position: the first of five images reads "1/5".
        tv_title.setText((vp_images.getCurrentItem() + 1) + "/" + images.size());
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the result is set and finish is called here instead.
        Intent data = new Intent();
        data.putExtra(EXTRA_IMAGE_ITEMS, images);
        setResult(RESULT_CODE_BACK, data);
        finish();
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the view itself, so identity is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePreviewDelActivity.this);
            // Width and height of 0 leave the view's own size to the loader.
            ImagePicker.getInstance().getImageLoader().displayImage(ImagePreviewDelActivity.this,
                    images.get(position).path, imageView, 0, 0);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after a deletion, so each shows its new position's image.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
