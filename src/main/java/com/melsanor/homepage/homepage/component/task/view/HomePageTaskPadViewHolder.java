/*
 * Section holder for the pad layout. The constructor builds a horizontal RecyclerView once, with a
 * spacing decoration and its own HomePageTaskPadAdapter. Each bind then sets the section title and
 * a watch-all action showing the uncompleted count, and hands the section to the adapter. The
 * adapter lives as long as the holder, so a rebind only swaps its data.
 */
package com.melsanor.homepage.homepage.component.task.view;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.SpacesItemDecorationCenter;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;
import com.melsanor.util.ActivityNavigator;

import app.density.DensityUtil;
import app.homepage.task.HomePageTaskSectionViewModel;
import app.resource.LanguageResources;

public class HomePageTaskPadViewHolder extends HomePageViewHolder<HomePageTaskSectionViewModel> {

    private final TextView titleView;
    private final TextView titleActionView;
    private final HomePageTaskPadAdapter taskAdapter;

    public HomePageTaskPadViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.homepage_component_task_pad);
        titleView = itemView.findViewById(R.id.titleView);
        titleActionView = itemView.findViewById(R.id.titleActionView);

        RecyclerView taskRecyclerView = itemView.findViewById(R.id.taskRecyclerView);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        int space16Px = DensityUtil.dpToPxInt(16.0F);
        int space32Px = DensityUtil.dpToPxInt(32.0F);
        // The decoration is added once here; adding it in bind would stack another one on each
        // rebind.
        taskRecyclerView.addItemDecoration(new SpacesItemDecorationCenter(space16Px, space32Px, space32Px));
        taskAdapter = new HomePageTaskPadAdapter(itemView.getContext());
        taskRecyclerView.setAdapter(taskAdapter);
    }

    @Override
    public void bind(@NonNull HomePageTaskSectionViewModel data) {
        titleView.setText(data.getDisplayTitle());
        // The label is the watch-all string followed by the uncompleted count, formatted through
        // the parentheses string resource.
        String titleActionText = LanguageResources.getString(com.library.base.R.string.watch_all)
                + LanguageResources.getFormattedString(com.melsanor.R.string.parentheses, data.getUnCompleteNum());
        titleActionView.setText(titleActionText);

        titleActionView.setOnClickListener(v -> {
            // The section is marked dirty before the learning task screen opens from the watch-all
            // action.
            data.markDirty(true);
            ActivityNavigator.openLearningTask(itemView.getContext());
        });

        taskAdapter.setData(data);
    }
}
