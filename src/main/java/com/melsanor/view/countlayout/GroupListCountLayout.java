/*
 * Shows a course home's group summary in three equal-width cells: participant count, average
 * rating and session count. Every constructor builds the cells, so setData can fill them at any
 * time after construction. setData walks from the group data to its info, count and stats objects,
 * and a null anywhere along that path leaves the affected values at zero.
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
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupWeikeStat;

/**
 * <p>文件描述：课程首页群体用户计数布局（评论、学员、课程）
 */
public class GroupListCountLayout extends LinearLayout {

    private TextView participateCountText;// 参与数量
    private TextView ratingText;// 获得评分

    private TextView participateDescText;// 参与文案
    private TextView ratingDescText;// 评论文案

    private TextView sessionCountText;//课程数量
    private TextView sessionDescText;//课程文本

    public GroupListCountLayout(Context context) {
        super(context);
        initViews();
    }


    /**
     * 初始化
     */
    private void initViews() {
        // Stops a second set of cells from being added if children already exist.
        if (getChildCount() != 0) {
            return;
        }

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        setBaselineAligned(false);

        // A 76 dp minimum height, which is 228 px at density 3.
        int h = DensityUtil.dpToPx(context, 76);
        setMinimumHeight(h);

        View participateLayout = inflater.inflate(R.layout.widget_count_item, null);
        participateCountText = participateLayout.findViewById(R.id.tv_count);
        participateDescText = participateLayout.findViewById(R.id.tv_desc);
        LayoutParams firstLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        firstLp.weight = 1;
        addView(participateLayout, firstLp);

        View ratingLayout = inflater.inflate(R.layout.widget_count_item, null);
        ratingText = ratingLayout.findViewById(R.id.tv_count);
        ratingDescText = ratingLayout.findViewById(R.id.tv_desc);
        LayoutParams second = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        second.weight = 1;
        addView(ratingLayout, second);

        View sessionLayout = inflater.inflate(R.layout.widget_count_item, null);
        sessionCountText = sessionLayout.findViewById(R.id.tv_count);
        sessionDescText = sessionLayout.findViewById(R.id.tv_desc);
        LayoutParams third = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        third.weight = 1;
        addView(sessionLayout, third);
    }

    /**
     * 更新计数内容
     *
     * @param data info
     */
    public void setData(GroupData data) {
        // Defaults stay when the data, its group info or the count object is null, so a null
        // argument shows zero counts.
        GroupWeikeStat stat = null;
        GroupCount groupCount = null;
        int count = 0;

        if (data != null) {
            GroupInfo info = data.groupInfo;
            if (info != null) {
                stat = info.weikeStat;
                groupCount = info.group_count;
                if (groupCount != null) {
                    count = NumberUtil.parseInt(groupCount.session_count);
                }
            }
        }

        //参与人数
        int participateCount = NumberUtil.parseInt(groupCount == null ? 0 : groupCount.participate_num);

        participateCountText.setText(NumberUtil.formatNumber(participateCount, LanguageUtil.isLanguageChina()));
        participateDescText.setText(LanguageResources.getPluralFormatted(R.plurals.tiny_count_participate, participateCount, participateCount));

        //评星
        ratingText.setText(NumberUtil.floatToBigDecimal(stat == null ? 0 : stat.averageStar, 2));
        ratingDescText.setText(LanguageResources.getString(R.string.tiny_data_course_judge));

        //课程
        sessionCountText.setText(NumberUtil.formatNumber(count, LanguageUtil.isLanguageChina()));
        // The session count picks the plural form and is also the number shown.
        sessionDescText.setText(LanguageResources.getPluralFormatted(R.plurals.tiny_group_list_session_count, count, count));
    }

    public GroupListCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GroupListCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
