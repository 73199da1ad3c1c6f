/*
 * Feeds a photo-picker list of image directories, and the owning activity holds which one is
 * selected. Row 0 is an extra "all pictures" entry that totals every directory's images, and each
 * later row shows one directory, so list positions run one ahead of directory indexes. The
 * activity's selectedDirectoryIndex, where -1 stands for the "all pictures" row, decides which row
 * shows its check mark. Each row's thumbnail is the first image of its directory, loaded through
 * SourceServiceFactory.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseBaseActivity;
import com.melsanor.model.SingleImageDirectories;

import java.io.File;
import java.util.ArrayList;

/**
 * 相簿目录列表。
 *
 */
public class AlbumDirectoryAdapter extends BaseAdapter {

    private final PhotoChooseBaseActivity activity;

    /**
     * Set through setDirectories; getCount reads it directly, so it must be set before the list
     * first asks for its size.
     */
    private ArrayList<SingleImageDirectories> directories;

    private final LayoutInflater inflater;

    public AlbumDirectoryAdapter(PhotoChooseBaseActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Replaces the whole list and redraws; the adapter keeps the caller's list reference and does
     * not copy it.
     */
    public void setDirectories(ArrayList<SingleImageDirectories> directories) {
        this.directories = directories;
        notifyDataSetChanged();
    }

    /**
     * With two directories holding 3 and 5 images, the count is 3: row 0 totals 8, and rows 1 and
     * 2 show directory indexes 0 and 1.
     */
    @Override
    public int getCount() {
        // 数据为空时，直接显示空。
        if (directories.size() == 0) {
            // Returning 0 also keeps getView from ever reaching row 0, which reads
            // directories.get(0).
            return 0;
        }
        // 多一个"所有图片"的目录。
        return directories.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        // Two types match getItemViewType's split between row 0 and all other rows, even though
        // both inflate the same layout.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view without a tag has no holder, so it is inflated afresh instead of being reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_list_view_album_directory, null);
            AlbumViewHolder albumViewHolder = new AlbumViewHolder();
            albumViewHolder.picView = (ImageView) convertView.findViewById(R.id.iv_directory_pic);
            albumViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_directory_name);
            albumViewHolder.checkView = (ImageView) convertView.findViewById(R.id.iv_directory_check);
            albumViewHolder.countView = (TextView) convertView.findViewById(R.id.tv_directory_nums);
            convertView.setTag(albumViewHolder);
        }
        AlbumViewHolder holder = (AlbumViewHolder) convertView.getTag();
        holder.position = position;
        holder.nameView.setTag(position);
        String imagePath;
        if (getItemViewType(position) ==0) {
            holder.nameView.setText(LanguageResources.getString(R.string.all_pic));
            int imageCounts = 0;
            for (SingleImageDirectories directory : directories) {
                imageCounts += directory.images.getImageCounts();
            }
            holder.countView.setText(LanguageResources.getQuantityString(R.plurals.photo_size, imageCounts, imageCounts));

            // The "all pictures" thumbnail is the first image of the first directory.
            imagePath = directories.get(0).images.getImagePath(0);

            if (activity.selectedDirectoryIndex == -1) {
                // The check view's tag follows its visibility: "picked" when shown and null when
                // hidden.
                holder.checkView.setTag("picked");
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setTag(null);
                holder.checkView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Shift past the extra row, so position 1 becomes directory index 0.
            int index = position -1;
            int imageCounts = directories.get(index).images.getImageCounts();
            holder.countView.setText(LanguageResources.getQuantityString(R.plurals.photo_size, imageCounts, imageCounts));

            if (activity.selectedDirectoryIndex == index) {
                holder.checkView.setTag("picked");
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setTag(null);
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            holder.nameView.setText(new File(directories.get(index).directoryPath).getName());
            imagePath = directories.get(index).images.getImagePath(0);
        }
        SourceServiceFactory.create().loadImage(activity, imagePath, holder.picView);
        return convertView;
    }

    private class AlbumViewHolder {

        public ImageView picView;

        public TextView nameView;

        public ImageView checkView;

        public TextView countView;

        public int position;
    }

}
