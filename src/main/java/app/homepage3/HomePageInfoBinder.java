/*
 * Rebuilds the item layout from scratch on every bind, creating one item view per section item and
 * binding it to that item. A column count of 2 builds horizontal rows of two equal-weight cells. A
 * count of 1 stacks large cards, and any other count stacks list rows, each at full width. A null
 * section leaves the layout empty.
 */
package app.homepage3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melsanor.homepage.homepage.component.common.view.HomePageInfoLargePhoneItemView;
import com.melsanor.homepage.homepage.component.common.view.HomePageInfoListPhoneItemView;
import com.melsanor.homepage.homepage.component.common.view.HomePageInfoSmallPhoneItemView;

import app.density.DensityUtil;
import app.homepage.tag.HomePageDataSource;

/**
 * Fills a phone card's vertical item layout from a section in the section's style (column count):
 * 1 large cards, 2 small cards two to a row, anything else list rows.
 */
public class HomePageInfoBinder {

    private static final float GAP_DP = 12f;

    private final Context context;
    private final LinearLayout itemLayout;

    public HomePageInfoBinder(Context context, LinearLayout itemLayout) {
        this.context = context;
        this.itemLayout = itemLayout;
    }

    public void bind(HomePageDataSource data) {
        // Clearing first makes bind repeatable; without it, a second bind would append its items
        // after the old ones.
        itemLayout.removeAllViews();
        if (data == null) {
            return;
        }
        int count = data.getItemCount();
        int columns = data.getColumnCount();
        if (columns == 2) {
            int gap = DensityUtil.dpToPx(context, GAP_DP);
            // For example, 5 items give rows at i = 0, 2 and 4; the last row holds item 4 and one
            // blank filler.
            for (int i = 0; i < count; i += 2) {
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = i; j < i + 2; j++) {
                    // Width 0 with weight 1 splits the row evenly, so each cell gets half of the
                    // width left after the gap.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                    // Only the second cell gets the start margin, which gives one 12 dp gap
                    // between the two cards and none at the edges.
                    if (j > i) {
                        lp.setMarginStart(gap);
                    }
                    if (j < count) {
                        HomePageInfoSmallPhoneItemView view = new HomePageInfoSmallPhoneItemView(context);
                        view.bind(data.getItem(j));
                        row.addView(view, lp);
                    } else {
                        // keeps a lone last card at half width
                        row.addView(new View(context), lp);
                    }
                }
                itemLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        // An empty section (count 0) adds nothing in the one-column or list style; in the
        // two-column branch above, it adds no rows.
        for (int i = 0; i < count; i++) {
            View view;
            if (columns == 1) {
                HomePageInfoLargePhoneItemView large = new HomePageInfoLargePhoneItemView(context);
                large.bind(data.getItem(i));
                view = large;
            } else {
                HomePageInfoListPhoneItemView row = new HomePageInfoListPhoneItemView(context);
                row.bind(data.getItem(i));
                view = row;
            }
            itemLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
