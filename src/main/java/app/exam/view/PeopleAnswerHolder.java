/*
 * Builds and fills a vertical block of text lines that previews answers inside a list item.
 * bindViews must run first: it creates the container, which show and hide then use. show clears
 * and rebuilds the lines on every call, so binding a recycled item again does not stack old lines.
 */
package app.exam.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.UserAnswer;
import com.melsanor.model.UserAnswerItem;

import app.density.DensityUtil;
import app.resource.LanguageResources;

/**
 * Preview of people's answers to an open question: the first few answers and a "view all" line
 * with the total; a tap opens the full list.
 */
public class PeopleAnswerHolder {

    /**
     * At most this many answers are listed, however long the list is.
     */
    private static final int PREVIEW_COUNT = 3;

    private LinearLayout container;

    /** Adds the preview block at the end of the item's root layout. */
    public void bindViews(View root) {
        container = new LinearLayout(root.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dpToPx(root.getContext(), 16f);
        container.setPadding(padding, padding / 2, padding, padding / 2);
        // A root that is not a ViewGroup gets nothing attached; the container still exists, so
        // show runs but nothing appears on screen.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /** withScore adds each answer's score (exam questions). */
    public void show(QuestionInfo info, UserAnswer answers, boolean withScore, View.OnClickListener onClick) {
        container.removeAllViews();
        int total = 0;
        if (answers != null && answers.list != null) {
            // Starts as the size of the loaded list; replaced below by the server total when one
            // is given.
            total = answers.list.size();
            for (int i = 0; i < Math.min(PREVIEW_COUNT, answers.list.size()); i++) {
                UserAnswerItem item = answers.list.get(i);
                String line = item.getName(container.getContext()) + ": "
                        + item.getAnswerContent(container.getContext(), info != null ? info.scoreType : 0);
                if (withScore && !TextUtils.isEmpty(item.score)) {
                    line += "  " + item.getScore();
                }
                addLine(line);
            }
            // The server total wins over the list size: 3 answers loaded with listTotalNum "27"
            // shows (27); an unparsable value keeps the list size.
            if (answers.page_info != null && !TextUtils.isEmpty(answers.page_info.listTotalNum)) {
                try {
                    total = Integer.parseInt(answers.page_info.listTotalNum);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // The view-all line is added even with no answers, then showing (0).
        addLine(LanguageResources.getString(R.string.watch_all) + " (" + total + ")");
        container.setOnClickListener(onClick);
        container.setVisibility(View.VISIBLE);
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    private void addLine(String text) {
        TextView view = new TextView(container.getContext());
        view.setText(text);
        // Each line is capped at two lines, ending in an ellipsis.
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(view);
    }
}
