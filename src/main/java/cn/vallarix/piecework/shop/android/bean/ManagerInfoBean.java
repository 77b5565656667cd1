/*
 * Manager information answer: result code, message and manager name.
 */
package cn.vallarix.piecework.shop.android.bean;

/**
 * 管理员信息
 */
public class ManagerInfoBean {
    public String resultCode;
    public String resultMesg;
    public String managerName;
}
