package cn.vallarix.piecework.shop.android.mipush;

/**
 * Stand-in for the push receiver. The vendor's push SDK and its push service are not part of
 * this build, so no registration ever arrives: mRegId stays empty and managerDeviceSave sends
 * the device without a push registration id.
 */
public class MessageReceiver {
    public static String mRegId = "";
}
