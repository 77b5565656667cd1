package cn.vallarix.piecework.shop.android.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

/**
 * Loading indicator for list footers: the platform's spinner, tinted.
 */
public class ProgressView extends ProgressBar {

    public ProgressView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    /**
     * The spinner is the one indicator style here, so every id shows it.
     */
    public void setIndicatorId(int indicatorId) {
    }

    public void setIndicatorColor(int color) {
        setIndeterminateTintList(ColorStateList.valueOf(color));
    }
}
