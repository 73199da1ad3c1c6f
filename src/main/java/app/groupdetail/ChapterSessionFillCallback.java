/*
 * Passes the result of filling session open and close times back to whoever asked for a chapter
 * session list. On success the caller gets the original list request, whose elements were filled
 * in place, rather than the list passed in. On failure it forwards the code and toast stored when
 * it was built, and end is passed straight through.
 */
package app.groupdetail;

import com.melsanor.bean.GroupElement;

import java.util.List;

import callback.DataCallback;

class ChapterSessionFillCallback implements DataCallback<List<GroupElement>> {
    final ChapterSessionListCallback outer;
    final String errorCode;
    final String errorMessage;

    ChapterSessionFillCallback(ChapterSessionListCallback apiChapterSessionListCallback, String code, String toast) {
        this.outer = apiChapterSessionListCallback;
        this.errorCode = code;
        this.errorMessage = toast;
    }

    @Override
    public void success(List<GroupElement> groupElements) {
        if (outer.callback != null) {
            outer.callback.success(outer.request);
        }
    }

    @Override
    public void failure(String code, String toast) {
        if (outer.callback != null) {
            outer.callback.failure(errorCode, errorMessage);
        }
    }

    @Override
    public void end() {
        if (outer.callback != null) {
            outer.callback.end();
        }
    }
}
