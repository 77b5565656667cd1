package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

/**
 * App model list response. modelList stays null until set.
 */
public class ModelListBean {
    public List<ModelBean> modelList;
    public String resultCode;

    public class ModelBean {
        public String modelCode;
        public String modelName;
        public String modelImgUrl;
    }

    public List<ModelBean> getModelList() {
        return modelList;
    }
}
