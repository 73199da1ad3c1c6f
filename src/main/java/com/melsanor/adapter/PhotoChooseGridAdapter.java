/*
 * Photo grid for PhotoChooseActivity. It shows either all images (directoryIndex -1) or one
 * directory's images, optionally after a camera cell at position 0. When selectMode is 1, a tap
 * reports a single path through onPathSelected. In every other mode, taps add or remove paths in
 * the shared selectedPaths list, report through onSelectionChanged, and badge each selected photo
 * with its place in that list. selectedViews maps each selected path to its visible badge, so
 * removing one selection renumbers the later badges on screen without a rebind. The first
 * initialSelectedCount selections are drawn as disabled and cannot be removed.
 */
package com.melsanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.source.auth.SourceServiceFactory;

import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.foundation.framework.DisplaySize;
import com.melsanor.model.ImageInfo;
import com.melsanor.model.SingleImageDirectories;
import com.melsanor.util.CourseNavigator;

import java.util.HashMap;
import java.util.List;

import app.resource.LanguageResources;

import app.image3.ImageRequestBuilder;

public class PhotoChooseGridAdapter extends PhotoChooseGridBaseAdapter {

    private final PhotoChooseActivity activity;
    private final boolean showCamera;
    private final List<String> selectedPaths;
    private final int selectMode;
    private final boolean allowMultiple;
    private final LayoutInflater inflater;

    /**
     * The number of paths already selected when the adapter was built, if requested. It stays 0
     * otherwise, so no selection is locked.
     */
    private int initialSelectedCount;

