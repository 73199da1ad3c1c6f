/*
 * Horizontal row of up to three square image tiles for a written exam answer, separated by the
 * middle divider drawable. setData stores the URL list, and refreshImages reuses existing tiles or
 * builds new ones, loading each image through SourceServiceFactory. The third tile carries a
 * translucent cover and a white label with the total image count. Tapping a tile opens the full
 * URL list at that tile's index. The constructors cast the Context to Activity to read the screen
 * width.
 */
package com.melsanor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.source.auth.SourceServiceFactory;

import com.library.util.NumberUtil;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.ThemeUtil;
import com.melsanor.widget.atomic.UmuLinearLayout;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.resource.LanguageResources;

import java.util.ArrayList;

/**
 * 考试题目简答图片
 */
public class ExamTextAreaAnswerImageLayout extends UmuLinearLayout implements View.OnClickListener {

    /**
     * 图片list
     */
    private ArrayList<String> imageUrls;
    private int availableWidth;
    private TextView tvCount;

    public ExamTextAreaAnswerImageLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public ExamTextAreaAnswerImageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public ExamTextAreaAnswerImageLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setOrientation(HORIZONTAL);
        setDividerDrawable(getResources().getDrawable(com.melsanor.support.ui.R.drawable.drawable_divider_vertical_dp10));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        // 可用宽度 = 屏宽 - 左右 padding
        availableWidth = ScreenUtil.getScreenWidth((Activity) context) - context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_normal)*2;
    }

    /**
     * 刷新图片,有数据才可以做显示图片的操作
     */
    private void refreshImages() {
        // Nothing happens until setData supplies a list.
        if (availableWidth <= 0 || null == imageUrls) {
            return;
        }

        int childCount = getChildCount();
        // 最多显示3个图片
        int showCount = Math.min(3, imageUrls.size());
        // Example: with 3 existing tiles and 1 URL, tiles 1 and 2 are hidden with GONE.
        if (childCount - showCount > 0) {
            for (int i = showCount; i < childCount; i++) {
                getChildAt(i).setVisibility(GONE);
            }
        }

        Context context = getContext();
        // Side length is the smaller of 103dp and a third of the width left after two 10dp gaps.
        // Example at 3 px per dp with 1000 px available: min(309, (1000 - 60) / 3 = 313) gives
        // 309.
        int width = Math.min(DensityUtil.dpToPx(context, 103), (availableWidth - DensityUtil.dpToPx(context, 10) * 2) / 3);
        for (int i = 0; i < showCount; i++) {
            String url = imageUrls.get(i);
            RelativeLayout rl_parent;

            if (childCount > i) {
                // Reused tiles get the current side length and are shown again. Their cover keeps
                // the tag and click listener set when it was built.
                rl_parent = (RelativeLayout) getChildAt(i);
                ViewGroup.LayoutParams params = rl_parent.getLayoutParams();
                if (params != null) {
                    params.height = width;
                    params.width = width;
                }
                rl_parent.setLayoutParams(params);
                rl_parent.setVisibility(VISIBLE);
            } else {
                rl_parent = new RelativeLayout(context);

                //增加图片
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rl_parent.addView(iv, ivLayoutParams);

                //点击view
                View cover = new View(context);
                // Only the third tile, index 2, gets the translucent cover and the count label.
                cover.setBackgroundResource(i == 2 ? com.melsanor.R.drawable.drawable_translucent : ThemeUtil.getSelectableBackground(context));
                RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rl_parent.addView(cover, bgParams);

                if (i == 2) {
                    //图片总张数
                    tvCount = new TextView(context);
                    tvCount.setTextColor(Color.WHITE);
                    tvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.font_size_14));

                    RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rl_parent.addView(tvCount, textViewParams);

                }
                addView(rl_parent, new UmuLinearLayout.LayoutParams(width, width));

                //保存位置
                cover.setTag(i);
                cover.setOnClickListener(this);

            }

            // Child 0 of each tile is the ImageView added first, which the loader fills.
            ImageView iv = (ImageView) rl_parent.getChildAt(0);
            if (null != iv) {
                SourceServiceFactory.create().loadImage(context, url, iv);
            }

        }

        if (null != tvCount) {
            // The label gives the total list size, not the three shown, as both the plural
            // quantity and the format argument. It keeps its text even when the third tile is
            // hidden.
            tvCount.setText(LanguageResources.getPluralFormatted(com.melsanor.R.plurals.total_photo_size, imageUrls.size(), imageUrls.size()));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is parsed back to the tile index, 0 to 2, and the whole URL list is passed on.
        int index = NumberUtil.parseInt(v.getTag());

        CourseNavigator.goUploadUrlList(getContext(), imageUrls, index);
    }

    public void setData(ArrayList<String> imageUrls) {
        // A null list is replaced with an empty one, which hides every tile.
        this.imageUrls = imageUrls==null ? new ArrayList<>() : imageUrls;
        refreshImages();
    }
}
