/*
 * Holds the picker options as plain fields with getters and setters that check nothing.
 * ImageGridActivity reads them when it opens and when it crops, and ImagePreviewDelActivity uses
 * the image loader. Because the one instance lives as long as the process, a value set by one
 * screen stays for every later screen until someone changes it.
 */
package cn.vallarix.piecework.shop.android.imagepick;

import cn.vallarix.piecework.shop.android.imagepick.loader.ImageLoader;
import cn.vallarix.piecework.shop.android.imagepick.view.CropImageView;

/**
 * Settings that the next ImageGridActivity works with. One instance for the whole app, so a
 * screen sets what it needs before it opens the picker.
 */
public class ImagePicker {
    /**
     * Created lazily by getInstance; the method is synchronized so two threads cannot each create
     * their own instance.
     */
    private static ImagePicker instance;

    /**
     * Null until setImageLoader is called; the grid and the preview call it without a null check,
     * so it must be set before either screen opens.
     */
    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop = true;
    private boolean saveRectangle = false;
    private boolean multiMode = true;
    /**
     * Used only in multi mode: with 9, a tenth tap is refused with a toast.
     */
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    /**
     * Only the width to height ratio matters to the crop: with 800:800 on a 3000x2000 image the
     * box is first 3000 tall, too tall, so it becomes 2000x2000, centred.
     */
    private int focusWidth = 800;
    private int focusHeight = 800;
    /**
     * The size the crop is scaled to, used only when saveRectangle is false; with the defaults the
     * 2000x2000 box above is saved as 800x800.
     */
    private int outPutX = 800;
    private int outPutY = 800;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isSaveRectangle() {
        return saveRectangle;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }
}
