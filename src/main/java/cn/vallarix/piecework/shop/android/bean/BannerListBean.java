/*
 * Holds a banner list with a result code and message; each BannerBean is four plain strings with
 * no logic.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

public class BannerListBean {
    /**
     * Stays null until set or filled from input, so check it before iterating.
     */
    public List<BannerBean> bannerList;
    public String resultCode;
    public String resultMesg;
    public class BannerBean{
        public String remark;
        public String url;
        public String title;
        public String type;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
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
