/*
 * Contract for editing a chapter. It saves title, description and two on/off flags through a
 * DataCallback, and reports asynchronously whether the chapter has a closed session. Implementors
 * release pending work in onDestroy.
 */
package chapter;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.melsanor.http.api.body.chapter.ApiChapterSave;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;

public interface ChapterEditor extends Destroyable {
    /**
     * 保存课程
     */
    void saveChapter(String group_id, String chapter_id, String title, String content,
                     boolean status, boolean syncSessionBookingStatus, final DataCallback<ApiChapterSave> callback);

    /**
     * 加载当前课程关闭状态
     */
    void loadCloseSession(@NonNull Consumer<Boolean> consumer);
}
