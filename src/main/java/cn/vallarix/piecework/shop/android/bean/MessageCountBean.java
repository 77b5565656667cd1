/*
 * Holds a message count as a String with a result code and message; the count has no accessor and
 * is read as a public field.
 */
package cn.vallarix.piecework.shop.android.bean;

public class MessageCountBean {
    public String messageCount;
    public String resultCode;
    public String resultMesg;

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
