// Stand-in for SuperSLiM's LayoutManager (com.tonicartos:superslim, not served), adapted in this package:
// the section layout params its LayoutHelper and ViewInfo read; laying out sections is left to subclasses.
package com.melsanor.widget.superslim;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;

public abstract class LayoutManager extends RecyclerView.LayoutManager {

    public enum Direction {
        START,
        END
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    /**
     * A child's section: its first adapter position, its section manager (by id or by name), and
     * for a header how it is displayed; a header margin left unset is "auto" (the header's width).
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        public static final int HEADER_INLINE = 0x01;
        public static final int HEADER_ALIGN_START = 0x02;
        public static final int HEADER_ALIGN_END = 0x04;
        public static final int HEADER_OVERLAY = 0x08;

        public boolean isHeader;
        public int headerDisplay = HEADER_INLINE;
        public int groupPosition;
        public int groupId;
        public String groupName;
        public int startMargin;
        public int endMargin;
        public boolean startMarginAuto = true;
        public boolean endMarginAuto = true;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) source;
                isHeader = lp.isHeader;
                headerDisplay = lp.headerDisplay;
                groupPosition = lp.groupPosition;
                groupId = lp.groupId;
                groupName = lp.groupName;
                startMargin = lp.startMargin;
                endMargin = lp.endMargin;
                startMarginAuto = lp.startMarginAuto;
                endMarginAuto = lp.endMarginAuto;
            }
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.superslim_LayoutManager);
            isHeader = a.getBoolean(R.styleable.superslim_LayoutManager_slm_isHeader, false);
            headerDisplay = a.getInt(R.styleable.superslim_LayoutManager_slm_headerDisplay, HEADER_INLINE);
            groupPosition = a.getInt(R.styleable.superslim_LayoutManager_slm_section_firstPosition, 0);
            startMarginAuto = !a.hasValue(R.styleable.superslim_LayoutManager_slm_section_headerMarginStart);
            startMargin = a.getDimensionPixelSize(R.styleable.superslim_LayoutManager_slm_section_headerMarginStart, 0);
            endMarginAuto = !a.hasValue(R.styleable.superslim_LayoutManager_slm_section_headerMarginEnd);
            endMargin = a.getDimensionPixelSize(R.styleable.superslim_LayoutManager_slm_section_headerMarginEnd, 0);
            TypedValue manager = a.peekValue(R.styleable.superslim_LayoutManager_slm_section_sectionManager);
            if (manager != null) {
                if (manager.type == TypedValue.TYPE_STRING) {
                    groupName = manager.string.toString();
                } else {
                    groupId = manager.data;
                }
            }
            a.recycle();
        }

        public int getGroupPosition() {
            return groupPosition;
        }

        public boolean isInline() {
            return (headerDisplay & HEADER_INLINE) != 0;
        }

        public boolean isOverlay() {
            return (headerDisplay & HEADER_OVERLAY) != 0;
        }

        public boolean isStartAligned() {
            return (headerDisplay & HEADER_ALIGN_START) != 0;
        }

        public boolean isEndAligned() {
            return (headerDisplay & HEADER_ALIGN_END) != 0;
        }
    }
}
