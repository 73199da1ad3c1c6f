/*
 * Builds the video homework submit screen as one list: position 0 is a header set up by the
 * activity, position 1 is an add card that opens the camera, then one selectable image card per
 * path, an empty placeholder card when the image count is even, and a bottom row with channel sync
 * and submit options. The card count 1 + n, plus 1 when n is even, is therefore always even, and
 * card margins alternate by position to form pairs. selectedIndex tracks the chosen image; tapping
 * a card, addImage and setImages change it, and every change triggers a full refresh. The activity
 * reads the result back through getSelectedPath and isSyncChecked.
 */
package com.melsanor.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.holder.CameraStateEvent;
import app.image3.ImageRequestBuilder;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.activity.session.normal.show.homework.student.submit.MivoViaHomeworkSubmitActivity;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * AI录播作业提交-Adapter
 */
public class HomeworkVideoSubmitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final MivoViaHomeworkSubmitActivity activity;
    private final LayoutInflater inflater;

    /**
     * Fixed at construction; decides whether the bottom row shows the channel sync option and
     * gives syncChecked its starting value.
     */
    private final boolean channelSyncEnabled;
    /**
     * Starts equal to channelSyncEnabled and is then overwritten by the bottom row's checkbox
     * listener.
     */
    private boolean syncChecked;
    private final boolean autoSubmitMode;
    private final String practiceName;

    /**
     * Replaced by setImages and prepended to by addImage; index i is drawn at adapter position i +
     * 2.
     */
    private List<String> imagePaths;
    /**
     * An index into imagePaths, not an adapter position. It can fall outside the list, in which
     * case getSelectedPath returns null.
     */
    private int selectedIndex;
    /**
     * Both checkbox drawables are loaded once and reused by every image card bind.
     */
    private final Drawable checkedDrawable;
    private final Drawable uncheckedDrawable;

    public HomeworkVideoSubmitAdapter(MivoViaHomeworkSubmitActivity activity,
                                      boolean channelSyncEnabled,
                                      boolean autoSubmitMode,
                                      String practiceName) {
        this.activity = activity;
        this.channelSyncEnabled = channelSyncEnabled;
        this.syncChecked = channelSyncEnabled;
        this.autoSubmitMode = autoSubmitMode;
        this.practiceName = practiceName;

        this.inflater = LayoutInflater.from(activity);
        this.imagePaths = new ArrayList<>();
        this.selectedIndex = 0;

        // These come from another module's resources.
        this.checkedDrawable = ContextCompat.getDrawable(activity, com.melsanor.business.gsa.R.drawable.ic_homework_checkbox_on);
        this.uncheckedDrawable = ContextCompat.getDrawable(activity, com.melsanor.business.gsa.R.drawable.ic_homework_checkbox_off);
    }

    //设置卡片宽高
    private void applyCardSize(RecyclerView.ViewHolder holder) {
        // Header rows are plain ViewHolders, so they fail the instanceof check and are skipped.
        if (holder == null || !(holder instanceof CardViewHolder)) {
            return;
        }
        final View cardView = ((CardViewHolder) holder).cardView;
        if (cardView != null) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            final int pad = DensityUtil.dp2px(activity, 16F);
            // Two cards per row with three gaps, at a 16:9 ratio: (width - 3*pad) / 2 * 9 / 16.
            // Example: width 1080 px and pad 48 px give 936 * 9 / 32 = 263 px after integer
            // division.
            lp.height = (ScreenUtil.getWindowWidth(activity) - pad * 3) * 9 / 32;
            lp.topMargin = pad;
            cardView.setLayoutParams(lp);
        }
    }

    //设置间距
    private void applyCardMargins(RecyclerView.ViewHolder holder) {
        if (holder == null || !(holder instanceof CardViewHolder)) {
            return;
        }
        final View cardView = ((CardViewHolder) holder).cardView;
        if (cardView != null) {
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            final int pad = DensityUtil.dp2px(activity, 16F);
            // Read during bind, so it is the row's current position in the adapter.
            final int index = holder.getAdapterPosition();
            // Even positions get the half gap at the start and the full gap at the end, odd
            // positions the reverse. The add card at position 1 therefore has a full gap at its
            // start and a half gap at its end.
            if (index % 2 == 0) {
                lp.setMarginStart(pad / 2);
                lp.setMarginEnd(pad);
            } else {
                lp.setMarginStart(pad);
                lp.setMarginEnd(pad / 2);
            }
            cardView.setLayoutParams(lp);
        }
    }

    // Public API
    public List<String> getImagePaths() {
        // Returns the adapter's own list; changes made through it appear only after the next
        // notify call.
        return imagePaths;
    }

    public String getSelectedPath() {
        // Returns null when selectedIndex is out of range, for example after setImages with no
        // match on a shorter list.
        if (selectedIndex >= 0 && selectedIndex < imagePaths.size()) {
            return imagePaths.get(selectedIndex);
        } else {
            return null;
        }
    }

    public boolean isImageCountEven() {
        return imagePaths.size() % 2 == 0;
    }

    public boolean isSyncChecked() {
        return syncChecked;
    }

    /**
     * Keeps the given list itself, with null turned into an empty list. If initialPath is not
     * found, the previous selectedIndex is kept unchecked against the new size.
     */
    public void setImages(String initialPath, List<String> images) {
        if (images == null) {
            images = new ArrayList<>();
        }
        imagePaths = images;
        int index = imagePaths.indexOf(initialPath);
        if (index != -1) {
            selectedIndex = index;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Header, add card, n images, the bottom row, and one placeholder when n is even. Example:
        // n = 3 gives 6 rows; n = 2 gives 2 + 2 + 1 + 1 = 6.
        return 2 + imagePaths.size() + 1 + (isImageCountEven() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Checked in this order so that the bottom row (type 5) is always last and the placeholder
        // (type 4), when present, comes just before it. With n = 0 the list is header, add,
        // placeholder, bottom.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        } else if (position == getItemCount() - 1) {
            return 5;
        } else if (isImageCountEven() && position == getItemCount() - 2) {
            return 4;
        } else {
            return 3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        // Header and bottom rows need nothing at bind time; their content is set when they are
        // created.
        if (viewType == 2 || viewType == 3 || viewType == 4) {
            applyCardMargins(holder);
        }
        if (viewType == 3) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            // For image rows position - 2 is already in range, and the clamp keeps it within the
            // list if the two ever disagree.
            int index = Math.min(imagePaths.size() - 1, position - 2);
            index = Math.max(0, index);
            SourceServiceFactory.create().load(new ImageRequestBuilder()
                    .context(activity)
                    .url(imagePaths.get(index))
                    .centerCrop(true)
                    .into(imageViewHolder.photoView));
            // Exactly one card shows the checked drawable when selectedIndex is in range, and none
            // when it is not.
            imageViewHolder.selectView.setImageDrawable(selectedIndex == index ?
                    checkedDrawable : uncheckedDrawable);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View view = inflater.inflate(R.layout.adapter_video_homework_submit_head, parent, false);
                // The activity fills the header view once at creation; the holder is anonymous
                // because it needs no fields.
                activity.initHead(view);
                return new RecyclerView.ViewHolder(view) { };
            }
            case 2: {
                View view = inflater.inflate(R.layout.adapter_video_homework_submit_add, parent, false);
                // The add card needs no per-position data, so its listener is set once here.
                view.setOnClickListener(new AddClickListener());
                CardViewHolder viewHolder = new CardViewHolder(view);
                applyCardSize(viewHolder);
                return viewHolder;
            }
            case 3: {
                View view = inflater.inflate(R.layout.adapter_video_homework_submit_image, parent, false);
                ImageViewHolder viewHolder = new ImageViewHolder(view);
                // The listener keeps the holder, not a position, so the position is read at click
                // time.
                view.setOnClickListener(new ImageClickListener(viewHolder));
                applyCardSize(viewHolder);
                return viewHolder;
            }
            case 4: {
                View view = inflater.inflate(R.layout.adapter_video_homework_submit_empty, parent, false);
                CardViewHolder viewHolder = new CardViewHolder(view);
                applyCardSize(viewHolder);
                return viewHolder;
            }
            case 5: {
                View view = inflater.inflate(R.layout.adapter_video_homework_submit_bottom, parent, false);
                // The listener writes the checkbox state straight into syncChecked; the other
                // bottom-row settings are fixed at creation.
                return new BottomViewHolder(view, channelSyncEnabled, autoSubmitMode, practiceName,
                        (buttonView, isChecked) -> HomeworkVideoSubmitAdapter.this.syncChecked = isChecked);
            }
            default: {
                return null;
            }
        }
    }

    private static class CardViewHolder extends RecyclerView.ViewHolder {
        private final View cardView;

        public CardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.v_card);
        }
    }

    private static final class ImageViewHolder extends CardViewHolder {
        private final ImageView photoView;
        private final ImageView selectView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.iv_photo);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }

    private class AddClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A CameraStateEvent is posted on the default EventBus before the camera or recorder
            // is opened.
            org.greenrobot.eventbus.EventBus.getDefault().post(new CameraStateEvent(2));
            ActivityNavigator.openCameraOrRecord(activity, 0, true, 100);
        }
    }

    private class ImageClickListener implements View.OnClickListener {

        private final ImageViewHolder holder;

        public ImageClickListener(ImageViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Converts the adapter position back to an image index by removing the header and add
            // rows. Tapping the card that is already selected does nothing.
            int index = holder.getAdapterPosition() - 2;
            if (index == selectedIndex) {
                return;
            }
            selectedIndex = index;
            // A full refresh so both the old and the new selection redraw their checkbox.
            notifyDataSetChanged();
        }
    }

    public void addImage(String s) {
        // The new image goes first and becomes the selection. Every row after it shifts by one,
        // and the placeholder row appears or disappears as the count's parity flips.
        imagePaths.add(0, s);
        selectedIndex = 0;
        notifyDataSetChanged();
    }

    private static final class BottomViewHolder extends CardViewHolder {

        public BottomViewHolder(View itemView, boolean channelSyncEnabled, boolean autoSubmitMode,
                                String practiceName, CompoundButton.OnCheckedChangeListener listener) {
            super(itemView);
            View channelSyncLayout = itemView.findViewById(R.id.ll_practice_channel_sync);
            View submitLayout = itemView.findViewById(R.id.ll_check_submit_practice);
            TextView autoSubText = itemView.findViewById(R.id.tv_auto_submit_practice);
            TextView submitText = itemView.findViewById(R.id.tv_check_submit_practice);

            // The sync row appears only when channel sync is enabled. autoSubmitMode shows the
            // auto-submit text and hides the submit checkbox row; otherwise it is the reverse.
            channelSyncLayout.setVisibility(channelSyncEnabled ? View.VISIBLE : View.GONE);
            submitLayout.setVisibility(autoSubmitMode ? View.GONE : View.VISIBLE);
            autoSubText.setVisibility(autoSubmitMode ? View.VISIBLE : View.GONE);
            autoSubText.setText(LanguageResources.getFormattedString(R.string.relation_practice_instructor_settings, practiceName));
            submitText.setText(LanguageResources.getFormattedString(R.string.relation_practice_submit_to_channel, practiceName));

            CheckBox submitCheckBox = itemView.findViewById(R.id.cb_check_submit_practice);
            // This checkbox's changes reach the adapter through the listener, which sets
            // syncChecked.
            submitCheckBox.setOnCheckedChangeListener(listener);
        }
    }
}
