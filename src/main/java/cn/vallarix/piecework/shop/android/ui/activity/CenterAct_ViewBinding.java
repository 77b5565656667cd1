/*
 * Connects CenterAct's view fields to the views of its inflated layout, and later disconnects
 * them. The two-argument constructor looks up each id under a root view, casts it to the field's
 * declared type and stores it directly on the activity. unbind nulls those same 62 fields and
 * drops the activity reference. The only state is target, which is non-null from construction
 * until the first unbind. That is how a second unbind is detected and rejected.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.ui.widget.RefreshRecyclerView;

import com.youth.banner.Banner;

/**
 * Writes straight into CenterAct's fields, so those fields must stay non-private and keep the view
 * types used below. Adding, removing or retyping a view field on the activity needs the matching
 * lookup and nulling line here.
 */
public class CenterAct_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; becomes null once unbind runs, and nothing here ever sets
   * it back.
   */
  private CenterAct target;

  /**
   * Runs on the UI thread, like the other constructor, because it touches views.
   */
  @UiThread
  public CenterAct_ViewBinding(CenterAct target) {
    // Uses the window's decor view as the search root. The activity must already have called
    // setContentView, otherwise the first required lookup finds nothing and the constructor
    // throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills every field in one pass. A missing id or a view of an incompatible class makes
   * ButterKnife's required lookup throw, and the quoted field description appears in that error,
   * so the activity is never left half-bound without an exception.
   */
  @UiThread
  public CenterAct_ViewBinding(CenterAct target, View source) {
    this.target = target;

    // Each line follows the same pattern: find the view by R.id under source, check and cast it to
    // the given class, and assign the matching field. The order of the lines does not matter,
    // because each lookup is independent.
    target.tv_bottom_task = Utils.findRequiredViewAsType(source, R.id.tv_bottom_task, "field 'tv_bottom_task'", TextView.class);
    target.tv_bottom_my_task = Utils.findRequiredViewAsType(source, R.id.tv_bottom_my_task, "field 'tv_bottom_my_task'", TextView.class);
    target.tv_bottom_my_msg = Utils.findRequiredViewAsType(source, R.id.tv_bottom_my_msg, "field 'tv_bottom_my_msg'", TextView.class);
    target.tv_bottom_user = Utils.findRequiredViewAsType(source, R.id.tv_bottom_user, "field 'tv_bottom_user'", TextView.class);
    target.iv_center = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'iv_center'", ImageView.class);
    target.iv_my_task = Utils.findRequiredViewAsType(source, R.id.iv_my_task, "field 'iv_my_task'", ImageView.class);
    target.iv_my_msg = Utils.findRequiredViewAsType(source, R.id.iv_my_msg, "field 'iv_my_msg'", ImageView.class);
    target.iv_my_user = Utils.findRequiredViewAsType(source, R.id.iv_my_user, "field 'iv_my_user'", ImageView.class);
    target.rl_bottom_center = Utils.findRequiredViewAsType(source, R.id.rl_bottom_center, "field 'rl_bottom_center'", RelativeLayout.class);
    target.rl_bottom_task = Utils.findRequiredViewAsType(source, R.id.rl_bottom_task, "field 'rl_bottom_task'", RelativeLayout.class);
    target.rl_bottom_msg = Utils.findRequiredViewAsType(source, R.id.rl_bottom_msg, "field 'rl_bottom_msg'", RelativeLayout.class);
    target.rl_bottom_user = Utils.findRequiredViewAsType(source, R.id.rl_bottom_user, "field 'rl_bottom_user'", RelativeLayout.class);
    target.sl_center = Utils.findRequiredViewAsType(source, R.id.sl_center, "field 'sl_center'", ScrollView.class);
    // Banner comes from the com.youth.banner library, so the layout must hold that view class
    // under R.id.banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rv_center_model = Utils.findRequiredViewAsType(source, R.id.rv_center_model, "field 'rv_center_model'", RecyclerView.class);
    // This list, rv_message and rv_my_task are looked up as the project's RefreshRecyclerView. The
    // plain RecyclerView lookups (rv_center_model, rv_user_menu) accept any RecyclerView.
    target.rv_center_task = Utils.findRequiredViewAsType(source, R.id.rv_center_task, "field 'rv_center_task'", RefreshRecyclerView.class);
    // The three SwipeRefreshLayout fields (srl_center, srl_message, srl_my_task) each sit next to
    // one of the refreshable lists. All of them are required, so the one layout must contain every
    // section at once.
    target.srl_center = Utils.findRequiredViewAsType(source, R.id.srl_center, "field 'srl_center'", SwipeRefreshLayout.class);
    target.rl_message = Utils.findRequiredViewAsType(source, R.id.rl_message, "field 'rl_message'", RelativeLayout.class);
    target.tv_all_read = Utils.findRequiredViewAsType(source, R.id.tv_all_read, "field 'tv_all_read'", TextView.class);
    target.rv_message = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'rv_message'", RefreshRecyclerView.class);
    target.srl_message = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'srl_message'", SwipeRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_my_task = Utils.findRequiredViewAsType(source, R.id.ll_my_task, "field 'll_my_task'", LinearLayout.class);
    // Despite its prefix, ll_wait is checked against RelativeLayout, while its siblings ll_doing,
    // ll_done and ll_test are LinearLayouts. The field and the layout element must agree with this
    // class.
    target.ll_wait = Utils.findRequiredViewAsType(source, R.id.ll_wait, "field 'll_wait'", RelativeLayout.class);
    target.ll_doing = Utils.findRequiredViewAsType(source, R.id.ll_doing, "field 'll_doing'", LinearLayout.class);
    target.ll_done = Utils.findRequiredViewAsType(source, R.id.ll_done, "field 'll_done'", LinearLayout.class);
    target.ll_test = Utils.findRequiredViewAsType(source, R.id.ll_test, "field 'll_test'", LinearLayout.class);
    target.tv_task_type = Utils.findRequiredViewAsType(source, R.id.tv_task_type, "field 'tv_task_type'", TextView.class);
    target.rv_my_task = Utils.findRequiredViewAsType(source, R.id.rv_my_task, "field 'rv_my_task'", RefreshRecyclerView.class);
    target.srl_my_task = Utils.findRequiredViewAsType(source, R.id.srl_my_task, "field 'srl_my_task'", SwipeRefreshLayout.class);
    target.iv_msg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'iv_msg'", ImageView.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", TextView.class);
    target.tv_doing = Utils.findRequiredViewAsType(source, R.id.tv_doing, "field 'tv_doing'", TextView.class);
    target.tv_done = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tv_done'", TextView.class);
    target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
    target.tv_task_count = Utils.findRequiredViewAsType(source, R.id.tv_task_count, "field 'tv_task_count'", TextView.class);
    target.ll_user = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'll_user'", LinearLayout.class);
    // The id and field keep the spelling iv_heard_default. Renaming either side alone makes this
    // lookup fail at bind time.
    target.iv_heard_default = Utils.findRequiredViewAsType(source, R.id.iv_heard_default, "field 'iv_heard_default'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_sweep = Utils.findRequiredViewAsType(source, R.id.tv_sweep, "field 'tv_sweep'", TextView.class);
    target.tv_sweep_num = Utils.findRequiredViewAsType(source, R.id.tv_sweep_num, "field 'tv_sweep_num'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.tv_clear_num = Utils.findRequiredViewAsType(source, R.id.tv_clear_num, "field 'tv_clear_num'", TextView.class);
    target.tv_income_num = Utils.findRequiredViewAsType(source, R.id.tv_income_num, "field 'tv_income_num'", TextView.class);
    target.tv_revenue_num = Utils.findRequiredViewAsType(source, R.id.tv_revenue_num, "field 'tv_revenue_num'", TextView.class);
    target.rl_phone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.rl_identity_card = Utils.findRequiredViewAsType(source, R.id.rl_identity_card, "field 'rl_identity_card'", RelativeLayout.class);
    target.rl_hearth_card = Utils.findRequiredViewAsType(source, R.id.rl_hearth_card, "field 'rl_hearth_card'", RelativeLayout.class);
    target.rl_person = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rl_person'", RelativeLayout.class);
    target.rl_bank_card = Utils.findRequiredViewAsType(source, R.id.rl_bank_card, "field 'rl_bank_card'", RelativeLayout.class);
    target.rl_contract = Utils.findRequiredViewAsType(source, R.id.rl_contract, "field 'rl_contract'", RelativeLayout.class);
    target.rl_mid_password = Utils.findRequiredViewAsType(source, R.id.rl_mid_password, "field 'rl_mid_password'", RelativeLayout.class);
    target.rl_logout = Utils.findRequiredViewAsType(source, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
    target.tv_identity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tv_identity'", TextView.class);
    target.tv_health_card = Utils.findRequiredViewAsType(source, R.id.tv_health_card, "field 'tv_health_card'", TextView.class);
    target.tv_bank_card = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tv_bank_card'", TextView.class);
    target.tv_contract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tv_contract'", TextView.class);
    target.iv_user_back = Utils.findRequiredViewAsType(source, R.id.iv_user_back, "field 'iv_user_back'", ImageView.class);
    target.iv_user_msg = Utils.findRequiredViewAsType(source, R.id.iv_user_msg, "field 'iv_user_msg'", ImageView.class);
    // Last lookup; after it returns, every one of the 62 fields holds a live view.
    target.rv_user_menu = Utils.findRequiredViewAsType(source, R.id.rv_user_menu, "field 'rv_user_menu'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be cleared before the per-field nulling below.
    CenterAct target = this.target;
    // A second call finds target already null and throws IllegalStateException, so an unbinding is
    // used exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that even if the activity is reused, this object no longer holds it.
    this.target = null;

    // Nulls the same 62 fields assigned in the constructor, in the same order. The activity then
    // stops referencing its views, and any later use of a field gives a NullPointerException
    // instead of a stale view.
    target.tv_bottom_task = null;
    target.tv_bottom_my_task = null;
    target.tv_bottom_my_msg = null;
    target.tv_bottom_user = null;
    target.iv_center = null;
    target.iv_my_task = null;
    target.iv_my_msg = null;
    target.iv_my_user = null;
    target.rl_bottom_center = null;
    target.rl_bottom_task = null;
    target.rl_bottom_msg = null;
    target.rl_bottom_user = null;
    target.sl_center = null;
    target.banner = null;
    target.rv_center_model = null;
    target.rv_center_task = null;
    target.srl_center = null;
    target.rl_message = null;
    target.tv_all_read = null;
    target.rv_message = null;
    target.srl_message = null;
    target.tv_title = null;
    target.ll_my_task = null;
    target.ll_wait = null;
    target.ll_doing = null;
    target.ll_done = null;
    target.ll_test = null;
    target.tv_task_type = null;
    target.rv_my_task = null;
    target.srl_my_task = null;
    target.iv_msg = null;
    target.iv_user = null;
    target.tv_wait = null;
    target.tv_doing = null;
    target.tv_done = null;
    target.tv_test = null;
    target.tv_task_count = null;
    target.ll_user = null;
    target.iv_heard_default = null;
    target.tv_user_name = null;
    target.tv_sweep = null;
    target.tv_sweep_num = null;
    target.tv_clear = null;
    target.tv_clear_num = null;
    target.tv_income_num = null;
    target.tv_revenue_num = null;
    target.rl_phone = null;
    target.tv_user_phone = null;
    target.rl_identity_card = null;
    target.rl_hearth_card = null;
    target.rl_person = null;
    target.rl_bank_card = null;
    target.rl_contract = null;
    target.rl_mid_password = null;
    target.rl_logout = null;
    target.tv_identity = null;
    target.tv_health_card = null;
    target.tv_bank_card = null;
    target.tv_contract = null;
    target.iv_user_back = null;
    target.iv_user_msg = null;
    // Must stay in step with the constructor list; a field left out here keeps its view after
    // unbind.
    target.rv_user_menu = null;
  }
}
