/*
 * RecyclerView that sets itself up to show a grid of picked images plus an add tile, sized to fit
 * the screen's short side. Construction reads the column count and the maximum from XML attributes
 * and works out the cell size. It then wires a self-measuring grid layout manager and an
 * ImageShowPickerAdapter around one internal list. Later calls change that same list in place and
 * refresh the adapter, so the adapter keeps reading the same list object.
 */
package com.melsanor.widget.imageshowpickerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.business.common.resource.ResourceImageBean;

import java.util.ArrayList;
import java.util.List;

import app.resource.callback.ImageListCallback;

import app.density.DensityUtil;
import app.density.ScreenUtil;

public class ImageShowPickerView extends RecyclerView {

    private int spanCount;

    private ImageShowPickerAdapter adapter;

    private List<ResourceImageBean> data;

    private int maxNum;

    public ImageShowPickerView(@NonNull Context context) {
        super(context);
        initView(context, null);
    }

    public ImageShowPickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ImageShowPickerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageShowPickerView);
        try {
            // Without the attributes, the defaults are 3 columns and 9 images.
            spanCount = array.getInt(R.styleable.ImageShowPickerView_one_line_show_num, 3);
            maxNum = array.getInt(R.styleable.ImageShowPickerView_max_num, 9);
        }finally {
            array.recycle();
        }
        setHasFixedSize(true);
        setNestedScrollingEnabled(false);

        // Example: a short side of 1080px at density 3 leaves 1020 after the 60px margin. With 3
        // columns and 36px spacing, the width is (1020-108)/3 = 304 and the row height is 304+30 =
        // 334.
        int shortSide = ScreenUtil.getShortSide();
        //留出边距 20dp
        shortSide = shortSide - DensityUtil.dp2px(context, 20.0F);
        //每格间隔12dp
        int spacing = DensityUtil.dp2px(context, 12.0F);
        //每格宽度
        int itemWidth = (int) ((shortSide - spacing * spanCount) * 1f / spanCount);
        //高度增加10dp
        int itemHeight = itemWidth + DensityUtil.dp2px(context, 10.0F);

        AutoMeasureGridLayoutManager layoutManager = new AutoMeasureGridLayoutManager(context, spanCount);
        layoutManager.setItemHeight(itemHeight);
        // Padding is read once here, so padding changed after construction is not added to the
        // measured height.
        layoutManager.setExtraHeight(getPaddingTop() + getPaddingBottom());

        setLayoutManager(layoutManager);
        data = new ArrayList<>();
        // The adapter receives itemWidth as its cell height, while the layout manager measures
        // rows with itemHeight, which is 10dp taller.
        adapter = new ImageShowPickerAdapter(context,spanCount,maxNum,itemWidth,data);
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void appendData(List<ResourceImageBean> list){
        if(list == null){
            return;
        }
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public List<ResourceImageBean> getData(){
        // Returns the live list the adapter reads, so a caller's edits appear after the next
        // refresh.
        return data;
    }

    public void setAddTypeShowState(boolean show){
        if(adapter != null){
            adapter.setAddEnabled(show);
            adapter.notifyDataSetChanged();
        }
    }

    public void setData(List<ResourceImageBean> list){
        // The list is cleared and refilled rather than reassigned, because the adapter holds this
        // same instance. Unlike appendData, this method needs a non-null list.
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public void setMaxCount(int count){
        // No refresh is triggered here, so the add tile count changes only when another call next
        // notifies the adapter.
        maxNum = count;
        adapter.setMaxCount(count);
    }

    public void setPickerListener(ImageListCallback listener) {
        adapter.setPickerListener(listener);
    }

}
