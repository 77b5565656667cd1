/*
 * Holds a list of piecework orders plus a result code and message, each order a ReceiptBean of
 * plain string fields. Orders compare by storePieceworkId through equals and hashCode, so list
 * lookups match on that id alone.
 */
package cn.vallarix.piecework.shop.android.bean;

import java.util.List;

public class AllowReceiptBean {
    public List<ReceiptBean> pieceworkList;
    public String resultCode;
    public String resultMesg;
    public class ReceiptBean{
        public String storePieceworkId;
        public String pieceworkDate;
        public String pieceworkModelName;
        public String pieceworkStoreName;
        public String pieceworkPrice;
        public String pieceworkStatus;
        public String remark;

        /**
         * Beans with the same storePieceworkId stand for the same order, so the bean built for a
         * grab or receipt finds the listed one.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof ReceiptBean && storePieceworkId != null && storePieceworkId.equals(((ReceiptBean) o).storePieceworkId);
        }

        /**
         * Agrees with equals: equal ids give equal hashes, and a null id hashes to 0. Because
         * equals is false for a null id, such a bean is not found even by indexOf on itself.
         */
        @Override
        public int hashCode() {
            return storePieceworkId == null ? 0 : storePieceworkId.hashCode();
        }
    }

    public List<ReceiptBean> getPieceworkList() {
        return pieceworkList;
    }

    public void setPieceworkList(List<ReceiptBean> pieceworkList) {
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
