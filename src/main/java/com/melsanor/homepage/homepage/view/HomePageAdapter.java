/*
 * Shows the home page sections in a RecyclerView. setData replaces the items and ends them with a
 * FooterLoader, and setFooterState later updates that last item. Each item's position field serves
 * as its view type, and onCreateViewHolder maps that type to a phone or pad holder for the kind of
 * section. The phone or pad choice is fixed at construction from the compact mode of the
 * activity's tabs view model.
 */
package com.melsanor.homepage.homepage.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.homepage.homepage.component.airecommendelement.view.HomePageAiRecommendElementPadViewHolder;
import com.melsanor.homepage.homepage.component.airecommendelement.view.HomePageAiRecommendElementPhoneViewHolder;
import com.melsanor.homepage.homepage.component.airecommendgroup.view.HomePageAiRecommendGroupPadViewHolder;
import com.melsanor.homepage.homepage.component.airecommendgroup.view.HomePageAiRecommendGroupPhoneViewHolder;
import com.melsanor.homepage.homepage.component.banner.view.HomePageBannerPadViewHolder;
import com.melsanor.homepage.homepage.component.banner.view.HomePageBannerPhoneViewHolder;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;
import com.melsanor.homepage.homepage.component.empty.EmptyViewHolder;
import com.melsanor.homepage.homepage.component.entry.view.HomePageEntryPadViewHolder;
import com.melsanor.homepage.homepage.component.entry.view.HomePageEntryPhoneViewHolder;
import com.melsanor.homepage.homepage.component.footer.FooterState;
import com.melsanor.homepage.homepage.component.footer.FooterViewHolder;
import com.melsanor.homepage.homepage.component.program.view.HomePageProgramPadViewHolder;
import com.melsanor.homepage.homepage.component.program.view.HomePageProgramPhoneViewHolder;
import com.melsanor.homepage.homepage.component.recommend.view.HomePageRecommendPadViewHolder;
import com.melsanor.homepage.homepage.component.recommend.view.HomePageRecommendPhoneViewHolder;
import com.melsanor.homepage.homepage.component.task.view.HomePageTaskPadViewHolder;
import com.melsanor.homepage.homepage.component.task.view.HomePageTaskPhoneViewHolder;
import com.melsanor.homepage.homepage.component.text.view.HomePageTextViewHolder;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.viewmodel.HomePageViewModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;
import com.melsanor.homepage.tabs.HomePageTabsViewModel;

import java.util.ArrayList;
import java.util.List;

import app.homepage4.FooterLoader;

public class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Section view models in display order; after setData, the last element is the FooterLoader
     * that setFooterState casts to.
     */
    private final List<SectionViewModel<? extends HomePageSectionModel>> items;
    private final HomePageViewModel viewModel;
    private final FragmentActivity activity;
    // true: compact layout with the phone view holders, false: pad view holders
    private final boolean isPhone;

    /**
     * Rebinds only the last row, which after setData is the footer; the footer holder gets this
     * method as its callback.
     */
    private void refreshLastItem() {
        notifyItemChanged(items.size() - 1);
    }

    /**
     * Requires setData to have run first: on an empty list the index is -1, and any other kind of
     * last item does not pass the cast.
     */
    public void setFooterState(FooterState state) {
        ((FooterLoader) items.get(items.size() - 1)).state = state;
        refreshLastItem();
    }

    public HomePageAdapter(FragmentActivity activity, HomePageViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
        // Layout mode is read once here, so a later change in compact mode does not change which
        // holders this adapter creates.
        isPhone = new ViewModelProvider(activity)
                .get(HomePageTabsViewModel.class)
                .isCompactMode();
        items = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's position field as the view type that onCreateViewHolder reads, not
        // the item's index in the list.
        return items.get(position).position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of other types, such as the blank default holder, get no bind call.
        if (holder instanceof HomePageViewHolder) {
            SectionViewModel<?> item = items.get(position);
            ((HomePageViewHolder) holder).bind(item);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // -2 makes the footer and -1 the empty holder. Text uses one holder class with a phone or
        // pad config, while the other section types choose between separate phone and pad classes.
        switch (viewType) {
            case -2:
                return new FooterViewHolder(parent, HomePageAdapter.this::refreshLastItem);
            case -1:
                return new EmptyViewHolder(parent);
            case 2:
                return new HomePageTextViewHolder(parent, isPhone ?
                        HomePageTextViewHolder.ViewConfig.PHONE :
                        HomePageTextViewHolder.ViewConfig.PAD
                );
            case 3:
                return isPhone ?
                        new HomePageEntryPhoneViewHolder(parent) :
                        new HomePageEntryPadViewHolder(parent);
            case 1:
                return isPhone ?
                        new HomePageBannerPhoneViewHolder(parent) :
                        new HomePageBannerPadViewHolder(parent);
            case 7:
                return isPhone ?
                        new HomePageProgramPhoneViewHolder(parent) :
                        new HomePageProgramPadViewHolder(parent);
            case 4:
                return isPhone ?
                        new HomePageTaskPhoneViewHolder(parent) :
                        new HomePageTaskPadViewHolder(parent);
            case 8:
                return isPhone ?
                        new HomePageRecommendPhoneViewHolder(parent) :
                        new HomePageRecommendPadViewHolder(parent);
            case 5:
                return isPhone ?
                        new HomePageAiRecommendElementPhoneViewHolder(parent) :
                        new HomePageAiRecommendElementPadViewHolder(parent);
            case 6:
                return isPhone ?
                        new HomePageAiRecommendGroupPhoneViewHolder(parent) :
                        new HomePageAiRecommendGroupPadViewHolder(parent);
            // An unmatched view type gets a plain View in an anonymous holder, so that row shows
            // blank.
            default:
                View view = new View(activity);
                return new RecyclerView.ViewHolder(view) {
                };
        }
    }

    /**
     * Replaces every item and rebinds the whole list through notifyDataSetChanged; a new
     * FooterLoader for the same view model is added as the last row on each call.
     */
    public void setData(List<SectionViewModel<? extends HomePageSectionModel>> models) {
        items.clear();
        items.addAll(models);
        items.add(new FooterLoader(viewModel));
        notifyDataSetChanged();
    }
}
