/*
 * Connects DetailsAct's 14 view fields to its inflated layout, and later disconnects them. The
 * constructor finds each id under a root view, casts it and assigns the field. unbind clears the
 * activity reference, which makes a second call throw, and then nulls the same fields. Binding
 * requires the layout to be set already, since every lookup is required.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallarix.piecework.shop.android.R;

public class DetailsAct_ViewBinding implements Unbinder {
  private DetailsAct target;

  @UiThread
  public DetailsAct_ViewBinding(DetailsAct target) {
    // The decor view only holds these ids after DetailsAct.setRoot has called setContentView.
    // Binding earlier throws on the first lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsAct_ViewBinding(DetailsAct target, View source) {
    this.target = target;

    // Each required lookup throws, using the quoted field description, if the id is missing or the
    // view has an incompatible class. This list must match the @BindView fields declared in
    // DetailsAct.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_contract = Utils.findRequiredViewAsType(source, R.id.ll_contract, "field 'll_contract'", LinearLayout.class);
    target.ll_card = Utils.findRequiredViewAsType(source, R.id.ll_card, "field 'll_card'", LinearLayout.class);
    target.ll_health = Utils.findRequiredViewAsType(source, R.id.ll_health, "field 'll_health'", LinearLayout.class);
    target.rv_image = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rv_image'", RecyclerView.class);
    target.tv_contract_date = Utils.findRequiredViewAsType(source, R.id.tv_contract_date, "field 'tv_contract_date'", TextView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.tv_card_number = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tv_card_number'", TextView.class);
    target.iv_health1 = Utils.findRequiredViewAsType(source, R.id.iv_health1, "field 'iv_health1'", ImageView.class);
    target.iv_health2 = Utils.findRequiredViewAsType(source, R.id.iv_health2, "field 'iv_health2'", ImageView.class);
    target.tv_health_context = Utils.findRequiredViewAsType(source, R.id.tv_health_context, "field 'tv_health_context'", TextView.class);
    target.tv_health_num_context = Utils.findRequiredViewAsType(source, R.id.tv_health_num_context, "field 'tv_health_num_context'", TextView.class);
    target.tv_health_date_context = Utils.findRequiredViewAsType(source, R.id.tv_health_date_context, "field 'tv_health_date_context'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsAct target = this.target;
    // Guards against a repeated unbind: the target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity keeps no views after unbinding.
    // Keep this list in step with the one above.
    target.iv_back = null;
    target.tv_title = null;
    target.ll_contract = null;
    target.ll_card = null;
    target.ll_health = null;
    target.rv_image = null;
    target.tv_contract_date = null;
    target.tv_card_name = null;
    target.tv_card_number = null;
    target.iv_health1 = null;
    target.iv_health2 = null;
    target.tv_health_context = null;
    target.tv_health_num_context = null;
    target.tv_health_date_context = null;
  }
}
