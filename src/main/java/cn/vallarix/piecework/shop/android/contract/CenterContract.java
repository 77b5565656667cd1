/*
 * Declares the contract for the central screens: piecework and grab lists, order details,
 * assignment, check-in, finishing and rework, banners, menus, app modes, comments, messages and
 * image upload. Every Presenter method except setContractImage has a same-named Model method.
 * Every Model method is void and answers later through a BaseModelImpl.Callback<BaseBean>. View
 * setters take concrete beans or their inner item lists. Paged queries pass perPage and
 * currentPage as Strings, and the Presenter list queries add isTab and isRefresh flags that the
 * Model versions lack.
 */
package cn.vallarix.piecework.shop.android.contract;

import cn.vallarix.piecework.shop.android.bean.AllowReceiptBean;
import cn.vallarix.piecework.shop.android.bean.BannerListBean;
import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.bean.ManagerCommentBean;
import cn.vallarix.piecework.shop.android.bean.MenuListBean;
import cn.vallarix.piecework.shop.android.bean.MessageListBean;
import cn.vallarix.piecework.shop.android.bean.ModelListBean;
import cn.vallarix.piecework.shop.android.bean.ModelTagListBean;
import cn.vallarix.piecework.shop.android.bean.PieceworkDetailsBean;
import cn.vallarix.piecework.shop.android.bean.PieceworkListBean;
import cn.vallarix.piecework.shop.android.bean.ReceiptDetailsBean;
import cn.vallarix.piecework.shop.android.bean.UserCommentBean;
import cn.vallarix.piecework.shop.android.bean.UserListBean;
import cn.vallarix.piecework.shop.android.contract.model.BaseModelImpl;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;

import java.util.List;

/**
 * Holds no members of its own. Nested interfaces are implicitly public and static, so they are
 * named as CenterContract.View, CenterContract.Model and CenterContract.Presenter.
 */
public interface CenterContract {
    /**
     * Paged lists come as a group: a setter for the rows, a refresh callback with no argument, a
     * load callback that takes isHasNext, and a show...Null flag for the empty state. The message
     * list adds reloadMsg. The other members are single setters or dismiss hooks.
     */
    interface View extends BaseView {
        // 派工模式列表
        void setPieceWork(List<PieceworkListBean.Piecework> pieceworkListBean);
        void onRefreshUserPiece();

        void onLoadUserPiece(boolean isHasNext);
        /**
         * Takes a boolean instead of text, unlike BaseView.showEmptyView(String), so the wording
         * for this empty list is kept in the view.
         */
        void showUserPieceNull(boolean isNull);

        // 待抢派工单
        void setUserAllowReceipt(List<AllowReceiptBean.ReceiptBean> pieceworkListBean);
        /**
         * Same paging shape as the piecework list, with load and refresh declared in the other
         * order.
         */
        void onLoadUserAllow(boolean isHasNext);
        void onRefreshUserAllow();

        void showUserAllowNull(boolean isNull);

        // 用户派工单详情
        void setUserPieceDetails(PieceworkDetailsBean pieceworkDetailsBean);
        /**
         * Carries no identifier, so which entry goes is left to state the view already holds.
         */
        void removeWork();

        // 店铺待派工单详情
        void setShopPieceworkDetail(ReceiptDetailsBean receiptDetailsBean);

        // banner
        void setBannerListBean(BannerListBean bannerListBean);

        // 某个派工单预派指定人员列表
        void setAllowAssignUser(UserListBean userListBean);

        // 未读消息数
        void setMsgCount(int count);

        // 已完成数
        void setPieceworkCount(int count);

        /**
         * Receives the rows already unpacked as MenuListBean.MenuBean items, while
         * setBannerListBean, setAppModelList and setModelTagList receive whole response beans.
         */
        void setMenuList(List<MenuListBean.MenuBean> menuList);

        // app模式列表
        void setAppModelList(ModelListBean modelList);

        // 模式标识属性列表
        void setModelTagList(ModelTagListBean modelTagListBean);

        // 设置图片url回显
        void setImageUrl(String imageUrl, String labelId);

        // 设置上传结果
        void setUploadResult(List<ImageItem> resultList);

        // 设置是否可以提交
        void setCanCommitContract(boolean canCommit);

        // 管理员给用户交互评论
        void setUserComment(UserCommentBean userCommentBean);

        // 用户给管理员的评论
        void setManagerComment(ManagerCommentBean managerCommentBean);

