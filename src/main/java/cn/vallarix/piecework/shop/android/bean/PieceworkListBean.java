/*
 * Holds a list of piecework entries with a result code and message. Each Piecework carries two
 * ids, model code and name, two statuses, a date, a store name, a price, a user name, a rework
 * count and a remark, all as strings.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

public class PieceworkListBean {
    public List<Piecework> pieceworkList;
    public String resultCode;
    public String resultMesg;
    /**
     * Has no equals or hashCode, so entries compare by identity, unlike
     * AllowReceiptBean.ReceiptBean, which matches on storePieceworkId.
     */
    public class Piecework{
        public String userPieceworkId;
        public String storePieceworkId;
        public String pieceworkModelCode;
        public String pieceworkAbnormalStatus;
        public String pieceworkStatus;
        public String pieceworkDate;
        public String pieceworkModelName;
        public String pieceworkStoreName;
        public String pieceworkPrice;
        public String userName;
        /**
         * A String, so any counting or comparison needs parsing first.
         */
        public String reworkCount;
        public String remark;
    }

    public List<Piecework> getPieceworkList() {
        return pieceworkList;
    }

    public void setPieceworkList(List<Piecework> pieceworkList) {
        this.pieceworkList = pieceworkList;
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
