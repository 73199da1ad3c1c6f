/*
 * Common base for the phone task rows, so HomePageTaskPhoneViewHolder can keep cover and no-cover
 * rows in one container and rebind them through bindItem without knowing their kind. The
 * constructors only forward to FrameLayout.
 */
package com.melsanor.homepage.homepage.component.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.homepage.homepage.component.task.model.HomePageTask;

import app.homepage.task.HomePageTaskSectionViewModel;

public abstract class HomePageTaskPhoneItemView extends FrameLayout {

    public HomePageTaskPhoneItemView(@NonNull Context context) {
        super(context);
    }

    public HomePageTaskPhoneItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageTaskPhoneItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bindItem(@NonNull HomePageTaskSectionViewModel data, @NonNull HomePageTask item, boolean isWithDivider);
}
