/*
 * Contract for drawing the image at a file path into an ImageView at a requested width and height,
 * and for clearing the loader's memory cache.
 */
package cn.vallarix.piecework.shop.android.imagepick.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

  void displayImage(Activity activity, String path, ImageView imageView,int width, int height);

  void clearMemoryCache();
}
