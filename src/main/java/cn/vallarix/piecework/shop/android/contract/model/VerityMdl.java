/*
 * Sends identity-verification data to the server: a Base64 image upload and three form
 * submissions, for personal ID, health and contract details. Each method builds its call from the
 * Retrofit UserMsgCommit service, runs it on an IO thread and observes it on the Android main
 * thread. Each subscription is added to the inherited com container. Only onNext is overridden, so
 * a response reaches the caller's callback only when the request emits a result. Error and
 * completion handling stay with BaseSubscribe.
 */
package cn.vallarix.piecework.shop.android.contract.model;

import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.comm.BaseSubscribe;
import cn.vallarix.piecework.shop.android.contract.VerityContract;
import cn.vallarix.piecework.shop.android.service.ApiService;
import cn.vallarix.piecework.shop.android.service.HttpHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerityMdl extends BaseModelImpl implements VerityContract.Model {

    @Override
    public void uploadFile(String base64Img, Callback<BaseBean> baseBeanCallBack) {
        // The image is sent as one Base64 string, not as a multipart file. Because of
        // observeOn(mainThread), the callback runs on the UI thread, so presenters can update
        // views directly.
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.UserMsgCommit.class).uploadFile(base64Img)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>(){

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The raw BaseBean is forwarded undecoded; checking rspCode and decrypting
                        // the payload is left to the caller. Nothing in this subscriber passes
                        // failures to the callback.
                        baseBeanCallBack.onSuccess(baseBean);
                    }
                }));
    }

    @Override
    public void saveUserPersonal(String cardName, String general, String cardNo, String cardDate, String backSideUrl, String frontSideUrl, Callback<BaseBean> baseBeanCallBack) {
        // Arguments go to the service in the same order as the parameters here, so changing either
        // signature means keeping both orders in step.
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.UserMsgCommit.class)
                .saveUserPersonal(cardName,general,cardNo,cardDate,backSideUrl,frontSideUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>(){

                    @Override
                    public void onNext(BaseBean baseBean) {
                        baseBeanCallBack.onSuccess(baseBean);
                    }
                }));
    }

    @Override
    public void saveUserHealth(String workType, String workNo, String workDate, String backSideUrl, String frontSideUrl, Callback<BaseBean> baseBeanCallBack) {
        // Follows the same pattern as saveUserPersonal, with work details in place of ID card
        // fields.
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.UserMsgCommit.class)
                .saveUserHealth(workType,workNo,workDate,backSideUrl,frontSideUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>(){
                    @Override
                    public void onNext(BaseBean baseBean) {
                        baseBeanCallBack.onSuccess(baseBean);
                    }
                }));
    }

    @Override
    public void saveUserContractInfo( String contractDate, String contractList, Callback<BaseBean> baseBeanCallBack) {
        // contractList arrives as a single string that the caller has already built.
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.UserMsgCommit.class)
                .saveUserContractInfo(contractDate,contractList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>(){
                    @Override
                    public void onNext(BaseBean baseBean) {
                        baseBeanCallBack.onSuccess(baseBean);
                    }
                }));
    }
}
