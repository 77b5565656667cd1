/*
 * Holds one piecework record's details: model and store names, user, status, date, price, times,
 * ids and an abnormal status, plus result code and message. Every value is a public String with a
 * getter and setter, and the fields sit among the accessors rather than at the top. The model code
 * field and its accessors use different names.
 */
package cn.vallarix.piecework.shop.android.bean;

public class PieceworkDetailsBean {
    public String resultCode;
    public String resultMesg;
    public String pieceworkModelName;
    public String pieceworkStoreName;
    public String startTime;
    public String endTime;
    /**
     * The field is modelCode but its accessors are getPieceworkModelCode and
     * setPieceworkModelCode. A mapper that works on fields reads the key modelCode; one that works
     * on accessors reads pieceworkModelCode.
     */
    public String modelCode;

    public String getPieceworkAbnormalStatus() {
        return pieceworkAbnormalStatus;
    }

    public void setPieceworkAbnormalStatus(String pieceworkAbnormalStatus) {
        this.pieceworkAbnormalStatus = pieceworkAbnormalStatus;
    }

    /**
     * Declared here among the accessors; like the other fields it is null until set.
     */
    public String pieceworkAbnormalStatus;

    public String getPieceworkModelCode() {
        return modelCode;
    }

    public void setPieceworkModelCode(String pieceworkModelCode) {
        this.modelCode = pieceworkModelCode;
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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String userName;

    public String getPieceworkStoreName() {
        return pieceworkStoreName;
    }

    public void setPieceworkStoreName(String pieceworkStoreName) {
        this.pieceworkStoreName = pieceworkStoreName;
    }

    public String getPieceworkModelName() {
        return pieceworkModelName;
    }

    public void setPieceworkModelName(String pieceworkModelName) {
        this.pieceworkModelName = pieceworkModelName;
    }

    public String getPieceworkStatus() {
        return pieceworkStatus;
    }

    public void setPieceworkStatus(String pieceworkStatus) {
        this.pieceworkStatus = pieceworkStatus;
    }

    public String getPieceworkDate() {
        return pieceworkDate;
    }

    public void setPieceworkDate(String pieceworkDate) {
        this.pieceworkDate = pieceworkDate;
    }

    public String getPieceworkPrice() {
        return pieceworkPrice;
    }

    public void setPieceworkPrice(String pieceworkPrice) {
        this.pieceworkPrice = pieceworkPrice;
    }
    /**
     * Status, date and price stay Strings; this bean parses no number or date.
     */
    public String pieceworkStatus;
    public String pieceworkDate;
    public String pieceworkPrice;

    public String getUserPieceworkId() {
        return userPieceworkId;
    }

    public void setUserPieceworkId(String userPieceworkId) {
        this.userPieceworkId = userPieceworkId;
    }

    /**
     * This bean has userPieceworkId but no storePieceworkId, the key that
     * AllowReceiptBean.ReceiptBean compares on.
     */
    public String userPieceworkId;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
