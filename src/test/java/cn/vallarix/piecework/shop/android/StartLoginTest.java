/*
 * Drives the splash screen, the phone-and-SMS-code login and the APK download against the backend,
 * using Robolectric's paused main looper in place of real time. The splash tests move the looper
 * clock on in steps and then read which activity was started. The login tests fill in the form,
 * click, and wait for toasts and for the screen to finish. The download test compares the saved
 * file with the served one and inspects the install intent built for it.
 */
package cn.vallarix.piecework.shop.android;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.widget.EditText;
import android.widget.TextView;

import cn.vallarix.piecework.shop.android.app.MyApp;
import cn.vallarix.piecework.shop.android.app.PrefsMdl;
import cn.vallarix.piecework.shop.android.comm.Constants;
import cn.vallarix.piecework.shop.android.contract.presenter.LoginPre;
import cn.vallarix.piecework.shop.android.ui.activity.CenterAct;
import cn.vallarix.piecework.shop.android.ui.activity.LoginAct;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1, 2 and 12: the splash, the SMS-code login and the APK download.
 */
public class StartLoginTest extends AppTestSupport {

    /**
     * Runs the splash until it has moved on, advancing the clock for its delay, and returns the
     * screen it opened.
     */
    private static Intent splashTo() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each check moves the paused main looper on by 100 ms, so the splash's scheduled delay
        // can fire while the wait keeps polling until the splash finishes.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return splash.isFinishing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void splashWaitsItsSecondsThenOpensLogin() {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash records the device model as the phone type.
        assertEquals(android.os.Build.MODEL, PrefsMdl.getPhoneType());
        // the timer starts once appAuth has answered; the seeded app asks for 3 s
        waitUntil(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() >= SystemClock.uptimeMillis() + 2900);
        // The sleeps bracket the 3 s delay. 2900 ms is just short of it, so the splash must still
        // be open. Another 200 ms reaches 3100 ms, which is past it, so the splash must now be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        assertEquals(LoginAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensCentreForAStoredValidToken() {
        loginAs(MANAGER);
        // With the in-memory token emptied, the centre can only be reached through what is stored,
        // not through the live token.
        Constants.TOKEN = "";
        assertEquals(CenterAct.class.getName(), splashTo().getComponent().getClassName());
        assertEquals("王经理", Constants.managerInfoBean.managerName);
    }

    @Test
    public void splashWaitsForAUserInfoAnswerLaterThanItsDelayAndOpensOneScreen() {
        loginAs(MANAGER);
        Constants.TOKEN = "";
        MainActivity splash;
        // the backend answers nothing while its lock is held, so the delay runs out first
        synchronized (server) {
            splash = Robolectric.buildActivity(MainActivity.class).setup().get();
            splash.setLoadingMsg(null);
            // The looper moves 3100 ms, past the 3 s delay, while the backend still holds the
            // user-info answer, so the splash must not move on yet.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            assertFalse(splash.isFinishing());
        }
        // Once the lock is released, the held answers arrive and the splash finishes. The null
        // check after the first started screen shows that exactly one screen was opened.
        waitUntil(splash::isFinishing);
        assertEquals(CenterAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // the appAuth answer, held back too, lands in this test: it arms a timer of its own
        waitUntil(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
    }

    @Test
    public void splashOpensLoginWhenTheBackendRefusesTheStoredToken() {
        // The backend never issued this token. For a known path it answers resultCode 99 with the
        // expiry text, and that text must appear as a toast.
        PrefsMdl.setSessionKey("stale-token");
        assertEquals(LoginAct.class.getName(), splashTo().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codeThenLoginOpensCentreWithTheManagersName() throws Exception {
        ActivityController<LoginAct> screen = Robolectric.buildActivity(LoginAct.class).setup();
        LoginAct login = screen.get();
        // tv_get_version is the view clicked to request a code, and it also shows the countdown.
        TextView getCode = login.findViewById(R.id.tv_get_version);
        ((EditText) login.findViewById(R.id.et_user_account)).setText(MANAGER);
        getCode.performClick();
        waitForToast("验证码发送成功");
        // Either 60s or 59s is accepted, because one tick may already have passed by the time the
        // text is read.
        waitUntil(() -> "60s".equals(getCode.getText().toString()) || "59s".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());

        ((EditText) login.findViewById(R.id.et_code)).setText(server.smsCode(MANAGER));
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CenterAct.class.getName(), next.getComponent().getClassName());
        // After login the token is held in memory and is also persisted as the session key.
        assertEquals(Constants.TOKEN, PrefsMdl.getSessionKey());
        assertFalse(Constants.TOKEN.isEmpty());

        // The centre is built from the intent that the login started, so it receives whatever that
        // intent carries.
        CenterAct centre = Robolectric.buildActivity(CenterAct.class, next).setup().get();
        assertEquals("王经理", ((TextView) centre.findViewById(R.id.tv_user_name)).getText().toString());

        // the closed screen's countdown stops
        screen.destroy();
        String shown = getCode.getText().toString();
        // If the countdown still ran, a little over a second of real time followed by an idle
        // looper would show one more tick. The text must stay unchanged.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, getCode.getText().toString());
    }

    @Test
    public void loginRefusesShortPhoneEmptyCodeAndWrongCode() throws Exception {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        EditText phone = login.findViewById(R.id.et_user_account);
        // Seven digits is too short, so no code request reaches the backend. The null from smsCode
        // confirms this.
        phone.setText("1380000");
        login.findViewById(R.id.tv_get_version).performClick();
        assertEquals("请输入完整手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.smsCode("1380000"));

        phone.setText(MANAGER);
        // A full phone number with no code is refused on the device with a toast.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请完善手机号或验证码！", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_code)).setText("000000");
        Thread.sleep(600);
        login.findViewById(R.id.tv_login).performClick();
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        // A failed login leaves the stored session key empty.
        assertEquals("", PrefsMdl.getSessionKey());
    }

    @Test
    public void downloadSavesTheApkAndHandsItToTheInstaller() throws Exception {
        LoginAct view = Robolectric.buildActivity(LoginAct.class).setup().get();
        // The presenter is given the APK URL on the local backend directly, with LoginAct acting
        // only as its view.
        new LoginPre(view).download("http://localhost:" + server.port() + "/app/download/piecework-manager.apk");
        waitForToast("下载完成");

        File apk = new File(MyApp.APK_PATH, MyApp.APK_NAME);
        // The saved file must match the APK the backend serves, byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/www/piecework-manager.apk")), Files.readAllBytes(apk.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content Uri with read permission granted, not a file path.
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // the Uri names the saved file to whoever reads it
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            // The display name and size columns let the test confirm that the Uri points at the
            // saved APK.
            assertEquals(MyApp.APK_NAME, file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(apk.length(), file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
