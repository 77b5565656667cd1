package cn.vallarix.piecework.shop.android;

import android.app.Activity;
import android.content.Intent;

import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImageGridActivity;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImagePreviewDelActivity;
import cn.vallarix.piecework.shop.android.ui.activity.BridgeWebAct;
import cn.vallarix.piecework.shop.android.ui.activity.CenterAct;
import cn.vallarix.piecework.shop.android.ui.activity.DetailsAct;
import cn.vallarix.piecework.shop.android.ui.activity.LoginAct;
import cn.vallarix.piecework.shop.android.ui.activity.VerityAct;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;

/**
 * Every screen starts and binds its layout.
 */
public class ScreensTest extends AppTestSupport {

    private static void assertStarts(Class<? extends Activity> screen, Intent intent, int viewId) {
        Activity activity = Robolectric.buildActivity(screen, intent.setClassName("cn.vallarix.piecework.shop.android", screen.getName())).setup().get();
        assertNotNull(screen.getSimpleName(), activity.findViewById(viewId));
    }

    @Test
    public void everyScreenStartsWithItsLayout() {
        assertStarts(MainActivity.class, new Intent(), R.id.v_bg);
        assertStarts(LoginAct.class, new Intent(), R.id.tv_login);
        assertStarts(CenterAct.class, new Intent(), R.id.rv_center_task);
        assertStarts(DetailsAct.class, new Intent().putExtra("data", "contract"), R.id.rv_image);
        assertStarts(VerityAct.class, new Intent(), R.id.rv_contract);
        assertStarts(BridgeWebAct.class, new Intent().putExtra("data", "weihu"), R.id.wv_web);
        assertStarts(ImageGridActivity.class, new Intent(), R.id.rv_images);
        ImageItem image = new ImageItem();
        image.path = "/sdcard/a.jpg";
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(image);
        assertStarts(ImagePreviewDelActivity.class, new Intent().putExtra("extra_image_items", images), R.id.vp_images);
    }
}
