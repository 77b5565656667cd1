/*
 * Reads and writes the session token, mobile number, name and four device values in one private
 * SharedPreferences file named piecework_prefs. Every method is static and reaches the file
 * through MyApp.context, so that must be set before the first call. Each write ends with commit,
 * which saves before returning, and each getter returns "" when its key is absent.
 */
package cn.vallarix.piecework.shop.android.app;

import android.content.Context;

public class PrefsMdl {
	private static final String FILE_NAME = "piecework_prefs";
	private static final String SESSIONKEY = "token";
	private static final String MOBILE = "mobile";
	private static final String NAME = "name";
	private static final String PHONE_IMEI = "phone_imei";
	private static final String PHONE_BRAND = "phone_brand";
	private static final String PHONE_TYPE = "phone_type";
	private static final String PHONE_OS = "phone_os";


	public static void clearPrefs() {
		// Removes every key, the device values too; loginout keeps those.
		MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();// 清除
	}

	/**
	 * Makes four separate edits, each committed on its own; a null argument given to putString
	 * removes that key.
	 */
	public static void setPhoneMsg(String imei,String os,String brand,String type){
		MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(PHONE_IMEI, imei).commit();
		MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(PHONE_BRAND, brand).commit();
		MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(PHONE_TYPE, type).commit();
		MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(PHONE_OS, os).commit();
	}
	public static String getPhoneImei(){
		return MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(PHONE_IMEI,"");
	}
	public static String getPhoneOs(){
		return MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(PHONE_OS,"");
	}
	public static String getPhoneBrand(){
		return MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(PHONE_BRAND,"");
	}
	public static String getPhoneType(){
		return MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(PHONE_TYPE,"");
	}



	/**
	 * MainActivity treats an empty stored value as no login, so storing "" acts like removing the
	 * token.
	 */
	public static void setSessionKey(String tokenString) {
		MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(SESSIONKEY, tokenString).commit();
	}

	public static void setMobile(String tel) {
		// Null and one-character values are ignored and the earlier value stays: "13" is stored,
		// "1" is not.
		if(tel!=null&&tel.length()>1)
			MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(MOBILE, tel).commit();
	}

	public static void setName(String name) {
		if(name!=null)
			MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(NAME, name).commit();
	}
	public static String getName() {
		return new String(MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(NAME, ""));
	}

	public static String getSessionKey() {
		// Copies the stored value into a new String; with no key stored the result is empty.
		return new String(MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(SESSIONKEY, ""));
	}

	public static String getMobile() {
		return new String(MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(MOBILE, ""));
	}

	public static void loginout() {
		// Drops only token, mobile and name; the values written by setPhoneMsg survive.
		MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(SESSIONKEY).commit();// 清除
		MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(MOBILE).commit();
		MyApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().remove(NAME).commit();
	}
}
