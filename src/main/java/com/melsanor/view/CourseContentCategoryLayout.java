/*
 * Builds one row per course category tag, stacked vertically, and rebuilds them all on every
 * setTags call. In remove mode each row's delete icon removes its tag from the caller's list and
 * its row at the same position, then reports that index to the listener. Outside remove mode the
 * icon shows a disabled image, has no click action and uses a dimmer text color. Rows and list
 * entries stay aligned because rows are added in list order and each removal drops both.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.library.util.TouchDelegateUtil;
import com.melsanor.R;
import com.melsanor.model.CourseCategoryTag;
import com.melsanor.util.ThemeUtil;

import java.util.List;

import app.density.DensityUtil;

public class CourseContentCategoryLayout extends LinearLayout {
    private Context context;
    private RemoveItemListener removeItemListener;

    public CourseContentCategoryLayout(Context context) {
        super(context);
        init(context);
    }

    public CourseContentCategoryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseContentCategoryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(VERTICAL);
    }

    /**
     * The list passed in is changed in place when a tag is removed, so the caller's copy shrinks
     * too.
     */
    public void setTags(boolean isShowRemoveTag, @NonNull List<CourseCategoryTag> tagList) {
        removeAllViews();
        for (final CourseCategoryTag categoryTag : tagList) {
            View v = LayoutInflater.from(context).inflate(com.melsanor.R.layout.inflater_course_category_tag, this, false);
            addView(v);

            TextView tvContent = v.findViewById(com.melsanor.R.id.tv_content);
            tvContent.setText(categoryTag.getTagName());
            tvContent.setTextColor(ContextCompat.getColor(context, isShowRemoveTag ? com.melsanor.support.ui.R.color.Text1 : com.melsanor.support.ui.R.color.Text3));

            final ImageView delImage = v.findViewById(com.melsanor.R.id.icon_del);

            // 扩大点击区域
            int expandSizeVertical = 0;
            // Widens the delete icon's touch area by 10 dp on the left and right, with no vertical
            // extension.
            int expandSizeHorizontal = DensityUtil.dpToPx(getContext(), 10);
            TouchDelegateUtil.expandViewTouchDelegate(delImage,
                    expandSizeHorizontal, expandSizeVertical, expandSizeHorizontal, expandSizeVertical);

            if (isShowRemoveTag) {
                delImage.setImageResource(R.drawable.ic_course_remove_category);
                delImage.setBackgroundResource(ThemeUtil.getItemBackgroundRes(context));
                delImage.setOnClickListener(v1 -> {
                    // Looks the tag up again at click time, because earlier removals shift
                    // positions. indexOf uses equals, so with equal tags the first match is
                    // removed.
                    int index = tagList.indexOf(categoryTag);
                    if (index != -1) {
                        tagList.remove(categoryTag);
                        removeViewAt(index);

                        if (removeItemListener != null) {
                            removeItemListener.onItemRemoved(index);
                        }
                    }
                });
            } else {
                delImage.setImageResource(R.drawable.ic_course_remove_category_disable);
            }

        }
    }

    public void setOnRemoveItemListener(RemoveItemListener listener) {
        this.removeItemListener = listener;
    }

    public interface RemoveItemListener {
        void onItemRemoved(int index);
    }
}
