/*
 * Builds a bottom-sheet settings panel for a live session whose layout and labels depend on the
 * viewer's identity code, and holds the on/off state of up to six switches for the caller to read
 * back. The constructor inflates one of three layouts, fills in its localized labels, looks up
 * whichever switches and tappable rows that layout contains, and wraps everything in a scroll
 * view. Tapping a row flips its switch, the edit row reports an action to the listener, and the
 * report row closes the sheet before a delayed follow-up. Callers preset states and row visibility
 * through the chaining setters before show(), then read results through the is...Checked getters.
 */
package app.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.library.util.OS;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;
import com.melsanor.util.GroupCache;
import app.cooperation.CooperationPermissions;
import app.resource.LanguageResources;

/**
 * Implements View.OnClickListener itself so a single onClick can route taps from every row by view
 * id.
 */
public class LiveSettingsDialog implements View.OnClickListener {

    private final Context context;
    private final int mode;
    private final IBottomSheetDialog dialog;
    private final OnSettingActionListener listener;

    /**
     * Each switch field is null when the inflated layout has no view with that id; the getters and
     * setters below check for that before touching it.
     */
    private final Switch likeSwitch;
    private final Switch mfSwitch;
    private final Switch videoSwitch;
    private final Switch beautifySwitch;
    private final Switch speakSwitch;

    private final Switch peopleSwitch;

    /**
     * Kept as fields, unlike the other rows, so setBeautifyVisible and setVideoVisible can hide
     * them after construction.
     */
    private final View beautifyLayout;
    private final View videoLayout;

