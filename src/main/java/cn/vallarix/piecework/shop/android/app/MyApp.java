package cn.vallarix.piecework.shop.android.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

/**
 * Application: keeps the application context for PrefsMdl and the utilities, and the place
 * where a downloaded APK is saved.
 */
public class MyApp extends Application {
    public static Context context;

    /**
     * APK 下载目录 (the app's own download folder, which the system makes when it is missing)
     */
    public static String APK_PATH;

    public static String APK_NAME = "piecework-manager.apk";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        APK_PATH = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    }
}
