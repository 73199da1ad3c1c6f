package com.melsanor.activity.session.normal.edit.homework.gesture.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import java.util.ArrayList;
import java.util.List;

import app.density.DensityUtil;
import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

/**
 * A row of cover thumbnails of the chosen gestures; holds the gestures it shows.
 */
public class GestureSimpleLayout extends LinearLayout {
    private final List<GestureData> data = new ArrayList<>();

    public GestureSimpleLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public GestureSimpleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @NonNull
    public List<GestureData> getData() {
        return data;
    }

    public void setData(List<GestureData> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        removeAllViews();
        int size = DensityUtil.dp2px(getContext(), 48.0F);
        int margin = DensityUtil.dp2px(getContext(), 4.0F);
        for (GestureData gesture : data) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMarginEnd(margin);
            addView(imageView, lp);
            SourceServiceFactory.create().load(new ImageRequestBuilder()
                    .context(getContext())
                    .url(gesture.getChiefCoverUrl())
                    .into(imageView));
        }
    }
}