    public LiveSettingsDialog(Context context, int mode, String groupUid, int identity, OnSettingActionListener listener) {
        this.context = context;
        this.mode = mode;
        dialog = new IBottomSheetDialog(context);
        dialog.setExpandOnStart(true);
        this.listener = listener;
        int layoutId;
        // 1: 主持人, 2: 协作者, 其他: 观众
        switch (identity) {
            case 1:
                layoutId = R.layout.widget_bottom_sheet_dialog_live_settings_host;
                break;
            case 2:
                layoutId = R.layout.widget_bottom_sheet_dialog_live_settings_cooperate;
                break;
            default:
                layoutId = R.layout.widget_bottom_sheet_dialog_live_settings_spectator;
                break;
        }
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // A second switch on identity fills in label text; each branch looks up the label ids of
        // the layout picked above, so the two switches must stay in step when a layout or its ids
        // change.
        switch (identity) {
            case 1:
                ((TextView) contentView.findViewById(R.id.live_bottom_dialog_settings)).setText(LanguageResources.getString(R.string.live_settings_edit));
                ((TextView) contentView.findViewById(R.id.live_setting_mf_tv)).setText(LanguageResources.getString(R.string.live_settings_mf));
                ((TextView) contentView.findViewById(R.id.live_setting_video_tv)).setText(LanguageResources.getString(R.string.live_settings_video));
                ((TextView) contentView.findViewById(R.id.live_setting_beautify_tv)).setText(LanguageResources.getString(R.string.live_settings_beautify));
                ((TextView) contentView.findViewById(R.id.live_setting_speak_tv)).setText(LanguageResources.getString(R.string.live_settings_speak));
                ((TextView) contentView.findViewById(R.id.live_settings_online_tv)).setText(LanguageResources.getString(R.string.live_settings_online_people));
                ((TextView) contentView.findViewById(R.id.live_settings_like_tv)).setText(LanguageResources.getString(R.string.live_settings_like));
                break;
            case 2:
                ((TextView) contentView.findViewById(R.id.live_setting_cooperate)).setText(LanguageResources.getString(R.string.live_settings_edit));
                ((TextView) contentView.findViewById(R.id.live_settings_speak_tv)).setText(LanguageResources.getString(R.string.live_settings_speak));
                ((TextView) contentView.findViewById(R.id.live_settings_online_people_tv)).setText(LanguageResources.getString(R.string.live_settings_online_people));
                ((TextView) contentView.findViewById(R.id.live_settings_like_tv)).setText(LanguageResources.getString(R.string.live_settings_like));
                break;
            default:
                ((TextView) contentView.findViewById(R.id.live_setting_picture)).setText(LanguageResources.getString(R.string.live_settings_picture));
                ((TextView) contentView.findViewById(R.id.live_settings_like)).setText(LanguageResources.getString(R.string.live_settings_like));
                ((TextView) contentView.findViewById(R.id.report)).setText(LanguageResources.getString(com.melsanor.business.common.R.string.report));
                break;
        }
        // findViewById returns null for ids absent from the chosen layout, so several of these
        // fields stay null depending on identity.
        likeSwitch = (Switch) contentView.findViewById(R.id.switch_like);
        mfSwitch = (Switch) contentView.findViewById(R.id.switch_mf);
        videoSwitch = (Switch) contentView.findViewById(R.id.switch_video);
        beautifySwitch = (Switch) contentView.findViewById(R.id.switch_beautify);
        speakSwitch = (Switch) contentView.findViewById(R.id.switch_speak);
        peopleSwitch = (Switch) contentView.findViewById(R.id.switch_people);

        // Each row gets the click listener only if the layout has it; the whole row, not the small
        // switch, is the tap target.
        View editView = contentView.findViewById(R.id.ll_edit);
        if (editView != null) {
            editView.setOnClickListener(this);
        }
        // Looks up the cached group by groupUid and hands it to CooperationPermissions with four
        // callbacks: the first two leave the edit row as it is, while the last two hide it, so
        // only those outcomes lose the edit entry.
        CooperationPermissions.dispatchByGroupData(GroupCache.findGroup(groupUid),
                () -> {
                },
                () -> {
                },
                () -> {
                    if (editView != null) {
                        editView.setVisibility(View.GONE);
                    }
                },
                () -> {
                    if (editView != null) {
                        editView.setVisibility(View.GONE);
                    }
                });
        View likeView = contentView.findViewById(R.id.ll_like);
        if (likeView != null) {
            likeView.setOnClickListener(this);
        }
        View mfView = contentView.findViewById(R.id.ll_mf);
        if (mfView != null) {
            mfView.setOnClickListener(this);
        }
        videoLayout = contentView.findViewById(R.id.ll_video);
        if (videoLayout != null) {
            videoLayout.setOnClickListener(this);
        }
        beautifyLayout = contentView.findViewById(R.id.ll_beautify);
        if (beautifyLayout != null) {
            beautifyLayout.setOnClickListener(this);
        }
        View speakView = contentView.findViewById(R.id.ll_speak);
        if (speakView != null) {
            speakView.setOnClickListener(this);
        }
        View peopleView = contentView.findViewById(R.id.ll_people);
        if (peopleView != null) {
            peopleView.setOnClickListener(this);
        }
        View reportView = contentView.findViewById(R.id.ll_report);
        if (reportView != null) {
            reportView.setOnClickListener(this);
        }

        // Wrapped in a NestedScrollView so content taller than the sheet can scroll inside it.
        NestedScrollView scrollView = new NestedScrollView(context);
        scrollView.addView(contentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        dialog.setContentView(scrollView);

    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Each getter reports true when its switch is missing from the layout, so a setting the
     * current identity cannot see reads as enabled.
     */
    public boolean isBeautifyChecked() {
        if (beautifySwitch != null) {
            return beautifySwitch.isChecked();
        }
        return true;
    }

    public boolean isLikeChecked() {
        if (likeSwitch != null) {
            return likeSwitch.isChecked();
        }
        return true;
    }

    public boolean isMfChecked() {
        if (mfSwitch != null) {
            return mfSwitch.isChecked();
        }
        return true;
    }

    public boolean isPeopleChecked() {
        if (peopleSwitch != null) {
            return peopleSwitch.isChecked();
        }
        return true;
    }

    public boolean isSpeakChecked() {
        if (speakSwitch != null) {
            return speakSwitch.isChecked();
        }
        return true;
    }

    public boolean isVideoChecked() {
        if (videoSwitch != null) {
            return videoSwitch.isChecked();
        }
        return true;
    }

    /**
     * Returns this so setup calls can be chained before show(); does nothing when the layout lacks
     * the beautify row.
     */
    public LiveSettingsDialog setBeautifyVisible(boolean visible) {
        if (beautifyLayout != null) {
            beautifyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    /**
     * Routes by the clicked row's id; the toggle branches flip their switch directly and do not
     * notify the listener, so callers must read the state back through the getters.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_edit) {
            if (listener != null) {
                // Action id 1 with a null switch is the only event this class sends to the
                // listener.
                listener.onSettingAction(1, null);
            }
        } else if (view.getId() == R.id.ll_like) {
            likeSwitch.setChecked(!likeSwitch.isChecked());
        } else if (view.getId() == R.id.ll_mf) {
            mfSwitch.setChecked(!mfSwitch.isChecked());
        } else if (view.getId() == R.id.ll_video) {
            videoSwitch.setChecked(!videoSwitch.isChecked());
        } else if (view.getId() == R.id.ll_beautify) {
            beautifySwitch.setChecked(!beautifySwitch.isChecked());
        } else if (view.getId() == R.id.ll_speak) {
            speakSwitch.setChecked(!speakSwitch.isChecked());
        } else if (view.getId() == R.id.ll_people) {
            peopleSwitch.setChecked(!peopleSwitch.isChecked());
        } else if (view.getId() == R.id.ll_report) {
            // The sheet is dismissed first and onReportDelayed is scheduled 200 ms later through
            // OS.delayRun, so the follow-up runs after the sheet has started closing.
            dismiss();
            OS.delayRun(this::onReportDelayed, 200L);
        }
    }

    private void onReportDelayed() {

    }

    /**
     * Setters mirror the getters: each returns this for chaining and silently skips a switch the
     * layout lacks.
     */
    public LiveSettingsDialog setBeautifyChecked(boolean beautifyChecked) {
        if (beautifySwitch != null) {
            beautifySwitch.setChecked(beautifyChecked);
        }
        return this;
    }

    public LiveSettingsDialog setLikeChecked(boolean likeChecked) {
        if (likeSwitch != null) {
            likeSwitch.setChecked(likeChecked);
        }
        return this;
    }

    public LiveSettingsDialog setMfChecked(boolean mfChecked) {
        if (mfSwitch != null) {
            mfSwitch.setChecked(mfChecked);
        }
        return this;
    }

    public LiveSettingsDialog setPeopleChecked(boolean peopleChecked) {
        if (peopleSwitch != null) {
            peopleSwitch.setChecked(peopleChecked);
        }
        return this;
    }

    public LiveSettingsDialog setSpeakChecked(boolean speakChecked) {
        if (speakSwitch != null) {
            speakSwitch.setChecked(speakChecked);
        }
        return this;
    }

    public LiveSettingsDialog setVideoChecked(boolean videoChecked) {
        if (videoSwitch != null) {
            videoSwitch.setChecked(videoChecked);
        }
        return this;
    }

    public LiveSettingsDialog setVideoVisible(boolean visible) {
        if (videoLayout != null) {
            videoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Shows the sheet built in the constructor, expanded on start because of
     * setExpandOnStart(true).
     */
    public void show() {
        dialog.show();
    }

    /**
     * Receives non-toggle actions; onClick sends actionId 1 with a null switch for the edit row.
     */
    public interface OnSettingActionListener {

        void onSettingAction(int actionId, Switch aSwitch);
    }
}
