/*
 * Base activity that runs a fixed setup order in onCreate and implements the shared BaseView
 * operations: starting and finishing screens, toasts, and a reusable loading dialog. Subclasses
 * provide the layout in setRoot, the toolbar in setToolbar and view setup in init, with
 * ButterKnife binding between layout and toolbar. Extending RxAppCompatActivity lets Rx
 * subscriptions be bound to this activity's lifecycle.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import cn.vallarix.piecework.shop.android.app.MyApp;
import cn.vallarix.piecework.shop.android.contract.BaseView;
import cn.vallarix.piecework.shop.android.ui.widget.ProgressDialog;
import cn.vallarix.piecework.shop.android.util.StatusSetUtil;
import cn.vallarix.piecework.shop.android.util.ToastUtil;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.Serializable;

public abstract class BaseAct<T> extends RxAppCompatActivity implements BaseView, View.OnClickListener {

    /**
     * Presenter of any type T; nothing in this class assigns it, so each subclass must set it.
     */
    protected T mPresenter;
    protected MyApp app;

    private ProgressDialog loadingDialog;
    /**
     * Kept so later showLoading calls rebuild the dialog from the same builder instead of making a
     * new one.
     */
    private ProgressDialog.Builder builder = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusSetUtil.StatusBarLightMode(this);
        app = (MyApp) getApplication();
        // setRoot must set the content view before bind, since ButterKnife looks up views in the
        // inflated layout; setToolbar and init then run on bound fields.
        setRoot();
        bind();
        setToolbar();
        init(savedInstanceState);
    }

    /**
     * 设置根布局
     * 即setContentView
     */
    protected void setRoot() {
    }

    /**
     * 绑定布局控件
     */
    protected void bind() {
        // Injects this activity's bound view fields and click bindings; an override that skips
        // this call leaves those fields null.
        ButterKnife.bind(this);
    }

    /**
     * 初始化控件
     */
    protected void init(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void startAct(Class clz, Serializable serializable) {
        Intent intent = new Intent(this, clz);
        // A null payload starts the activity with no extra; otherwise it is stored under the key
        // "data", which the target must read back with the same key.
        if (null != serializable)
            intent.putExtra("data", serializable);
        startActivity(intent);
    }

    @Override
    public void finishAct() {
        // Hides the keyboard first so it does not linger after the window closes.
        hideInput();
        finish();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.shortToast(msg);
    }

    @Override
    public void showLog(String msg) {

    }

    @Override
    public void showJson(Object obj) {

    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Uses the decor view's token, so the keyboard is hidden whichever view holds focus;
            // any exception is swallowed and the call then does nothing.
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    public void setWindowTranslucent(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exact float compare: only 1 clears the dim flag; for example, 0.5 sets window alpha to
        // 0.5 and dims what lies behind, and setAttributes applies the change.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Called after binding and before init, so toolbar views are already bound when it runs.
     */
    protected abstract void setToolbar();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void showEmptyView(String msg) {
    }

    @Override
    public void hideEmptyView() {
    }

    @Override
    public void showLoading(boolean isCancleable) {
        // The first call creates the builder and dialog. Later calls return early while a dialog
        // is showing, so its cancelable setting stays as first shown; otherwise a fresh dialog is
        // built with the new flag and replaces the old reference.
        if (loadingDialog == null) {
            builder = new ProgressDialog.Builder(BaseAct.this);
            builder.setCancleable(isCancleable);
            loadingDialog = builder.create();
        } else {
            if (loadingDialog.isShowing())
                return;
            builder.setCancleable(isCancleable);
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog exists or none is showing, so it can be called repeatedly.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public int getResourceColor(int colorId) {
        // ContextCompat resolves the color with this activity's theme on newer platforms and falls
        // back to the plain lookup on older ones.
        return ContextCompat.getColor(BaseAct.this, colorId);
    }

    @Override
    public String getResourceString(int stringId) {
        return getResources().getString(stringId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible loading dialog when the activity is destroyed, so the dialog
        // does not outlive its window.
        hideLoading();
    }

    /**
     * 获取焦点
     */
    public void showSoftInputFromWindow(EditText editText) {
        //设置成能够获取焦点
        editText.setFocusable(true);
        //触摸模式下也能获取焦点
        editText.setFocusableInTouchMode(true);
        //请求获取焦点
        editText.requestFocus();
    }

}
