/*
 * Shows a splash image and then opens either CenterAct or LoginAct. init saves device details and
 * always calls appAuth. If a session key is stored, init also copies it to Constants.TOKEN and
 * asks the presenter for user info. setLoadingMsg shows the image and posts a delayed message
 * whose handler sets time. With a stored token the splash moves on only after both the delay and
 * the user-info answer have arrived: whichever of handleMessage and getUserInfoSuccess runs second
 * opens the next screen and finishes the activity.
 */
package cn.vallarix.piecework.shop.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import cn.vallarix.piecework.shop.android.app.PrefsMdl;
import cn.vallarix.piecework.shop.android.bean.AppAuthBean;
import cn.vallarix.piecework.shop.android.comm.Constants;
import cn.vallarix.piecework.shop.android.contract.LoginContract;
import cn.vallarix.piecework.shop.android.contract.presenter.LoginPre;
import cn.vallarix.piecework.shop.android.ui.activity.BaseAct;
import cn.vallarix.piecework.shop.android.ui.activity.CenterAct;
import cn.vallarix.piecework.shop.android.ui.activity.LoginAct;
import cn.vallarix.piecework.shop.android.util.PhoneUtils;

import com.bumptech.glide.Glide;

public class MainActivity extends BaseAct<LoginContract.Presenter> implements LoginContract.View {
    @BindView(R.id.v_bg)
    ImageView v_bg;
    /**
     * Becomes true once the delayed message arrives; getUserInfoSuccess navigates only after that.
     */
    boolean time = false;
    /**
     * True only when init found a non-empty session key.
     */
    boolean hasToken = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            time = true;
            // With no stored token, the user-info answer is never awaited and LoginAct always
            // opens. With one, a user-info answer still to come moves the splash on by itself.
            if(hasToken){
                if (userInfo == null)
                    return;
                if (userInfo)
                    startAct(CenterAct.class, null);
                else
                    startAct(LoginAct.class,null);
            }else {
                startAct(LoginAct.class,null);
            }
            finishAct();
            super.handleMessage(msg);
        }
    };
    /**
     * Null means no answer yet; handleMessage then returns without finishing and leaves navigation
     * to getUserInfoSuccess.
     */
    private Boolean userInfo= null;

    @Override
    protected void setRoot() {
        super.setRoot();
        // On API 24 and up the window goes fullscreen with no title bar; requestWindowFeature has
        // to run before setContentView, or Android throws.
        if (Build.VERSION.SDK_INT > 23) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void setToolbar() {

    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mPresenter = new LoginPre(this);

        hasToken = false;
        initPhoneMsg(this);


        // getSessionKey gives "" when nothing is stored, so an empty key means no saved login.
        if (!PrefsMdl.getSessionKey().isEmpty()) {
           hasToken = true;
            Constants.TOKEN = PrefsMdl.getSessionKey();
            mPresenter.querUserInfo();
        }
        mPresenter.appAuth("","");
    }

    private void initPhoneMsg(Context context) {
        // If any of the four reads throws, nothing is stored and startup goes on.
        try {
            String imei = PhoneUtils.getIMEI(context);
            String os = PhoneUtils.getOsVersion();
            String brand = PhoneUtils.getManufacturer();
            String type = PhoneUtils.getPhoneModel();
            PrefsMdl.setPhoneMsg(imei,os,brand,type);
        }catch (Exception e){
        }
    }


    /**
     * An answer of true that arrives after the delay opens CenterAct at once; one that arrives
     * earlier waits in userInfo for handleMessage.
     */
    @Override
    public void getUserInfoSuccess(boolean b) {
        userInfo = b;
        if (time) {
            if (userInfo)
                startAct(CenterAct.class, null);
            else
                startAct(LoginAct.class,null);
            finishAct();
        }
    }

    @Override
    public void getCodeSuccess() {

    }

    @Override
    public void setLoadingMsg(AppAuthBean resultBean) {
        // The delay defaults to 3000 ms. A loadingSecond of "5" gives 5 * 1000 = 5000 ms, while a
        // null or non-numeric value makes parseLong throw and keeps 3000. A null bean shows no
        // image and also waits 3000 ms.
        long l = 3000;
        if(resultBean!=null) {
            Glide.with(this).load(resultBean.loadingImgUrl).centerCrop().into(v_bg);
            try {
                l = Long.parseLong(resultBean.loadingSecond) * 1000;
            }catch (Exception e){

            }
        }
        handler.sendEmptyMessageDelayed(0, l);
    }
}
