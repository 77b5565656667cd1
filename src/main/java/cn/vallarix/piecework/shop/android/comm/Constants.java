/*
 * Holds app-wide static values: the device identifier, the app identity values used for appAuth,
 * the current token, and the manager and user info beans. None of them is final, so any code can
 * replace them, and the two bean fields stay null until assigned.
 */
package cn.vallarix.piecework.shop.android.comm;

import cn.vallarix.piecework.shop.android.bean.ManagerInfoBean;
import cn.vallarix.piecework.shop.android.bean.UserInfoBean;

public class Constants {
    public static String IMEI = "";

    public static String VERSION_CODE = "0.0.1";

    public static String APP_ID = "YOUR_APP_ID";

    public static String APP_SECRET = "YOUR_APP_SECRET";

    public static String APP_TYPE = "02";

    public static String APP_NAME = "计件系统-管理组Android";

    public static String TOKEN = "";

    public static ManagerInfoBean managerInfoBean;

    public static UserInfoBean userInfoBean;
}
