/*
 * Opens a page in a WebView with JavaScript on, taking the title and URL from the intent's "data"
 * extra, and lets the back icon walk the page history before closing. Addresses other than menu
 * ones are built from the Retrofit base URL held by HttpHelper, so they follow whatever base URL
 * that instance was built with.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.bean.MenuListBean;
import cn.vallarix.piecework.shop.android.contract.WebContract;
import cn.vallarix.piecework.shop.android.service.HttpHelper;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * Web page screen. "data" = "menu" loads the menu item passed as "bean"; "weihu", "baobiao" and
 * "person" load the backend's page of that name under web/.
 */
public class BridgeWebAct extends BaseAct<WebContract.Presenter> implements WebContract.View {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.wv_web)
    WebView wv_web;

    @Override
    protected void setRoot() {
        super.setRoot();
        setContentView(R.layout.act_web);
    }

    /**
     * Back goes back in the page history first, and closes the screen when there is none.
     */
    @Override
    protected void setToolbar() {
        // throttleFirst keeps only the first tap in any 500 ms, and bindToLifecycle ends the
        // subscription with the screen.
        RxView.clicks(iv_back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
                .subscribe(aVoid -> {
                    if (wv_web.canGoBack()) {
                        wv_web.goBack();
                    } else {
                        finishAct();
                    }
                });
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);
        wv_web.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed in the page open in this WebView instead of
        // being handed to another app.
        wv_web.setWebViewClient(new WebViewClient());
        String type = getIntent().getStringExtra("data");
        if ("menu".equals(type)) {
            // For "menu" the caller must also put a Serializable MenuListBean.MenuBean under
            // "bean"; its name becomes the title and its URL is loaded.
            MenuListBean.MenuBean menuBean = (MenuListBean.MenuBean) getIntent().getSerializableExtra("bean");
            tv_title.setText(menuBean.menuName);
            wv_web.loadUrl(menuBean.menuUrl);
            return;
        }
        if ("weihu".equals(type)) {
            tv_title.setText("门店维护");
        } else if ("baobiao".equals(type)) {
            tv_title.setText("报表");
        } else if ("person".equals(type)) {
            tv_title.setText("人员");
        }
        // Retrofit requires its base URL to end in a slash, so for "baobiao" this is the base URL
        // followed by web/baobiao.html; a type matching no branch keeps the title from the layout
        // but is still loaded.
        wv_web.loadUrl(HttpHelper.getInstance().retrofit.baseUrl() + "web/" + type + ".html");
    }
}
