/*
 * Health certificate answer: result, both side image URLs, and work type, number and date, the
 * last three with getters.
 */
package cn.vallarix.piecework.shop.android.bean;

/**
 * 健康证信息. workDate is a time in milliseconds, as text.
 */
public class UserHealthBean {
    public String resultCode;
    public String resultMesg;
    public String frontSideUrl;
    public String backSideUrl;
    public String workType;
    public String workNo;
    public String workDate;

    public String getWorkType() {
        return workType;
    }

    public String getWorkNo() {
        return workNo;
    }

    public String getWorkDate() {
        return workDate;
    }
}
