/*
 * Draws a fixed five-bar chart of rating counts, one bar per star level from one to five. Gestures
 * are off, each bar has its own color and value text, and both axes use icon labels. Styling is
 * set once in init, which the chart's constructors invoke. setData(List) only builds and stores a
 * BarData; nothing appears until reloadChart hands that stored data to the base chart and animates
 * it. setData picks the Y maximum so that the six evenly spaced left-axis labels forced in the
 * posted runnable land on whole numbers.
 */
package com.melsanor.view.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.chart.format.DecimalAxisFormatter;
import app.chart.format.EntryFormatter;
import app.chart.format.LabelFormatter;
import app.density.DensityUtil;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.library.util.NumberUtil;
import com.melsanor.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import spans.NullSafeSpannableString;

/**
 * 评星页面柱状图表
 */
public class RatingBarChart extends BarChart {
    /**
     * One color per bar, in bar order. It is filled in init, which runs from the superclass
     * constructor, so this field and starLabels must keep no initializer or it would overwrite the
     * values set in init.
     */
    private ArrayList<Integer> barColors;//每个柱的颜色
    private ArrayList<String> starLabels;//X轴下方的星标签
    /**
     * Built by the last non-null setData(List) call; while it is still null, reloadChart does
     * nothing.
     */
    private BarData barData;// 本组数据
    public RatingBarChart(Context context) {
        super(context);
    }

