/*
 * Identity card answer: result code, message, cardholder name, card number.
 */
package cn.vallarix.piecework.shop.android.bean;

/**
 * 身份证信息
 */
public class UserPersonalBean {
    public String resultCode;
    public String resultMesg;
    public String cardName;
    public String cardNo;
}