        // 消息
        void setMessageList(List<MessageListBean.MessageBean> messages);
        /**
         * showMsgNull, onRefreshMessage and onLoadMessage form the same paging group as the two
         * order lists.
         */
        void showMsgNull(boolean isNull);
        void onRefreshMessage();
        void onLoadMessage(boolean isHasNext);
        /**
         * Has no argument, unlike setMessageList, so a reload starts from whatever the view keeps.
         */
        void reloadMsg();

        // 国籍弹窗
        void dismissPop();
        /**
         * A second dismiss hook next to dismissPop, and neither takes an argument.
         */
        void dismissPop2();

        /**
         * Separate from onRefreshUserPiece and also takes no arguments, so the data it refreshes
         * comes from the view's own state.
         */
        void refreshUserPieceData();
    }

    /**
     * Ids, dates, paging values and flags all travel as Strings, and commentImgList and
     * commentTagList are single String values rather than Java lists. Callbacks carry BaseBean
     * while the View setters take beans such as PieceworkDetailsBean, so a result is converted
     * before it reaches the screen. queryBannerList and queryAppModelList take an appId here, but
     * their Presenter versions take none, so the presenter side supplies it.
     */
    interface Model extends BaseModel{

        // 登出
        void userLogout(BaseModelImpl.Callback<BaseBean> callback);

        // 用户 —— 待抢派工单列表
        void queryUserAllowReceiptList(String modelCode, String perPage, String currentPage, BaseModelImpl.Callback<BaseBean> callback);
        // 用户 —— 派工单列表
        void queryUserPieceworkList(String workState, String perPage, String currentPage, BaseModelImpl.Callback<BaseBean> callback);
        // 用户 —— 我的派工列表状态统计
        void countPiecework(String pieceworkType, BaseModelImpl.Callback<BaseBean> callback);
        // 用户 —— 员工请假
        void pieceworkLeave(String userPieceworkId, BaseModelImpl.Callback<BaseBean> callback);

        /**
         * Takes the image itself as base64 text; the presenter reads the file.
         */
        void uploadFile(String base64Img, BaseModelImpl.Callback<BaseBean> callback);

        // 用户 —— 查询派工单详情
        void queryUserPieceworkDetail(String storePieceworkId, BaseModelImpl.Callback<BaseBean> callback);
        // 查询临时派工信息
        void queryPieceworkInfo(String storePieceworkId, BaseModelImpl.Callback<BaseBean> callback);

        // 用户抢单
        void pieceworkGrab(String storePieceworkId, BaseModelImpl.Callback<BaseBean> callback);

        // 用户 —— 派工
        void queryPieceworkList(String pieceworkType, String perPage, String currentPage, BaseModelImpl.Callback<BaseBean> callback);
        // 某个派工单预派指定人员列表
        void allowAssignUserList(String storePieceworkId, BaseModelImpl.Callback<BaseBean> callback);
        // 用户收款
        void pieceworkReceipt(String storePieceworkId, BaseModelImpl.Callback<BaseBean> callback);
        // 用户 —— 派工单签到
        void pieceworkBegin(String userPieceworkId, BaseModelImpl.Callback<BaseBean> callback);
        // 派工单完工（结束）
        void pieceworkFinish(String userPieceworkId, String description, String commentImgList, String commentTagList, BaseModelImpl.Callback<BaseBean> callback);
        // 管理员 —— 派工单派工给员工（自动、手动）
        void pieceworkAssign(String userCode, String storePieceworkId, String pieceworkDate, BaseModelImpl.Callback<BaseBean> callback);
        // 管理组员工派工（员工操作 手动/拒绝）
        void pieceworkCheck(String commentId, String description, String commentImgList, String commentTagList, String star, BaseModelImpl.Callback<BaseBean> callback);
        // 用户重做
        void pieceworkRework(String commentId, String description, String commentImgList, String commentTagList, String star, BaseModelImpl.Callback<BaseBean> callback);

        // 门店 —— 管理员查询店维护下派工信息
        void queryShopPieceworkDetail(String storePieceworkId, BaseModelImpl.Callback<BaseBean> callback);

        // 管理员 —— 查询轮播信息
        void queryBannerList(String appId, BaseModelImpl.Callback<BaseBean> callback);
        // 管理员 —— MY页面请查询导航数据
        void queryMenuList(BaseModelImpl.Callback<BaseBean> callback);
        // 管理员 —— 查询App模式列表
        void queryAppModelList(String appId, BaseModelImpl.Callback<BaseBean> callback);
        // 管理员 —— 查询app模式下的标识属性
        void queryModelTagList(String pieceworkModelCode, BaseModelImpl.Callback<BaseBean> callback);

