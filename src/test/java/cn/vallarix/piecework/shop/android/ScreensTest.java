/*
 * Robolectric smoke tests. Each app screen is built through its full lifecycle with the extras it
 * reads, and it must then contain one view from its own layout. Two list adapters are also bound
 * into a bare RecyclerView, to check that a row click reports its own item and that choosing a tag
 * checks only that row's box.
 */
package cn.vallarix.piecework.shop.android;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import cn.vallarix.piecework.shop.android.bean.BaseBean;

import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImageGridActivity;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImagePreviewDelActivity;
import cn.vallarix.piecework.shop.android.ui.activity.BridgeWebAct;
import cn.vallarix.piecework.shop.android.ui.activity.CenterAct;
import cn.vallarix.piecework.shop.android.ui.activity.DetailsAct;
import cn.vallarix.piecework.shop.android.ui.activity.LoginAct;
import cn.vallarix.piecework.shop.android.ui.activity.VerityAct;
import cn.vallarix.piecework.shop.android.ui.adapter.ActivityAdapter;
import cn.vallarix.piecework.shop.android.ui.adapter.CommentModelTypeAdp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Every screen starts and binds its layout.
 */
public class ScreensTest extends AppTestSupport {

    /**
     * setup() takes the screen through create, start and resume, and the assertion then looks up
     * the given view id. The screen's simple class name is the failure message, so a screen that
     * fails to bind is named in the report.
     */
    private static void assertStarts(Class<? extends Activity> screen, Intent intent, int viewId) {
        // The intent gets an explicit component for the screen in the app package, so the extras
        // the caller put on it arrive with the launch.
        Activity activity = Robolectric.buildActivity(screen, intent.setClassName("cn.vallarix.piecework.shop.android", screen.getName())).setup().get();
        assertNotNull(screen.getSimpleName(), activity.findViewById(viewId));
    }

    @Test
    public void everyScreenStartsWithItsLayout() {
        assertStarts(MainActivity.class, new Intent(), R.id.v_bg);
        assertStarts(LoginAct.class, new Intent(), R.id.tv_login);
        assertStarts(CenterAct.class, new Intent(), R.id.rv_center_task);
        // DetailsAct and BridgeWebAct are launched with a "data" extra. The test checks only that
        // their layout binds when it is given.
        assertStarts(DetailsAct.class, new Intent().putExtra("data", "contract"), R.id.rv_image);
        assertStarts(VerityAct.class, new Intent(), R.id.rv_contract);
        assertStarts(BridgeWebAct.class, new Intent().putExtra("data", "weihu"), R.id.wv_web);
        assertStarts(ImageGridActivity.class, new Intent(), R.id.rv_images);
        // The preview screen gets a list holding one image under "extra_image_items", so it has an
        // item to page through.
        ImageItem image = new ImageItem();
        image.path = "/sdcard/a.jpg";
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(image);
        assertStarts(ImagePreviewDelActivity.class, new Intent().putExtra("extra_image_items", images), R.id.vp_images);
    }

    /**
     * A RecyclerView lays out no rows without a layout manager. The list is therefore given a
     * vertical LinearLayoutManager and set as the content of a plain Activity, so a layout pass
     * can create the rows.
     */
    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        return list;
    }

    @Test
    public void adapterRowsReportTheirItemAndShowTheChosenTag() {
        // There are two default beans, so a click on position 1 must report the second bean and
        // not the first.
        List<BaseBean> beans = Arrays.asList(new BaseBean(), new BaseBean());
        List<BaseBean> clicked = new ArrayList<>();
        ActivityAdapter activities = new ActivityAdapter(RuntimeEnvironment.getApplication());
        // Each click adds the bean it reports to clicked, so the assertion compares the exact
        // sequence of reported items.
        activities.setOnClickListener(clicked::add);
        activities.setActivityData(beans);
        row(list(activities), 1).performClick();
        assertEquals(Arrays.asList(beans.get(1)), clicked);

        CommentModelTypeAdp tags = new CommentModelTypeAdp(RuntimeEnvironment.getApplication(), Arrays.asList("干净", "整齐"), false);
        RecyclerView tagList = list(tags);
        // The test selects one tag, then the other. This checks that the second choice clears the
        // first box, not only that it sets its own.
        tags.setSelect("整齐");
        assertTrue(((CheckBox) row(tagList, 1).findViewById(R.id.faultBox)).isChecked());
        tags.setSelect("干净");
        assertTrue(((CheckBox) row(tagList, 0).findViewById(R.id.faultBox)).isChecked());
        assertFalse(((CheckBox) row(tagList, 1).findViewById(R.id.faultBox)).isChecked());
    }
}
