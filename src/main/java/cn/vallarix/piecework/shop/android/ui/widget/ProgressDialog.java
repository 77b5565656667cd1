package cn.vallarix.piecework.shop.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import cn.vallarix.piecework.shop.android.R;

/**
 * Loading dialog: a spinner on a dimmed window. Builder keeps the cancelable flag for each
 * dialog it creates.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(new ProgressBar(context));
    }

    public static class Builder {
        private Context mContext;
        private boolean cancleable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancleable(boolean cancleable) {
            this.cancleable = cancleable;
            return this;
        }

        public ProgressDialog create() {
            ProgressDialog dialog = new ProgressDialog(mContext);
            dialog.setCancelable(cancleable);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
