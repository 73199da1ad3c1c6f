package pagination;

/**
 * Something that can fetch the next page of a list on request.
 */
public interface PagingLoader {
    void loadMore();
}
