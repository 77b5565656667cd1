package cn.vallarix.piecework.shop.android.imagepick.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The crop the picker applies to a chosen image: the largest box of the focus width:height shape
 * centred on the image, saved at that size (saveRectangle) or scaled to the output size.
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    /**
     * Writes the cropped image of source into target (JPEG; PNG with clear corners for CIRCLE).
     */
    public static void crop(File source, File target, Style style, int focusWidth, int focusHeight,
                            int outPutX, int outPutY, boolean saveRectangle) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + source);
        }
        int width = bitmap.getWidth();
        int height = Math.round((float) width * focusHeight / focusWidth);
        if (height > bitmap.getHeight()) {
            height = bitmap.getHeight();
            width = Math.round((float) height * focusWidth / focusHeight);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        if (!saveRectangle) {
            cropped = Bitmap.createScaledBitmap(cropped, outPutX, outPutY, true);
        }
        if (style == Style.CIRCLE) {
            Bitmap round = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(round);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawOval(0, 0, cropped.getWidth(), cropped.getHeight(), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(cropped, 0, 0, paint);
            cropped = round;
        }
        try (OutputStream out = new FileOutputStream(target)) {
            cropped.compress(style == Style.CIRCLE ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
