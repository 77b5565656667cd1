/*
 * Implements the picker's ImageLoader with Glide: displayImage loads a local file into a view,
 * resizing only when both sizes are positive, and clearMemoryCache empties Glide's memory cache
 * through the application context, so no activity is needed.
 */
package cn.vallarix.piecework.shop.android.imagepick.util;

import android.app.Activity;
import android.widget.ImageView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.app.MyApp;
import cn.vallarix.piecework.shop.android.imagepick.loader.ImageLoader;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

/**
 * Loads local images through Glide. A width or height of 0 keeps the view's own size.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Disk caching is off, so each file is decoded from storage again; bg_btn_pre shows while
        // loading and when loading fails.
        DrawableRequestBuilder<File> request = Glide.with(activity).load(new File(path))
                .placeholder(R.drawable.bg_btn_pre).error(R.drawable.bg_btn_pre).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(MyApp.context).clearMemory();
    }
}
