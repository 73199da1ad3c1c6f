/*
 * Snapshot, taken once at construction, of a child view's measured size and start and end offsets,
 * read from its LayoutManager.LayoutParams. Only headers get a measured size. Other views keep
 * width, height and marginHeight at 0, and their offsets come from their margins alone. The start
 * and end spaces add the layout manager's padding to the offsets.
 */
package com.melsanor.widget.superslim;

import android.text.TextUtils;
import android.view.View;

public class ViewInfo {

    public final int width;
    public final int height;
    public final int startSpace;
    final int startOffset;
    final int endOffset;
    public final int endSpace;
    public final int marginHeight;
    public final int groupId;
    public final String groupName;
    public final int spanSize;
    public final boolean decorated;

    LayoutManager.LayoutParams layoutParams;

    public ViewInfo(LayoutManager layoutManager, View view) {

        int width = 0, height = 0, startOffset = 0, endOffset = 0,
                marginHeight = 0;

        int startReference = layoutManager.getPaddingStart();
        int endReference = layoutManager.getPaddingEnd();

        layoutParams = (LayoutManager.LayoutParams) view.getLayoutParams();
        // Headers are measured with decorations included, so insets count toward their size.
        if (layoutParams.isHeader) {
            width = layoutManager.getDecoratedMeasuredWidth(view);
            height = layoutManager.getDecoratedMeasuredHeight(view);
            // An overlay header that is not inline takes no vertical room, so its marginHeight is
            // 0. Any other header takes its full height.
            marginHeight = layoutParams.isOverlay() && !layoutParams.isInline() ? 0 : height;
            // An auto margin reserves the header's width on its aligned side, unless the header is
            // inline. A start-aligned header 80 wide with paddingStart 16 gives startOffset 80 and
            // startSpace 96.
            startOffset = layoutParams.startMarginAuto ?
                    (layoutParams.isStartAligned() && !layoutParams.isInline() ? width : 0)
                    : layoutParams.startMargin;
            endOffset = layoutParams.endMarginAuto ?
                    (layoutParams.isEndAligned() && !layoutParams.isInline() ? width : 0)
                    : layoutParams.endMargin;
        } else {
            startOffset = layoutParams.startMargin;
            endOffset = layoutParams.endMargin;
        }
        this.endSpace = endOffset + endReference;
        this.startSpace = startOffset + startReference;
        this.marginHeight = marginHeight;
        this.endOffset = endOffset;
        this.startOffset = startOffset;
        this.height = height;
        this.width = width;
        this.decorated = layoutParams.isHeader;
        this.spanSize = layoutParams.getGroupPosition();
        this.groupName = layoutParams.groupName;
        this.groupId = layoutParams.groupId;
    }

    /**
     * Combined horizontal room taken by the start and end offsets, without padding.
     */
    public int getTotalOffset() {
        return startOffset + endOffset;
    }

    public boolean isSameGroup(LayoutManager.LayoutParams layoutParams) {
        // A match on either id or name is enough. A null name matches no other name.
        return layoutParams.groupId == groupId
                || (groupName != null && TextUtils.equals(layoutParams.groupName, groupName));
    }

}
