/*
 * FlowLayout that shows up to three tags, each a text plus a style object. setData replaces all
 * children with one inflated tag per item, and bindTag picks a solid or hollow tag layout from the
 * runtime type of the style.
 */
package com.melsanor.widget.composite.tags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.melsanor.support.ui.R;
import com.melsanor.widget.atomic.tag.HollowTag;
import com.melsanor.widget.atomic.tag.HollowTagStyle;
import com.melsanor.widget.atomic.tag.SolidTag;
import com.melsanor.widget.atomic.tag.SolidTagStyle;
import com.melsanor.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 标签项目属性
 *
 */
public class AttributeTagFlowLayout extends FlowLayout {
    /**
     * Immutable pair of label and style; the style's class decides the tag kind, so any type other
     * than SolidTagStyle or HollowTagStyle produces no view.
     */
    public static class TagItem<T> {
        @NonNull
        public final String text;
        @NonNull
        public final T style;

        public TagItem(@NonNull String text, @NonNull T style) {
            this.text = text;
            this.style = style;
        }
    }
    // 各项属性
    private List<TagItem> tags;

    public AttributeTagFlowLayout(Context context) {
        this(context, null);
    }

    public AttributeTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    /**
     * 设置各项属性。如果超过3项属性，只显示前三项。标签格式固定
     *
     * @param attrs 各项属性
     */
    @UiThread
    public void setData(@NonNull List<TagItem> attrs) {
        // For example five items yield the first three; subList is a view backed by the caller's
        // list, while the shorter case copies it.
        if (attrs.size() > 3) {
            // 长度不能超过3
            tags = attrs.subList(0, 3);
        } else {
            tags = new ArrayList<>(attrs);
        }
        // 清空
        removeAllViews();

        // Tags are added in list order.
        for (TagItem<?> item : tags) {
            bindTag(item);
        }
    }

    private void bindTag(TagItem tagItem) {
        Context context = getContext();
        if (tagItem.style instanceof SolidTagStyle) {
            // Inflated with attachToRoot false so the returned view is the tag itself, which is
            // then added once with addView.
            SolidTag solidTag = (SolidTag) LayoutInflater.from(context)
                .inflate(R.layout.attribute_tag_flow_solid_tag, this, false);
            solidTag.setText(tagItem.text);
            solidTag.setStyle((SolidTagStyle) tagItem.style);
            addView(solidTag);
        } else if (tagItem.style instanceof HollowTagStyle) {
            HollowTag hollowTag = (HollowTag) LayoutInflater.from(context)
                .inflate(R.layout.attribute_tag_flow_hollow_tag, this, false);
            hollowTag.setText(tagItem.text);
            hollowTag.setStyle((HollowTagStyle) tagItem.style);
            addView(hollowTag);
        }
    }
}
