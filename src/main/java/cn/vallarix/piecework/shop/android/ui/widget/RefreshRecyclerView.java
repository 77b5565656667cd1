package cn.vallarix.piecework.shop.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * RecyclerView with a footer row under a non-empty list: the loading view while another page may
 * follow, the end view once loadMoreEnd was called. Scrolling to the last row asks the
 * LoadMoreListener for the next page, once, until loadMoreComplete, loadMoreEnd or
 * refreshComplete. A new list set on the wrapped adapter makes load-more possible again.
 */
public class RefreshRecyclerView extends RecyclerView {
    private View footLoadingView;
    private View footEndView;
    private LoadMoreListener loadMoreListener;
    private boolean loading = false;
    private boolean end = false;
    private FooterAdapter footerAdapter;

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFootLoadingView(View view) {
        footLoadingView = view;
    }

    public void setFootEndView(View view) {
        footEndView = view;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        footerAdapter = new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    public void refreshComplete() {
        loading = false;
        end = false;
        showFooter();
    }

    public void loadMoreComplete() {
        loading = false;
        showFooter();
    }

    public void loadMoreEnd() {
        loading = false;
        end = true;
        showFooter();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (loading || end || loadMoreListener == null || footerAdapter == null || footerAdapter.inner.getItemCount() == 0) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= footerAdapter.inner.getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    private void showFooter() {
        if (footerAdapter != null && footerAdapter.inner.getItemCount() > 0) {
            footerAdapter.notifyItemChanged(footerAdapter.inner.getItemCount());
        }
    }

    /**
     * Wraps the list's adapter and adds the footer row after its items.
     */
    private class FooterAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_FOOTER = Integer.MIN_VALUE;
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        FooterAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    end = false;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            int count = inner.getItemCount();
            return count == 0 ? 0 : count + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                FrameLayout footer = new FrameLayout(parent.getContext());
                footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onBindViewHolder(holder, position);
                return;
            }
            FrameLayout footer = (FrameLayout) holder.itemView;
            footer.removeAllViews();
            View view = end ? footEndView : footLoadingView;
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                footer.addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            }
        }
    }
}
