/*
 * Declares an empty bean with no fields or methods.
 */
package cn.vallarix.piecework.shop.android.bean;

public class VersionCheckBean {

}
