/*
 * Holds one receipt's details: model name and code, store name and address, assigned user, times,
 * status, date, price, remark and store id, plus result code and message. All values are public
 * Strings with matching getters and setters, declared partly at the top and partly among the
 * accessors.
 */
package cn.vallarix.piecework.shop.android.bean;

public class ReceiptDetailsBean {
    public String resultCode;
    public String resultMesg;
    /**
     * Spelled pieceworkModeName, and its accessors follow that spelling, so input must use this
     * exact key to fill it.
     */
    public String pieceworkModeName;
    public String pieceworkStoreName;
    public String pieceworkStoreAddress;
    /**
     * startTime and endTime are raw Strings; no format is checked or parsed here.
     */
    public String startTime;
    public String endTime;
    /**
     * Unlike PieceworkDetailsBean, here the field and its accessors share the name
     * pieceworkModelCode.
     */
    public String pieceworkModelCode;
    public String pieceworkAssignUser;

    public String getPieceworkModelCode() {
        return pieceworkModelCode;
    }

    public void setPieceworkModelCode(String pieceworkModelCode) {
        this.pieceworkModelCode = pieceworkModelCode;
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

    public String getPieceworkModeName() {
        return pieceworkModeName;
    }

    public void setPieceworkModeName(String pieceworkModeName) {
        this.pieceworkModeName = pieceworkModeName;
    }

    public String getPieceworkStoreName() {
        return pieceworkStoreName;
    }

    public void setPieceworkStoreName(String pieceworkStoreName) {
        this.pieceworkStoreName = pieceworkStoreName;
    }

    public String getPieceworkStoreAddress() {
        return pieceworkStoreAddress;
    }

    public void setPieceworkStoreAddress(String pieceworkStoreAddress) {
        this.pieceworkStoreAddress = pieceworkStoreAddress;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPieceworkPrice() {
        return pieceworkPrice;
    }

    public void setPieceworkPrice(String pieceworkPrice) {
        this.pieceworkPrice = pieceworkPrice;
    }

    public String getPieceworkAssignUser() {
        return pieceworkAssignUser;
    }

    public void setPieceworkAssignUser(String pieceworkAssignUser) {
        this.pieceworkAssignUser = pieceworkAssignUser;
    }

    /**
     * These four fields are declared after their accessors; in Java the order of declaration has
     * no effect on them.
     */
    public String pieceworkStatus;
    public String pieceworkDate;
    public String remark;
    public String pieceworkPrice;

    public String getStorePieceworkId() {
        return storePieceworkId;
    }

    public void setStorePieceworkId(String storePieceworkId) {
        this.storePieceworkId = storePieceworkId;
    }

    /**
     * Has the same name as the key that AllowReceiptBean.ReceiptBean compares on.
     */
    public String storePieceworkId;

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
