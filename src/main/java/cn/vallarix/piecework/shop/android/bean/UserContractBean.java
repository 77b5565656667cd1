/*
 * Holds a contract answer: a list of strings, a contract date string, and a result code and
 * message.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

public class UserContractBean {
    /**
     * The getter returns this same list, not a copy; it is null until set.
     */
    public List<String> contractList;

    public List<String> getContractList() {
        return contractList;
    }

    public void setContractList(List<String> contractList) {
        this.contractList = contractList;
    }

    /**
     * Kept as a String; nothing here parses the date.
     */
    public String contractDate;

    public String getContractDate() {
        return contractDate;
    }

    public void setContractDate(String contractDate) {
        this.contractDate = contractDate;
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

    public String resultCode;
    public String resultMesg;
}
