package cn.vallarix.piecework.shop.android.contract;

import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.contract.model.BaseModelImpl;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;

import java.util.List;

/**
 * uploadFile sends one file per call. The save methods take images as strings alongside the text
 * fields.
 */
public interface VerityContract {
    interface View extends BaseView{

        void setUploadResult(List<ImageItem> imageItems);

        /**
         * The argument order is label then flag. CenterContract.View.setImageUrl takes url then
         * labelId, so the two are not interchangeable.
         */
        void setImageUrl(String imageLabel, String flag);

        void setCanCommitContract(boolean canCommit);

        void setCommitResult(String result);
    }

    interface Model extends BaseModel{
        void uploadFile(String filePath, BaseModelImpl.Callback<BaseBean> callback);

        // 管理员 —— 用户保存合同明细
        void saveUserContractInfo(String contractInfo, String contractImage, BaseModelImpl.Callback<BaseBean> callback);

        // 管理员 —— 用户保存健康明细
        void saveUserHealth(String healthMid, String healthDate, String healthStatus, String healthRemark, String healthImage, BaseModelImpl.Callback<BaseBean> callback);

        // 管理员 —— 用户保存用户明细
        void saveUserPersonal(String userName, String userPhone, String idCard, String userHomeAddress, String idCardFrontImg, String idCardOtherImg, BaseModelImpl.Callback<BaseBean> callback);

    }

    /**
     * These save parameters differ from the model's. saveUserHealth takes start and end dates plus
     * a user code, where the model takes healthMid, one date and a status.
     */
    interface Presenter extends BasePresenter{
        void setContractImage(ImageItem imageItem, boolean isFront);
        /**
         * body and photoKey have no model counterpart, because the model upload takes only the
         * path.
         */
        void uploadFile(String filePath, String body, String photoKey);

        // 保存	 用户合同状态
        void saveUserContractInfo(String buriedPointInfo, String employmentContract);

        // 保存用户健康状态信息
        void saveUserHealth(String certificateDate, String certificateDateEnd, String clickUserCode, String certificateImage, String healthRemark);

        // 保存	 用户个人信息
        void saveUserPersonal(String clickUserName, String clickUserPhone, String clickUserIdCard, String clickUserHomeAddress, String identityCardForward, String identityCardAlternate);

    }
}
