package cn.vallarix.piecework.shop.android.imagepick.bean;

import java.io.Serializable;

/**
 * An image on the device. path is the local file; url is where the backend keeps the upload, set
 * once the upload is done.
 */
public class ImageItem implements Serializable {
    public String path;
    public String url;

    /**
     * Two items are the same image when their paths are equal, whatever their urls.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem other = (ImageItem) o;
            return path != null && path.equalsIgnoreCase(other.path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
