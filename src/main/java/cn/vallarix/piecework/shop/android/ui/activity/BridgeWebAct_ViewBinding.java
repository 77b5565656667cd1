/*
 * Connects BridgeWebAct's back icon, title and WebView fields to their views by id when built, and
 * sets them back to null in unbind so the activity no longer holds them.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallarix.piecework.shop.android.R;

public class BridgeWebAct_ViewBinding implements Unbinder {
  private BridgeWebAct target;

  @UiThread
  public BridgeWebAct_ViewBinding(BridgeWebAct target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BridgeWebAct_ViewBinding(BridgeWebAct target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, so a layout without
    // any of these three views fails here.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.wv_web = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wv_web'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BridgeWebAct target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tv_title = null;
    target.wv_web = null;
  }
}
