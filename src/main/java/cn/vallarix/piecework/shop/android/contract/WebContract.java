/*
 * Declares empty View, Model and Presenter contracts that add nothing to the base interfaces.
 */
package cn.vallarix.piecework.shop.android.contract;

public interface WebContract {
    interface View extends BaseView{

    }

    interface Model extends BaseModel{

    }

    interface Presenter extends BasePresenter{

    }
}
