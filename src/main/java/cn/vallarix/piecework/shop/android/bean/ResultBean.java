/*
 * Holds just a result code and a result message with plain accessors; the other answer beans
 * repeat these two fields and do not extend this class.
 */
package cn.vallarix.piecework.shop.android.bean;

public class ResultBean {
    public String resultCode;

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

    public String resultMesg;
}
