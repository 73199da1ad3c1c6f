/*
 * Provides a RecyclerView adapter base holding a list and two row layouts, text and image, picked
 * by view type in onCreateViewHolder. Binding is left empty here, and getItemViewType is not
 * overridden, so the default type 0 falls through to a placeholder holder unless a subclass
 * returns viewTypeText or viewTypeImage.
 */
package com.melsanor.business.common.ai.business.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.source.auth.SourceServiceFactory;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melsanor.business.common.R;

import java.util.List;

import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.FitCenter;

import app.dialog3.ActivityResolver;

public class CommonFloatViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values are 1 and 2, so RecyclerView's default type 0 matches neither.
     */
    protected final int viewTypeText = 1;
    protected final int viewTypeImage = 2;
    protected Activity activity;
    protected List<T> items;
    private LayoutInflater inflater;

    public CommonFloatViewAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @NonNull
    protected CommonFloatViewAdapter<T>.ItemImg createImgHolder(@NonNull ViewGroup parent) {
        return new ItemImg(inflater.inflate(R.layout.item_homework_rules_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == viewTypeText) {
            return new ItemTxt(inflater.inflate(R.layout.item_homework_rules_txt, parent, false));
        } else if (viewType == viewTypeImage) {
            return createImgHolder(parent);
        } else {
            // Any other type, including the default 0, gets a placeholder holder from
            // ActivityResolver.
            return ActivityResolver.createPlaceholderHolder(activity, 0);
        }
    }

    /**
     * Stores the given list itself and redraws every row. Later changes to that list show only
     * after another notify call.
     */
    public void setData(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Loads with fit-center scaling and every disk cache strategy. Both listener methods do
     * nothing and return false.
     */
    public void loadImage(Context context, String url, ImageView iv) {
        SourceServiceFactory.create().load(new ImageRequestBuilder()
                .from(context).load(url).transform(new FitCenter()).diskCache(DiskCacheStrategy.ALL).listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(Exception e, String tag) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, String tag) {
                        return false;
                    }

                }).into(iv));
    }

    public class ItemTxt extends RecyclerView.ViewHolder {
        public TextView text;

        public ItemTxt(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public class ItemImg extends RecyclerView.ViewHolder {
        public ImageView image;

        public ItemImg(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_url);
        }
    }

}
