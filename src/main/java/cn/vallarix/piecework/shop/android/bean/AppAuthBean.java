/*
 * Carries the splash settings with a result code: an image URL that MainActivity loads with Glide
 * and a display time in seconds.
 */
package cn.vallarix.piecework.shop.android.bean;

public class AppAuthBean {
    public String backgroud;
    public String resultCode;
    public String loadingImgUrl;
    /**
     * Parsed as a whole number of seconds, so "2" becomes 2000 ms; anything unparsable leaves the
     * 3000 ms default.
     */
    public String loadingSecond;

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public String getLoadingImgUrl() {
        return loadingImgUrl;
    }

    public void setLoadingImgUrl(String loadingImgUrl) {
        this.loadingImgUrl = loadingImgUrl;
    }

    public String getLoadingSecond() {
        return loadingSecond;
    }

    public void setLoadingSecond(String loadingSecond) {
        this.loadingSecond = loadingSecond;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
