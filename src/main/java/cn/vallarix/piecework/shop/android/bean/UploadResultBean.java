/*
 * Holds an upload answer: the resulting image URL plus a result code and message.
 */
package cn.vallarix.piecework.shop.android.bean;

public class UploadResultBean {
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Null until set or filled from input.
     */
    public String imgUrl;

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

    public String resultCode;
    public String resultMesg;
}
