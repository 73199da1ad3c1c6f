/*
 * Takes text from the tag input bar and inserts it as a new tag just before the add-tag entry.
 * Depending on how many entries there are afterwards, it keeps the input open or resets the bar
 * closed, then scrolls the tag area to the new tag.
 */
package com.melsanor.activity.session.tiny.edit.document;

import android.view.View;

import androidx.annotation.NonNull;

import app.reply.ReplyInputBar;

import com.library.util.OS;
import com.melsanor.bean.homework.KeywordTag;

import java.util.List;

class TagInputCallback implements ReplyInputBar.ReplyListener {
    final SessionCreateDocumentActivity host;

    TagInputCallback(SessionCreateDocumentActivity host) {
        this.host = host;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onSubmit(@NonNull String content) {
        host.tagEdited = true;
        host.tagHelper.setAutoHide(false);
        // Example: [a, b, +] has count 3, so the tag goes in at index 2, giving [a, b, new, +].
        host.tagAdapter.add(host.tagAdapter.getCount() - 1, new KeywordTag(content));
        // Auto-hide stays off while the tag is inserted and the bar reset, and is switched back on
        // 10 ms later.
        OS.delayRun(() -> {
            host.tagHelper.setAutoHide(true);
        }, 10);
        List<KeywordTag> list = host.tagAdapter.getData();
        // Below 20 entries, placeholder included, input stays open. From 20 on the bar is reset
        // into its closed state.
        if (list == null || list.size() < 20) {
            host.tagHelper.requestFocusDelayed();
            host.tagHelper.reset(false);
        } else {
            host.tagHelper.reset(true);
        }
        // Posted to the view so the scroll to the bottom happens after the new tag is laid out.
        host.innerScroll.post(() -> {
            host.innerScroll.fullScroll(View.FOCUS_DOWN);
        });
        host.tagScrollHelper.scrollIfNeeded();
    }
}
