/*
 * Wraps an AI recommended group section model and creates one item view model per recommended
 * group when it is constructed, each pointing back at this object by index. The item list is sized
 * once in the constructor, so getItemCount does not follow later changes in the size of the
 * recommends list.
 */
package com.melsanor.homepage.homepage.component.airecommendgroup.viewmodel;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.component.airecommendgroup.model.HomePageAiRecommendGroup;
import com.melsanor.homepage.homepage.component.airecommendgroup.model.HomePageAiRecommendGroupSectionModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

import java.util.ArrayList;
import java.util.List;

public class HomePageAiRecommendGroupSectionViewModel extends SectionViewModel<HomePageAiRecommendGroupSectionModel> {
    private final List<HomePageAiRecommendGroup> recommends;
    private final List<HomePageAiRecommendGroupItemViewModel> itemViewModels = new ArrayList<>();

    public HomePageAiRecommendGroupSectionViewModel(@NonNull HomePageAiRecommendGroupSectionModel sectionModel) {
        super(sectionModel, 6);
        // The model's list must be non-null, since its size is read right away.
        recommends = sectionModel.recommends;
        for (int i = 0; i < recommends.size(); i++) {
            itemViewModels.add(new HomePageAiRecommendGroupItemViewModel(this, i));
        }
    }

    /**
     * get data
     */
    public HomePageAiRecommendGroup getGroup(int position) {
        // Throws for a position outside the list; item view models only use the indexes created in
        // the constructor.
        return recommends.get(position);
    }

    public HomePageAiRecommendGroupItemViewModel getItemViewModel(int position) {
        return itemViewModels.get(position);
    }

    public int getItemCount() {
        return itemViewModels.size();
    }

    public String getTitle() {
        // The section title comes from the module style held by the base class.
        return section.style.title;
    }

}
