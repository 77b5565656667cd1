package com.youth.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the banner library's carousel, which no registry serves: only the members the
 * app calls. It shows the image URLs one after another, each for the delay time (3000 ms unless
 * set), loaded through Glide.
 */
public class Banner extends FrameLayout {
    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> images = new ArrayList<>();
    private int delayTime = 3000;
    private int current = 0;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % images.size();
            show();
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        for (Object url : imageUrls) {
            images.add(String.valueOf(url));
        }
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * Shows the first image and, with more than one, turns to the next after each delay.
     */
    public Banner start() {
        handler.removeCallbacks(next);
        current = 0;
        if (!images.isEmpty()) {
            show();
            if (images.size() > 1) {
                handler.postDelayed(next, delayTime);
            }
        }
        return this;
    }

    private void show() {
        Glide.with(getContext()).load(images.get(current)).centerCrop().into(imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