        // 消息列表
        void queryUserMessageList(String perPage, String currentPage, BaseModelImpl.Callback<BaseBean> callback);
        // 公共类：—— 未读消息个数
        void countUnreadMessage(BaseModelImpl.Callback<BaseBean> callback);
        // 公共类：—— 未读消息个数
        void countUnreadMessage(String userCode, BaseModelImpl.Callback<BaseBean> callback);
        // 消息点击
        void messageRead(String messageId, BaseModelImpl.Callback<BaseBean> callback);

        // 查询用户信息补充数据（合同、健康、个人信息）
        void queryUserComment(String storePieceworkId, String commentType, BaseModelImpl.Callback<BaseBean> callback);
        /**
         * Looks up by commentId alone, while queryUserComment needs a storePieceworkId and a
         * commentType. countUnreadMessage is overloaded above, one form with no arguments and one
         * with a userCode, both under the same comment.
         */
        void queryManagerComment(String commentId, BaseModelImpl.Callback<BaseBean> callback);

    }

    /**
     * These signatures differ from the model's. Grab and receipt take a ReceiptBean instead of an
     * id, and countUnreadMessage takes a pageType.
     */
    interface Presenter extends BasePresenter{
        // 返回操作   用户退出
        void userLogout();

        // 用户 —— 待抢派工单列表
        void queryUserAllowReceiptList(boolean isTab, boolean isRefresh, String modelCode, String perPage, String currentPage);
        // 用户 —— 派工单列表
        void queryUserPieceworkList(boolean isTab, boolean isRefresh, String workState, String perPage, String currentPage);
        // 用户 —— 我的派工列表状态统计
        void countPiecework(String pieceworkType);
        // 用户 —— 员工请假
        void pieceworkLeave(String userPieceworkId);

        // 用户抢单
        void pieceworkGrab(AllowReceiptBean.ReceiptBean receiptBean);
        // 用户收款
        void pieceworkReceipt(AllowReceiptBean.ReceiptBean receiptBean);

        // 用户签到
        void pieceworkBegin(String userPieceworkId);
        // 派工单完工（结束）
        void pieceworkFinish(String userPieceworkId, String description, String commentImgList, String commentTagList);
        // 管理员 —— 派工单派工给员工（自动、手动）
        void pieceworkAssign(String userCode, String storePieceworkId, String pieceworkDate);
        // 管理组员工派工（员工操作 手动/拒绝）
        void pieceworkCheck(String commentId, String description, String commentImgList, String commentTagList, String star);
        // 用户重做
        void pieceworkRework(String commentId, String description, String commentImgList, String commentTagList, String star);

        /**
         * Takes a name, a path and a type. The View members that handle images are
         * setImageUrl(imageUrl, labelId) and setUploadResult(List<ImageItem>), and
         * setContractImage takes one ImageItem with a clearList flag.
         */
        void uploadFile(String imageName, String imagePath, String imageType);

        // 用户 —— 查询派工单详情
        void queryUserPieceworkDetail(String storePieceworkId);
        // 查询临时派工信息
        void queryPieceworkInfo(String storePieceworkId);
        // 设置合同图片
        void setContractImage(ImageItem contractImage, boolean clearList);

        // 某个派工单预派指定人员列表
        void allowAssignUserList(String storePieceworkId);

        // 查询轮播信息
        void queryBannerList();
        // 查询导航数据
        void queryMenuList();
        // 查询App模式列表
        void queryAppModelList();
        // 查询app模式下的标识属性
        void queryModelTagList(String pieceworkModelCode);

        // 消息列表
        void queryUserMessageList(boolean isTab, boolean isRefresh, String perPage, String currentPage);
        // 公共类：—— 未读消息个数
        void countUnreadMessage(String pageType);
        // 消息点击和已读
        void messageRead(String messageId);

        // 用户 —— 派工单
        void queryPieceworkList(boolean isTab, boolean isRefresh, String pieceworkType, String perPage, String currentPage);
        // 店维护 —— 派工单详情
        void queryShopPieceworkDetail(String storePieceworkId);

        // 查询用户信息补充数据（合同、健康、个人信息）
        void queryUserComment(String storePieceworkId, String commentType);
        /**
         * Same arguments as the Model method minus the callback. Being void, it hands nothing back
         * to its caller.
         */
        void queryManagerComment(String commentId);

    }
}
