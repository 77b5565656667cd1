/*
 * Fetches the user's personal, health and contract details, each as one request through
 * ApiService.UserMsgDetails with an empty-string argument. Each request runs on the io scheduler,
 * hands the BaseBean to Callback.onSuccess on the main thread, and is added to the inherited com
 * group so onDestory cancels it. The three calls share no state, so they can run together and
 * their callbacks may arrive in any order.
 */
package cn.vallarix.piecework.shop.android.contract.model;

import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.comm.BaseSubscribe;
import cn.vallarix.piecework.shop.android.contract.DetailsContract;
import cn.vallarix.piecework.shop.android.service.ApiService;
import cn.vallarix.piecework.shop.android.service.HttpHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailsMdl extends BaseModelImpl implements DetailsContract.Model {

    /**
     * Only onNext reaches the callback; a failed request is left to BaseSubscribe, so onSuccess is
     * not called.
     */
    @Override
    public void queryUserPersonal(Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.UserMsgDetails.class).queryUserPersonal("")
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
    public void queryUserHealth(Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.UserMsgDetails.class).queryUserHealth("")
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
    public void queryUserContract(Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.UserMsgDetails.class).queryUserContract("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

}
