/*
 * Holds a menu list with a result code and message; each MenuBean has a name, a menu URL and an
 * image URL, all strings.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.io.Serializable;
import java.util.List;

public class MenuListBean{
    public List<MenuBean> menuList;
    public String resultCode;
    public String resultMesg;
    /**
     * Only this inner MenuBean implements Serializable; MenuListBean itself does not.
     */
    public class MenuBean implements Serializable {
        public String menuName;
        public String menuUrl;
        public String menuImgUrl;
    }

    public List<MenuBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<MenuBean> menuList) {
        this.menuList = menuList;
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
}
