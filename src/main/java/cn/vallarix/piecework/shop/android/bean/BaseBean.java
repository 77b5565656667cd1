package cn.vallarix.piecework.shop.android.bean;

/**
 * Envelope of every answer: rspCode "0000" means the call went through, and data holds the
 * 3DES-encrypted result JSON that ThreeDES.getValue opens.
 */
public class BaseBean {
    public String rspCode;
    public String data;

    public String getData() {
        return data;
    }
}
