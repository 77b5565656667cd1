/*
 * Declares the contract for the screen showing a user's contract, health and personal records.
 * Each Presenter query takes no arguments and pairs with a same-named Model query that answers
 * through a BaseModelImpl.Callback<BaseBean>. The View has one setter per record type:
 * setUserContract, setUserHealth and setUserPersonal.
 */
package cn.vallarix.piecework.shop.android.contract;

import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.bean.UserContractBean;
import cn.vallarix.piecework.shop.android.bean.UserHealthBean;
import cn.vallarix.piecework.shop.android.bean.UserPersonalBean;
import cn.vallarix.piecework.shop.android.contract.model.BaseModelImpl;

public interface DetailsContract {
    interface View extends BaseView{
        // 合同
        void setUserContract(UserContractBean userContractBean);

        // 健康信息
        void setUserHealth(UserHealthBean userHealthBean);

        // 个人信息
        void setUserPersonal(UserPersonalBean userPersonalBean);
    }

    /**
     * No user id is passed, so which user is queried is decided outside these signatures.
     */
    interface Model extends BaseModel{
        // 查询用户信息补充数据—— 合同签订信息
        void queryUserContract(BaseModelImpl.Callback<BaseBean> callback);
        // 健康信息
        void queryUserHealth(BaseModelImpl.Callback<BaseBean> callback);
        // 个人信息
        void queryUserPersonal(BaseModelImpl.Callback<BaseBean> callback);

    }

    interface Presenter extends BasePresenter{
        // 合同
        void queryUserContract();

        // 健康信息
        void queryUserHealth();

        // 个人信息
        void queryUserPersonal();
    }
}
