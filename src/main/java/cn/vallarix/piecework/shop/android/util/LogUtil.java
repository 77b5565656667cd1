package cn.vallarix.piecework.shop.android.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "piecework";

    public static void debug(String msg) {
        Log.d(TAG, "" + msg);
    }
}
