/*
 * Connects LoginAct's version label, account and code inputs and login button to their views by id
 * when built, and sets the four fields to null again in unbind.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallarix.piecework.shop.android.R;

public class LoginAct_ViewBinding implements Unbinder {
  private LoginAct target;

  @UiThread
  public LoginAct_ViewBinding(LoginAct target) {
    // With only the activity given, the window's decor view is the search root, so this needs the
    // content view set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAct_ViewBinding(LoginAct target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, so the layout must contain
    // all four views with these types.
    target.tv_get_version = Utils.findRequiredViewAsType(source, R.id.tv_get_version, "field 'tv_get_version'", TextView.class);
    target.et_user_account = Utils.findRequiredViewAsType(source, R.id.et_user_account, "field 'et_user_account'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAct target = this.target;
    // After the first unbind target is null, so any further call throws "Bindings already
    // cleared.".
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object lives on.
    target.tv_get_version = null;
    target.et_user_account = null;
    target.et_code = null;
    target.tv_login = null;
  }
}
