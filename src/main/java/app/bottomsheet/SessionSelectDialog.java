/*
 * Builds a bottom sheet that groups the kinds of item a user can add into expandable sections:
 * content, live and meeting, interactive elements, an optional evaluation section, and templates.
 * Each section's entries come from a build method pairing a localized label with an integer type
 * code, and several entries appear only when an EventBridge route is registered or a TeacherConfig
 * flag is on. Every entry click is forwarded to the one listener given at construction. Changing
 * mode through setOjtMode rebuilds the whole view and dialog rather than patching sections.
 */
package app.bottomsheet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.melsanor.R;
import com.melsanor.model.ItemSessionBean;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;
import com.melsanor.view.ExpandView;
import com.melsanor.constants.TeacherConfig;
import app.bridge2.EventBridge;
import app.density.ScreenUtil;
import app.livetype.LiveElementTypeHelper;
import app.resource.LanguageResources;
import locator.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class SessionSelectDialog {

    private IBottomSheetDialog dialog;
    private NestedScrollView scrollView;
    private final Activity activity;
    private final View.OnClickListener itemClickListener;
    /**
     * Not final because setOjtMode can change it; it decides whether homework sits in the survey
     * section or the evaluation section.
     */
    private boolean ojtMode;

    public SessionSelectDialog(Activity activity, boolean ojtMode, View.OnClickListener itemClickListener) {
        this.activity = activity;
        this.ojtMode = ojtMode;
        this.itemClickListener = itemClickListener;
        setupView();
    }

    /**
     * Meeting is listed before live when both are enabled; an empty list comes back when neither
     * is, though setupView does not bind this section in that case.
     */
    private List<ItemSessionBean> buildMeetingItems() {
        List<ItemSessionBean> items = new ArrayList<>();
        if (isMeetingEnabled()) {
            items.add(new ItemSessionBean(LanguageResources.getString(R.string.video_meeting), 17));
        }
        if (isLiveEnabled()) {
            items.add(new ItemSessionBean(LanguageResources.getString(R.string.interactive_live), 12));
        }
        return items;
    }

    /**
     * Personal templates always come first and the third, unconditional entry always last, with
     * enterprise templates between them only for enterprise users.
     */
    private List<ItemSessionBean> buildTemplateItems() {
        List<ItemSessionBean> items = new ArrayList<>();
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.My_Templates), 81));
        if (TeacherConfig.isEnterpriseUser()) {
            items.add(new ItemSessionBean(LanguageResources.getString(R.string.enterprise_Templates), 83));
        }
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.UMU_Templates), 82));
        return items;
    }

    private List<ItemSessionBean> buildEvaluationItems() {
        List<ItemSessionBean> items = new ArrayList<>();
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.session_phase_evaluation), 20));
        // Since this section is built only in OJT mode and the survey section skips homework in
        // OJT mode, homework shows up in at most one section.
        if (ServiceLocator.get(EventBridge.class).isRegistered("element/homework")) {
            items.add(new ItemSessionBean(LanguageResources.getString(com.melsanor.homepage.R.string.homework), 16));
        }
        return items;
    }

    private List<ItemSessionBean> buildSurveyItems() {
        List<ItemSessionBean> items = new ArrayList<>();
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.Survey), 1));
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.Q_A), 2));
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.Discussion), 3));
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.Flipchart_Slides), 4));
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.Attendance), 6));
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.examination), 10));
        if (!ojtMode && ServiceLocator.get(EventBridge.class).isRegistered("element/homework")) {
            items.add(new ItemSessionBean(LanguageResources.getString(com.melsanor.homepage.R.string.homework), 16));
        }
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.Game), 5));
        return items;
    }

    private List<ItemSessionBean> buildContentItems() {
        List<ItemSessionBean> items = new ArrayList<>();
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.voice_tiny), 7));
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.tiny_video), 11));
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.document), 14));
        items.add(new ItemSessionBean(LanguageResources.getString(R.string.article), 13));
        if (TeacherConfig.isImageOpen()) {
            items.add(new ItemSessionBean(LanguageResources.getString(R.string.imgtxt), 15));
        }
        if (ServiceLocator.get(EventBridge.class).isRegistered("element/galmeRo")) {
            items.add(new ItemSessionBean(LanguageResources.getString(com.melsanor.business.aislides.R.string.ai_audio_slides_title_text), 19));
        }
        return items;
    }

    /**
     * Called from the constructor and again from setOjtMode; each call inflates a new view and
     * creates a new dialog, replacing those held in the fields.
     */
    private void setupView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.inflater_session_layout, null);
        scrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);

        ((TextView) view.findViewById(R.id.add_content)).setText(LanguageResources.getString(R.string.add_content));
        TextView liveMeetingTitle = (TextView) view.findViewById(R.id.tv_title_live_meeting);
        // A default title; it is overwritten below to match which of live and meeting are enabled.
        liveMeetingTitle.setText(LanguageResources.getString(R.string.add_live_meeting));
        ((TextView) view.findViewById(R.id.add_session)).setText(LanguageResources.getString(R.string.add_session));
        ((TextView) view.findViewById(R.id.use_template)).setText(LanguageResources.getString(R.string.Use_template));

        dialog = new IBottomSheetDialog(activity);
        int screenHeight = ScreenUtil.getScreenHeight(activity);
        // Peek height is three quarters of the screen height, multiplied before dividing so
        // integer math loses less than a pixel; a 2400 px screen gives 1800.
        dialog.setPeekHeight(screenHeight * 3 / 4);
        dialog.setContentView(view);

        ((ExpandView) view.findViewById(R.id.ll_tiny)).bindSessions(buildContentItems(), v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        });

        ExpandView liveMeetingView = (ExpandView) view.findViewById(R.id.ll_live_meeting);
        boolean hasLive = isLiveEnabled();
        boolean hasMeeting = isMeetingEnabled();
        // Title and section are hidden together when neither feature is available, so no empty
        // section is shown.
        if (hasLive || hasMeeting) {
            liveMeetingTitle.setVisibility(View.VISIBLE);
            liveMeetingView.setVisibility(View.VISIBLE);
            // Both enabled picks add_live_meeting, only live picks add_live, and only meeting
            // picks add_meeting.
            int titleStringId = (hasLive && hasMeeting) ? R.string.add_live_meeting : (hasLive ? R.string.add_live : R.string.add_meeting);
            liveMeetingTitle.setText(LanguageResources.getString(titleStringId));
            liveMeetingView.bindSessions(buildMeetingItems(), v -> {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            });
        } else {
            liveMeetingTitle.setVisibility(View.GONE);
            liveMeetingView.setVisibility(View.GONE);
        }

        ((ExpandView) view.findViewById(R.id.ll_session)).bindSessions(buildSurveyItems(), v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        });

        // The evaluation title and section are only made visible and bound in OJT mode.
        if (ojtMode) {
            TextView tvOjtCreate = (TextView) view.findViewById(R.id.tv_ojt_create);
            tvOjtCreate.setText(LanguageResources.getString(R.string.session_add_phase_evaluation));
            tvOjtCreate.setVisibility(View.VISIBLE);
            ExpandView llOjtCreate = (ExpandView) view.findViewById(R.id.ll_ojt_create);
            llOjtCreate.setVisibility(View.VISIBLE);
            llOjtCreate.bindSessions(buildEvaluationItems(), v -> {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            });
        }

        ((ExpandView) view.findViewById(R.id.ll_model)).bindSessions(buildTemplateItems(), v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
        });
    }

    /**
     * Live needs its route registered and LiveElementTypeHelper.isCnVersion() true, while meeting
     * below needs only its route.
     */
    private boolean isLiveEnabled() {
        return ServiceLocator.get(EventBridge.class).isRegistered("element/live")
                && LiveElementTypeHelper.isCnVersion();
    }

    private boolean isMeetingEnabled() {
        return ServiceLocator.get(EventBridge.class).isRegistered("element/meetings");
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Returns early when the mode is unchanged; otherwise setupView rebuilds everything with a new
     * dialog so homework and evaluation entries follow the new mode.
     */
    public void setOjtMode(boolean ojtMode) {
        if (this.ojtMode == ojtMode) {
            return;
        }
        this.ojtMode = ojtMode;
        this.scrollView = null;
        setupView();
    }

    public void show() {
        // Scrolls back to the top before each show so a reopened sheet does not start where it was
        // left.
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
        if (dialog != null) {
            dialog.show();
        }
    }
}
