/*
 * Holds a list of model tags, each a code and a name, with a result code and message.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

public class ModelTagListBean {
    public List<ModelBean> modelTagList;
    public String resultCode;
    public String resultMesg;
    /**
     * A plain pair of strings; nothing here checks either value or links them.
     */
    public class ModelBean {
        public String tagCode;
        public String tagName;
    }

    public List<ModelBean> getModelTagList() {
        return modelTagList;
    }

    public void setModelTagList(List<ModelBean> modelTagList) {
        this.modelTagList = modelTagList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMesg() {
        return resultMesg;
    }

    public void setResultMesg(String resultMesg) {
        this.resultMesg = resultMesg;
    }

}
