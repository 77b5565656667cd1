/*
 * Declares the app's HTTP calls as Retrofit interfaces grouped by area: sign-in and version check,
 * piecework and messages, uploading personal documents, reading them back, and income. Each method
 * names a path that Retrofit resolves against the base URL of the Retrofit instance that creates
 * the proxy. Each returns an RxJava Observable that performs the request when subscribed. Every
 * call except the download is a form-encoded POST whose parameters all go as strings, so numeric
 * values such as page sizes or star ratings must be converted by the caller. Responses are parsed
 * into BaseBean or VersionCheckBean, except the raw download stream.
 */
package cn.vallarix.piecework.shop.android.service;

import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.bean.VersionCheckBean;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Acts only as a namespace with no members of its own; each nested interface is handed to Retrofit
 * separately to get its own proxy.
 */
public class ApiService {
    /**
     * 功　能: 登录
     */
    public interface Login {

        //版本检测
        @FormUrlEncoded
        @POST("version/check")
        Observable<VersionCheckBean> versionCheck(@Field("deviceId") String deviceId,//设备ID
                                                  @Field("appType") String appType,//应用类型
                                                  @Field("version") String version);//版本号(整型自增)

        /**
         * app鉴权
         */
        @FormUrlEncoded
        @POST("app/appAuth")
        Observable<BaseBean> appAuth(@Field("appId") String appId,//appId	平台分配
                                     @Field("appSecret") String appSecret,//密钥	平台分配
                                     @Field("appType") String appType,//应用类型
                                     @Field("deviceInfo") String deviceInfo,//设备信息
                                     @Field("clientKey") String clientKey, //客户端Key
                                     @Field("appName") String appName,//应用名称
                                     @Field("appVersion") String appVersion);//应用版本号

        /**
         * 设备注册
         */
        @FormUrlEncoded
        @POST("manager/managerDeviceSave")
        Observable<BaseBean> managerDeviceSave(@Field("device") String device,//设备号
                                               @Field("regId") String regId);//registration

        /**
         * 登录
         */
        @FormUrlEncoded
        @POST("manager/managerLogin")
        Observable<BaseBean> managerLogin(@Field("phone") String phone,//手机号
                                          @Field("smsCode") String smsCode//验证码
        );

        /**
         * 退出登录
         */
        @FormUrlEncoded
        @POST("manager/managerLogout")
        Observable<BaseBean> userLogout(@Field("") String para);

        // 获取店铺信息
        @FormUrlEncoded
        @POST("manager/queryManagerInfo")
        Observable<BaseBean> queryManagerInfo(@Field("") String para);

        @FormUrlEncoded
        @POST("user/queryUserInfo")
        Observable<BaseBean> querUserInfo(@Field("") String para);

        /**
         * Manager-side SMS request on the manager path; managerLogin later takes the same phone
         * together with an smsCode.
         */
        @FormUrlEncoded
        @POST("manager/sendMsg")
        Observable<BaseBean> sendManagerMsg(@Field("phone") String phone);

        /**
         * User-side SMS request on the user path, alongside userLogin, which takes the same phone
         * plus an smsCode.
         */
        @FormUrlEncoded
        @POST("user/sendMsg")
        Observable<BaseBean> sendMsg(@Field("phone") String phone);

        /**
         * 登录
         */
        @FormUrlEncoded
        @POST("user/userLogin")
        Observable<BaseBean> userLogin(@Field("phone") String phone,//手机号
                                          @Field("smsCode") String smsCode//验证码
        );

        /**
         * 下载Apk
         */
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    /**
     * Piecework, banner, menu, message and comment calls; the list calls page with perPage and
     * currentPage, both sent as strings.
     */
    public interface Center {

        /**
         * Counts piecework of the given pieceworkType, the same field name queryPieceworkList
         * filters by.
         */
        @FormUrlEncoded
        @POST("piecework/countPiecework")
        Observable<BaseBean> countPiecework(@Field("pieceworkType") String pieceworkType);

        /**
         * 获取轮播图
         */
        @FormUrlEncoded
        @POST("app/queryBannerList")
        Observable<BaseBean> queryBannerList(@Field("appId") String appId);

        /**
         * 获取应用模块
         */
        @FormUrlEncoded
        @POST("app/queryAppModelList")
        Observable<BaseBean> queryAppModelList(@Field("appId") String appId);

        // 获取消息列表
        @FormUrlEncoded
        @POST("message/queryUserMessageList")
        Observable<BaseBean> queryUserMessageList(@Field("perPage") String perPage,
                                                         @Field("currentPage") String currentPage);

