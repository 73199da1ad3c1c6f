/*
 * Callback contract through which a comment list reports refresh requests, selected word items and
 * sort-type changes.
 */
package comment.listener;

import com.library.util.Res;
import com.melsanor.model.SeparateWordsItem;

/**
 * 评论回调
 */
public interface CommentListCallback {

    void onRefreshRequested();

    void onWordsItemSelected(SeparateWordsItem item);

    void onSortTypeChanged(@Res.CommentListSortType int type);
}