    /**
     * 重新显示图表
     */
    public void reloadChart() {
        BarData myData = barData;
        if (myData != null) {
            // Resolves to the base chart's setData(BarData) overload, not the List overload of
            // this class, so the stored data is shown as built.
            setData(myData);
            animateY(2000);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Unless the parent fixes the height, height follows width at a 0.618 ratio, so a measured
        // width of 1000 px gives a height of 618 px.
        if (modeHeight != MeasureSpec.EXACTLY) {
            int width = getMeasuredWidth();
            int height = (int) (width * 0.618);
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Returning false for every event consumes no touch, so there is no highlight, drag or zoom,
     * and the event is left to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //禁用手势
        return false;
    }

    @Override
    protected void init() {
        super.init();
        setNoDataText("");//无数据时不做显示
        setDescription("");// 禁用描述
        setDrawBarShadow(false);//禁用背色柱区域
        setExtraBottomOffset(6);

//------------------------------X轴相关设置----------------------------------------
        int gridColor = ContextCompat.getColor(getContext(), com.melsanor.support.ui.R.color.line);
        XAxis xAxis = getXAxis();//获取X轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴在底部显示
        xAxis.setAxisLineColor(gridColor);//轴颜色
        xAxis.setGridColor(gridColor);//网格颜色
        xAxis.setTextColor(-7434610);//文字颜色
        xAxis.setDrawGridLines(false);//x轴网格不显示
        // The X values are the star strings given to BarData; this formatter turns each one into a
        // star icon plus its number.
        xAxis.setValueFormatter(new StarLabelFormatter());//设置label格式
//------------------------------X轴相关设置结束----------------------------------------

//-----------------------轴左侧相关设置-------------------------------------------
        YAxis axisLeft = getAxisLeft();//获取轴的左侧标签
        axisLeft.setDrawGridLines(true);//显示网格
        axisLeft.setTextSize(12);//标志轴的文字大小
        // A fixed zero floor pairs with the maximum set in setData, so after setData the axis
        // spans 0 to yMax.
        axisLeft.setAxisMinValue(0);
        axisLeft.setAxisLineColor(gridColor);//轴颜色
        axisLeft.setGridColor(gridColor);//网格颜色
        axisLeft.setTextColor(-7434610);//文字颜色
        axisLeft.setDrawZeroLine(false);//不绘制零线
        // Zero fraction digits keep the labels as whole counts, and the zero label itself is
        // swapped for a people icon.
        axisLeft.setValueFormatter(new PeopleAxisFormatter(0));//自定义标签格式
//-----------------------轴左侧相关设置结束-------------------------------------------

//-----------------------轴右侧相关设置-------------------------------------------
        YAxis axisRight = getAxisRight();//右侧轴
        axisRight.setGridColor(gridColor);//网格颜色
        axisRight.setDrawGridLines(false);//关闭网格
        axisRight.setDrawAxisLine(false);//关闭画线
        axisRight.setDrawZeroLine(false);//关闭零线
//-----------------------轴右侧相关设置结束-------------------------------------------

//-----------------------孤立的Legend相关设置-------------------------------------------
        getLegend().setEnabled(false);
//-----------------------孤立的Legend相关设置结束-------------------------------------------

//-----------------------其他使用到的数据处理-------------------------------------------
        barColors = new ArrayList<>();
        // Five colors, one per star bar; setColors applies them by bar index.
        barColors.add(-2602712);
        barColors.add(-1926638);
        barColors.add(-13592360);
        barColors.add(-13919881);
        barColors.add(-9749593);

        starLabels = new ArrayList<>();
        // Labels are numbered 1 to 5 to match bar indexes 0 to 4. renderLabel later covers the
        // first character of each label with the star icon.
        for (int i = 1; i < 6; i++) {
            starLabels.add("星 " + i);
        }
//-----------------------其他使用到的数据处理结束-------------------------------------------

//-----------------------使view可以在画出来之后再执行-------------------------------------------
        this.post(new Runnable() {
            @Override
            public void run() {
                //将round次数设置为6
                RatingBarChart.this.getAxisLeft().setLabelCount(6, true);
                setScaleYEnabled(false);//禁止在y轴方向上缩放
                setDrawGridBackground(true);//是否绘制网格背景
                setGridBackgroundColor(ContextCompat.getColor(RatingBarChart.this.getContext(), com.melsanor.support.ui.R.color.toolbar));
            }
        });
//-----------------------使view可以在画出来之后再执行结束-------------------------------------------

    }

    /**
     * 设置当前页面人员评价数据的格式
     *
     * @param data 评星数据 包含5个int类型数据
     */
    public void setData(List<Integer> data) {
        // Null input keeps whatever data was stored before.
        if (data == null) {
            return;
        }
        int barCount = 5;
        int dataSize = data.size();
        // A shorter list is padded with zeros in place, so the caller's own list grows to five
        // entries; entries past the fifth are ignored.
        if (dataSize < barCount) {//数据的个数不足5个补0
            int i = 0;
            int iMax = barCount - dataSize;
            while (i < iMax) {
                data.add(0);
                i++;
            }
        }
        ArrayList<BarEntry> yVals1 = new ArrayList<>();//设置柱的数据
        // Starting at 1 keeps the maximum positive even when every count is zero.
        int valueMax = 1;
        for (int i = 0; i < barCount; i++) {
            int value = NumberUtil.parseInt(data.get(i));
            // Bar i sits at x index i, which matches starLabels.get(i).
            yVals1.add(new BarEntry(value, i));
            valueMax = Math.max(valueMax, value);
        }

        //设置Y轴上显示的值
        int yMax = Math.max((int) (valueMax * 1.2F), 5);//最小Y轴值为5
        // Below 50, the maximum rounds up to the next multiple of 5: 21 becomes 25, while 20 stays
        // 20.
        if (yMax < 50) {//Y值小于50上面最大值按5来变
            if (yMax % 5 != 0) {
                yMax = (yMax / 5 + 1) * 5;
            }
        } else {//Y值大于50上面最大值按50来变
            // From 50 up, the maximum rounds down to a multiple of 50 and adds 50 only if it fell
            // below the tallest bar. A top value of 130 gives 156, then 150. A top value of 45
            // gives 54, then 50, which stays because it is not below 45.
            if (yMax % 50 != 0) {
                yMax = yMax / 50 * 50;
                if (yMax < valueMax) {//避免数字取整后比数据最大值还要小
                    yMax = yMax + 50;
                }
            }
        }
        getAxisLeft().setAxisMaxValue(yMax);//设置Y轴的最大值 yMax的值保证是5的整数倍

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColors(barColors);//设置上方颜色
        set1.setBarShadowColors(barColors);//设置阴影部分颜色
        set1.setValueTextSize(12);//文字大小
        set1.setValueFormatter(new BarValueFormatter());
        set1.setDrawValues(true);
        set1.setHighLightAlpha(62);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // starLabels supply one X value per bar.
        barData = new BarData(starLabels, dataSets);
        barData.setHighlightEnabled(false);
    }

    public RatingBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatingBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 给每根柱子显示具体数据的类
     */
    private class BarValueFormatter implements EntryFormatter {

        /**
         * A pattern of only optional digits prints numbers with no decimal part, rounding any
         * fraction, so 12.6 shows as 13.
         */
        private DecimalFormat decimalFormat = new DecimalFormat("######");

        public BarValueFormatter() {
        }

        @Override
        public String format(float value, Entry entry, int dataSetIndex, ViewPortHandler v) {
            return decimalFormat.format(value);
        }
    }

    /**
     * X轴下方的5个星的图标类
     */
    public class StarLabelFormatter implements LabelFormatter {
        /**
         * 11 dp in pixels, for example 33 px at density 3. It sets both the star bounds and the
         * label text size, so the icon and digits match in height.
         */
        private final int iconSize = (int) (11 * DensityUtil.getDensity(getContext()));
        /**
         * Built once and attached to every label that renderLabel draws.
         */
        private final ImageSpan starSpan;//X轴下方第一个五角星


        public StarLabelFormatter() {
            Drawable d = getResources().getDrawable(R.drawable.icon_star_small);
            int width = iconSize;
            d.setBounds(0, 0, width, width);//设置边界
            starSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        }

        @Override
        public CharSequence format(String value, int axisIndex, ViewPortHandler v) {
            // One image span covers the whole label, so the axis draws the pre-rendered bitmap in
            // place of the raw label text.
            ImageSpan span = new ImageSpan(renderLabel(value), ImageSpan.ALIGN_BASELINE);
            SpannableString ss = new NullSafeSpannableString(value);
            ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }

        /**
         * 渲染标签 返回bitmap
         */
        public BitmapDrawable renderLabel(String holder) {
            SpannableString ss = new NullSafeSpannableString(holder);
            // Covers only the first character, so for "星 3" the star icon takes its place and " 3"
            // stays as text.
            ss.setSpan(starSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //准备tv
            TextView tv = new TextView(RatingBarChart.this.getContext());
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
            tv.setTextColor(0x76000000);//文字颜色
            tv.setText(ss);

            // An unspecified spec lets the TextView take its natural size; both measure and layout
            // must run before the drawing cache can be built.
            int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tv.measure(measureSpec, measureSpec);//测量tv

            int w = tv.getMeasuredWidth();
            int h = tv.getMeasuredHeight();
            tv.layout(0, 0, w, h);//设置大小

            tv.setDrawingCacheEnabled(true);//启用绘图缓存。在后续调用中getDrawingCache(),缓存位图可以被视图将被返回。
            // Copied into a mutable ARGB_8888 bitmap so the picture outlives destroyDrawingCache
            // on the next line.
            Bitmap b = tv.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
            tv.destroyDrawingCache();//销毁绘图缓存，在下次getDrawingCache()调用时会构造新的绘图缓存。
            BitmapDrawable d = new BitmapDrawable(b);
            // Bounds match the bitmap's own size, which the image span uses to measure and draw
            // it.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    }


    /**
     * 为左边的参与人数轴的数值增加图标
     */
    public class PeopleAxisFormatter extends DecimalAxisFormatter {

        private final ImageSpan peopleSpan;


        public PeopleAxisFormatter(int fractionDigits) {
            super(fractionDigits);

            Drawable d = getResources().getDrawable(R.drawable.icon_people);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            peopleSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        }

        @Override
        public CharSequence format(float value, YAxis axis) {
            CharSequence ss = super.format(value, axis);
            // Only the label that formats to the string "0" changes. Its text becomes a
            // placeholder fully covered by the people icon, so the icon shows at the foot of the
            // axis instead of a zero.
            if ("0".equals(ss)) {
                ss = new NullSafeSpannableString("peo");
                ((Spannable) ss).setSpan(peopleSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return ss;
        }
    }
}
