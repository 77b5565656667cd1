/*
 * Drives the login flow: app authentication, SMS code request, login, and fetching the manager
 * profile, plus downloading and installing an update APK. userLogin shows the loading indicator.
 * On success it stores the token in Constants.TOKEN and preferences, registers the push regId,
 * then calls querUserInfo. querUserInfo hides loading and keeps the profile in
 * Constants.managerInfoBean. Responses are decrypted with ThreeDES and parsed with Gson, and
 * succeed only on rspCode "0000" with resultCode "00".
 */
package cn.vallarix.piecework.shop.android.contract.presenter;

import cn.vallarix.piecework.shop.android.app.MyApp;
import cn.vallarix.piecework.shop.android.app.PrefsMdl;
import cn.vallarix.piecework.shop.android.bean.AppAuthBean;
import cn.vallarix.piecework.shop.android.bean.LoginResultBean;
import cn.vallarix.piecework.shop.android.bean.ManagerInfoBean;
import cn.vallarix.piecework.shop.android.bean.ResultBean;
import cn.vallarix.piecework.shop.android.comm.Constants;
import cn.vallarix.piecework.shop.android.contract.LoginContract;
import cn.vallarix.piecework.shop.android.contract.model.LoginMdl;
import cn.vallarix.piecework.shop.android.mipush.MessageReceiver;
import cn.vallarix.piecework.shop.android.util.SysUtil;
import cn.vallarix.piecework.shop.android.util.ThreeDES;

import com.google.gson.Gson;

import java.io.File;

public class LoginPre extends BasePreImpl<LoginContract.View> implements LoginContract.Presenter {

    private LoginContract.Model loginMdl;

    public LoginPre(LoginContract.View view) {
        super(view);
        loginMdl=new LoginMdl();
    }

    @Override
    public void onDestory() {
        loginMdl.onDestory();
    }

    @Override
    public void download(String url) {
        // Install runs only when the model reports true. A false result produces no message.
        loginMdl.download(url, aBoolean -> {
            if(aBoolean){
                //下载完成后安装APK
                File apkFile = new File(MyApp.APK_PATH, MyApp.APK_NAME);
                // The APK path is rebuilt from MyApp.APK_PATH and APK_NAME, so it must match where
                // the model saves the download.
                SysUtil.install(apkFile, MyApp.context);
                mView.showMsg("下载完成");
            }
        });
    }

    @Override
    public void sendMsg(String tel) {
        loginMdl.sendMsg(tel, data -> {
            if("0000".equals(data.rspCode)){
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ResultBean resultBean = gson.fromJson(resultJson, ResultBean.class);
                if(resultBean instanceof ResultBean){
                    String code = resultBean.resultCode;
                    // "00" means sent, "01" means send failed, "02" means requested too often. Any
                    // other code shows nothing.
                    if("00".equals(code)){
                        // The view is told first so it can react, for example with a countdown,
                        // before the toast appears.
                        mView.getCodeSuccess();
                        mView.showMsg("验证码发送成功");
                    }else if("01".equals(code)){
                        mView.showMsg("验证码发送失败");
                    }else if("02".equals(code)){
                        mView.showMsg("验证码发送频繁");
                    }
                }
            }else {
                mView.showMsg("请求失败！");
            }
        });
    }

    @Override
    public void userLogin(String tel, String msgCode) {
        // Loading starts here and must be hidden on every path: the failure branches below, or
        // querUserInfo's callback on success.
        mView.showLoading(true);
        loginMdl.userLogin(tel, msgCode, data -> {
            if("0000".equals(data.rspCode)){
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                LoginResultBean loginResultBean = gson.fromJson(resultJson, LoginResultBean.class);
                if(loginResultBean instanceof LoginResultBean){
                    String code = loginResultBean.resultCode;
                    if("00".equals(code)){
                        // The token is placed in the shared static and persisted before
                        // managerDeviceSave and querUserInfo are issued.
                        Constants.TOKEN =loginResultBean.token;
                        //保存Token
                        PrefsMdl.setSessionKey(Constants.TOKEN);
                        //保存设备ID
                        managerDeviceSave(MessageReceiver.mRegId);
                        //获取用户信息
                        querUserInfo();
                    }else {
                        // On a business failure querUserInfo is never called, so loading has to be
                        // hidden here.
                        mView.hideLoading();
                        mView.showMsg(loginResultBean.resultMesg);
                    }
                }
            }else {
                mView.hideLoading();
                mView.showMsg("请求失败！");
            }
        });
    }

    @Override
    public void querUserInfo() {
        loginMdl.querUserInfo(data -> {
            // Hidden before any check, so the indicator from userLogin ends whatever the outcome.
            mView.hideLoading();
            if("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                ManagerInfoBean resultBean = gson.fromJson(resultJson, ManagerInfoBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    // The profile is stored globally before the view is notified, so the view can
                    // read Constants.managerInfoBean in getUserInfoSuccess(true).
                    Constants.managerInfoBean = resultBean;
                    mView.getUserInfoSuccess(true);
                } else {
                    mView.getUserInfoSuccess(false);
                    mView.showMsg(resultBean.resultMesg);
                }
            }else {
                mView.getUserInfoSuccess(false);
                mView.showMsg("请求失败！");
            }
        });
    }

    @Override
    public void managerDeviceSave(String regId) {
        // The response is ignored. userLogin calls querUserInfo right after this without waiting,
        // so login does not depend on the device being saved.
        loginMdl.managerDeviceSave(regId, data -> {});
    }

    @Override
    public void appAuth(String deviceInfo, String clientKey) {
        // App identity fields come from Constants. Only deviceInfo and clientKey come from the
        // caller.
        loginMdl.appAuth(Constants.APP_ID,Constants.APP_SECRET,Constants.APP_TYPE,deviceInfo,clientKey,Constants.APP_NAME,Constants.VERSION_CODE, data -> {
            if("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                AppAuthBean resultBean = gson.fromJson(resultJson, AppAuthBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    // The view receives the bean on success and null on any failure, so
                    // setLoadingMsg must handle null.
                    mView.setLoadingMsg(resultBean);
                } else {
                    mView.setLoadingMsg(null);
                }
            } else {
                mView.setLoadingMsg(null);
            }
        });
    }
}
