/*
 * Implements the center model by turning each call into one HTTP request through a Retrofit
 * service from HttpHelper, mostly ApiService.Center. Every method uses the same pipeline: build
 * the request, run it on the io scheduler, switch to the Android main thread, and pass each
 * emitted BaseBean to the caller's Callback.onSuccess. Each subscription is added to the inherited
 * com group, so onDestory cancels requests still in flight and their callbacks do not fire. Only
 * onNext is overridden, so errors and completion are left to BaseSubscribe and the callback is not
 * called on failure. After onDestory the group stays unsubscribed, so a later call's subscription
 * is unsubscribed as soon as add receives it.
 */
package cn.vallarix.piecework.shop.android.contract.model;

import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.comm.BaseSubscribe;
import cn.vallarix.piecework.shop.android.contract.CenterContract;
import cn.vallarix.piecework.shop.android.service.ApiService;
import cn.vallarix.piecework.shop.android.service.HttpHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no state beyond the inherited com group, so one instance can run many overlapping
 * requests, and their callbacks may arrive in any order.
 */
public class CenterMdl extends BaseModelImpl implements CenterContract.Model {


    /**
     * Requests the banner list for appId. The BaseBean is handed over unchecked, so the caller
     * must read rspCode and the data itself.
     */
    @Override
    public void queryBannerList(String appId, Callback<BaseBean> callback) {
        // retrofit.create builds a new service proxy on every call; this class keeps no service
        // instance of its own.
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryBannerList(appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    // Runs on the main thread because of observeOn, so the callback may update
                    // views directly.
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Requests the app model list for appId, with the same pipeline and no rspCode check before
     * the callback.
     */
    @Override
    public void queryAppModelList(String appId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryAppModelList(appId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Requests a page of receipts allowed for the user under modelCode. perPage and currentPage
     * are strings passed through untouched, so no paging arithmetic or range check happens here.
     */
    @Override
    public void queryUserAllowReceiptList(String modelCode, String perPage, String currentPage, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryUserAllowReceiptList(modelCode,perPage,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Fetches the shop-side detail of one piecework item, keyed by storePieceworkId.
     */
    @Override
    public void queryShopPieceworkDetail(String storePieceworkId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryShopPieceworkDetail(storePieceworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Sends the receipt action for storePieceworkId. A repeated call sends a second request,
     * because nothing here guards against duplicates.
     */
    @Override
    public void pieceworkReceipt(String storePieceworkId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .pieceworkReceipt(storePieceworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Sends the grab action for storePieceworkId; it differs from pieceworkReceipt only in the
     * service method it calls.
     */
    @Override
    public void pieceworkGrab(String storePieceworkId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .pieceworkGrab(storePieceworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Pages through the user's piecework filtered by workState. All three values are forwarded
     * unchanged and none is checked here.
     */
    @Override
    public void queryUserPieceworkList(String workState,String perPage,String currentPage, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryUserPieceworkList(workState,perPage,currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Fetches the user-side detail. It takes the same storePieceworkId key as
     * queryShopPieceworkDetail but calls a different endpoint.
     */
    @Override
    public void queryUserPieceworkDetail(String storePieceworkId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryUserPieceworkDetail(storePieceworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Looks up the tag list for pieceworkModelCode.
     */
    @Override
    public void queryModelTagList(String pieceworkModelCode, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryModelTagList(pieceworkModelCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Sends the begin action. It is keyed by userPieceworkId, not the storePieceworkId used by
     * grab and receipt.
     */
    @Override
    public void pieceworkBegin(String userPieceworkId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .pieceworkBegin(userPieceworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Sends the finish action with the description, image list and tag list as ready-made strings.
     * Any joining or encoding of those lists must be done by the caller.
     */
    @Override
    public void pieceworkFinish(String userPieceworkId,String description, String commentImgList,String commentTagList, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .pieceworkFinish(userPieceworkId, description, commentImgList, commentTagList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Pages through the user's messages, using the same string paging as the list queries above.
     */
    @Override
    public void queryUserMessageList(String perPage, String currentPage, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryUserMessageList(perPage, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Sends the leave action for userPieceworkId.
     */
    @Override
    public void pieceworkLeave(String userPieceworkId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .pieceworkLeave(userPieceworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Fetches the comment for storePieceworkId of the given commentType; the type string is sent
     * unchanged.
     */
    @Override
    public void queryUserComment(String storePieceworkId, String commentType, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryUserComment(storePieceworkId, commentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Fetches the manager's comment by commentId.
     */
    @Override
    public void queryManagerComment(String commentId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class)
                .queryManagerComment(commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Uploads an image already encoded as base64Img, using the UserMsgCommit service rather than
     * Center. The caller does the encoding, and the whole string is sent in one request.
     */
    @Override
    public void uploadFile(String base64Img, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.UserMsgCommit.class).uploadFile(base64Img)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Unlike the overload that takes messageId, this one goes through UserMsgCommit and passes an
     * empty string as its argument.
     */
    @Override
    public void countUnreadMessage(Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.UserMsgCommit.class).countUnreadMessage("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Pages through piecework of pieceworkType, with the paging strings forwarded as given.
     */
    @Override
    public void queryPieceworkList(String pieceworkType, String perPage, String currentPage, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).queryPieceworkList(pieceworkType, perPage, currentPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Fetches piecework info by storePieceworkId. This endpoint is separate from
     * queryShopPieceworkDetail, although both use the same key.
     */
    @Override
    public void queryPieceworkInfo(String storePieceworkId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).queryPieceworkInfo(storePieceworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Lists the users that can be assigned storePieceworkId.
     */
    @Override
    public void allowAssignUserList(String storePieceworkId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).allowAssignUserList(storePieceworkId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Assigns storePieceworkId to userCode on pieceworkDate. The date is a string sent as is, so
     * its format is not checked here.
     */
    @Override
    public void pieceworkAssign(String userCode, String storePieceworkId, String pieceworkDate, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).pieceworkAssign(userCode, storePieceworkId, pieceworkDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Sends a rework for commentId with description, images, tags and star, all as strings. star
     * is not range-checked here.
     */
    @Override
    public void pieceworkRework(String commentId, String description, String commentImgList, String commentTagList,String star, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).pieceworkRework(commentId, description, commentImgList, commentTagList,star)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Takes the same arguments and uses the same pipeline as pieceworkRework, but calls
     * pieceworkCheck instead.
     */
    @Override
    public void pieceworkCheck(String commentId, String description, String commentImgList,
                               String commentTagList,String star, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).pieceworkCheck(commentId, description, commentImgList, commentTagList,star)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Marks messageId as read. No unread count is refreshed here; the response is only passed to
     * the callback.
     */
    @Override
    public void messageRead(String messageId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).messageRead(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * This overload goes through ApiService.Center and sends messageId, unlike the no-argument
     * version that uses UserMsgCommit.
     */
    @Override
    public void countUnreadMessage(String messageId, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).countUnreadMessage(messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Counts piecework of pieceworkType.
     */
    @Override
    public void countPiecework(String pieceworkType, Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).countPiecework(pieceworkType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Logs out through ApiService.Login with an empty-string argument. This method leaves
     * Constants.TOKEN and the stored session key as they are.
     */
    @Override
    public void userLogout(Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Login.class).userLogout("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscribe<BaseBean>() {
                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                }));
    }

    /**
     * Fetches the menu list, again sending an empty string as the only argument.
     */
    @Override
    public void queryMenuList(Callback<BaseBean> callback) {
        com.add(HttpHelper.getInstance().retrofit.create(ApiService.Center.class).queryMenuList("")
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
