/*
 * Base for presenters: keeps the view given at construction in mView for subclasses to call back
 * into.
 */
package cn.vallarix.piecework.shop.android.contract.presenter;

import cn.vallarix.piecework.shop.android.contract.BasePresenter;

public abstract class BasePreImpl<T> implements BasePresenter{
    protected T mView;

    public BasePreImpl(T view){
        mView=view;
    }
}
