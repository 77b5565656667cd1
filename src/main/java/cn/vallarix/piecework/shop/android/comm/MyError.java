/*
 * Returns the text given to the constructor from getMessage, which BaseSubscribe.onError shows as
 * a toast, falling back to its own text when that message is null or empty.
 */
package cn.vallarix.piecework.shop.android.comm;

public class MyError extends Throwable {
    private String msg;

    public MyError(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }
}
