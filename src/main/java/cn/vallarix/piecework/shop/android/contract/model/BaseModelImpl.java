/*
 * Holds the com group that model requests are added to; onDestory unsubscribes the group, which
 * cancels every request still in flight.
 */
package cn.vallarix.piecework.shop.android.contract.model;

import cn.vallarix.piecework.shop.android.contract.BaseModel;

import rx.subscriptions.CompositeSubscription;

public class BaseModelImpl implements BaseModel {
    protected CompositeSubscription com = new CompositeSubscription();

    @Override
    public void onDestory() {
        if (!com.isUnsubscribed()) {
            com.unsubscribe();
        }
    }

    public interface Callback<T> {
        void onSuccess(T t);
    }

    public interface ErrorCallback<T> {
        void onError(Throwable throwable);
    }
}
