/*
 * Rebuilds its whole content on each bindData call: a large score line, a fixed explanation, then
 * one horizontal row per gesture with a 40 dp picture, the gesture name stretched across the
 * middle, and a coloured state mark at the end. Scores arrive as text and are parsed as floats
 * only to pick the score colour.
 */
package com.melsanor.activity.session.normal.show.homework.student.submit.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.bean.homework.GestureScoreDetail;

import java.util.List;

import app.density.DensityUtil;
import app.image3.ImageRequestBuilder;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

/**
 * The AI report of a gesture practice: the score against the full mark (red below the lowest
 * submit score), and one row per gesture with its picture and whether it was passed or skipped.
 */
public class GestureAIReportView extends LinearLayout {
    /**
     * Opaque ARGB colours for the pass, fail and skip marks; COLOR_FAIL also colours a score below
     * the limit.
     */
    private static final int COLOR_PASS = 0xFF2E9E5B;
    private static final int COLOR_FAIL = 0xFFD93B3B;
    private static final int COLOR_SKIP = 0xFF999999;

    public GestureAIReportView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GestureAIReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void bindData(String score, String fullScore, String scoreLimit, List<GestureScoreDetail> details) {
        // Clears earlier rows, so calling bindData again replaces the report instead of appending
        // to it.
        removeAllViews();
        Context context = getContext();

        TextView scoreView = new TextView(context);
        scoreView.setTextSize(28);
        // The text is shown as given, for example "72 / 100"; a null part appears as "null".
        scoreView.setText(score + " / " + fullScore);
        // The score is red only when a positive limit exists and the score is under it. Score "58"
        // with limit "60" is red, and any score with limit "0" stays black.
        boolean belowLimit = NumberUtil.parseFloat(scoreLimit) > 0
                && NumberUtil.parseFloat(score) < NumberUtil.parseFloat(scoreLimit);
        scoreView.setTextColor(belowLimit ? COLOR_FAIL : Color.BLACK);
        addView(scoreView);

        TextView explainView = new TextView(context);
        explainView.setText(LanguageResources.getString(R.string.ai_homework_gesture_practice_result_explain));
        addView(explainView);

        // Without details the view shows only the score and the explanation.
        if (details == null) {
            return;
        }
        // Pixel sizes are computed once, outside the loop, and reused for every row.
        int imageSize = DensityUtil.dp2px(context, 40.0F);
        int margin = DensityUtil.dp2px(context, 8.0F);
        for (GestureScoreDetail detail : details) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, margin, 0, 0);

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams imageLp = new LayoutParams(imageSize, imageSize);
            imageLp.setMarginEnd(margin);
            row.addView(imageView, imageLp);
            SourceServiceFactory.create().load(new ImageRequestBuilder()
                    .context(context)
                    .url(detail.getImgUrl())
                    .into(imageView));

            TextView nameView = new TextView(context);
            nameView.setText(detail.getName());
            // Width 0 with weight 1 lets the name take the remaining width, pushing the state mark
            // to the row's end.
            row.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

            TextView stateView = new TextView(context);
            // Skip is checked before pass, so a skipped gesture shows the grey dash even if its
            // pass flag is 1. A gesture that is neither skipped nor passed shows a red cross.
            if (detail.getSkip() == 1) {
                stateView.setText("\u2013");
                stateView.setTextColor(COLOR_SKIP);
            } else if (detail.getPass() == 1) {
                stateView.setText("\u2713");
                stateView.setTextColor(COLOR_PASS);
            } else {
                stateView.setText("\u2717");
                stateView.setTextColor(COLOR_FAIL);
            }
            stateView.setTextSize(18);
            row.addView(stateView);
            addView(row);
        }
    }
}
