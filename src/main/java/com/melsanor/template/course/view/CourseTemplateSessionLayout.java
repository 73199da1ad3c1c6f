/*
 * Row of session previews built on FreeQuantityLayout, which gets its item layout and a cap of
 * five from the overridden getters. Callers fill each existing child slot by index through
 * bindSession. An out-of-range index is ignored, and a null session leaves its slot invisible but
 * still taking space. A present session gets a type label, its title and a colored type dot.
 */
package com.melsanor.template.course.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.template.course.bean.CourseTemplateData;
import com.melsanor.view.FreeQuantityLayout;

public class CourseTemplateSessionLayout extends FreeQuantityLayout<CourseTemplateData.SessionListBean> {

    public CourseTemplateSessionLayout(Context context) {
        super(context);
    }

    public CourseTemplateSessionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseTemplateSessionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_course_template_session;
    }

    @Override
    public int getMaxQuantity() {
        return 5;
    }

    public void bindSession(CourseTemplateData.SessionListBean sessionItem, int index) {
        // An index at or past the current child count returns silently, so extra sessions beyond
        // the created children are dropped.
        if(index >= getChildCount()){
            return;
        }
        final View item = getChildAt(index);
        if (item == null) {
            return;
        }
        if (sessionItem == null) {
            // INVISIBLE rather than GONE keeps the slot's space, so the remaining previews do not
            // shift.
            item.setVisibility(View.INVISIBLE);
            return;
        }
        item.setVisibility(View.VISIBLE);
        TextView typeView = item.findViewById(R.id.item_template_session_tv);
        TextView tagView = item.findViewById(R.id.item_template_session_tag_tv);
        String label = sessionItem.getTypeName();
        // The local mapping uses both the type and the homework type, each parsed to an int.
        if (TextUtils.isEmpty(label)) {
            // 后台若没有返回typeName，则自己映射
            label = SessionDisplayHelper.getSessionTitleWithSubType(getContext(),
                    NumberUtil.parseInt(sessionItem.getType()),
                    NumberUtil.parseInt(sessionItem.getHomeworkType()));
        }
        typeView.setText(label);
        tagView.setText(sessionItem.getTitle());
        SimpleSessionTypeView typeIv = item.findViewById(R.id.item_template_session_iv);
        // The dot color depends only on the parsed type, not the homework subtype.
        typeIv.setType(NumberUtil.parseInt(sessionItem.getType()));
    }
}
