/*
 * Handles the login-side requests: downloading a file to the app's APK location, sending a message
 * code, logging in with it, reading manager info, registering a device and authenticating the app.
 * Each call runs on the io scheduler, returns to the Android main thread for the Callback, and is
 * added to the inherited com group so onDestory cancels it. userLogin is the only call with a side
 * effect. Before its callback runs, a successful response is decrypted and its token is stored in
 * Constants.TOKEN and the preferences.
 */
package cn.vallarix.piecework.shop.android.contract.model;

import cn.vallarix.piecework.shop.android.app.MyApp;
import cn.vallarix.piecework.shop.android.app.PrefsMdl;
import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.bean.LoginResultBean;
import cn.vallarix.piecework.shop.android.comm.BaseSubscribe;
import cn.vallarix.piecework.shop.android.comm.Constants;
import cn.vallarix.piecework.shop.android.contract.LoginContract;
import cn.vallarix.piecework.shop.android.service.ApiService;
import cn.vallarix.piecework.shop.android.service.HttpHelper;
import cn.vallarix.piecework.shop.android.util.FileUtil;
import cn.vallarix.piecework.shop.android.util.LogUtil;
import cn.vallarix.piecework.shop.android.util.ThreeDES;

import com.google.gson.Gson;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginMdl extends BaseModelImpl implements LoginContract.Model {
    /**
     * Streams the response body into APK_NAME under APK_PATH and reports the Boolean from
     * FileUtil.writeFile. The write runs on the io thread, because flatMap runs where the body is
     * emitted.
     */
    @Override
    public void download(String url, Callback<Boolean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Login.class)
                .download(url)
                .subscribeOn(Schedulers.io())
                .flatMap(body -> Observable.<Boolean>create(subscriber -> {
                    try {
                        File file = new File(MyApp.APK_PATH, MyApp.APK_NAME);
                        // An existing file is not deleted first. createNewFile throws if the
                        // directory is missing, and that exception goes to the catch below.
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        subscriber.onNext(FileUtil.writeFile(body.byteStream(), file));
                    } catch (Exception e) {
                        LogUtil.debug(e.getMessage());
                        // A failed write ends the stream with onError, so callback.onSuccess is
                        // not called for it.
                        subscriber.onError(e);
                    }
                    subscriber.onCompleted();
                }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<Boolean>() {
                    @Override
                    public void onNext(Boolean b) {
                        callback.onSuccess(b);
                    }

                }));
    }

    @Override
    public void sendMsg(String tel, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Login.class)
                .sendManagerMsg(tel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    @Override
    public void userLogin(String tel, String msgCode, Callback<BaseBean> callback) {
        com.add(
                HttpHelper.getInstance().retrofit.create(ApiService.Login.class).managerLogin(tel, msgCode)
                        .subscribeOn(Schedulers.io())
                        .doOnNext(data -> {
                            // Runs on the io thread before observeOn, so the token is stored
                            // before the callback runs. Only rspCode "0000" leads to decryption.
                            if ("0000".equals(data.rspCode)) {
                                String resultJsonStr = ThreeDES.getValue(data.getData());
                                Gson gson = new Gson();
                                // If decryption or parsing throws, doOnNext turns the exception
                                // into a stream error and the callback never receives the
                                // response.
                                LoginResultBean loginResultBean = gson.fromJson(resultJsonStr, LoginResultBean.class);
                                // fromJson gives null for empty input, hence the null check. Only
                                // resultCode "00" stores the token.
                                if (null != loginResultBean && "00".equals(loginResultBean.resultCode)) {
                                    // Sets the in-memory token and the saved session key together,
                                    // so the two values stay equal.
                                    Constants.TOKEN = loginResultBean.token;
                                    PrefsMdl.setSessionKey(loginResultBean.token);
                                }
                            }
                        })

                        .observeOn(AndroidSchedulers.mainThread())

                        .subscribe(new BaseSubscribe<BaseBean>() {
                            @Override
                            public void onNext(BaseBean data) {
                                // Receives the original BaseBean with its data still encrypted;
                                // the decrypted result is not passed on.
                                callback.onSuccess(data);
                            }
                        }));
    }

    @Override
    public void querUserInfo(Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Login.class).queryManagerInfo("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean data) {
                        callback.onSuccess(data);
                    }
                }));
    }

    @Override
    public void managerDeviceSave(String regId,Callback<BaseBean> callback) {
        // The platform value is the fixed string "Android"; regId is sent unchanged.
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Login.class).managerDeviceSave("Android", regId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean data) {
                        callback.onSuccess(data);
                    }
                }));
    }

    @Override
    public void appAuth(String appId,String appSecret,String appType,
                        String deviceInfo,  String clientKey,String appName,String appVersion,Callback<BaseBean> callback) {
       // All seven values are forwarded in order as given; none is checked or transformed here.
       com.add(HttpHelper.getInstance().retrofit.create(ApiService.Login.class)
                .appAuth(appId, appSecret, appType, deviceInfo, clientKey, appName,appVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    
                    @Override
                    public void onNext(BaseBean data) {
                        callback.onSuccess(data);
                    }
                }));
    }

    /**
     * Adds nothing to the base version and only delegates to it.
     */
    @Override
    public void onDestory() {
        super.onDestory();
    }

}