    public PhotoChooseGridAdapter(PhotoChooseActivity activity, RecyclerView recyclerView, boolean showCamera, boolean allowMultiple, int selectMode, boolean needInitialSelectedCount, List<String> selectedPaths) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.showCamera = showCamera;
        this.selectedPaths = selectedPaths;
        this.selectMode = selectMode;
        this.allowMultiple = allowMultiple;
        this.inflater = LayoutInflater.from(activity);
        // Starts on the "all images" view.
        this.directoryIndex = -1;
        this.selectedViews = new HashMap<>();
        if (needInitialSelectedCount) {
            this.initialSelectedCount = selectedPaths.size();
        }
    }

    @Override
    public int getItemCount() {
        // The camera cell adds one row; showCamera with 10 images gives 11 items.
        int count = showCamera ? 1 : 0;
        if (directoryIndex == -1) {
            if (images == null) {
                return count;
            }
            count += images.size();
        } else {
            // A missing directory list, an out-of-range index or a null directory leaves only the
            // camera cell, if any.
            if (directories == null || directories.size() <= directoryIndex) {
                return count;
            }
            SingleImageDirectories singleImageDirectories = directories.get(directoryIndex);
            if (singleImageDirectories == null || singleImageDirectories.images == null) {
                return count;
            }
            count += singleImageDirectories.images.getImageCounts();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the camera cell, type 2 any photo.
        return showCamera && position == 0 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The camera holder has nothing to bind.
        if (!(holder instanceof PhotoViewHolder)) {
            return;
        }
        PhotoViewHolder itemHolder = (PhotoViewHolder) holder;
        String path = getImagePathAt(position);

        String fileUri = "file://" + path;
        SourceServiceFactory.create().display(new ImageRequestBuilder().context(activity).url(fileUri).into(itemHolder.imageView));

        // Single-select mode shows no badges or frames.
        if (selectMode == 1) {
            return;
        }

        // The path's index in selectedPaths sets its badge number, which is one-based.
        int selectedPathIndex = selectedPaths.indexOf(path);
        if (selectedPathIndex == -1) {
            itemHolder.selectFrame.setVisibility(View.GONE);
            itemHolder.selectFrame.setEnabled(true);
            itemHolder.selectText.setText("");
        } else {
            itemHolder.selectFrame.setVisibility(View.VISIBLE);
            // 已选的圆角边框不同
            int selectedDisplayNumber = selectedPathIndex + 1;
            // With initialSelectedCount 2, indexes 0 and 1 show 1 and 2 with the disabled frame
            // and cannot be tapped off, while index 2 shows 3 and is enabled.
            if (selectedDisplayNumber > initialSelectedCount) {
                itemHolder.selectFrame.setBackgroundResource(com.melsanor.R.drawable.shape_tiny_photo_rect_frame_select);
                itemHolder.selectFrame.setEnabled(true);
                itemHolder.selectText.setBackgroundResource(com.melsanor.R.drawable.shape_tiny_photo_rect_solid_select);
            } else {
                itemHolder.selectFrame.setBackgroundResource(com.melsanor.R.drawable.shape_tiny_photo_rect_frame_disable);
                itemHolder.selectFrame.setEnabled(false);
                itemHolder.selectText.setBackgroundResource(com.melsanor.R.drawable.shape_tiny_photo_rect_solid_disable);
            }
            itemHolder.selectText.setText(String.valueOf(selectedDisplayNumber));
            // Registers this badge so later deselections can renumber it in place.
            selectedViews.put(path, itemHolder.selectText);
        }
        // The tag is reset on every bind, so a badge recycled to another photo no longer matches
        // its old path in the renumbering check.
        itemHolder.selectText.setTag(path);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type other than 1 gets the photo cell.
        if (viewType != 1) {
            View v = inflater.inflate(com.melsanor.R.layout.adapter_tiny_photo, parent, false);

            final PhotoViewHolder viewHolder = new PhotoViewHolder(v);
            viewHolder.imageView = v.findViewById(com.melsanor.R.id.iv_content);
            viewHolder.selectText = v.findViewById(com.melsanor.R.id.tv_select);
            viewHolder.selectFrame = v.findViewById(com.melsanor.R.id.fl_select);

            View clickView = v.findViewById(com.melsanor.R.id.v_touch);
            // One listener per holder; it looks up the holder's current position when tapped, so
            // recycling needs no new listener.
            clickView.setOnClickListener(new PhotoClickListener(viewHolder));

            if (selectMode == 1) {
                viewHolder.selectText.setVisibility(View.GONE);
            }

            return viewHolder;
        }

        View cameraView = inflater.inflate(com.melsanor.R.layout.adapter_photo_choose_camera, parent, false);
        TextView textView = cameraView.findViewById(com.melsanor.R.id.camera_tv);
        textView.setText(LanguageResources.getString(com.melsanor.R.string.Camera2));
        RecyclerView.ViewHolder cameraHolder = new RecyclerView.ViewHolder(cameraView) {};
        View clickView = cameraView.findViewById(com.melsanor.R.id.v_touch);
        clickView.setOnClickListener(new CameraClickListener());
        return cameraHolder;
    }

    /**
     * Removes the camera offset first, so with showCamera, position 3 maps to image 2. Returns ""
     * when the index or directory is out of range or the entry is null.
     */
    private String getImagePathAt(int position) {
        if (showCamera) {
            position--;
        }
        if (directoryIndex == -1) {
            if (images != null && images.size() > position) {
                final ImageInfo imageInfo = images.get(position);
                return imageInfo != null ? imageInfo.path : "";
            }
        } else {
            if (directories != null && directories.size() > directoryIndex) {
                final SingleImageDirectories singleImageDirectories = directories.get(directoryIndex);
                if (singleImageDirectories != null && singleImageDirectories.images != null) {
                    return singleImageDirectories.images.getImagePath(position);
                }
            }
        }
        return "";
    }

    private class CameraClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Compact displays open the record screen with type 2, all others with 0.
            int cameraType = DisplaySize.isCompact() ? 2 : 0;
            CourseNavigator.openRecord(activity, cameraType, 102);
        }

    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public FrameLayout selectFrame;
        public TextView selectText;

        public PhotoViewHolder(View view) {
            super(view);
        }
    }

    private class PhotoClickListener implements View.OnClickListener {
        private final PhotoViewHolder holder;

        public PhotoClickListener(PhotoViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int adapterPosition = holder.getAdapterPosition();
            // NO_POSITION means the holder is no longer tied to an item, so the tap is dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            String path = getImagePathAt(adapterPosition);

            if (selectMode == 1) {
                activity.onPathSelected(path);
                return;
            }

            int pathIndex = selectedPaths.indexOf(path);
            int selectedCount = selectedPaths.size();
            if (pathIndex == -1) {

                // A new selection is refused when the activity reports its image limit reached.
                if (activity.isImageLimitReached()) {
                    return;
                }
                // 处理选中的框线圆角会变
                holder.selectFrame.setVisibility(View.VISIBLE);
                holder.selectFrame.setBackgroundResource(com.melsanor.R.drawable.shape_tiny_photo_rect_frame_select);
                holder.selectFrame.setEnabled(true);
                holder.selectText.setBackgroundResource(com.melsanor.R.drawable.shape_tiny_photo_rect_solid_select);
                // A new path is appended, so its number is the old count plus one; 3 selected
                // makes it 4.
                holder.selectText.setText(String.valueOf(selectedCount + 1));
                selectedViews.put(path, holder.selectText);

                selectedPaths.add(path);
                activity.onSelectionChanged();
            } else {
                // A disabled frame marks a locked initial selection, which cannot be removed.
                if (!holder.selectFrame.isEnabled()) {
                    return;
                }
                holder.selectFrame.setVisibility(View.GONE);
                holder.selectText.setText("");
                selectedViews.remove(path);
                selectedPaths.remove(path);
                activity.onSelectionChanged();

                // After removal, every path after pathIndex moves down one place. lastIndex is the
                // old size minus one, which equals the new size. For [a,b,c,d] with b removed, c
                // is relabelled 2 and d 3. Badges whose tag no longer matches are skipped; those
                // photos get the right number on their next bind.
                int lastIndex = selectedCount - 1;
                if (pathIndex < lastIndex) {
                    // 顺延的选中，只需要刷新界面，不需要重新处理数据了
                    for (int i = pathIndex; i < lastIndex; i++) {
                        String pathAt = selectedPaths.get(i);
                        TextView textView = selectedViews.get(pathAt);
                        if (textView != null && pathAt.equals(textView.getTag())) {
                            textView.setText(String.valueOf(i + 1));
                        }
                    }
                }
            }
        }
    }
}
