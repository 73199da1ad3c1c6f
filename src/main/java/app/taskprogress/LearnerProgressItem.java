/*
 * Adapts one learner's task-completion progress record into display values for a paged list,
 * tagging each item with a fixed page number and the session it belongs to. Every user-related
 * getter falls back to a default (null, 0, empty string or an anonymous name) when the record has
 * no user info.
 */
package app.taskprogress;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.mitaren.learnertaskmanagement.list.model.LearnerTaskStudentCompletionProgress;

import java.text.NumberFormat;
import java.util.Locale;

import app.paging.PageCursor;
import app.resource.LanguageResources;

public class LearnerProgressItem extends PageCursor {

    private final LearnerTaskStudentCompletionProgress progress;
    private final String sessionId;

    public LearnerProgressItem(String sessionId, LearnerTaskStudentCompletionProgress progress) {
        // pageNo is inherited from PageCursor; every item gets the fixed value 102.
        this.pageNo = 102;
        this.sessionId = sessionId;
        this.progress = progress;
    }

    public String getAvatar() {
        if (progress.userInfo == null) return null;

        return progress.userInfo.avatar;
    }

    public int getUserId() {
        if (progress.userInfo == null) return 0;

        return NumberUtil.parseInt(progress.userInfo.id);
    }

    public String getCompletionText() {
        return progress.completedTaskCount + "/" + progress.totalTaskCount;
    }

    public float getCompletionRate() {
        // Rates outside 0..1 are treated as invalid and reported as 0, e.g. 0.25 gives 25 and 1.5
        // gives 0.
        if (progress.completionRate >= 0 && progress.completionRate <= 1) {
            return progress.completionRate * 100;
        }
        return 0;
    }

    public String getCompletionRateText() {
        // The English locale fixes the decimal point regardless of device language, and at most
        // two fraction digits are kept, so 33.333 shows as "33.33%".
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);
        numberFormat.setMaximumFractionDigits(2);

        return numberFormat.format(getCompletionRate()) + "%";
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getLevel() {
        if (progress.userInfo == null) return 0;

        return progress.userInfo.getLevel();
    }

    public int getMedalResId() {
        if (progress.userInfo == null) return 0;

        return progress.userInfo.getMedalRId();
    }

    @NonNull
    public String getDisplayName() {
        String displayName = null;
        if (progress.userInfo != null && !TextUtils.isEmpty(progress.userInfo.userName)) {
            displayName = progress.userInfo.userName;
        }

        // Covers both missing user info and an empty user name.
        if (TextUtils.isEmpty(displayName)) {
            displayName = LanguageResources.getString(R.string.anonymous_user);
        }

        return displayName;
    }

    public String getUserIdText() {
        if (progress.userInfo == null) return "";

        return progress.userInfo.id;
    }

    public boolean isShowAchievement() {
        return progress.userInfo != null && progress.userInfo.isShowAchievement();
    }
}