        /**
         * Posts to the same endpoint as UserMsgCommit.countUnreadMessage, so either proxy can
         * fetch the unread count.
         */
        @FormUrlEncoded
        @POST("message/countUnreadMessage")
        Observable<BaseBean> countUnreadMessage(@Field("") String parameter);

        /**
         * Reports one message as read, identified by its messageId.
         */
        @FormUrlEncoded
        @POST("message/messageRead")
        Observable<BaseBean> messageRead(@Field("messageId") String messageId);

        /**
         * Fetches comments on one store piecework, narrowed by commentType.
         */
        @FormUrlEncoded
        @POST("comment/queryUserComment")
        Observable<BaseBean> queryUserComment(@Field("storePieceworkId") String storePieceworkId, @Field("commentType") String commentType);

        /**
         * Loads a single comment by its commentId from the manager path.
         */
        @FormUrlEncoded
        @POST("comment/queryManagerComment")
        Observable<BaseBean> queryManagerComment(@Field("commentId") String commentId);

        /**
         * Loads the tag list for one piecework model code.
         */
        @FormUrlEncoded
        @POST("common/queryModelTagList")
        Observable<BaseBean> queryModelTagList(@Field("pieceworkModelCode") String pieceworkModelCode);

        /**
         * Submits a check on the comment given by commentId; the image list, tag list and star
         * each travel as a single string field, so the caller formats them before the call.
         */
        @FormUrlEncoded
        @POST("piecework/pieceworkCheck")
        Observable<BaseBean> pieceworkCheck(@Field("commentId") String commentId, @Field("description") String description, @Field("commentImgList") String commentImgList, @Field("commentTagList") String commentTagList, @Field("star") String star);

        // 评价
        @FormUrlEncoded
        @POST("piecework/pieceworkRework")
        Observable<BaseBean> pieceworkRework(@Field("commentId") String commentId, @Field("description") String description, @Field("commentImgList") String commentImgList, @Field("commentTagList") String commentTagList, @Field("star") String star);

        // 解除领工
        @FormUrlEncoded
        @POST("piecework/pieceworkLeave")
        Observable<BaseBean> pieceworkLeave(@Field("userPieceworkId") String userPieceworkId);

        /**
         * Pages through piecework of one type; currentPage and perPage are strings, so the caller
         * converts its page counter for every request.
         */
        @FormUrlEncoded
        @POST("piecework/queryPieceworkList")
        Observable<BaseBean> queryPieceworkList(@Field("pieceworkType") String pieceworkType,
                                                @Field("perPage") String perPage,
                                                @Field("currentPage") String currentPage);

        /**
         * Uses the same path and field as queryUserPieceworkDetail below; the two differ only in
         * method name.
         */
        @FormUrlEncoded
        @POST("piecework/queryPieceworkInfo")
        Observable<BaseBean> queryPieceworkInfo(@Field("storePieceworkId") String storePieceworkId);

        /**
         * Lists users allowed for assignment to the given store piecework.
         */
        @FormUrlEncoded
        @POST("user/allowAssignUserList")
        Observable<BaseBean> allowAssignUserList(@Field("storePieceworkId") String storePieceworkId);


        /**
         * Sends a grab request for the given store piecework; success or refusal comes back in the
         * BaseBean.
         */
        @FormUrlEncoded
        @POST("piecework/pieceworkGrab")
        Observable<BaseBean> pieceworkGrab(@Field("storePieceworkId") String storePieceworkId);

        /**
         * Assigns a store piecework to one user for a date; the date goes as a plain string, so
         * its format is whatever the caller builds.
         */
        @FormUrlEncoded
        @POST("piecework/pieceworkAssign")
        Observable<BaseBean> pieceworkAssign(@Field("userCode") String userCode,
                               @Field("storePieceworkId") String storePieceworkId,
                               @Field("pieceworkDate") String pieceworkDate);

        /**
         * Shop-side detail of one store piecework, on a separate path from queryPieceworkInfo.
         */
        @FormUrlEncoded
        @POST("piecework/queryShopPieceworkDetail")
        Observable<BaseBean> queryShopPieceworkDetail(@Field("storePieceworkId") String storePieceworkId);

        /**
         * Posts to piecework/queryPieceworkInfo with the same field as queryPieceworkInfo, under a
         * user-detail name.
         */
        @FormUrlEncoded
        @POST("piecework/queryPieceworkInfo")
        Observable<BaseBean> queryUserPieceworkDetail(@Field("storePieceworkId") String storePieceworkId);

