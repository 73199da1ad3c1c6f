/*
 * Adapts a program section model to the home page's item list by building one
 * HomePageItemViewModel per program when constructed. Items and program infos share indexes, so
 * getItem(i) and getInfo(i) refer to the same program. Title, share URL, column count and total
 * come from the section's fields.
 */
package app.homepage.program;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.component.common.model.HomePageInfo;
import com.melsanor.homepage.homepage.component.program.model.HomePageProgramSectionModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

import java.util.ArrayList;
import java.util.List;

import app.homepage.tag.HomePageDataSource;
import app.homepage.tag.HomePageItemViewModel;
import app.homepage.tag.ModuleSummaryFormatter;

public class ProgramSectionModelAdapter extends SectionViewModel<HomePageProgramSectionModel> implements HomePageDataSource {

    private final List<HomePageItemViewModel> items = new ArrayList<>();

    private final HomePageProgramSectionModel section2;

    public ProgramSectionModelAdapter(@NonNull HomePageProgramSectionModel v) {
        // 7 is passed through to SectionViewModel unchanged.
        super(v, 7);
        this.section2 = v;
        List<HomePageInfo> infos = v.programs;
        // The item list is filled once; programs added to the model later get no item, so
        // getItemCount reflects the list's size at construction.
        for (int i = 0; i < infos.size(); i++) {
            // Each item receives this adapter as its data source and its index, so index i here
            // matches programs.get(i) in getInfo.
            items.add(new HomePageItemViewModel(this, i, false));
        }

    }

    @Override
    public HomePageItemViewModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public HomePageInfo getInfo(int position) {
        return section2.programs.get(position);
    }

    public String getRootId() {
        // Builds a summary string from the section's root through ModuleSummaryFormatter rather
        // than returning a stored id.
        return ModuleSummaryFormatter.buildModuleSummary(section2.root);
    }

    public int getTotalNum() {
        return section.totalNum;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public String getShareUrl() {
        return section.style.shareUrl;
    }

    @Override
    public String getTitle() {
        return section.style.title;
    }

    @Override
    public int getColumnCount() {
        // The column count is taken directly from the style's showType value.
        return section.style.showType;
    }
}
