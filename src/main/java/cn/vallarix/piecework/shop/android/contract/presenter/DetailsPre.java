/*
 * Loads the user's stored personal, health and contract details for a details view. Each query
 * calls DetailsMdl, then decrypts the response payload with ThreeDES and parses the JSON with Gson
 * into the matching bean. The bean is handed to the view only when both codes succeed: transport
 * rspCode "0000", then business resultCode "00". Otherwise the view shows a message. onDestory is
 * forwarded to the model.
 */
package cn.vallarix.piecework.shop.android.contract.presenter;

import cn.vallarix.piecework.shop.android.bean.UserContractBean;
import cn.vallarix.piecework.shop.android.bean.UserHealthBean;
import cn.vallarix.piecework.shop.android.bean.UserPersonalBean;
import cn.vallarix.piecework.shop.android.contract.DetailsContract;
import cn.vallarix.piecework.shop.android.contract.model.DetailsMdl;
import cn.vallarix.piecework.shop.android.util.ThreeDES;

import com.google.gson.Gson;

public class DetailsPre extends BasePreImpl<DetailsContract.View> implements DetailsContract.Presenter {

    private DetailsContract.Model detailsMdl;

    public DetailsPre(DetailsContract.View view) {
        super(view);
        detailsMdl=new DetailsMdl();
    }

    @Override
    public void onDestory() {
        detailsMdl.onDestory();
    }

    @Override
    public void queryUserPersonal() {
        detailsMdl.queryUserPersonal(data -> {
            // The outer check is for the transport envelope. The business result lives inside the
            // encrypted payload and is checked after decoding.
            if("0000".equals(data.rspCode)) {
                // getData() carries encrypted JSON, which must be decrypted before Gson can parse
                // it.
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                UserPersonalBean resultBean = gson.fromJson(resultJson, UserPersonalBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setUserPersonal(resultBean);
                } else {
                    // On a business failure, the server's own resultMesg is shown instead of the
                    // fixed text.
                    mView.showMsg(resultBean.resultMesg);
                }
            }else {
                // Any rspCode other than "0000" shows the fixed request-failed text, and the
                // payload is not decoded.
                mView.showMsg("请求失败！");
            }
        });
    }

    @Override
    public void queryUserHealth() {
        detailsMdl.queryUserHealth(data -> {
            if("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                UserHealthBean resultBean = gson.fromJson(resultJson, UserHealthBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setUserHealth(resultBean);
                } else {
                    mView.showMsg(resultBean.resultMesg);
                }
            }else {
                mView.showMsg("请求失败！");
            }
        });
    }

    @Override
    public void queryUserContract() {
        detailsMdl.queryUserContract(data -> {
            if("0000".equals(data.rspCode)) {
                String resultJson = ThreeDES.getValue(data.getData());
                Gson gson = new Gson();
                UserContractBean resultBean = gson.fromJson(resultJson, UserContractBean.class);
                String code = resultBean.resultCode;
                if ("00".equals(code)) {
                    mView.setUserContract(resultBean);
                } else {
                    mView.showMsg(resultBean.resultMesg);
                }
            }else {
                mView.showMsg("请求失败！");
            }
        });
    }
}
