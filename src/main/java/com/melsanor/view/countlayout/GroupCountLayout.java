/*
 * Shows a group's summary in three equal-width cells: participant count, average star rating and
 * like count. The cells are built on the first setData call with non-null data, not in the
 * constructors, so the text views stay null until then. setData reads the group's count and stats
 * objects and falls back to zero or empty input when either is null.
 */
package com.melsanor.view.countlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.density.DensityUtil;
import app.resource.LanguageResources;

import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.GroupCount;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupWeikeStat;

/**
 * 群组计数栏布局
 */
public class GroupCountLayout extends LinearLayout {

    private TextView participateCountText;
    private TextView ratingDescText;
    private TextView averageStarText;
    private TextView likeCountText;
    private TextView participateDescText;
    private TextView likeDescText;


    public GroupCountLayout(Context context) {
        super(context);

    }

    /**
     * 初始化
     */
    private synchronized void initViews() {
        // Stops later setData calls from building the cells a second time.
        if (getChildCount() != 0) {
            return;
        }

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        setBaselineAligned(false);

        int h = DensityUtil.dpToPx(context, 100);
        setMinimumHeight(h);

        View item1 = inflater.inflate(R.layout.widget_count_item_group, null);
        participateCountText = item1.findViewById(R.id.tv_count);
        participateDescText = item1.findViewById(R.id.tv_desc);
        LayoutParams firstLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        firstLp.weight = 1;
        addView(item1, firstLp);

        View item2 = inflater.inflate(R.layout.widget_count_item_group, null);
        averageStarText = item2.findViewById(R.id.tv_count);
        ratingDescText = item2.findViewById(R.id.tv_desc);
        LayoutParams second = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        second.weight = 1;
        addView(item2, second);

        View item3 = inflater.inflate(R.layout.widget_count_item_group, null);
        likeCountText = item3.findViewById(R.id.tv_count);
        likeDescText = item3.findViewById(R.id.tv_desc);
        LayoutParams third = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        third.weight = 1;
        addView(item3, third);

        // Placeholder descriptions for a count of zero; setData replaces the first and third of
        // these.
        participateDescText.setText(LanguageResources.getPluralFormatted(R.plurals.tiny_count_participate, 0, 0));
        ratingDescText.setText(LanguageResources.getString(R.string.course_content_judge));
        likeDescText.setText(LanguageResources.getPluralFormatted(R.plurals.count_like, 0, 0));
    }


    public void setData(GroupInfo data) {
        // Null data returns before the cells are built, so a first call with null shows nothing.
        if (data == null) {
            return;
        }
        initViews();

        GroupCount count = data.group_count;
        GroupWeikeStat weikeStat = data.weikeStat;

        // A missing count object gives 0 participants.
        int participate = NumberUtil.parseInt(count == null ? 0 : count.participate_num);
        // 参与
        participateCountText.setText(NumberUtil.formatNumber(participate, LanguageUtil.isLanguageChina()));
        // 已参与
        participateDescText.setText(LanguageResources.getString(R.string.Participated));

        // 平均分
        String averageStar = weikeStat == null ? "" : weikeStat.averageStar;
        // An average that parses to 0 shows the has_no text instead of a number; any other value
        // is shown with two fraction digits.
        if (NumberUtil.parseFloat(averageStar) == 0F) {
            averageStarText.setText(LanguageResources.getString(R.string.has_no));
        } else {
            averageStarText.setText(NumberUtil.floatToFractionDigits(averageStar, 2));
        }

        //喜欢
        int like = NumberUtil.parseInt(weikeStat == null ? "" : weikeStat.like);
        likeCountText.setText(NumberUtil.formatNumber(like, LanguageUtil.isLanguageChina()));
        // The like count picks both the plural form and the number, so the description agrees with
        // the count shown.
        likeDescText.setText(LanguageResources.getPluralFormatted(R.plurals.count_like, like, like));
    }

    public GroupCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
