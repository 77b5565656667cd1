/*
 * Login screen that requests an SMS code and logs in with phone number plus code, then opens
 * CenterAct and closes itself on success. Clicks on the get-code view and the login view are
 * throttled, tied to the activity lifecycle, checked locally, and then passed to the presenter.
 * When the presenter reports the code was sent, getCodeSuccess starts a 60-second countdown. A
 * Timer thread runs CountDown, which posts the remaining seconds to timehandler on the main
 * thread, and the handler updates the get-code view and re-enables it at zero. The timer and
 * countdown fields are shared by startTime, the handler and onDestroy, and each of them stops the
 * current run.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.bean.AppAuthBean;
import cn.vallarix.piecework.shop.android.contract.LoginContract;
import cn.vallarix.piecework.shop.android.contract.presenter.LoginPre;

import com.jakewharton.rxbinding.view.RxView;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class LoginAct extends BaseAct<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.tv_get_version)
    TextView tv_get_version;
    @BindView(R.id.et_user_account)
    EditText et_user_account;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_login)
    TextView tv_login;
    private String tel;
    private String code;

    @Override
    protected void setRoot() {
        super.setRoot();
        setContentView(R.layout.act_login);
    }

    @Override
    protected void setToolbar() {

    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The presenter must exist before any click reaches the subscriptions below, because both
        // of them call it.
        mPresenter = new LoginPre(this);
        // throttleFirst passes the first click and drops the rest for 500 ms, so a double tap
        // sends one request; bindToLifecycle ends the subscription together with the activity.
        RxView.clicks(tv_get_version)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    tel = et_user_account.getText().toString();
                    // Only the length is checked: 11 or more characters passes, while a
                    // 10-character entry shows a message and sends nothing.
                    if (tel.length() < 11) {
                        showMsg("请输入完整手机号");
                        return;
                    }
                    mPresenter.sendMsg(tel);
                });
        RxView.clicks(tv_login)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(aVoid -> {
                    tel = et_user_account.getText().toString();
                    code = et_code.getText().toString();
                    // Login only needs both fields non-empty; the phone length check used for the
                    // code request is not repeated here.
                    if (tel.isEmpty() || code.isEmpty()) {
                        showMsg("请完善手机号或验证码！");
                        return;
                    }
                    mPresenter.userLogin(tel, code);
                });
    }

    @Override
    public void getUserInfoSuccess(boolean isSuccess) {
        // On false the user stays on this screen and nothing is shown from here.
        if (isSuccess) {
            startAct(CenterAct.class, null);
            finishAct();
        }
    }

    @Override
    public void getCodeSuccess() {
        // Restarts the countdown and then moves focus and the soft keyboard to the code field.
        startTime();
        showSoftInputFromWindow(et_code);
    }

    @Override
    public void setLoadingMsg(AppAuthBean resultBean) {

    }

    private Timer timer;
    private CountDown countdown;

    /**
     * Each call ends a countdown still running, makes a new daemon Timer and runs CountDown once,
     * at once, because the start date is now.
     */
    public void startTime() {
        if (timer != null)
            timer.cancel();
        if (countdown != null)
            countdown.sustained = -1;
        // The daemon flag means the timer thread does not keep the process alive.
        timer = new Timer(true);
        // 60 is the top of the range 0..60 that CountDown.run accepts, so the first message shows
        // 60s.
        countdown = new CountDown(60);
        timer.schedule(countdown, new Date());
    }

    @SuppressLint("HandlerLeak")
    private Handler timehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj carries the boxed int sent by CountDown, and the cast unboxes it.
            int remain = (int) msg.obj;
            if (remain > 0) {
                tv_get_version.setText(remain + "s");
                tv_get_version.setEnabled(false);
            } else {
                // Reached when the count hits 0: the view shows the resend label and the timer and
                // task are released, so the next startTime begins fresh.
                tv_get_version.setEnabled(true);
                tv_get_version.setText("重发验证码");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                if (countdown != null) {
                    countdown.cancel();
                    countdown = null;
                }
            }
        }
    };

    // Sends the remaining seconds to the handler once per second until it reaches zero
    class CountDown extends TimerTask {
        /**
         * Volatile so that a -1 written on the main thread by startTime or onDestroy is seen by
         * the timer thread, which then leaves the loop after its current sleep.
         */
        public volatile int sustained;

        public CountDown(int sustained) {
            this.sustained = sustained;
        }

        @Override
        public void run() {
            if (timehandler == null)
                return;
            // Trace: starting at 60, the loop sends 60, 59 … 0 about one second apart, then
            // sustained becomes -1 and the loop exits.
            while (sustained <= 60 && sustained >= 0) {
                try {
                    Message msg = timehandler.obtainMessage();
                    msg.obj = sustained;
                    timehandler.sendMessage(msg);
                    Thread.sleep(1000);
                    sustained--;
                } catch (InterruptedException e) {
                    // An interrupt ends the run without sending the final 0.
                    return;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // ends the countdown's loop and drops the seconds it has already sent
        if (countdown != null) {
            countdown.sustained = -1;
            countdown = null;
        }
        // Passing null removes every pending message for this handler, so no queued countdown text
        // reaches the views after destruction.
        timehandler.removeCallbacksAndMessages(null);
    }
}
