/*
 * Declares the login contract: sending a verification code to a phone number, logging in with
 * number and code, app authorisation, a download from a URL, loading user info and saving a device
 * registration id. Each Presenter method pairs with a same-named Model method that answers through
 * a BaseModelImpl.Callback. The View's receivers are getCodeSuccess, getUserInfoSuccess(isManager)
 * and setLoadingMsg(AppAuthBean).
 */
package cn.vallarix.piecework.shop.android.contract;

import cn.vallarix.piecework.shop.android.bean.AppAuthBean;
import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.contract.model.BaseModelImpl;

public interface LoginContract {
    interface View extends BaseView{
        // 验证码发送成功
        void getCodeSuccess();

        // 返回用户信息
        void getUserInfoSuccess(boolean isManager);

        // 设置信息
        void setLoadingMsg(AppAuthBean appAuthBean);
    }

    interface Model extends BaseModel{

        // 发送验证码
        void sendMsg(String tel, BaseModelImpl.Callback<BaseBean> callback);

        // 用户登陆
        void userLogin(String tel, String msgCode, BaseModelImpl.Callback<BaseBean> callback);

        // AppAuth 请求配置信息
        void appAuth(String appId, String appSecret, String appType,
                     String deviceInfo, String clientKey,
                     String appName, String appVersion, BaseModelImpl.Callback<BaseBean> callback);

        /**
         * Its callback is typed Boolean, unlike every other callback in this Model, which carries
         * BaseBean.
         */
        void download(String url, BaseModelImpl.Callback<Boolean> mCallback);

        /**
         * Takes no phone or token, so the user it loads is fixed by state outside this call.
         */
        void querUserInfo(BaseModelImpl.Callback<BaseBean> callback);

        void managerDeviceSave(String regId, BaseModelImpl.Callback<BaseBean> callback);
    }

    interface Presenter extends BasePresenter{
        // 发送验证码
        void sendMsg(String tel);

        // 用户登陆
        void userLogin(String tel, String msgCode);

        /**
         * Takes only deviceInfo and clientKey. The other appAuth model arguments are fields held in
         * Constants.
         */
        void appAuth(String deviceInfo, String clientKey);

        void download(String url);

        void querUserInfo();

        void managerDeviceSave(String regId);
    }
}
