/*
 * Declares the contract for saving a user's contract, health and personal records along with their
 * images. Every Presenter method except setContractImage has a same-named Model method that takes
 * the same values plus a callback. uploadFile is the exception: the Presenter passes a name, path
 * and type, while the Model takes base64 text. The View offers setUploadResult, setImageUrl and
 * setCanCommitContract for images, and setCommitResult(String) for a save.
 */
package cn.vallarix.piecework.shop.android.contract;

import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.contract.model.BaseModelImpl;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;

import java.util.List;

public interface VerityContract {
    interface View extends BaseView{

        void setUploadResult(List<ImageItem> imageItems);

        /**
         * The second argument is named flag here and labelId in CenterContract's setImageUrl.
         */
        void setImageUrl(String imageUrl, String flag);

        void setCanCommitContract(boolean canCommit);

        void setCommitResult(String result);
    }

    interface Model extends BaseModel{
        void uploadFile(String base64Img, BaseModelImpl.Callback<BaseBean> callback);

        // 管理员 —— 用户保存合同明细
        void saveUserContractInfo(String contractDate, String contractList, BaseModelImpl.Callback<BaseBean> callback);

        // 管理员 —— 用户保存健康明细
        void saveUserHealth(String workType, String workNo, String workDate, String backSideUrl, String frontSideUrl, BaseModelImpl.Callback<BaseBean> callback);

        // 管理员 —— 用户保存用户明细
        void saveUserPersonal(String cardName, String general, String cardNo, String cardDate, String backSideUrl, String frontSideUrl, BaseModelImpl.Callback<BaseBean> callback);

    }

    interface Presenter extends BasePresenter{
        /**
         * Has no Model counterpart.
         */
        void setContractImage(ImageItem contractImage, boolean clearList);

        /**
         * Same signature as CenterContract.Presenter.uploadFile.
         */
        void uploadFile(String imageName, String imagePath, String imageType);

        // 保存	 用户合同状态
        void saveUserContractInfo(String contractDate, String contractList);

        // 保存用户健康状态信息
        void saveUserHealth(String workType, String workNo, String workDate, String backSideUrl, String frontSideUrl);

        // 保存	 用户个人信息
        void saveUserPersonal(String cardName, String general, String cardNo, String cardDate, String backSideUrl, String frontSideUrl);

    }
}
