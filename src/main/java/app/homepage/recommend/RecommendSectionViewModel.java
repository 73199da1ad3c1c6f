/*
 * Builds a home-page recommend section from its model, with one item view model per recommend
 * created at construction. Each item holds its index and this object as its data source, so
 * getInfo(pos) returns recommends[pos] for the same position as getItem(pos). The section style
 * supplies the title, the column count and the object id and type. getMoreLabel picks the "more"
 * text from the total count, the user type, the app version and the expanded flag.
 */
package app.homepage.recommend;

import androidx.annotation.NonNull;

import com.library.util.VersionTypeHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo;
import com.melsanor.homepage.homepage.component.recommend.model.HomePageRecommendSectionModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

import java.util.ArrayList;
import java.util.List;

import app.homepage.tag.HomePageDataSource;
import app.homepage.tag.HomePageItemViewModel;
import app.resource.LanguageResources;

public class RecommendSectionViewModel
        extends SectionViewModel<HomePageRecommendSectionModel>
        implements HomePageDataSource {

    /**
     * Filled once in the constructor, so getItemCount stays at the recommend count of that moment.
     */
    private final List<HomePageItemViewModel> items = new ArrayList<>();
    private final List<HomePageInfo> recommends;
    private boolean expanded;

    public RecommendSectionViewModel(@NonNull HomePageRecommendSectionModel recommendSectionModel) {
        super(recommendSectionModel, 8);
        recommends = recommendSectionModel.recommends;
        for (int i = 0; i < recommends.size(); i++) {
            items.add(new HomePageItemViewModel(this, i, true));
        }
    }

    @Override
    public HomePageItemViewModel getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public HomePageInfo getInfo(int pos) {
        return recommends.get(pos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public String getObjId() {
        return section.style.objId;
    }

    public int getObjType() {
        return section.style.objType;
    }

    @Override
    public int getColumnCount() {
        return section.style.showType;
    }

    @Override
    public String getTitle() {
        return section.style.title;
    }

    @Override
    public String getShareUrl() {
        // This section has no share URL.
        return null;
    }


    public String getMoreLabel() {
        // A label appears only when there are more items than the style shows; for example
        // totalNum 12 with showNum 8 qualifies, while 8 with 8 returns null.
        if (section.totalNum > section.style.showNum) {
            if (TeacherConfig.isEnterpriseUser()) {
                if (expanded) {
                    return LanguageResources.getString(com.library.base.R.string.watch_all)
                            + " >";
                }
                // When not expanded, enterprise users see the watch-all text followed by the total
                // in parentheses, for example the count 12 formatted by the parentheses string.
                return LanguageResources.getString(com.library.base.R.string.watch_all)
                        + LanguageResources.getFormattedString(com.melsanor.R.string.parentheses, section.totalNum);
            }

            // Other users get the change label only in the cn or co versions, with " >" added when
            // expanded; all other versions get null.
            if (VersionTypeHelper.isCn() || VersionTypeHelper.isCo()) {
                String label = LanguageResources.getString(com.library.base.R.string.for_a_change);
                if (expanded) {
                    label += " >";
                }
                return label;
            }
        }
        return null;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
