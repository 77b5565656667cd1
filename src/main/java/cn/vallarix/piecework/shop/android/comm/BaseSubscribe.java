/*
 * Subscriber base that leaves onNext to subclasses and ignores completion. Any error becomes a
 * toast plus an error log, with a fixed fallback text when the message is null or empty.
 */
package cn.vallarix.piecework.shop.android.comm;

import android.util.Log;

import cn.vallarix.piecework.shop.android.util.ToastUtil;

import rx.Subscriber;

/**
 * Rx 异常处理
 */
public abstract class BaseSubscribe<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        if(msg == null || msg.equals("")){
            msg = "未知错误";
        }

        ToastUtil.customToast(msg, 0L);
        Log.e("BaseSubscribe", msg);
    }

    @Override
    public abstract void onNext(T t);

}