        //主页model
        @FormUrlEncoded
        @POST("app/queryAppMenuList")
        Observable<BaseBean> queryMenuList(@Field("") String para);

        /**
         * Pages the user's own piecework filtered by workState, with the same string paging fields
         * as the other list calls.
         */
        @FormUrlEncoded
        @POST("piecework/queryUserPieceworkList")
        Observable<BaseBean> queryUserPieceworkList(@Field("workState") String workState, @Field("perPage") String perPage, @Field("currentPage") String currentPage);

        //领工开启
        @FormUrlEncoded
        @POST("piecework/pieceworkBegin")
        Observable<BaseBean> pieceworkBegin(@Field("userPieceworkId") String userPieceworkId);

        //完工
        @FormUrlEncoded
        @POST("piecework/pieceworkFinish")
        Observable<BaseBean> pieceworkFinish(@Field("userPieceworkId") String userPieceworkId,
                                             @Field("description") String description,
                                             @Field("commentImgList") String commentImgList,
                                             @Field("commentTagList") String commentTagList);

        /**
         * Pages piecework open for receipt under one modelCode, with string paging fields.
         */
        @FormUrlEncoded
        @POST("piecework/queryUserAllowReceiptList")
        Observable<BaseBean> queryUserAllowReceiptList(@Field("modelCode") String modelCode, @Field("perPage") String perPage, @Field("currentPage") String currentPage);

        //接单
        @FormUrlEncoded
        @POST("piecework/pieceworkReceipt")
        Observable<BaseBean> pieceworkReceipt(@Field("storePieceworkId") String storePieceworkId);
    }

    /**
     * Upload and save calls for personal, health and contract details; uploadFile posts an image
     * as one base64 form field, so the whole encoded image sits in the request body.
     */
    public interface UserMsgCommit {

        /**
         * 上传文件
         */
        @FormUrlEncoded
        @POST("common/uploadFile")
        Observable<BaseBean> uploadFile(@Field("base64Img") String base64Img);

        /**
         * 上传个人信息
         */
        @FormUrlEncoded
        @POST("userAuth/saveUserPersonal")
        Observable<BaseBean> saveUserPersonal
        (@Field("cardName") String cardName,//姓名*
         @Field("general") String general,//性别
         @Field("cardNo") String cardNo,// 身份证*
         @Field("cardDate") String cardDate,//证件效期
         @Field("backSideUrl") String backSideUrl,//身份证反面*
         @Field("frontSideUrl") String frontSideUrl);//身份证正面*

        /**
         * 健康证信息
         */
        @FormUrlEncoded
        @POST("userAuth/saveUserHealth")
        Observable<BaseBean> saveUserHealth
        (@Field("workType") String workType,// 工种
         @Field("workNo") String workNo,//健康证编号
         @Field("workDate") String workDate,// 日期
         @Field("backSideUrl") String backSideUrl,//健康证反面
         @Field("frontSideUrl") String frontSideUrl);//健康证正面

        /**
         * 劳务合同
         */
        @FormUrlEncoded
        @POST("userAuth/saveUserContractInfo")
        Observable<BaseBean> saveUserContractInfo
        (@Field("contractDate") String contractDate,//合同期限（年）
         @Field("contractList") String contractList);//合同图片列表

        /**
         * Same endpoint as Center.countUnreadMessage, declared here so this proxy can also fetch
         * the count.
         */
        @FormUrlEncoded
        @POST("message/countUnreadMessage")
        Observable<BaseBean> countUnreadMessage(@Field("") String para);
    }

    public interface UserMsgDetails {

        /**
         * 获取个人信息
         */
        @FormUrlEncoded
        @POST("user/queryUserPersonal")
        Observable<BaseBean> queryUserPersonal(@Field("") String para);

        /**
         * 获取健康证信息
         */
        @FormUrlEncoded
        @POST("user/queryUserHealth")
        Observable<BaseBean> queryUserHealth(@Field("") String para);

        /**
         * 获取劳务合同
         */
        @FormUrlEncoded
        @POST("user/queryUserContract")
        Observable<BaseBean> queryUserContract(@Field("") String para);
    }

    /**
     * Fetches income for the month given as incomeMonth, a string whose format the caller
     * supplies.
     */
    public interface income {
        /**
         * 获取收入列表
         */
        @FormUrlEncoded
        @POST("user/userIncomeList")
        Observable<BaseBean> userIncomeList(@Field("incomeMonth") String incomeMonth);
    }
}
