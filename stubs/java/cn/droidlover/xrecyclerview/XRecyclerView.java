/* Stand-in for ARecyclerView's XRecyclerView (the list widget library, not served): a RecyclerView with pages;
   scrolling to the end asks the listener for the next page while the current page is below the page count. */
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class XRecyclerView extends RecyclerView {
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean loadingMore;
    private OnRefreshAndLoadMoreListener loadMoreListener;
    /** Set by XRecyclerContentLayout: runs whenever the adapter's data changes. */
    Runnable onDataChanged;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                loadingMore = false;
                if (onDataChanged != null) {
                    onDataChanged.run();
                }
            }
        });
    }

    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
    }

    /** The stand-in draws no load-more footer. */
    public void useDefLoadMoreView() {
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Asks for the next page once, if there is one. */
    public void loadMore() {
        if (loadMoreListener != null && !loadingMore && currentPage < totalPage) {
            loadingMore = true;
            loadMoreListener.onLoadMore(currentPage + 1);
        }
    }

    void refresh() {
        if (loadMoreListener != null) {
            loadMoreListener.onRefresh();
        }
    }

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }
}
