/*
 * Gives each presenter a single onDestory hook for releasing its work.
 */
package cn.vallarix.piecework.shop.android.contract;

public interface BasePresenter {
    /**
     * 释放不需要的资源,如:1.取消网络请求 2.释放缓存
     */
    void onDestory();
}
