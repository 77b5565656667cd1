/*
 * Lists the UI operations shared by every View contract: loading and empty states, resource
 * lookup, messages, logging, and starting or finishing screens.
 */
package cn.vallarix.piecework.shop.android.contract;

import java.io.Serializable;

public interface BaseView {
    void showLoading(String msg);

    void showLoading(boolean showImg);

    // 用于需要显示加载图片 但是view不存在的情况
    // 如:进入A页面请求网络  跳到B页面  请求第一条数据  跳到C页面  请求第二条数据  第二条数据返回A页面的view已经销毁
    // 这时后因为A页面是从B页面返回的,所以不会执行onCreate方法,重新显示进度条  所以传过来一个标识(true显示 false不显示)

    void hideLoading();

    void showEmptyView(String str);

    void hideEmptyView();

    String getResourceString(int resId);

    int getResourceColor(int resouceId);

    void showMsg(String msg);

    void showLog(String msg);

    void showJson(Object json);

    /**
     * Hands the next screen one Serializable next to its class, so any data passed this way must
     * implement Serializable.
     */
    void startAct(Class clazz, Serializable serializable);

    void finishAct();
}
