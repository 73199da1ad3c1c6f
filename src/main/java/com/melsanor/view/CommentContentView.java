/*
 * Shows one comment as a vertical stack of text item views above a toggle arrow, in one of three
 * modes picked by comment_type: plain text, text followed by image-text entries, or a list of
 * selected and unselected texts. bind fills or reuses item children in order from index 0 and
 * hides any left over. It then decides once per comment whether the arrow is needed and caches
 * that in comment.needShowArrow. The arrow text also records the toggle state: onClick reads it to
 * collapse or expand, and setCollapsed writes it back together with comment.isCollapsed. keyword
 * and comment are kept so that later clicks and posted checks use the last bound data.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.R;
import com.melsanor.bean.PhotoInfo;
import com.melsanor.model.LevelComment;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import spans.SpanClickListener;

/**
 * type 1纯文本 2 图文混编 3 选中文本
 */
public class CommentContentView extends LinearLayout implements View.OnClickListener {
    private String collapseText;
    private String wholeText;

    private TextView arrowView;
    private LevelComment comment;
    private String keyword;

    public CommentContentView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommentContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentContentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Passes every image-text entry of the bound comment to the photo browser, not only the tapped
     * one. The start position comes from indexOf, which compares with equals and gives -1 if the
     * entry is no longer in the list.
     */
    private void showPhotoPreview(LevelComment.ImgTxt imgTxt) {
        List<LevelComment.ImgTxt> imgtxts = comment.imgtxts;
        if(imgtxts == null || imgtxts.isEmpty()) return;

        ArrayList<PhotoInfo> infos = new ArrayList<>();
        for (LevelComment.ImgTxt info : imgtxts) {
            infos.add(new PhotoInfo(info.imgUrl, info.content));
        }

        int index = imgtxts.indexOf(imgTxt);
        ActivityNavigator.openPhotoBrowseWithDesc(getContext(), infos, index);
    }

    /**
     * Hides only CommentContentItemView children from index onward, so the arrow view is not
     * affected. Nothing happens when index is at or past the child count.
     */
    private void hideItemsFrom(int index) {
        int childCount = getChildCount();
        if(childCount - index <= 0) {
            return;
        }

        for (int i = index; i < childCount; i++) {
            View view = getChildAt(i);
            if(view instanceof CommentContentItemView) {
                view.setVisibility(GONE);
            }
        }
    }

