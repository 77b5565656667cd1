package cn.vallarix.piecework.shop.android;

import android.os.Looper;

import cn.vallarix.piecework.shop.android.app.PrefsMdl;
import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.bean.LoginResultBean;
import cn.vallarix.piecework.shop.android.bean.ManagerInfoBean;
import cn.vallarix.piecework.shop.android.comm.Constants;
import cn.vallarix.piecework.shop.android.service.ApiService;
import cn.vallarix.piecework.shop.android.service.HttpHelper;
import cn.vallarix.piecework.shop.android.util.ThreeDES;

import com.google.gson.Gson;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import piecework.backend.PieceworkServer;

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
}
