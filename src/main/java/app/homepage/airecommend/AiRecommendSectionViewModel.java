/*
 * Wraps a section model of AI recommendations and builds one AiRecommendItem per recommendation at
 * construction, so item i reads recommends.get(i). getItemCount and getItem follow that item list,
 * and getTitle reads the section style's title.
 */
package app.homepage.airecommend;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.component.airecommendelement.model.HomePageAiRecommendElement;
import com.melsanor.homepage.homepage.component.airecommendelement.model.HomePageAiRecommendElementSectionModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

import java.util.ArrayList;
import java.util.List;

public class AiRecommendSectionViewModel extends SectionViewModel<HomePageAiRecommendElementSectionModel> {

    /**
     * This is the same list object as section.recommends. Items are created only once, so entries
     * added to the list later get no item.
     */
    private final List<HomePageAiRecommendElement> recommends;

    private final List<AiRecommendItem> items = new ArrayList<>();

    public AiRecommendSectionViewModel(@NonNull HomePageAiRecommendElementSectionModel section) {
        super(section, 5);
        recommends = section.recommends;
        // Each item gets this view model and its own index and reads its data back through
        // getRecommend.
        for (int i = 0; i < recommends.size(); i++) {
            items.add(new AiRecommendItem(this, i));
        }
    }


    public HomePageAiRecommendElement getRecommend(int index) {
        return recommends.get(index);
    }

    public AiRecommendItem getItem(int index) {
        return items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }

    public String getTitle() {
        return section.style.title;
    }

}