    private void init(@NonNull Context context) {
        collapseText = LanguageResources.getString(com.library.base.R.string.collapse);
        wholeText = LanguageResources.getString(com.library.base.R.string.whole_text);

        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.partial_comment_content, this, true);
        arrowView = findViewById(R.id.tv_arrow);
        arrowView.setOnClickListener(this);
    }

    /**
     * Stops one short of the last child, so the arrow view is never visited. Hidden items keep
     * their state and are left as they are.
     */
    private void setItemsCollapsed(boolean collapsed) {
        int childCount = getChildCount();
        for(int i = 0; i < childCount - 1; i++) {
            View view = getChildAt(i);
            if(view.getVisibility() != VISIBLE || !(view instanceof CommentContentItemView)) continue;
            CommentContentItemView itemView = (CommentContentItemView) view;
            itemView.setCollapsed(collapsed);
        }
    }

    /**
     * Runs only after needShowArrow has been decided. When the arrow is shown, its label and the
     * items' collapsed state both follow comment.isCollapsed: collapsed shows wholeText, expanded
     * shows collapseText.
     */
    private void updateArrow() {
        Boolean state = comment.needShowArrow;
        if(state != null && state) {
            arrowView.setVisibility(VISIBLE);
            boolean isCollapsed = comment.isCollapsed;
            arrowView.setText(isCollapsed ? wholeText : collapseText);
            setItemsCollapsed(isCollapsed);
        }else {
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * @param index 0 已存在的控件坐标
     * @return CommentContentItemView
     */
    private CommentContentItemView getOrCreateItemView(int index) {
        // Reuses the child at index when it is already an item view. Otherwise it inserts a new
        // full-width item at that position, so items stay ahead of the views that follow. For
        // example, the first bind asks for index 0 and gets a new item placed before the arrow.
        if(getChildCount() > index) {
            View view = getChildAt(index);
            if(view instanceof CommentContentItemView) {
                return (CommentContentItemView) view;
            }
        }
        CommentContentItemView view = new CommentContentItemView(getContext());
        ViewGroup.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        addView(view, index);
        return view;
    }

    @NonNull
    private CommentContentItemView obtainItemView(int index) {
        CommentContentItemView itemView = getOrCreateItemView(index);
        itemView.setVisibility(VISIBLE);
        return itemView;
    }

    /**
     * Used by the arrow click. For comment_type 2, entry i sits at child i + 1, because child 0
     * holds the main text. Entry 0 stays visible, and entries 1 to size - 1 are hidden when
     * collapsing or refilled when expanding. With three entries, children 2 and 3 are toggled.
     */
    private void setCollapsed(boolean collapsed) {
        if(comment != null) {
            comment.isCollapsed = collapsed;
        }
        arrowView.setText(collapsed ? wholeText : collapseText);
        if(comment.comment_type == 2) {
            List<LevelComment.ImgTxt> imgTxts = comment.imgtxts;
            if(imgTxts != null && !imgTxts.isEmpty()) {
                int count = imgTxts.size();
                boolean isCollapsed = comment.isCollapsed;
                for(int i = 1; i < count; i++) {
                    CommentContentItemView itemView = obtainItemView(i + 1);
                    itemView.setVisibility(isCollapsed ? GONE : VISIBLE);
                    if (!isCollapsed) {
                        LevelComment.ImgTxt imgTxt = imgTxts.get(i);
                        itemView.setContent(false, LevelComment.getImgTxtContent(i, keyword, imgTxt, new SpanClickListener() {
                            @Override
                            public void onClick(View widget) {
                                showPhotoPreview(imgTxt);
                            }
                        }));
                    }
                }
            }
        }

        // Applies the new state to every visible item after the image entries have been shown or
        // hidden.
        setItemsCollapsed(collapsed);
    }

    /**
     * In type 2 the number of image entries shown depends on comment.isCollapsed, not on the
     * collapsed argument. The argument only reaches getContent for the first text item.
     */
    public void bind(boolean collapsed, String keyword, LevelComment comment) {
        if(comment == null) return;

        this.keyword = keyword;
        this.comment = comment;

        int index = 0;
        switch (comment.comment_type) {
            case 1: {
                CommentContentItemView itemView = obtainItemView(index++);
                itemView.setContent(false, comment.getContent(keyword, false, collapsed));

                break;
            }
            case 2: {
                CommentContentItemView itemView = obtainItemView(index++);
                itemView.setContent(false, comment.getContent(keyword, false, collapsed));
                List<LevelComment.ImgTxt> imgTxts = comment.imgtxts;
                if(imgTxts != null && !imgTxts.isEmpty()) {
                    int count = imgTxts.size();
                    // A collapsed type 2 comment shows only the first entry, so three entries give
                    // children 0 and 1.
                    count = comment.isCollapsed ? 1 : count;
                    for(int i = 0; i < count; i++) {

                        LevelComment.ImgTxt imgTxt = imgTxts.get(i);
                        CharSequence charSequence = LevelComment.getImgTxtContent(i, keyword, imgTxt, new SpanClickListener() {
                            @Override
                            public void onClick(View widget) {
                                showPhotoPreview(imgTxt);
                            }
                        });

                        itemView = obtainItemView(index++);
                        itemView.setContent(false, charSequence);
                    }
                }

                break;
            }
            case 3: {
                List<LevelComment.RichText> textList = comment.selectedTexts;
                if(textList != null && !textList.isEmpty()) {
                    int count = textList.size();
                    for (int i = 0; i < count; i++) {
                        LevelComment.RichText richText = textList.get(i);
                        CharSequence charSequence = LevelComment.getHighlightContent(keyword, richText.content);
                        CommentContentItemView itemView = obtainItemView(index++);
                        itemView.setContent(richText.isSelectText, charSequence);
                    }
                    // hiding starts right after the selected texts
                    index = count;
                } else {
                    // With no selected texts and for unknown types, every item is hidden.
                    index = 0;
                }

                break;
            }
            default:
                index = 0;
                break;
        }

        // index now counts the items filled for this comment, so stale items left from an earlier,
        // longer comment are hidden.
        hideItemsFrom(index);

        Boolean needShowArrow = comment.needShowArrow;
        if(needShowArrow == null) {
            if(comment.comment_type == 2) {
                List<LevelComment.ImgTxt> imgTxts = comment.imgtxts;
                if(imgTxts != null && !imgTxts.isEmpty()) {
                    int size = imgTxts.size();
                    // More than one image entry is enough to need the arrow, without waiting for
                    // layout.
                    if (size > 1) {
                        needShowArrow = true;
                        comment.needShowArrow = true;
                    }
                }
            }
            if(needShowArrow == null) {
                // Otherwise the decision waits until after layout, when the items can report
                // whether their content is collapsed.
                post(() -> {
                    // Skips the work if the view has been bound to a different comment since the
                    // post.
                    if(!comment.equals(CommentContentView.this.comment)) return;

                    if(comment.needShowArrow == null) {
                        comment.needShowArrow = false;

                        int childCount = getChildCount();
                        // Visible items, except the last child, are checked in order.
                        // needShowArrow becomes true as soon as one reports that its content is
                        // not collapsed, and false if none does.
                        for (int i = 0; i < childCount - 1; i++) {
                            View view = getChildAt(i);
                            if(view.getVisibility() == VISIBLE && (view instanceof CommentContentItemView)) {
                                CommentContentItemView itemView = (CommentContentItemView) view;
                                if(!itemView.isContentCollapsed()) {
                                    comment.needShowArrow = true;
                                    break;
                                }
                            }
                        }
                    }

                    updateArrow();
                });
            }else {
                updateArrow();
            }
        }else {
            updateArrow();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_arrow) {
            // A label showing collapseText means the content is expanded, so the click collapses
            // it. Any other label expands it.
            boolean isCollapsed = arrowView.getText().toString().equals(collapseText);
            setCollapsed(isCollapsed);
        }
    }
}
