/*
 * Student-side screen for a homework element. On top of ShowAddHomeworkActivity it adds favorites,
 * a submission countdown, a one-time gamification skin alert and a session log point. bindElement
 * starts the log point once and creates the favorite helper. The helper's callback stores the
 * state as "1" or "0" and invalidates the menu, so onCreateOptionsMenu rebuilds the favorite icon.
 * canLoadHomework adds the interactivity rules before deferring to the parent, and onDestroy stops
 * the log point.
 */
package com.melsanor.activity.session.normal.show.homework.student;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.homework.student.adapter.StudentShowHomeworkAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.constants.ShareHelper;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.log.BizLogPoint;
import com.melsanor.util.log.BizLogPointCache;
import com.melsanor.util.ElementOpener;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import app.holder.SessionDataFlagHolder;
import app.menu.UmuIconFontItem;
import app.resource.LanguageResources;
import app.submission.SubmissionTimeFormatter;
import favorite.FavoriteHelper;

public class StudentShowHomeworkActivity extends ShowAddHomeworkActivity {
    /**
     * Set from the "GamificationDialog" intent extra. When it is true, onPrepareRequest skips the
     * skin alert.
     */
    private boolean showGamificationDialog;
    private TextView submissionTimeText;
    /**
     * Ensures the skin alert is shown at most once per activity instance, on the first prepared
     * request.
     */
    private boolean hasRequestedData;
    private BizLogPoint logPoint;
    private LinearLayout submissionColumn;
    private FavoriteHelper favoritePresenter;
    /**
     * Last known favorite state of the element: "1", "0", or null until the first check returns.
     * Only "1" counts as favorited.
     */
    private String favoriteState;

    private void loadFavoriteState(ElementDataBean data) {
        if (data == null) {
            return;
        }
        String mapKey = data.elementId;
        favoritePresenter.checkFavorite(mapKey, new FavoriteHelper.FavoriteMapCallback() {
            @Override
            public void onFavoriteMap(HashMap<String, String> stateMap) {
                // The state map is keyed by element id. A missing key gives null, which the menu
                // and toggle treat as not favorited.
                favoriteState = stateMap.get(mapKey);
                data.isFavorite = favoriteState;
                // Rebuilds the menu so the favorite icon matches the new state.
                supportInvalidateOptionsMenu();
            }
        });
    }

