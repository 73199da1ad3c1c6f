/*
 * Feeds a grid of picked images followed by an optional add tile, and turns taps on either one
 * into listener callbacks. The data list is held by reference, so the owner changes it and then
 * calls notifyDataSetChanged. Item count and view type both come from its size, maxCount and
 * addEnabled. Each ViewHolder forwards clicks to onIndexChanged, which tells the listener whether
 * the add tile or an existing picture was tapped, and how many more images may be picked.
 */
package com.melsanor.widget.imageshowpickerview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melsanor.R;
import com.melsanor.business.common.resource.ResourceImageBean;

import java.util.List;

import app.image3.ImageRequestBuilder;

import app.resource.callback.ImageListCallback;
import app.resource.callback.PositionCallback;

public class ImageShowPickerAdapter extends RecyclerView.Adapter<ImageShowPickerAdapter.ViewHolder> implements PositionCallback {

    private final Context context;
    private final LayoutInflater inflater;
    //一行展示多少个
    private final int spanCount;
    //最大文件数量
    private int maxCount;
    private final List<ResourceImageBean> data;
    private ImageListCallback pickerListener;
    //item 统一高度
    private final int itemHeight;
    //是否展示添加类型
    private boolean addEnabled = true;

    public ImageShowPickerAdapter(Context context, int spanCount, int maxCount, int itemHeight, List<ResourceImageBean> data) {
        this.context = context;
        this.spanCount = spanCount;
        this.maxCount = maxCount;
        this.data = data;
        this.itemHeight = itemHeight;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only picture cells load an image, and the add tile stays as its static layout. The context
     * is cast to Activity for the URL lookup, so the adapter must be built with an Activity.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == AdapterApi.PICK_PIC) {
            final ResourceImageBean item = data.get(position);
            SourceServiceFactory.create().display(new ImageRequestBuilder()
                    .with(context)
                    .transform(new CenterCrop())
                    .load(item.getUrl((Activity) context, spanCount))
                    .into(holder.imageView));
            // Picture cells are clickable only while adding is enabled, so taps on them stop
            // reaching onIndexChanged once the add tile is hidden.
            holder.itemView.setEnabled(addEnabled);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = null;

        switch (viewType) {
            case AdapterApi.ADD:
                itemView = inflater.inflate(R.layout.adapter_homework_create_img_pick_add, parent, false);
                break;

            case AdapterApi.PICK_PIC:
                itemView = inflater.inflate(R.layout.adapter_homework_create_img_pick_pic, parent, false);
                break;
        }

        //调整高度
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Every cell, the add tile included, is forced to the fixed height passed in at
        // construction, so all rows are uniform.
        if (null != layoutParams) {
            layoutParams.height = itemHeight;
        }

        return new ViewHolder(itemView,this);
    }

    public void setAddEnabled(boolean addEnabled){
        this.addEnabled = addEnabled;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile only while there are fewer images than maxCount and
        // adding is enabled. With a maximum of 9 and 9 images, no add tile is counted.
        int count = data.size();
        if (count < maxCount && addEnabled) {
            ++count;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile sits in the slot right after the last image, so position == size, or an
        // empty list, selects it.
        if (data.isEmpty() || data.size() == position) {
            return AdapterApi.ADD;
        }
        return AdapterApi.PICK_PIC;
    }

    @Override
    public void onIndexChanged(int position) {
        // A tap at position data.size() is the add tile, and the listener receives
        // maxCount-position-1. For example, a maximum of 9 with 3 images gives 5.
        if(position == data.size()){
            if(pickerListener != null){
                pickerListener.onImagesLoaded(maxCount-position-1,data);
            }
        }else {
            //非添加按钮点击
            if(pickerListener != null){
                // While there is room this is maxCount-size-1, so a maximum of 9 with 4 images
                // gives 4. Once the list reaches maxCount, it is 0 if the entry at maxCount-1 is
                // non-null, else 1.
                int needCount = maxCount > data.size() ? maxCount - data.size() - 1: (data.get(maxCount - 1) != null  ? 0 : 1);
                pickerListener.onImageRangeChanged(data,position,needCount);
            }
        }
    }

    class AdapterApi {

        //添加类型
        public static final int ADD = 1;

        //作业类型
        public static final int PICK_PIC = 2;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        private PositionCallback listener;

        public ViewHolder(@NonNull View itemView, PositionCallback listener) {
            super(itemView);
            this.listener = listener;
            imageView = itemView.findViewById(R.id.iv_pic);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Layout position is used, so the reported index matches what is on screen even before
            // a pending adapter update is applied.
            listener.onIndexChanged(getLayoutPosition());
        }
    }


    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setPickerListener(ImageListCallback pickerListener) {
        this.pickerListener = pickerListener;
    }
}
