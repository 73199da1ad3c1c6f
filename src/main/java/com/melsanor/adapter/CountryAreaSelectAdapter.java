/*
 * Shows a list of country areas to pick from. The row equal to the area already selected gets a
 * tick. Tapping any row returns that area to the caller as the "resultArea" extra with RESULT_OK
 * and closes the activity.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.home.profile.bind.CountryAreaSelectActivity;
import com.melsanor.model.CountryArea;

import java.util.ArrayList;

public class CountryAreaSelectAdapter extends RecyclerView.Adapter<CountryAreaSelectAdapter.AreaViewHolder> {

    private final CountryAreaSelectActivity activity;
    private final LayoutInflater inflater;
    private final CountryArea selectedArea;
    private final ArrayList<CountryArea> areas;

    public CountryAreaSelectAdapter(CountryAreaSelectActivity activity, CountryArea selectedArea, ArrayList<CountryArea> areas) {
        this.activity = activity;
        this.selectedArea = selectedArea;
        this.areas = areas;
        this.inflater = LayoutInflater.from(activity);
    }

    private final class AreaClickListener implements View.OnClickListener {
        private final CountryArea area;

        public AreaClickListener(CountryArea area) {
            this.area = area;
        }

        @Override
        public void onClick(View v) {
            Intent data = new Intent();
            // The area is cast to Parcelable for the extra, so CountryArea must implement it, or
            // the cast throws ClassCastException at tap time.
            data.putExtra("resultArea", (Parcelable) area);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    public static final class AreaViewHolder extends RecyclerView.ViewHolder {
        public final ImageView selectIcon;
        public final TextView areaText;

        public AreaViewHolder(View view) {
            super(view);
            areaText = view.findViewById(R.id.tv_area);
            selectIcon = view.findViewById(R.id.iv_select);
        }
    }

    @Override
    public void onBindViewHolder(AreaViewHolder holder, int position) {
        CountryArea area = areas.get(position);
        // equals decides which row is ticked; when selectedArea is null, no row is ticked.
        holder.selectIcon.setVisibility(area.equals(selectedArea) ? View.VISIBLE : View.GONE);
        // Row text is field a, then " +", then field c.
        holder.areaText.setText(area.a + " +" + area.c);
        holder.itemView.setOnClickListener(new AreaClickListener(area));
    }

    @Override
    public AreaViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated without a parent, so the layout's root parameters are dropped. The
        // params set next, full width and the standard item height, replace them.
        View view = inflater.inflate(R.layout.adapter_country_area_select, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.item_normal_height)));
        return new AreaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty rather than failing.
        return areas == null ? 0 : areas.size();
    }
}
