/*
 * Builds a row of four equal-width count cells and lets callers set counts, descriptions and an
 * active color state. Each cell is a count over a description, inflated from one item layout.
 * initItems creates the cells once. Before it runs, setCountText does nothing, while setDescText
 * and setActivate only store values that initItems then applies. Default counts and descriptions
 * are filled in only when the type passed to initItems is 16.
 */
package com.melsanor.view.countlayout;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.density.DensityUtil;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;

/**
 * 单个元素页面顶部（计数布局四格）
 */
public class ElementShowCountLayout extends LinearLayout {
    private TextView count1;// 第1格总数
    private TextView desc1;
    private TextView count2;
    private TextView desc2;
    private TextView count3;
    private TextView desc3;
    private TextView count4;
    private TextView desc4;
    private String desc1Text;
    private String desc2Text;
    private String desc3Text;
    private String desc4Text;

    /**
     * Stored so that a state set before initItems is applied once the cells exist.
     */
    private boolean activated = true;// default:true

    public ElementShowCountLayout(Context context) {
        super(context);
    }

    /**
     * 初始化
     *
     * @param qsType ElementType
     */
    public synchronized void initItems(int qsType) {
        // Existing children mean the cells were already built, so repeat calls return without
        // adding a second set.
        if (getChildCount() != 0) {
            return;
        }

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        setBaselineAligned(false);

        // Minimum height of 100 dp, for example 300 px at density 3.
        int h = DensityUtil.dpToPx(context, 100);
        setMinimumHeight(h);

        View item1 = inflater.inflate(R.layout.widget_count_item, null);
        count1 = item1.findViewById(R.id.tv_count);
        desc1 = item1.findViewById(R.id.tv_desc);
        // Zero width with weight 1 splits the row into four equal cells.
        LayoutParams firstLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        firstLp.weight = 1;
        addView(item1, firstLp);

        View item2 = inflater.inflate(R.layout.widget_count_item, null);
        count2 = item2.findViewById(R.id.tv_count);
        desc2 = item2.findViewById(R.id.tv_desc);
        LayoutParams second = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        second.weight = 1;
        addView(item2, second);

        View item3 = inflater.inflate(R.layout.widget_count_item, null);
        count3 = item3.findViewById(R.id.tv_count);
        desc3 = item3.findViewById(R.id.tv_desc);
        LayoutParams third = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        third.weight = 1;
        addView(item3, third);

        View item4 = inflater.inflate(R.layout.widget_count_item, null);
        count4 = item4.findViewById(R.id.tv_count);
        desc4 = item4.findViewById(R.id.tv_desc);
        LayoutParams forth = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        forth.weight = 1;
        addView(item4, forth);

        // Other types leave counts and descriptions empty until the setters fill them.
        if (qsType == 16) {
            //计数初始化
            count1.setText(String.valueOf("0"));
            count2.setText(String.valueOf("00:00:00"));
            count3.setText(String.valueOf("0"));
            count4.setText(String.valueOf("0"));
            //文字描述初始化
            desc1.setText(desc1Text == null ? LanguageResources.getString(R.string.Responded) : desc1Text);
            desc2.setText(desc2Text == null ? LanguageResources.getString(R.string.ratting_average_time) : desc2Text);
            desc3.setText(desc3Text == null ? LanguageResources.getString(R.string.ratting_average) : desc3Text);
            desc4.setText(desc4Text == null ? LanguageResources.getString(R.string.ratting_full_marks) : desc4Text);
        }

        // Applies the stored state, which is true unless setActivate ran earlier.
        setActivate(activated);
    }

    /**
     * 设置计数
     *
     * @param field 计数位置
     */
    public ElementShowCountLayout setCountText(int field, String text) {
        // Empty or null text, an unbuilt cell, or a field outside 1 to 4 leaves the display
        // unchanged. The layout is returned for chaining.
        switch (field) {
            case 1:
                if (count1 != null && !TextUtils.isEmpty(text)) {
                    count1.setText(text);
                }
                break;
            case 2:
                if (count2 != null && !TextUtils.isEmpty(text)) {
                    count2.setText(text);
                }
                break;
            case 3:
                if (count3 != null && !TextUtils.isEmpty(text)) {
                    // Only the third cell is passed through NumberUtil to keep one fraction digit
                    // before display.
                    String textShow = NumberUtil.floatToFractionDigits(text, 1);
                    count3.setText(textShow);
                }
                break;
            case 4:
                if (count4 != null && !TextUtils.isEmpty(text)) {
                    count4.setText(text);
                }
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * 设置计数描述文字 注意：调用该方法顺序不影响结果，但是建议必须在initItems方法调用之后调用
     *
     * @param field 计数位置
     */
    public ElementShowCountLayout setDescText(int field, String text) {

        // The text is stored even before initItems so initItems can show it instead of the
        // default; a field outside 1 to 4 is ignored.
        switch (field) {
            case 1:
                desc1Text = text;
                if (desc1 != null) {
                    desc1.setText(text);
                }
                break;
            case 2:
                desc2Text = text;
                if (desc2 != null) {
                    desc2.setText(text);
                }
                break;
            case 3:
                desc3Text = text;
                if (desc3 != null) {
                    desc3.setText(text);
                }
                break;
            case 4:
                desc4Text = text;
                if (desc4 != null) {
                    desc4.setText(text);
                }
                break;
        }
        return this;
    }

    public void setActivate(boolean activated) {
        this.activated = activated;

        Resources res = getResources();

        // Active counts use the Text1 color and inactive ones Text2; only the count texts are
        // recolored, and the descriptions keep their own color.
        int color1 = res.getColor(activated ? com.melsanor.support.ui.R.color.Text1 : com.melsanor.support.ui.R.color.Text2);
        //设置计数颜色
        if (count1 != null) {
            count1.setTextColor(color1);
        }
        if (count2 != null) {
            count2.setTextColor(color1);
        }
        if (count3 != null) {
            count3.setTextColor(color1);
        }
        if (count4 != null) {
            count4.setTextColor(color1);
        }
    }

    public ElementShowCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElementShowCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
