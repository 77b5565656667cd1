/*
 * Shows one of three user documents, chosen by the string extra "data": an identity card, a health
 * certificate or a contract. init reveals the matching section, sets the title and asks DetailsPre
 * for the data. The presenter then calls back into one of the three setters, which fill that
 * section's views. setRoot supplies the layout whose views the @BindView fields refer to.
 */
package cn.vallarix.piecework.shop.android.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.vallarix.piecework.shop.android.R;
import cn.vallarix.piecework.shop.android.bean.UserContractBean;
import cn.vallarix.piecework.shop.android.bean.UserHealthBean;
import cn.vallarix.piecework.shop.android.bean.UserPersonalBean;
import cn.vallarix.piecework.shop.android.contract.DetailsContract;
import cn.vallarix.piecework.shop.android.contract.presenter.DetailsPre;
import cn.vallarix.piecework.shop.android.ui.adapter.PopImageAdapter;
import cn.vallarix.piecework.shop.android.util.DateUtils;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class DetailsAct extends BaseAct<DetailsContract.Presenter> implements DetailsContract
    .View {
  @BindView(R.id.iv_back)
  ImageView iv_back;
  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.ll_contract)
  LinearLayout ll_contract;
  @BindView(R.id.ll_card)
  LinearLayout ll_card;
  @BindView(R.id.ll_health)
  LinearLayout ll_health;
  @BindView(R.id.rv_image)
  RecyclerView rv_image;
  @BindView(R.id.tv_contract_date)
  TextView tv_contract_date;
  @BindView(R.id.tv_card_name)
  TextView tv_card_name;
  @BindView(R.id.tv_card_number)
  TextView tv_card_number;
  @BindView(R.id.iv_health1)
  ImageView iv_health1;
  @BindView(R.id.iv_health2)
  ImageView iv_health2;
  @BindView(R.id.tv_health_context)
  TextView tv_health_context;
  @BindView(R.id.tv_health_num_context)
  TextView tv_health_num_context;
  @BindView(R.id.tv_health_date_context)
  TextView tv_health_date_context;
  /**
   * Created afresh on each setUserContract call; it stays null for the card and health screens.
   */
  private PopImageAdapter popImageAdapter;
  /**
   * Overwritten in init with the intent extra, which may be null; the empty default is never read.
   */
  private String actType = "";

  @Override
  protected void setToolbar() {
    // throttleFirst passes only the first click in each 500 ms window, so a quick double tap
    // closes the screen once. The stream is composed with the base class's bindToLifecycle
    // transformer.
    RxView.clicks(iv_back).throttleFirst(500, TimeUnit.MILLISECONDS).compose(bindToLifecycle())
        .subscribe(aVoid -> {
          finishAct();
        });
  }

  @Override
  protected void setRoot() {
    super.setRoot();
    // The base setRoot runs first; this layout must contain every @BindView id above.
    setContentView(R.layout.act_msg_details);
  }

  @Override
  protected void init(@Nullable Bundle savedInstanceState) {
    super.init(savedInstanceState);
    // The presenter is created before the branches below, because each branch calls one of its
    // query methods.
    mPresenter = new DetailsPre(this);
    actType = getIntent().getStringExtra("data");
    // Putting the constant first means a null or unrecognised extra matches no branch. In that
    // case no query is made, the title is left unchanged and the three sections keep their
    // layout-defined visibility.
    if ("card".equals(actType)) {
      ll_card.setVisibility(View.VISIBLE);
      ll_contract.setVisibility(View.GONE);
      ll_health.setVisibility(View.GONE);
      tv_title.setText("身份证");
      mPresenter.queryUserPersonal();
    } else if ("health".equals(actType)) {
      ll_card.setVisibility(View.GONE);
      ll_contract.setVisibility(View.GONE);
      ll_health.setVisibility(View.VISIBLE);
      tv_title.setText("健康证");
      mPresenter.queryUserHealth();
    }else if ("contract".equals(actType)){
      ll_card.setVisibility(View.GONE);
      ll_contract.setVisibility(View.VISIBLE);
      ll_health.setVisibility(View.GONE);
      tv_title.setText("合同");
      mPresenter.queryUserContract();
    }
    // Runs for every type, but only the contract branch ever attaches an adapter to rv_image.
    initImage();
  }

  private void initImage() {
    // Three columns, so for example seven contract images fill rows of 3, 3 and 1.
    GridLayoutManager modelManager =
        new GridLayoutManager(this, 3);
    rv_image.setLayoutManager(modelManager);
    rv_image.setHasFixedSize(true);
    // With nested scrolling off, the grid moves with its enclosing scroll container instead of
    // scrolling on its own.
    rv_image.setNestedScrollingEnabled(false);
  }

  @Override
  public void setUserPersonal(UserPersonalBean resultBean) {
    tv_card_name.setText(resultBean.cardName);
    tv_card_number.setText(resultBean.cardNo);
  }

  @Override
  public void setUserHealth(UserHealthBean resultBean) {
    // Glide.with(this) ties the request to this activity. bg_btn_pre is shown while loading and
    // again if the load fails, and the image then fades in over 500 ms. The back side below is
    // handled the same way.
    Glide.with(this).load(resultBean.frontSideUrl)
        .placeholder(R.drawable.bg_btn_pre)
        .error(R.drawable.bg_btn_pre)
        .crossFade(500)
        .into(iv_health1);
    Glide.with(this).load(resultBean.backSideUrl)
        .placeholder(R.drawable.bg_btn_pre)
        .error(R.drawable.bg_btn_pre)
        .crossFade(500)
        .into(iv_health2);
    tv_health_context.setText(resultBean.getWorkType());
    tv_health_num_context.setText(resultBean.getWorkNo());
    // The date is formatted with the year-month-day pattern "yyyy-MM-dd"; the contract date uses
    // the same pattern.
    tv_health_date_context.setText(DateUtils.formatDate(resultBean.getWorkDate(),"yyyy-MM-dd"));
  }

  @Override
  public void setUserContract(UserContractBean resultBean) {
    // A new adapter replaces any earlier one, so repeated callbacks show only the latest
    // contractList.
    popImageAdapter = new PopImageAdapter(this, resultBean.contractList);
    rv_image.setAdapter(popImageAdapter);
    tv_contract_date.setText(DateUtils.formatDate(resultBean.getContractDate(),"yyyy-MM-dd"));
  }
}