    private void toggleFavorite() {
        if (elementData == null) {
            return;
        }
        String operationKey = elementData.elementId;
        // Example: a state of "1" requests false, and "0" or null requests true.
        boolean newFavoriteState = !"1".equals(favoriteState);
        favoritePresenter.setFavorite(operationKey, newFavoriteState, new FavoriteHelper.FavoriteSetCallback() {
            @Override
            public void onFavoriteSet(boolean isFavorite) {
                favoriteState = isFavorite ? "1" : "0";
                elementData.isFavorite = favoriteState;
                // Other listeners learn of the change through an event whose session id is the
                // element id and whose flag is the new state.
                SessionInfo sessionInfo = new SessionInfo();
                SessionData sessionData = new SessionData();
                sessionData.sessionInfo = sessionInfo;
                sessionInfo.sessionId = operationKey;
                EventBus.getDefault().post(new SessionDataFlagHolder(sessionData, isFavorite));
                supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    protected void initAdapter() {
        adapter = new StudentShowHomeworkAdapter(this, recyclerView, groupId, groupName, isTeacher, this, this);
    }

    @Override
    protected void onPrepareRequest() {
        super.onPrepareRequest();
        if (showGamificationDialog) {
            return;
        }

        if (hasRequestedData) {
            return;
        }
        hasRequestedData = true;

        // The activity is passed through a weak reference, which does not by itself keep the
        // activity from being collected.
        ElementOpener.showGamificationSkinAlert(
                new WeakReference<>(activity),
                elementId,
                isTeacher,
                elementData
        );
    }

    @Override
    protected void refreshSubmissionTime(SubmissionTimeBean timeBean) {
        super.refreshSubmissionTime(timeBean);
        // The column exists only after initHeadLayout has run. Before that, only the parent's
        // refresh happens.
        if (submissionColumn == null) {
            return;
        }
        String timeText = SubmissionTimeFormatter.describeCountdown(activity, timeBean);
        // An empty countdown text hides the column. Any other text shows the column with that
        // text.
        if (TextUtils.isEmpty(timeText)) {
            submissionColumn.setVisibility(View.GONE);
            return;
        }

        submissionColumn.setVisibility(View.VISIBLE);
        submissionTimeText.setText(timeText);
    }

    @Override
    protected boolean canLoadHomework() {
        // When there is no element data or no setup, the parent alone decides.
        if (elementData != null && elementData.setup != null) {
            ElementSetupBean setup = elementData.setup;
            // 是否提交后才可最相互评阅
            int interactivity = NumberUtil.parseInt(setup.allowInteractivity);
            // 是否可开启作业范围选项
            int interactivityScope = NumberUtil.parseInt(setup.allowInteractivityScope);
            // Example: scope 0 blocks loading whatever interactivity says. Scope 1 with
            // interactivity 1 still blocks until the student's own homework exists with
            // submit_status "1". Every other combination falls through to the parent.
            if (interactivityScope == 0) {
                return false;
            }
            if (interactivity == 1) {
                // 提交后才可互评
                if (mineHomeworkBean == null || !TextUtils.equals(mineHomeworkBean.submit_status, "1")) {
                    return false;
                }
            }
        }

        return super.canLoadHomework();
    }

    @Override
    protected void bindElement(ElementDataBean data) {
        super.bindElement(data);
        // The log point is created and started only once, and not while the activity is finishing.
        // Forced logging is turned on before start.
        if (!isFinishing() && logPoint == null) {
            logPoint = BizLogPointCache.getSessionPoint(data.parentId, data.elementId);
            logPoint.setForceLog(true);
            logPoint.start();
        }
        // A new favorite helper is created on every bind, and the state is loaded again for the
        // newly bound data.
        favoritePresenter = new FavoriteHelper(this, 2);
        loadFavoriteState(data);
    }

    @Override
    protected void refreshHeader() {
        super.refreshHeader();
        // Hides the count row from the parent header each time the header is refreshed.
        if (countLayout != null) {
            countLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initHeadLayout(View head) {
        super.initHeadLayout(head);

        ((TextView) head.findViewById(R.id.homework_show_hint_example_video)).setText(LanguageResources.getString(R.string.homework_show_hint_example_video));
        ((TextView) head.findViewById(R.id.des_homework)).setText(LanguageResources.getString(R.string.des_homework));
        ((TextView) head.findViewById(R.id.tv_submit_title)).setText(LanguageResources.getString(R.string.homework_show_submit_title));
        ((TextView) head.findViewById(R.id.homework_exercises_my)).setText(LanguageResources.getString(R.string.homework_exercises_my));
        ((TextView) head.findViewById(R.id.tv_my_homework_shield_hint)).setText(LanguageResources.getString(R.string.my_homework_shield_hint_2));
        ((TextView) head.findViewById(R.id.homework_set_limit_time)).setText(LanguageResources.getString(R.string.homework_info_min_assignment_duration));
        ((TextView) head.findViewById(R.id.homework_set_limit_text_num)).setText(LanguageResources.getString(R.string.homework_set_limit_text_num));
        ((TextView) head.findViewById(R.id.tv_grade_lecturer)).setText(LanguageResources.getString(R.string.show_homework_switch_grade_lecturer));
        ((TextView) head.findViewById(R.id.tv_grade_mutual)).setText(LanguageResources.getString(R.string.show_homework_switch_grade_mutual));
        ((TextView) head.findViewById(R.id.tv_submit_time)).setText(LanguageResources.getString(R.string.show_homework_switch_time));
        ((TextView) head.findViewById(R.id.tv_type_name)).setText(LanguageResources.getString(com.melsanor.homepage.R.string.homework));
        // The submission column starts hidden. Only refreshSubmissionTime shows it, and only when
        // a countdown text exists.
        submissionColumn = head.findViewById(R.id.ll_student_homework_submission_column);
        submissionTimeText = head.findViewById(R.id.student_homework_submission_time_tv);
        if (submissionColumn != null) {
            submissionColumn.setVisibility(View.GONE);
        }
        //手势视频预览
        gesturePreviewLayout = head.findViewById(R.id.ll_gesture_preview);
        gesturePreviewHint = head.findViewById(R.id.tv_gesture_preview);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every call, which is how supportInvalidateOptionsMenu
        // updates the favorite icon after a state change.
        toolbarBuilder.setMenu(menu).clear();
        UmuIconFont iconFont = UmuIconFont.NavCollect;
        iconFont = "1".equals(favoriteState) ? UmuIconFont.NavCollected : iconFont;

        toolbarBuilder.addItem(new UmuIconFontItem(LanguageResources.getString(R.string.add_favorite), iconFont, item -> {
            toggleFavorite();
            return true;
        }, 2)).addItem(new UmuIconFontItem(LanguageResources.getString(R.string.share), UmuIconFont.NavShare, item -> {
            ShareHelper.shareElement(activity, elementData);
            return true;
        }, 2)).apply();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the log point started in bindElement, if one was started.
        if (logPoint != null) {
            logPoint.stop();
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        showGamificationDialog = intent.getBooleanExtra("GamificationDialog", false);
        // Every intent event sets ratedType to 3 and turns on example mode, whatever the intent
        // holds.
        ratedType = 3;
        isExampleMode = true;
    }
}
