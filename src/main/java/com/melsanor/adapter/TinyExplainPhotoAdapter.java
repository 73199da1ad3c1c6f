/*
 * Lets the user pick photos for a TinyExplainActivity from a grid of PhotoResult rows. A tap
 * toggles a row in selectedResults, capped by TeacherConfig.getMaxCount(), while setChecked
 * selects or clears all at once. Taps and setChecked both tell the activity whether submitting is
 * allowed, taps also refresh its options menu, and getSelectedPhotos hands the picked rows back.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CheckableItem;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.show.expand.TinyExplainActivity;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.PhotoResult;
import com.melsanor.model.PhotoUrl;

import java.util.ArrayList;

public class TinyExplainPhotoAdapter extends RecyclerView.Adapter<TinyExplainPhotoAdapter.TinyExplainPhotoViewHolder>
        implements CheckableItem {

    private final TinyExplainActivity activity;
    private final ArrayList<PhotoResult> photoResults;
    /**
     * Selected rows, owned by this adapter and matched with equals against photoResults.
     */
    private final ArrayList<PhotoResult> selectedResults;

    public TinyExplainPhotoAdapter(TinyExplainActivity activity, ArrayList<PhotoResult> photoResults) {
        this.activity = activity;
        this.photoResults = photoResults;
        this.selectedResults = new ArrayList<>();
    }

    @Override
    public boolean isChecked() {
        // All are checked when the counts match; with no photos and nothing selected this is true,
        // since 0 equals 0.
        return photoResults != null && selectedResults.size() == photoResults.size();
    }

    @Override
    public void setChecked(boolean checked) {
        // Clearing first makes select-all replace a partial selection; notifyDataSetChanged then
        // redraws every row's icon to match.
        selectedResults.clear();
        if (checked && photoResults != null) {
            selectedResults.addAll(photoResults);
        }
        activity.setSubmitEnabled(checked);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so later taps change what the caller holds.
     */
    public ArrayList<PhotoResult> getSelectedPhotos() {
        return selectedResults;
    }

    @Override
    public void onBindViewHolder(@NonNull TinyExplainPhotoViewHolder holder, int position) {
        PhotoResult photoResult = photoResults.get(position);
        // A null entry is skipped, leaving the recycled holder as it last was.
        if (photoResult == null) {
            return;
        }
        // The icon reflects whether this row's PhotoResult is in the selection.
        boolean contains = selectedResults.contains(photoResult);
        holder.checkIcon.setImageResource(contains ? R.drawable.icon_tiny_comment_select : R.drawable.icon_tiny_select_reverse);

        PhotoUrl photoUrl = photoResult.getPhotoUrl();
        // Picks the image source in order: the thumb URL, then the source URL, then the local
        // path; a PhotoUrl with an empty thumb but a set source loads the source.
        if (photoUrl != null && !TextUtils.isEmpty(photoUrl.thumb)) {
            SourceServiceFactory.create().loadImage(activity, photoUrl.thumb, holder.photoImage);
        } else if (photoUrl != null && !TextUtils.isEmpty(photoUrl.source)) {
            SourceServiceFactory.create().loadImage(activity, photoUrl.source, holder.photoImage);
        } else {
            SourceServiceFactory.create().loadImage(activity, photoResult.path, holder.photoImage);
        }
        holder.nameText.setText(photoResult.photo_title);
    }

    @NonNull
    @Override
    public TinyExplainPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tiny_explain_photo, parent, false);
        return new TinyExplainPhotoViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        if (photoResults == null) {
            return 0;
        }
        return photoResults.size();
    }

    /**
     * Inner, not static, so the click listener can read the adapter's lists and activity.
     */
    public class TinyExplainPhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView checkIcon;
        public final ImageView photoImage;
        public final TextView nameText;

        public TinyExplainPhotoViewHolder(View itemView) {
            super(itemView);

            checkIcon = itemView.findViewById(R.id.iv_check);
            photoImage = itemView.findViewById(R.id.iv_photo);
            nameText = itemView.findViewById(R.id.tv_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Uses the position at click time; a click that lands while the list is
                    // mid-update can get NO_POSITION, and is then ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    PhotoResult photoResult = photoResults.get(position);
                    boolean contains = selectedResults.contains(photoResult);
                    // A tap on a selected row deselects it; submit is disabled only once the last
                    // selection is gone.
                    if (contains) {
                        selectedResults.remove(photoResult);
                        checkIcon.setImageResource(R.drawable.icon_tiny_select_reverse);
                        if (selectedResults.isEmpty()) {
                            activity.setSubmitEnabled(false);
                        }
                    } else {
                        // The cap applies only when adding: with a cap of 9 and 9 rows selected, a
                        // tenth tap shows the hint and returns before the menu refresh.
                        int maxLimit = TeacherConfig.getMaxCount();
                        if (selectedResults.size() >= maxLimit) {
                            String countTip = LanguageResources.getFormattedString(R.string.tiny_explain_hint_max_count_photo, maxLimit);
                            ToastUtil.showText(countTip);
                            return;
                        }
                        if (!selectedResults.contains(photoResult)) {
                            selectedResults.add(photoResult);
                        }
                        checkIcon.setImageResource(R.drawable.icon_tiny_comment_select);
                        activity.setSubmitEnabled(true);
                    }
                    // Reached after any toggle, so the activity's menu can reflect the new
                    // selection.
                    activity.refreshOptionsMenu();
                }
            });
        }
    }
}
