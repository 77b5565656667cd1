/*
 * A single no-argument callback that its holder invokes through onLoadMore.
 */
package cn.vallarix.piecework.shop.android.ui.widget;

public interface LoadMoreListener {
    void onLoadMore();
}
