/*
 * Tracks which media widget in a session is active through one shared static MediaPlaybackState.
 * acquire creates that state on first use and otherwise pauses whatever it recorded. pause and
 * release both drop the recorded widget and reset the index to -1: pause calls onShow on the
 * widget and release calls onHide. bindMedia fills a list widget with an item's media and installs
 * a play-control hook. That hook records the newly active listener in the given state, so each
 * state holds at most one listener at a time.
 */
package app.session2;

import android.text.TextUtils;
import android.view.View;

import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.model.CacheMediaObj;
import com.melsanor.model.ExtendBean;

import app.callbacks.ValueCallback2;

/**
 * Session 音视频切换管理类
 */
public class MediaPlaybackManager
{
    private static MediaPlaybackState current;

    public static MediaPlaybackState acquire()
    {
        if (current == null) {
            current = new MediaPlaybackState();
        }
        else {
            pause();
        }
        return current;
    }

    public static void release()
    {
        clearCurrent();
    }

    private static void clearCurrent()
    {
        if (current != null) {
            // The index is reset before onHide runs, so it is -1 even if onHide throws; the
            // exception is printed and swallowed, so release never throws.
            try {
                current.index = -1;
                if (current.widget != null) {
                    current.widget.onHide();
                    current.widget = null;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void pause()
    {
        if (current != null) {
            if (current.widget != null) {
                current.widget.onShow();
                current.widget = null;
                current.index = -1;
            }
        }
    }

    public static void bindMedia(
            ExtendBean data, int itemPositions, QuestionMediaListWidget widget, MediaPlaybackState state, String preUrl)
    {
        bindMediaWithCallback(data, itemPositions, widget, state, preUrl, null);
    }

    public static void bindMediaWithCallback(
            ExtendBean data, int itemPositions, QuestionMediaListWidget widget, MediaPlaybackState state, String preUrl, ValueCallback2<Boolean> callback)
    {
        if (widget != null) {
            // A missing bean or one without media hides the widget and falls through to report
            // false to the callback.
            if (data == null || !data.hasMedia()) {
                widget.setVisibility(View.GONE);
            }
            else {
                widget.setVisibility(View.VISIBLE);
                CacheMediaObj obj = data.getMediaObj();
                obj.itemPosition = itemPositions;
                widget.setCallback(callback);
                // Media type 3 with a resource bean or a media id goes to bindExtendBean. Every
                // other case binds the cached media object with the element id, or with an empty
                // string when the resource info or its id is null.
                if (NumberUtil.parseInt(data.media_type) == 3 &&
                        (data.mediaResourceBean != null || !TextUtils.isEmpty(data.media_id))) {
                    widget.bindExtendBean(data);
                }
                else {
                    widget.bindMedia(obj, data.resourceInfoBean == null || data.resourceInfoBean.elementId == null ? "" : data.resourceInfoBean.elementId, preUrl);
                }
                widget.setMediaPlayControl((listener, index) -> {
                    // A null state makes the hook a no-op.
                    if (state == null) {
                        return;
                    }
                    if (state.widget != null) {
                        //释放状态
                        state.widget.onShow();
                        state.widget = null;
                        state.index = -1;
                    }

                    // A null listener only clears the previous one and leaves the state empty.
                    if (listener != null) {
                        state.index = index;
                        state.widget = listener;
                    }
                });
                return;
            }
        }
        // Reached only when the widget is null or the item has no media; the visible-media path
        // returns earlier without calling the callback.
        if (callback != null) callback.callback(false);
    }
}
