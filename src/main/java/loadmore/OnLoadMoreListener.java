package loadmore;

/**
 * Asked to load the next page when the "load more" row is reached.
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
