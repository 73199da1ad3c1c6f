/*
 * Lists the HearWay entries from HearWay.list() and lets the user pick one. Each bind highlights
 * the row whose item is the same object as the stored selection. A click stores the new selection,
 * redraws the list so only that row stays highlighted, then reports the choice through the
 * callback. The selection lives only in this adapter and starts empty, so no row is highlighted
 * until the first click.
 */
package app.hearabout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melsanor.R;
import com.melsanor.activity.login.perfect.hear.HearWay;

import app.base.ListBaseAdapter2;
import app.callbacks.ValueCallback2;

/**
 * 了解渠道
 */
public class HearAboutUsAdapter extends ListBaseAdapter2<HearWay> {

    private final ValueCallback2<HearWay> callback;

    /**
     * Compared by reference, not with equals(); null until a row is clicked.
     */
    private HearWay selectedWay;

    public HearAboutUsAdapter(Context context, ValueCallback2<HearWay> callback) {
        super(context, HearWay.list());
        this.callback = callback;
    }

    private void setItemHighlight(@Nullable View itemView, boolean highlight) {

        if (itemView == null) return;

        if (highlight) {
            itemView.setBackgroundColor(context.getResources().getColor(com.melsanor.support.ui.R.color.Grey3));
        } else {
            itemView.setBackgroundResource(R.drawable.bg_pop_item);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_hear_about_us_item, parent, false);

            holder = new ViewHolder();
            holder.label = view.findViewById(R.id.tv_hear);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HearWay way = dataList.get(position);

        boolean highlight = (way == selectedWay);
        // The highlight goes on the label view, not the whole row. A recycled view must be reset
        // either way, which is why setItemHighlight has an else branch.
        setItemHighlight(holder.label, highlight);

        holder.label.setText(way.getName());

        // A fresh listener on each bind keeps the click tied to the item now shown in a recycled
        // view.
        view.setOnClickListener(new WayClickListener(way));
        return view;
    }

    private static class ViewHolder {
        TextView label;
    }

    private class WayClickListener implements View.OnClickListener {
        private final HearWay way;

        public WayClickListener(HearWay way) {this.way = way;}

        @Override
        public void onClick(View view) {
            selectedWay = way;
            // Rebinding every row clears the previous row's highlight before the callback sees the
            // new choice.
            notifyDataSetChanged();

            if (callback != null) {
                callback.callback(way);
            }
        }
    }
}
