/*
 * Holds a login answer: result code, message and a token string, each with a plain getter and
 * setter.
 */
package cn.vallarix.piecework.shop.android.bean;

public class LoginResultBean {
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String resultCode;
    public String resultMesg;

    public String getResultMesg() {
        return resultMesg;
    }

    public void setResultMesg(String resultMesg) {
        this.resultMesg = resultMesg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * PrefsMdl.setSessionKey stores a string like this for MainActivity to find on the next start.
     */
    public String token;
}
