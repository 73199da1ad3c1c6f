/*
 * Wraps a home-page task section model and reads its uncomplete count, style and task list
 * straight from the inherited section field. Dirty flags pass through to the model. Both title
 * getters use the style's title and fall back to a localized default when it is null or empty; the
 * counted form also adds the uncomplete number through a formatted string.
 */
package app.homepage.task;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.base.R;
import com.melsanor.homepage.homepage.component.task.model.HomePageTask;
import com.melsanor.homepage.homepage.component.task.model.HomePageTaskSectionModel;
import com.melsanor.homepage.homepage.component.task.model.HomePageTaskStyle;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

import java.util.List;

import app.resource.LanguageResources;

public class HomePageTaskSectionViewModel extends SectionViewModel<HomePageTaskSectionModel> {

    public HomePageTaskSectionViewModel(@NonNull HomePageTaskSectionModel homePageTaskSectionModel) {
        super(homePageTaskSectionModel, 4);
    }

    public int getUnCompleteNum() {
        return section.unCompleteNum;
    }

    public HomePageTaskStyle getStyle() {
        return section.style;
    }

    public List<HomePageTask> getTasks() {
        return section.tasks;
    }

    public void setDirty(boolean dirty) {
        section.setDirty(dirty);
    }

    /**
     * Same effect as setDirty; it only delegates to it.
     */
    public void markDirty(boolean dirty) {
        setDirty(dirty);
    }

    /** The phone layout's title: getDisplayTitleWithCount. */
    public String getTitleText() {
        return getDisplayTitleWithCount();
    }

    public boolean hasCover() {
        return isShowCover();
    }

    /**
     * Reads section.style without a null check, so a model with no style throws here and in both
     * title getters.
     */
    public boolean isShowCover() {
        return section.style.showCover();
    }

    /**
     * With no title, the count becomes the argument of the default title format; with a title, it
     * goes into the parentheses format instead.
     */
    public String getDisplayTitleWithCount() {
        String title = getStyle().title;
        if (TextUtils.isEmpty(title)) {
            // 无标题时使用默认标题，并带上未完成数量
            return LanguageResources.getFormattedString(R.string.title_state_assign, getUnCompleteNum());
        } else {
            // The formatted parentheses text is joined directly after the title, with no separator
            // added here; for a title and a count of 3, the result is the title followed by the
            // formatted text for 3.
            return title + LanguageResources.getFormattedString(com.melsanor.R.string.parentheses, getUnCompleteNum());
        }
    }

    public String getDisplayTitle() {
        if (TextUtils.isEmpty(getStyle().title)) {
            // 无标题时使用默认标题
            return LanguageResources.getString(R.string.state_assign);
        } else {
            return getStyle().title;
        }
    }

}
