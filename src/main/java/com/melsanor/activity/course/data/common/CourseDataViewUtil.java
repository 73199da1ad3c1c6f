/*
 * Sets up the rows of a ranked course-statistics chart: `bindChartItem` fills a
 * `ChartItemBaseViewHolder` (rank number, session badge and title, percentage) from a `StatItem`.
 * It also sizes the number and percentage columns using widths the caller measures once with
 * `measureTextWidth` and `measureNumberWidth`. Subclass holders fill `progressLayout` with their
 * own bar, so different charts share one base row layout.
 */
package com.melsanor.activity.course.data.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.RtlUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.view.text.config.Type;

import stats.StatItem;

import app.density.DensityUtil;

import span.ImageSpanBuilder;

public class CourseDataViewUtil {

    public static void bindChartItem(Context context, ChartItemBaseViewHolder viewHolder, int position, StatItem item, int numberWidth, int dataWidth) {
        // Only the first row hides the divider and drops the top margin; every later row shows the
        // divider and offsets both columns by the divider height so the text sits below it.
        final boolean isTop = position == 0;
        viewHolder.topLineView.setVisibility(isTop ? View.GONE : View.VISIBLE);
        int marginTop = isTop ? 0 : context.getResources().getDimensionPixelSize(R.dimen.course_data_top_line_height);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.numberText.getLayoutParams();
        marginLayoutParams.topMargin = marginTop;
        viewHolder.numberText.setLayoutParams(marginLayoutParams);
        marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.dataText.getLayoutParams();
        marginLayoutParams.topMargin = marginTop;
        viewHolder.dataText.setLayoutParams(marginLayoutParams);


        // Each row gets the same minimum widths from the caller, so the number and percentage
        // columns line up down the list whatever each row's own text is.
        viewHolder.numberText.setMinWidth(numberWidth);
        // The rank shown is 1-based: position 0 shows "1".
        viewHolder.numberText.setText(String.valueOf(position + 1));
        viewHolder.dataText.setMinWidth(dataWidth);
        viewHolder.dataText.setText(item.formatPercent());
        viewHolder.sessionText.setText(TextUtils.isEmpty(item.title) ? " " : item.title);

        // The session-type badge is white 12dp text on a colour chosen by session type, with 2dp
        // rounded corners, 4dp padding at the sides and 3dp at the top and bottom.
        final ImageSpanBuilder builder = new ImageSpanBuilder(Type.TEXT);
        builder.setText(SessionDisplayHelper.getSessionTitle(context,item.sessionType));
        builder.setTextColor(Color.WHITE);
        builder.setTextSize(DensityUtil.dpToPx(context, 12f));
        builder.setBackgroundColor(context.getResources().getColor(SessionDisplayHelper.getSessionColorRes(item.sessionType)));
        builder.setRadius(DensityUtil.dpToPx(context, 2f));
        int minWidth = DensityUtil.dpToPx(context, 4f);
        builder.setLeftPadding(minWidth);
        builder.setRightPadding(minWidth);
        int gap = DensityUtil.dpToPx(context, 3f);
        builder.setTopPadding(gap);
        builder.setBottomPadding(gap);

        // The 4dp margin goes on the left in right-to-left layouts and on the right otherwise, so
        // its side follows the layout direction.
        if (RtlUtil.isRtl()){
            builder.setMarginLeft(DensityUtil.dpToPx(context, 4f));
        }else{
            builder.setMarginRight(DensityUtil.dpToPx(context, 4f));
        }
        com.view.text.TextSpanHelper.apply(viewHolder.sessionText, builder);
    }

    public static View inflateChartItem(@NonNull ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_course_data_chart_item_base, parent, false);
    }

    /**
     * Looks up the views of the shared chart-row layout that `inflateChartItem` inflates;
     * subclasses inflate their progress content into `progressLayout`.
     */
    public static abstract class ChartItemBaseViewHolder extends RecyclerView.ViewHolder{
        public TextView numberText;
        public TextView sessionText;
        public TextView dataText;
        protected LinearLayout progressLayout;
        public View topLineView;

        public ChartItemBaseViewHolder(View itemView) {
            super(itemView);
            topLineView = itemView.findViewById(R.id.v_top_line);
            numberText = itemView.findViewById(R.id.tv_number);
            sessionText = itemView.findViewById(R.id.tv_session);
            dataText = itemView.findViewById(R.id.tv_data);
            progressLayout = itemView.findViewById(R.id.ll_data_progress);
        }
    }

    public static int measureTextWidth(Context context, @NonNull String text){
        // Adding 0.5 before the int cast rounds the non-negative width to the nearest pixel, e.g.
        // 41.6 becomes 42.
        final float fontSize = context.getResources().getDimensionPixelSize(R.dimen.course_data_data_font_size);
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        return (int) (paint.measureText(text) + 0.5);
    }

    /**
     * Returns the larger of `aDefault` and the text's length, with null counting as `aDefault`:
     * (3, "ab") gives 3 and (3, "abcde") gives 5.
     */
    public static int textLengthAtLeast(int aDefault, String text){
        if (text == null || text.length() < aDefault){
            return aDefault;
        }else{
            return text.length();
        }
    }

    // Measures a run of nines with as many digits as the number, the widest text for that digit count
    public static int measureNumberWidth(Context context, int number){
        // For example, 42 has two digits, so "99" is measured with the number-column font size and
        // rounded to the nearest pixel.
        final float fontSize = context.getResources().getDimensionPixelSize(R.dimen.course_data_number_font_size);
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        return (int) (paint.measureText(buildNines(String.valueOf(number).length())) + 0.5);
    }

    /**
     * Returns `length` nines, e.g. 3 gives "999"; zero or a negative length gives an empty string.
     */
    public static String buildNines(int length){
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append("9");
        }
        return builder.toString();
    }
}
