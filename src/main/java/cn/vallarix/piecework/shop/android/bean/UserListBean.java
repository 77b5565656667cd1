/*
 * Holds the list of staff who can be assigned to one piecework order: result code and message, the
 * order id, its mode name and date, and one UserBean per person.
 * CenterContract.View.setAllowAssignUser receives the whole bean.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

/**
 * 派工人员列表信息
 */
public class UserListBean {

    public String resultCode;
    public String resultMesg;
    public String storePieceworkId;
    public String pieceworkModeName;
    public String pieceworkDate;
    public List<UserBean> assignUserList;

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

    public String getStorePieceworkId() {
        return storePieceworkId;
    }

    public void setStorePieceworkId(String storePieceworkId) {
        this.storePieceworkId = storePieceworkId;
    }

    public String getPieceworkModeName() {
        return pieceworkModeName;
    }

    public void setPieceworkModeName(String pieceworkModeName) {
        this.pieceworkModeName = pieceworkModeName;
    }

    public String getPieceworkDate() {
        return pieceworkDate;
    }

    public void setPieceworkDate(String pieceworkDate) {
        this.pieceworkDate = pieceworkDate;
    }

    public List<UserBean> getAssignUserList() {
        return assignUserList;
    }

    public void setAssignUserList(List<UserBean> assignUserList) {
        this.assignUserList = assignUserList;
    }

    /**
     * Each person has a leave status and a busy status with a date for three slots suffixed Front,
     * Now and After, plus initExecutor. All of these are Strings, so they are compared as text.
     * Being a non-static inner class, each instance is tied to an enclosing UserListBean.
     */
    public class UserBean {
        public String userCode;
        public String userPhone;
        public String userName;
        public String leaveStatus;
        public String busyStatusFront;
        public String pieceworkDateFront;
        public String busyStatusNow;
        public String pieceworkDateNow;
        public String busyStatusAfter;
        public String pieceworkDateAfter;
        public String initExecutor;
    }
}
