/*
 * Gives a per-position view of one recommendation in an AiRecommendSectionViewModel. It holds only
 * the section and an index and reads through to the section's element on every call, so its
 * getters always reflect whatever element the section holds at that index. Counts are shortened
 * for display, the group title is filled into a localized string resource, and the session's
 * element type is mapped to a background drawable.
 */
package app.homepage.airecommend;

import androidx.annotation.NonNull;

import app.resource.LanguageResources;

import com.component.homepage.bean.HomePageLearningState;
import com.library.constants.ElementType;
import com.melsanor.homepage.R;
import com.melsanor.homepage.homepage.component.airecommendelement.model.HomePageAiRecommendElement;

public class AiRecommendItem {

    private final AiRecommendSectionViewModel section;

    /**
     * Position in the section's recommendation list; it is fixed at construction.
     */
    private final int index;

    public AiRecommendItem(@NonNull AiRecommendSectionViewModel section, int index) {
        this.section = section;
        this.index = index;
    }

    // region --x 工具方法 --
    private String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            int before = count / 1000;
            int after = count % 1000 / 100;
            return before + "." + after + "K";
        }
        return "10K+";
    }
    // endregion


    // region --x Data and state --
    private HomePageAiRecommendElement.HomePageAiRecommendElementSessionInfo getSessionInfo() {
        // Every session getter goes through this lookup, so an index outside the list fails here
        // with the list's index exception.
        return section.getRecommend(index).sessionInfo;
    }

    public String getPagesText() {
        return formatCount(getSessionInfo().pages);
    }

    public String getWordsText() {
        return formatCount(getSessionInfo().words);
    }

    public int getPages() {
        return getSessionInfo().pages;
    }

    public int getWords() {
        return getSessionInfo().words;
    }

    public String getCover() {
        return getSessionInfo().cover;
    }

    public String getShareUrl() {
        return getSessionInfo().shareUrl;
    }

    public String getTitle() {
        return getSessionInfo().title;
    }

    public int getType() {
        return getSessionInfo().type;
    }

    public String getGroupTitle() {
        HomePageAiRecommendElement.HomePageAiRecommendElementGroupInfo groupInfo = section.getRecommend(index).groupInfo;
        // The group title is filled into the from_course format string.
        return LanguageResources.getFormattedString(R.string.from_course, groupInfo.title);
    }

    public int getTypeIconRes() {
        // VIDEO, TINY and AI_MICRO_COURSE share the video background. Any type that is not listed
        // falls back to the generic image placeholder.
        ElementType elementType = ElementType.valueOf(getSessionInfo().type);
        switch (elementType) {
            case ARTICLE:
                return R.drawable.bg_session_default_article;
            case VIDEO:
            case TINY:
            case AI_MICRO_COURSE:
                return R.drawable.bg_session_default_video;
            case IMGTXT:
                return R.drawable.bg_session_default_infographic;
            case DOCUMENT:
                return R.drawable.bg_session_default_document;
            default:
                return com.melsanor.support.ui.R.drawable.image_load_placeholder;
        }
    }

    public int getDuration() {
        return getSessionInfo().duration;
    }

    /**
     * The recommendation element itself is returned, typed as a HomePageLearningState.
     */
    public HomePageLearningState getLearningState() {
        return section.getRecommend(index);
    }


    public boolean isLocked() {
        return getSessionInfo().isLocked();
    }
    // endregion

}
