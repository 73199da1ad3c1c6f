/*
 * A share sheet whose grid is built at bind time from a list of share codes, using the icon and
 * label lookups in ShareDialog. createContentView only inflates an empty container.
 * bindVisibleItems appends rows of cells to that container without removing any rows already
 * there, and pads the last row with empty cells. Each real cell carries its code as a tag for
 * ShareDialog.onClick.
 */
package app.share2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanor.R;

import app.density.DensityUtil;

import java.util.List;

public class NormalShareDialog extends ShareDialog {

    public NormalShareDialog(Context context) {
        super(context);
    }

    @Override
    public void bindVisibleItems(List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        ViewGroup rootView = (ViewGroup) contentView;
        int size = list.size();
        // rows holds the cells per row: 3 when there are more than four codes, else 4. With 5
        // codes: 3 per row, 5 % 3 = 2, emptySize 1, total 6, giving two rows of three with one
        // empty cell. With 4 codes: one full row of four.
        int rows = size > 4 ? 3 : 4;
        // pad the last row with empty cells
        int emptySize = size % rows == 0 ? 0 : rows - (size % rows);
        int total = size + emptySize;

        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout rowView = null;
        for (int i = 0; i < total; i++) {
            if (i % rows == 0) {
                rowView = (LinearLayout) inflater.inflate(R.layout.include_share_row, rootView, false);
                // Every row after the first gets a negative 28dp top margin, pulling it up against
                // the row above.
                if (i > 0) {
                    LinearLayout.LayoutParams rowLp = (LinearLayout.LayoutParams) rowView.getLayoutParams();
                    if (rowLp != null) {
                        rowLp.topMargin = -DensityUtil.dp2px(context, 28.0F);
                    }
                }
                rootView.addView(rowView);
            }

            View itemView;
            // Indexes below size are real codes. The rest are padding cells with no tag or
            // listener. An unknown code gets icon 0 and an empty label.
            if (size > i) {
                itemView = inflater.inflate(R.layout.include_share_item, rowView, false);
                rowView.addView(itemView);

                int tag = list.get(i);
                ImageView iconView = itemView.findViewById(R.id.iv_share);
                iconView.setImageResource(getIconRes(tag));

                TextView labelView = itemView.findViewById(R.id.tv_share);
                labelView.setText(getLabel(tag));

                itemView.setTag(tag);
                itemView.setOnClickListener(this);
            } else {
                itemView = inflater.inflate(R.layout.include_share_item_empty, rowView, false);
                rowView.addView(itemView);
            }
        }
    }

    @Override
    protected View createContentView(ViewGroup root) {
        return (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_share_normal, scrollView, false);
    }
}
