/*
 * Passes tag adapter events to the fragment: the add button opens the tag input, and any change
 * marks the presenter's tags as dirty.
 */
package com.melsanor.course.edit.fragment;

import com.library.util.OS;
import com.melsanor.course.edit.adapter.CourseEditTagAdapter;

final class TagListener implements CourseEditTagAdapter.TagChangeListener {

    private final CourseCreateEditCommonFragment fragment;

    TagListener(CourseCreateEditCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClick() {
        // Stops the keyboard-hidden handler from closing the input while it opens, for 200 ms.
        fragment.tagAddSuppressed = true;
        OS.delayRun(() -> fragment.tagAddSuppressed = false, 200L);

        fragment.scrollToTags();

        fragment.showTagInput(() -> {
        });
    }

    @Override
    public void onTagsChanged() {
        fragment.viewModel.setTagsDirty(true);
    }
}
