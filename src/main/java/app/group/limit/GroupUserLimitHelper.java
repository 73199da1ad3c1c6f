package app.group.limit;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.course.detail.teacher.GroupUserLimitNotifyViewHolder;
import com.melsanor.dao.Teacher;

/**
 * The learner-limit notice row of the course page. Holds one FeatureFlags for its lifetime, so the
 * row and shouldShowNotify read the same snapshot.
 */
public class GroupUserLimitHelper {
    private final FeatureFlags flags = new FeatureFlags();

    public boolean shouldShowNotify() {
        Teacher teacher = Teacher.newInstance();
        // Not again once closed on the course page in this run.
        if (teacher == null || teacher.hasNotifiedLimitAtGroupDetail) {
            return false;
        }
        boolean limitedEdition = flags.isVoiceInputEnabled() || flags.isSmartReplyEnabled() || flags.isAiTranslateEnabled();
        return limitedEdition && flags.isOverQuota();
    }

    public RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup parent, Runnable onDataChange) {
        return new GroupUserLimitNotifyViewHolder(context, parent, onDataChange, flags);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        // The holder fills itself from the flags when created; closing it rebuilds the headers
        // through onDataChange, so nothing changes per bind.
    }
}
