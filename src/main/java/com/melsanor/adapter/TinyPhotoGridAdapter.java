/*
 * Feeds a RecyclerView photo grid where the user either builds an ordered, numbered selection or,
 * in mode 3, picks one photo. With directoryIndex at -1 the grid shows the flat image list, led by
 * one extra button cell. Any other index shows only that directory's images. Bind and click code
 * share the activity's imgUrl, the photo that gets the mask or frame, so views are found again
 * through "mask_" plus position tags. selectedPaths sets the numbers, and selectedViews lets the
 * labels still on screen be renumbered after a removal.
 */
package com.melsanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.SessionCreateAudioPhotoActivity;
import com.melsanor.model.ImageDirectoryInfo;
import com.melsanor.model.ImageInfo;
import com.melsanor.model.SingleImageDirectories;
import com.melsanor.util.StringChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.resource.LanguageResources;

import app.image3.ImageRequestBuilder;

/**
 * 图片选择adapter
 *
 */
public class TinyPhotoGridAdapter extends PhotoChooseGridBaseAdapter {
    /**
     * Owner screen; reads and writes its imgUrl and asks it about the selection limit.
     */
    private final SessionCreateAudioPhotoActivity activity;
    private final LayoutInflater inflater;
    /**
     * Ordered list of chosen paths; a path's index plus one is the number drawn on its tile.
     */
    private final List<String> selectedPaths;
    /**
     * 额外插入到图片列表开头的路径
     */
    private final List<String> extraPaths;
    /**
     * 3 means single pick with a highlight frame and no numbers; 2 enables locking of the
     * selection passed in; other values number the selection without locks.
     */
    private final int selectMode;
    /**
     * The first this-many entries of selectedPaths are drawn disabled and cannot be deselected;
     * stays 0 unless set in the constructor.
     */
    private int initialSelectCount;

