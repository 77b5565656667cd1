package cn.vallarix.piecework.shop.android;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.vallarix.piecework.shop.android.app.PrefsMdl;
import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.bean.LoginResultBean;
import cn.vallarix.piecework.shop.android.bean.ManagerInfoBean;
import cn.vallarix.piecework.shop.android.comm.Constants;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImageGridActivity;
import cn.vallarix.piecework.shop.android.service.ApiService;
import cn.vallarix.piecework.shop.android.service.HttpHelper;
import cn.vallarix.piecework.shop.android.util.ThreeDES;

import com.google.gson.Gson;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import piecework.backend.PieceworkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the backend replacement from stubs/, started once in this JVM on a free
 * port that the app's base-URL setting points at, and reset to its seed before every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static final String MANAGER = "13800000001";
    protected static final String OTHER_MANAGER = "13800000002";
    protected static PieceworkServer server;

    @Before
    public void startBackend() {
        if (server == null) {
            server = PieceworkServer.start(0);
            System.setProperty("piecework.base.url", "http://localhost:" + server.port() + "/");
        }
        server.reset();
        Constants.TOKEN = "";
        Constants.managerInfoBean = null;
    }

    /**
     * Runs the main looper until the condition holds; the app's answers arrive on it.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets answers still on their way land: runs the main looper for 300 ms.
     */
    protected static void settle() {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    /**
     * Logs in by SMS code through the app's own API and stores the session as LoginPre does.
     */
    protected static void loginAs(String phone) {
        ApiService.Login api = HttpHelper.getInstance().retrofit.create(ApiService.Login.class);
        api.sendManagerMsg(phone).toBlocking().first();
        BaseBean login = api.managerLogin(phone, server.smsCode(phone)).toBlocking().first();
        Constants.TOKEN = new Gson().fromJson(ThreeDES.getValue(login.getData()), LoginResultBean.class).token;
        PrefsMdl.setSessionKey(Constants.TOKEN);
        BaseBean info = api.queryManagerInfo("").toBlocking().first();
        Constants.managerInfoBean = new Gson().fromJson(ThreeDES.getValue(info.getData()), ManagerInfoBean.class);
    }

    /**
     * The row view at a position, scrolled into view and laid out.
     */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(id) != null && text.equals(text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A view the app listens to through RxView's throttle: a second tap on the same view within
     * 500 ms would be dropped, so each tap waits that long first.
     */
    protected static void tap(View view) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        assertTrue(view.performClick());
    }

    /**
     * Runs the picker on a device holding one new 1600x1200 photo and taps it.
     */
    protected static Intent pickFromDevice(Intent intent) {
        try {
            File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "device" + System.nanoTime() + ".jpg");
            ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            FakeMediaStore.IMAGES.clear();
            FakeMediaStore.IMAGES.add(photo.getPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, intent).setup().get();
        RecyclerView cells = grid.findViewById(R.id.rv_images);
        assertEquals(2, cells.getAdapter().getItemCount());
        row(cells, 1).performClick();
        assertTrue(grid.isFinishing());
        assertEquals(1004, shadowOf(grid).getResultCode());
        return shadowOf(grid).getResultIntent();
    }
}
