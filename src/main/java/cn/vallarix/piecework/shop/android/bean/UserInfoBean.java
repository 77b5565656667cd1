/*
 * Holds one user-info response: result code and message, user state, name, phone, day and total
 * income, a general field, and a list of tags with counts. Every value is a String, including the
 * incomes and tag counts, so any arithmetic needs the caller to parse it first. The fields are
 * public and also have getters and setters, and both paths read and write the same storage.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

/**
 * 用户信息
 */
public class UserInfoBean {
    public String resultCode;
    public String resultMesg;
    public String userState;
    public String userInfoSts;
    public String userName;
    public String dayIncome;
    public String totalIncome;
    public String general;
    public String phone;


    public String getGeneral() {
        return general;
    }

    public void setGeneral(String general) {
        this.general = general;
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

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getUserInfoSts() {
        return userInfoSts;
    }

    public void setUserInfoSts(String userInfoSts) {
        this.userInfoSts = userInfoSts;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDayIncome() {
        return dayIncome;
    }

    public void setDayIncome(String dayIncome) {
        this.dayIncome = dayIncome;
    }

    public String getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(String totalIncome) {
        this.totalIncome = totalIncome;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<UserTag> getUserTagList() {
        return userTagList;
    }

    public void setUserTagList(List<UserTag> userTagList) {
        this.userTagList = userTagList;
    }

    /**
     * Declared after its accessors, which Java allows because field order in a class body does not
     * affect lookup. It stays null until it is assigned.
     */
    public List<UserTag> userTagList;


    /**
     * A non-static inner class, so each UserTag belongs to an enclosing UserInfoBean instance, and
     * creating one by hand needs that outer instance.
     */
    public class UserTag{
        public String tagName;
        public String tagCount;
    }
}