    public TinyPhotoGridAdapter(SessionCreateAudioPhotoActivity activity,
                                RecyclerView recyclerView,
                                List<String> extraPaths,
                                List<String> selectedPaths,
                                int selectMode,
                                boolean recreateActivity) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.selectedPaths = selectedPaths;
        this.extraPaths = extraPaths;
        this.selectMode = selectMode;
        inflater = LayoutInflater.from(activity);
        directoryIndex = -1;
        selectedViews = new HashMap<>();
        // Locks only apply in mode 2 on a fresh start; when recreateActivity is true the count
        // stays 0 and every selected photo can be removed.
        if (selectMode == 2 && !recreateActivity) {
            initialSelectCount = selectedPaths.size();
        }
    }

    /**
     * Takes a photo position, not an adapter position, so callers in flat mode must subtract the
     * button cell first; returns "" when the list, directory or entry is missing, so callers can
     * call equals on it without a null check.
     */
    private String getPhotoPath(int position) {
        String path = "";
        if (directoryIndex == -1) {
            if (images != null && images.size() > position) {
                ImageInfo imageInfo = images.get(position);
                if (imageInfo != null) {
                    path = imageInfo.path;
                }
            }

        } else {
            if (directories != null && directories.size() > directoryIndex) {
                SingleImageDirectories imageDirectories = directories.get(directoryIndex);
                if (imageDirectories != null && imageDirectories.images != null) {
                    path = imageDirectories.images.getImagePath(position);
                }
            }
        }
        return path;
    }

    /**
     * Puts extraPaths in front of the images after the base class stores the data, so they show
     * first in the flat list.
     */
    @Override
    public void setData(ArrayList<ImageInfo> images, ArrayList<SingleImageDirectories> directories) {
        super.setData(images, directories);
        if (extraPaths != null) {
            // Going backwards while inserting at 0 keeps the order: for [a, b], b goes in first
            // and then a lands before it, which gives [a, b, ...].
            for (int i = extraPaths.size() - 1; i >= 0; i--) {
                ImageInfo imageInfo = new ImageInfo();
                // Entries made this way carry id 0 and the current time, since only their path is
                // known.
                imageInfo.id = 0L;
                imageInfo.date = System.currentTimeMillis();
                imageInfo.path = extraPaths.get(i);
                // Adds to the images list passed in as the argument, which hides the field of the
                // same name.
                images.add(0, imageInfo);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (directoryIndex == -1) {
            int count = images != null ? images.size() : 0;
            // Even an empty or null image list yields one cell, the button.
            count += 1;//在第一个位置增加新建按钮
            return count;
        } else {
            if (directories != null && directories.size() > directoryIndex) {
                SingleImageDirectories imageDirectories = directories.get(directoryIndex);
                if (imageDirectories != null) {
                    ImageDirectoryInfo directoryImages = imageDirectories.images;
                    if (directoryImages != null) {
                        return directoryImages.getImageCounts();
                    }
                }
            }
            // An index past the directory list, or a directory with no images, yields an empty
            // grid.
            return 0;
        }
    }

    /**
     * Type 1 is only the first cell of the flat list; every other cell, including every
     * directory-mode cell, is type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (directoryIndex == -1) {
            if (position == 0) {
                return 1;
            }
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The button cell has nothing to bind.
        if (!(holder instanceof PhotoViewHolder)) {
            return;
        }
        if (directoryIndex == -1) {
            // Turns the adapter position into a photo position: in flat mode adapter 3 becomes
            // photo 2.
            position -= 1;
        }
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        String path = getPhotoPath(position);
        // Web URLs load as they are; anything else is taken as a local file path and gets a file
        // scheme.
        String loadPath = StringChecker.isHttpUrl(path) ? path : "file://" + path;
        SourceServiceFactory.create()
                .load(new ImageRequestBuilder()
                        .context(activity).url(loadPath)
                        .into(photoViewHolder.imageView));

        if (selectMode != 3) {
            int index = selectedPaths.indexOf(path);
            //判断当前图片是否被选中
            if (index == -1) {
                //未被选中
                photoViewHolder.selectFrame.setVisibility(View.GONE);
                photoViewHolder.selectFrame.setEnabled(true);
                photoViewHolder.selectText.setText("");

            } else {
                //被选中
                photoViewHolder.selectFrame.setVisibility(View.VISIBLE);
                // A selected photo at index 1 with initialSelectCount 2 gives 2 > 2, false, so it
                // is locked; index 2 gives 3 > 2 and stays editable.
                if (index + 1 > initialSelectCount) {
                    photoViewHolder.selectFrame.setBackgroundResource(R.drawable.shape_tiny_photo_rect_frame_select);
                    photoViewHolder.selectFrame.setEnabled(true);
                    photoViewHolder.selectText.setBackgroundResource(R.drawable.shape_tiny_photo_rect_solid_select);
                } else {
                    photoViewHolder.selectFrame.setBackgroundResource(R.drawable.shape_tiny_photo_rect_frame_disable);
                    photoViewHolder.selectFrame.setEnabled(false);
                    photoViewHolder.selectText.setBackgroundResource(R.drawable.shape_tiny_photo_rect_solid_disable);
                }

                photoViewHolder.selectText.setText(String.valueOf(index + 1));
                // Kept so a later deselect can renumber this label without rebinding.
                selectedViews.put(path, photoViewHolder.selectText);
            }
            // The tag records which path the label is now bound to; recycled holders change it,
            // and the renumber loop checks it.
            photoViewHolder.selectText.setTag(path);


            if (path.equals(activity.imgUrl)) {
                photoViewHolder.maskView.setVisibility(View.VISIBLE);
            } else {
                photoViewHolder.maskView.setVisibility(View.GONE);
            }
            // Tagged with the photo position so updateSelectedPhoto can find this mask and hide it
            // when another photo is picked.
            photoViewHolder.maskView.setTag("mask_" + position);
        } else {
            if (path.equals(activity.imgUrl)) {
                photoViewHolder.selectFrame.setVisibility(View.VISIBLE);
            } else {
                photoViewHolder.selectFrame.setVisibility(View.GONE);
            }
            // In single-pick mode the frame carries the tag instead, so the same lookup hides the
            // old frame.
            photoViewHolder.selectFrame.setTag("mask_" + position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PhotoViewHolder photoViewHolder;
        switch (viewType) {
            case 2:
                View photoView = inflater.inflate(R.layout.adapter_tiny_photo, parent, false);
                photoViewHolder = new PhotoViewHolder(photoView);
                photoViewHolder.imageView = photoView.findViewById(R.id.iv_content);
                photoViewHolder.maskView = photoView.findViewById(R.id.v_gray_masking);
                photoViewHolder.selectText = photoView.findViewById(R.id.tv_select);
                photoViewHolder.selectFrame = photoView.findViewById(R.id.fl_select);
                View contain = photoView.findViewById(R.id.v_touch);
                contain.setOnClickListener(new PhotoClickListener(photoViewHolder));
                // Single-pick tiles reuse the select frame as the highlight and hide the number.
                if (selectMode == 3) {
                    photoViewHolder.selectFrame.setBackgroundResource(R.drawable.shape_tiny_photo_rect_frame_select);
                    photoViewHolder.selectText.setVisibility(View.GONE);
                }
                return photoViewHolder;
            case 1:
                View diyView = inflater.inflate(R.layout.adapter_tiny_photo_diy, parent, false);
                diyView.findViewById(R.id.v_touch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.openTemplateSelect();
                    }
                });
                return new DiyViewHolder(diyView);
            default:
        }
        // Reached only for view types other than 1 and 2, which getItemViewType never returns.
        return null;
    }

    private class PhotoClickListener implements View.OnClickListener {
        private final PhotoViewHolder holder;

        public PhotoClickListener(PhotoViewHolder holder) {
            this.holder = holder;
        }

        /**
         * Makes path the activity's current photo, hiding the highlight on the previous one if it
         * is on screen.
         */
        private void updateSelectedPhoto(String path) {
            if (!path.equals(activity.imgUrl)) {//点击的图片不是当前选中的图片
                //更新上一次点击的图片的 mask
                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                int firstItem = layoutManager.findFirstVisibleItemPosition();
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // These are adapter positions, while getPhotoPath and the mask tags use photo
                // positions; in the flat list the loop shifts them down by one like onBindViewHolder.
                int offset = (directoryIndex == -1) ? 1 : 0;
                // Only visible cells are scanned because off-screen ones get the right mask state
                // when bound; in flat mode a first visible position of 0, the button, clamps to
                // photo 0.
                for (int i = Math.max(firstItem - offset, 0); i <= lastItem - offset; i++) {
                    String itemPath = getPhotoPath(i);
                    if (itemPath.equals(activity.imgUrl)) {
                        View view = recyclerView.findViewWithTag("mask_" + i);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                        // Only one photo can match imgUrl, so the scan stops at the first hit.
                        break;
                    }
                }
            }
            if (selectMode == 3) {
                holder.selectFrame.setVisibility(View.VISIBLE);
            } else {
                holder.maskView.setVisibility(View.VISIBLE);
            }
            //更新当前的数据
            activity.imgUrl = path;
            activity.showCoverImage();
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION comes back while the item is being removed or the data is changing; a
            // click then has no valid path.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // Same one-cell shift as onBindViewHolder, applied only in flat mode.
            int position = adapterPosition - ((directoryIndex == -1) ? 1 : 0);
            String path = getPhotoPath(position);

            if (selectMode != 3) {
                int index = selectedPaths.indexOf(path);
                int size = selectedPaths.size();
                if (index == -1) {//当前未被选中
                    // Going over the activity's limit drops the click, so the photo does not
                    // become the current photo either.
                    if (activity.isImageLimitReached()) {//达到最大值，不能再选中
                        return;
                    }
                    updateSelectedPhoto(path);
                    holder.selectFrame.setVisibility(View.VISIBLE);
                    holder.selectFrame.setBackgroundResource(R.drawable.shape_tiny_photo_rect_frame_select);
                    holder.selectFrame.setEnabled(true);
                    holder.selectText.setBackgroundResource(R.drawable.shape_tiny_photo_rect_solid_select);
                    // The label is set from the size before the add, so a fourth pick shows 4.
                    holder.selectText.setText(String.valueOf(size + 1));
                    selectedViews.put(path, holder.selectText);
                    selectedPaths.add(path);
                    activity.onSelectionChanged();
                } else {//当前被选中，将其取消选中态
                    // Clicking a selected photo always makes it current, even when it is locked
                    // and stays selected.
                    updateSelectedPhoto(path);
                    // A disabled frame marks a locked photo from initialSelectCount; it stays
                    // selected.
                    if (holder.selectFrame.isEnabled()) {
                        holder.selectFrame.setVisibility(View.GONE);
                        holder.selectText.setText("");
                        selectedViews.remove(path);
                        selectedPaths.remove(path);
                        activity.onSelectionChanged();
                        //刷新视图
                        if (index < size - 1) {
                            for (int i = index; i < size - 1; i++) {
                                String itemPath = selectedPaths.get(i);
                                TextView textView = selectedViews.get(itemPath);
                                // Skips labels that are off screen or that a recycled holder now
                                // uses for another path; those get the right number when bound.
                                if (textView != null && itemPath.equals(textView.getTag())) {
                                    textView.setText(String.valueOf(i + 1));
                                }
                            }
                        }
                    }
                }
            } else {
                updateSelectedPhoto(path);
            }
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public View maskView;
        public TextView selectText;
        public FrameLayout selectFrame;

        public PhotoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Button cell in the flat list; clicking it opens the activity's template picker, and its
     * label text comes from LanguageResources.
     */
    public class DiyViewHolder extends RecyclerView.ViewHolder {

        public DiyViewHolder(View view) {
            super(view);
            TextView diyPPT = view.findViewById(R.id.diy_ppt);
            diyPPT.setText(LanguageResources.getString(R.string.diy_ppt));
        }
    }
}
