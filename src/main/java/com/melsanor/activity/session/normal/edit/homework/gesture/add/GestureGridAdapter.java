/*
 * Shows a grid of selectable gestures, each wrapped in a GestureCheck that carries checked and
 * enabled flags. Tapping a cover toggles its checked flag, redraws that cell and reports the total
 * checked count to RallaRenAddActivity. The activity then decides, through updateSelectionInfo,
 * whether to call disableUncheckedGestures or enableAllGestures. setData replaces the adapter's
 * own list, and getCheckedGestures returns the GestureData of the checked entries. Each cell's
 * preview icon opens the gesture's practice video in a full-window player.
 */
package com.melsanor.activity.session.normal.edit.homework.gesture.add;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog3.ClickThrottle;
import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.mplayer.FullWindowPlayActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.homework.gesture.add.bean.GestureCheck;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import java.util.ArrayList;
import java.util.List;

public class GestureGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View references are looked up once in the constructor, and bindItem refills them for
     * whichever GestureCheck the recycled holder now shows.
     */
    private static class CheckViewHolder extends RecyclerView.ViewHolder {
        // region views

        private ImageView gestureImage;
        private CheckBox checkBox;
        private ImageView previewView;
        private TextView nameView;
        private ImageView filmView;

        // endregion

        public void bindItem(GestureCheck check, ItemClickListener clickListener, View.OnClickListener previewListener) {
            // Every visible property is set again on each bind because holders are reused. The
            // checked state comes from the GestureCheck, and the CheckBox itself gets no listener.
            checkBox.setChecked(check.isChecked());
            nameView.setText(check.getGestureData().getName());
            SourceServiceFactory.create()
                    .load(new ImageRequestBuilder()
                            .context(itemView.getContext())
                            .url(check.getGestureData().getChiefCoverUrl())
                            .into(gestureImage));

            // Toggling happens on the cover image, not the CheckBox. Disabling the image stops its
            // clicks, and the film overlay is shown only on disabled cells.
            gestureImage.setOnClickListener(clickListener);

            boolean isEnable = check.isEnable();
            gestureImage.setEnabled(isEnable);
            filmView.setVisibility(isEnable ? View.GONE : View.VISIBLE);
            previewView.setOnClickListener(previewListener);
        }

        public CheckViewHolder(@NonNull ViewGroup parent, @NonNull LayoutInflater inflater) {
            super(inflater.inflate(R.layout.adapter_gesture_add_item, parent, false));
            // init views
            gestureImage = itemView.findViewById(R.id.gesture_img);
            checkBox = itemView.findViewById(R.id.gesture_checkbox);
            previewView = itemView.findViewById(R.id.ai_homework_gesture_practice_action_preview);
            nameView = itemView.findViewById(R.id.tv_gesture_name);
            filmView = itemView.findViewById(R.id.gesture_img_film);
        }
    }

    /**
     * Holds the item and the adapter position captured at bind time; onBindViewHolder creates a
     * new one on every bind.
     */
    private class ItemClickListener implements View.OnClickListener {
        private final GestureCheck gestureCheck;
        private final int position;

        public ItemClickListener(GestureCheck gestureCheck, int position) {
            this.gestureCheck = gestureCheck;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Taps within 150 ms of an allowed click are dropped.
            if (!ClickThrottle.allowClickWithin(150)) {
                return;
            }

            // This repeats the image's enabled state as a guard, so a disabled cell can never be
            // checked.
            if (!gestureCheck.isEnable()) {
                return;
            }

            // The count is taken over the whole list after the toggle. For example, with two cells
            // already checked, checking a third reports 3.
            gestureCheck.setChecked(!gestureCheck.isChecked());
            notifyItemChanged(position);
            activity.updateSelectionInfo(
                    Collections2.filter(gestureChecks, g -> g.isChecked()).size());
        }
    }

    @NonNull
    private final RallaRenAddActivity activity;
    @NonNull
    private final LayoutInflater inflater;
    private final ArrayList<GestureCheck> gestureChecks = new ArrayList<>();


    public GestureGridAdapter(@NonNull RallaRenAddActivity activity) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    @UiThread
    public void clearSelection() {
        // Only cells that were checked are changed and redrawn; the count of 0 is reported
        // afterwards.
        for (int i = 0; i < gestureChecks.size(); ++i) {
            if (gestureChecks.get(i).isChecked()) {
                gestureChecks.get(i).setChecked(false);
                notifyItemChanged(i);
            }
        }

        activity.updateSelectionInfo(0);
    }

    @UiThread
    public void disableUncheckedGestures() {
        // Checked cells stay enabled so the user can still uncheck one and free a slot.
        for (int i = 0; i < gestureChecks.size(); ++i) {
            if (!gestureChecks.get(i).isChecked()) {
                gestureChecks.get(i).setEnable(false);
                notifyItemChanged(i);
            }
        }
    }

    @UiThread
    public void enableAllGestures() {
        // Only cells whose enabled flag actually changes are redrawn.
        for (int i = 0; i < gestureChecks.size(); ++i) {
            if (!gestureChecks.get(i).isEnable()) {
                gestureChecks.get(i).setEnable(true);
                notifyItemChanged(i);
            }
        }
    }

    public List<GestureData> getCheckedGestures() {
        // The filter result is copied into a new ArrayList, so later toggles don't change the
        // returned list. Lists.transform maps that copy to GestureData lazily, on each element
        // access.
        return Lists.transform(
                Lists.newArrayList(Collections2.filter(gestureChecks,
                        new Predicate<GestureCheck>() {
                            @Override
                            public boolean apply(@Nullable GestureCheck input) {
                                return input.isChecked();
                            }
                        })),
                new Function<GestureCheck, GestureData>() {
                    @Nullable
                    @Override
                    public GestureData apply(@Nullable GestureCheck input) {
                        return input.getGestureData();
                    }
                });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CheckViewHolder(parent, inflater);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CheckViewHolder checkViewHolder = (CheckViewHolder) holder;
        // Null entries in the list are skipped without binding.
        GestureCheck gestureCheck = gestureChecks.get(position);

        if (gestureCheck == null) {
            return;
        }

        checkViewHolder.bindItem(
                gestureCheck, new ItemClickListener(gestureCheck, position),
                v -> {
                    // The preview ignores taps within 500 ms. Its player autoplays and loops,
                    // allows landscape, and hides download and share.
                    if (!ClickThrottle.allowClickWithin(500)) return;
                    new FullWindowPlayActivity.Builder(activity)
                            .setVideoUrl(gestureCheck.getGestureData().getGesturePracticeVideo())
                            .setAutoPlay(true)
                            .setLooping(true)
                            .setLandscapeAllowed(true)
                            .setShowDownload(false)
                            .setShowShare(false)
                            .start();
                });
    }

    @Override
    public int getItemCount() {
        return gestureChecks.size();
    }

    @UiThread
    public void setData(@Nullable List<GestureCheck> gestureChecks) {
        // A null or empty argument leaves the grid empty. The elements are copied, which matters
        // when the caller passes a lazily transformed view, as showGestures does: the copy fixes
        // one GestureCheck per gesture, so checked flags persist across rebinds.
        this.gestureChecks.clear();
        if (gestureChecks != null && gestureChecks.size() > 0) {
            this.gestureChecks.addAll(gestureChecks);
        }

        notifyDataSetChanged();
    }
}
