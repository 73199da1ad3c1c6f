/*
 * Holds the image list, the directory list, the current directory index and the map of selection
 * badges shared by photo grid adapters. setData only stores the lists. setDirectoryIndex switches
 * directory, clears the badge map, refreshes every row and scrolls the grid back to the top.
 */
package com.melsanor.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.model.ImageInfo;
import com.melsanor.model.SingleImageDirectories;

import java.util.ArrayList;
import java.util.HashMap;

abstract public class PhotoChooseGridBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ArrayList<ImageInfo> images;
    protected ArrayList<SingleImageDirectories> directories;

    // 当前目录下标，-1 表示全部图片
    protected int directoryIndex;
    // 已选图片路径对应的序号视图，用于刷新选择顺序
    protected HashMap<String, TextView> selectedViews;

    protected RecyclerView recyclerView;

    /**
     * Does not notify the adapter, so a refresh needs update or setDirectoryIndex afterwards.
     */
    public void setData(ArrayList<ImageInfo> images, ArrayList<SingleImageDirectories> directories) {
        this.images = images;
        this.directories = directories;
    }

    public void setDirectoryIndex(int directoryIndex) {
        this.directoryIndex = directoryIndex;
        // 切换目录需要重置显示效果
        update();
        // 并且滑动到顶端
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void update() {
        // Every row is about to rebind and will register its badge again, so old entries would
        // only point at stale views.
        if (selectedViews != null) {
            selectedViews.clear();
        }
        notifyDataSetChanged();
    }
}
