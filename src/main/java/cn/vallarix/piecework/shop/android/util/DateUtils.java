package cn.vallarix.piecework.shop.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Formats a time given in milliseconds as text, e.g. "1735689600000" with "yyyy-MM-dd". A
     * null or non-numeric value gives "".
     */
    public static String formatDate(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
