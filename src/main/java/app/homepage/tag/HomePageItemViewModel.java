/*
 * Wraps one home page entry for list binding, exposing its fields, visibility flags and tag text.
 * The entry is either a HomePageInfo held directly or one read from a HomePageDataSource by index
 * on every access. The constructor picks a tag provider once, from the entry's kind. That provider
 * supplies the summary, tag style and tag title, so those three follow the kind the entry had at
 * construction. The getters after the alias comment only forward to the primary getters.
 */
package app.homepage.tag;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.image3.ImageUrlHelper;
import app.paging.PageCursor;

import com.component.homepage.bean.HomePageLearningState;
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo;
import com.melsanor.widget.atomic.tag.HollowTagStyle;

public class HomePageItemViewModel extends PageCursor {

    private final HomePageTagProvider strategy;
    private final HomePageDataSource host;
    private final int index;
    private final HomePageInfo info;
    public final boolean pinned;

    @Deprecated
    public HomePageItemViewModel(@NonNull HomePageDataSource host, int index, boolean pinned) {
        // No entry is stored on this path, so every getter reads host.getInfo(index) and sees
        // whatever the source holds at that position.
        this(null, host, index, pinned);
    }

    public HomePageItemViewModel(@NonNull HomePageInfo info, boolean pinned) {
        // The null source and index -1 are never consulted, because getInfo prefers the stored
        // entry.
        this(info, null, -1, pinned);
    }

    private HomePageItemViewModel(HomePageInfo info, HomePageDataSource data, int index, boolean pinned) {
        this.host = data;
        this.index = index;
        this.info = info;
        this.pinned = pinned;

        // The checks run in order, so a study program wins over the group and element flags, and
        // an entry matching none gets the blank provider.
        if (isStudyProgram()) {
            strategy = new StudyItemTagProvider();
        } else if (getInfo().isGroup()) {
            strategy = new SessionTagProvider();
        } else if (getInfo().isElement()) {
            strategy = new ParticipateTagProvider();
        } else {
            strategy = new BlankTagProvider();
        }
        pageNo = 100;
    }

    private HomePageInfo getInfo() {
        return info != null ? info : host.getInfo(index);
    }

    public String getAccessCode() {
        return getInfo().accessCode;
    }

    public String getGroupId() {
        return getInfo().groupId;
    }

    public HomePageLearningState getLearningState() {
        // The entry itself is returned, which requires HomePageInfo to be a HomePageLearningState.
        return getInfo();
    }

    public String getObjId() {
        return getInfo().objId;
    }

    public int getLockVisibility() {
        return getInfo().isLocked() ? View.VISIBLE : View.GONE;
    }

    public String getHeadImg() {
        return getHeadImg(false);
    }

    public String getHeadImg(boolean useSmall) {
        return ImageUrlHelper.appendSizedWidth(getInfo().headImg, useSmall);
    }

    public String getShareCardView() {
        return getInfo().shareCardView;
    }

    public String getShareQrc() {
        return getInfo().shareQrc;
    }

    public String getShareUrl() {
        return getInfo().shareUrl;
    }

    public int getGroupVisibility() {
        // Visible only for a non-empty group id; both null and "" hide it.
        return TextUtils.isEmpty(getInfo().groupId) ? View.GONE : View.VISIBLE;
    }

    public String getDescription() {
        return strategy.getSummaryText(getInfo());
    }

    public int getProgramVisibility() {
        return getInfo().isStudyProgram() ? View.VISIBLE : View.GONE;
    }

    public HollowTagStyle getTagStyle() {
        return strategy.getTagStyle(getInfo());
    }

    public String getTagText() {
        return strategy.getTypeTitle(getInfo());
    }

    public String getTitle() {
        return getInfo().title;
    }

    public boolean isLocked() {
        return getInfo().isLocked();
    }

    public boolean isStudyProgram() {
        return getInfo().isStudyProgram();
    }

    // The names the item views and the share helper call.

    public String getImageUrl() {
        return getHeadImg();
    }

    public String getImageUrl(boolean useSmall) {
        return getHeadImg(useSmall);
    }

    public String getGroupTitle() {
        return getTitle();
    }

    public int getStudyProgramVisibility() {
        return getProgramVisibility();
    }

    /** The lock overlay on the cover. */
    public int getUrlCoverVisibility() {
        return getLockVisibility();
    }

    /** The more-actions button, for items that belong to a course. */
    public int getMoreVisibility() {
        return getGroupVisibility();
    }

    public String getStatistics() {
        return getDescription();
    }
}
