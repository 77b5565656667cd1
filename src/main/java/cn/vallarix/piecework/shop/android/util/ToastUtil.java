package cn.vallarix.piecework.shop.android.util;

import android.widget.Toast;

import cn.vallarix.piecework.shop.android.app.MyApp;

public class ToastUtil {
    public static void shortToast(String msg) {
        Toast.makeText(MyApp.context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration in milliseconds: above 2000 shows the long toast, anything else the short one.
     */
    public static void customToast(String msg, long duration) {
        Toast.makeText(MyApp.context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
