/*
 * Runs the live room screen for one live and serves as the view that LivePresenter calls back. The
 * config comes from the intent, or is built from just an element id; role 1 is the host, who gets
 * the start button, while other roles fetch the start information on open. When the intent carries
 * the live already loaded, that state goes straight to the presenter; otherwise the materials are
 * loaded here. Presenter callbacks update the state, counter and summary texts and the card strip.
 * Card taps move the selection and the preview, and back presses go to the presenter.
 */
package com.melsanor.activity.live.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.live.LiveLibActivity;
import com.melsanor.activity.live.LiveLibDetailActivity;
import com.melsanor.activity.live.live.view.LiveCardRecyclerView;
import com.melsanor.activity.live.live.view.LiveLibPreviewView;
import com.melsanor.activity.live.live.view.LiveRenderView;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.LiveLib;
import com.melsanor.bean.LiveStudentSummary;
import com.melsanor.bean.LiveSummary;
import com.melsanor.bean.ResourceInfoBean;

import java.util.ArrayList;

import app.bottomsheet.LiveSettingsDialog;
import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

/**
 * 直播间 of one live ("live_config", or just "element_id"): the picture, the session cards shared
 * during the live and, for the host (role 1), start with a countdown and end with a summary.
 */
public class LiveActivity extends BaseActivity implements LiveView {

    private LiveConfig config;
    private LivePresenter presenter;
    private LiveRenderView renderView;
    private LiveCardRecyclerView cardView;
    private LiveLibPreviewView previewView;
    /**
     * Set by enterFullScreen to whether the preview was showing; exitFullScreen shows it again
     * only when true.
     */
    private boolean previewHidden;
    private View topBar;
    private TextView stateView;
    private TextView countdownView;
    private TextView startView;
    private TextView summaryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The orientation comes from config before the layout is set, so onIntentEvent must
        // already have filled config.
        setRequestedOrientation(config.getOrientation());
        setContentView(R.layout.activity_live);
        presenter = new LivePresenter(config);
        presenter.attachView(this);
        // The live_show extra marks a hand-over with the live already loaded; the presenter is fed
        // that state and nothing is fetched here.
        if (getIntent().hasExtra("live_show")) {
            // opened by LiveStartActivity (ActivityNavigator.startLiveScreen): the live as it found it
            presenter.onLiveInfoLoaded("ONGOING".equals(config.liveStatus), getIntent().getParcelableExtra("extend"),
                    (ResourceInfoBean) getIntent().getSerializableExtra("resource"), getIntent().getParcelableExtra("live_show"),
                    getIntent().getParcelableArrayListExtra("live_libs"));
            return;
        }
        presenter.loadLibsRetry(3);
        // Only non-hosts call fetchStartInfo when the screen opens.
        if (config.role != 1) {
            presenter.fetchStartInfo();
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        config = intent.getParcelableExtra("live_config");
        if (config == null) {
            config = new LiveConfig();
            // Without a full config only the element id is known; role and the other settings keep
            // LiveConfig's defaults.
            config.elementId = intent.getStringExtra("element_id");
        }
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.ll_live_top);
        ((TextView) findViewById(R.id.tv_live_title)).setText(config.title);
        stateView = findViewById(R.id.tv_live_state);
        countdownView = findViewById(R.id.tv_live_countdown);
        summaryView = findViewById(R.id.tv_live_summary);
        summaryView.setOnClickListener(v -> finish());
        startView = findViewById(R.id.tv_live_start);
        startView.setText(LanguageResources.getString(R.string.live_start));
        // Only the host sees the start button.
        startView.setVisibility(config.role == 1 ? View.VISIBLE : View.GONE);
        startView.setOnClickListener(v -> {
            // Disabled at once so a second tap cannot start another countdown; showExtendResult
            // enables it again if the live has not started. renderView is read when the button is
            // tapped, after initView has assigned it.
            startView.setEnabled(false);
            presenter.startCountdown(renderView.getWidth(), renderView.getHeight(), 44100);
        });

        renderView = findViewById(R.id.live_render_view);
        renderView.setLiveConfig(config);
        previewView = findViewById(R.id.live_lib_preview);
        previewView.setLiveConfig(config);
        cardView = findViewById(R.id.live_cards);
        cardView.setLiveConfig(config);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; the presenter decides whether to resume or to close.
        presenter.resumeOrFinish();
    }

    @Override
    public void onLiveStop() {
        // The live ends only after the user confirms; Cancel just dismisses.
        DialogHelper.showCancelableDialog(this, null, LanguageResources.getString(R.string.live_end_confirm),
                LanguageResources.getString(R.string.Cancel), LanguageResources.getString(R.string.OK), true,
                null, (dialog, which) -> presenter.endLive());
    }

    @Override
    public void refreshLiveState() {
        startView.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);
        stateView.setText(LanguageResources.getString(R.string.live_finished));
    }

    @Override
    public void showLiveLibs(ArrayList<LiveLib> libs) {
        cardView.setData(libs);
        previewView.updateEmptyHint();
    }

    @Override
    public void showExtendResult(boolean started, ElementExtendBean bean) {
        if (config.role == 1) {
            // For the host, a started live hides the start button; otherwise the button is shown
            // and enabled again.
            startView.setVisibility(started ? View.GONE : View.VISIBLE);
            startView.setEnabled(!started);
        }
    }

    @Override
    public void showEmptyState() {
        startView.setVisibility(View.GONE);
        countdownView.setVisibility(View.GONE);
    }

    @Override
    public void showTip(String channelName, int userId) {
        stateView.setText(LanguageResources.getString(R.string.live_msg_2));
        renderView.resetControlsVisible();
    }

    @Override
    public void showErrorMessage(String channelName) {
        stateView.setText(LanguageResources.getString(R.string.live_msg_4));
    }

    @Override
    public void showSummary(LiveSummary summary) {
        // Each count left empty is shown as 0 rather than blank.
        summaryView.setText(LanguageResources.getFormattedString(R.string.live_summary_host,
                TextUtils.isEmpty(summary.viewNum) ? "0" : summary.viewNum,
                TextUtils.isEmpty(summary.receivedLikeNum) ? "0" : summary.receivedLikeNum,
                TextUtils.isEmpty(summary.liveResourceNum) ? "0" : summary.liveResourceNum));
        summaryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSummary(LiveStudentSummary summary) {
        summaryView.setText(LanguageResources.getFormattedString(R.string.live_summary_student,
                TextUtils.isEmpty(summary.likeNum) ? "0" : summary.likeNum));
        summaryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLiveEnd() {
        startView.setVisibility(View.GONE);
    }

    @Override
    public void updateOnlineCount(int number) {
        countdownView.setText(String.valueOf(number));
        countdownView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPermissionDenied() {
        countdownView.setVisibility(View.GONE);
    }

    /** Full-screen picture: the title bar, cards and preview step aside. */
    public void enterFullScreen() {
        topBar.setVisibility(View.GONE);
        cardView.setVisibility(View.GONE);
        // Recording whether the preview was showing lets exitFullScreen restore only what was
        // there: a hidden preview stays hidden.
        previewHidden = previewView.getVisibility() == View.VISIBLE;
        previewView.setVisibility(View.GONE);
        renderView.setFullScreenVisible(false);
    }

    public void exitFullScreen() {
        topBar.setVisibility(View.VISIBLE);
        cardView.setVisibility(View.VISIBLE);
        if (previewHidden) previewView.setVisibility(View.VISIBLE);
        renderView.setFullScreenVisible(true);
    }

    /** 直播设置: microphone and camera switches; the edit row opens the live's materials. */
    public void openSettings() {
        // A one-element array lets the dismiss lambda reach its own dialog; it is filled before
        // the listener can run.
        final LiveSettingsDialog[] dialog = new LiveSettingsDialog[1];
        dialog[0] = new LiveSettingsDialog(this, config.form, config.parentId, config.role, (actionId, aSwitch) -> {
            // Action 1 opens the materials editor; other actions are ignored here.
            if (actionId == 1) {
                LiveLibActivity.start(this, config);
            }
        });
        dialog[0].setOnDismissListener(d -> {
            // On dismiss each switch is applied: audio and video are each opened or closed to
            // match it.
            if (dialog[0].isMfChecked()) {
                renderView.openAudio();
            } else {
                renderView.closeAudio(true);
            }
            if (dialog[0].isVideoChecked()) {
                renderView.openVideo();
            } else {
                renderView.closeVideo(true);
            }
        });
        dialog[0].show();
    }

    /**
     * A card tapped: it becomes the one shown (its id is the selected lib) and is previewed;
     * tapping the current one opens the materials' detail pages at it.
     */
    public void onLibClick(LiveLib lib, boolean isCurrent) {
        if (isCurrent) {
            ArrayList<LiveLib> libs = cardView.getData();
            // indexOf gives -1 for a card not in the list, which Math.max turns into the first
            // page; non-hosts open the pages read-only.
            LiveLibDetailActivity.start(this, config, libs, Math.max(0, libs.indexOf(lib)), config.role != 1);
            return;
        }
        // The id is stored in the config and marked in the card strip before the preview shows the
        // card.
        config.selectLibId = lib.id;
        cardView.setSelectId(lib.id);
        previewView.updatePreview(lib);
        previewView.setVisibility(View.VISIBLE);
    }

    public boolean libsEmpty() {
        return cardView.isDataEmpty();
    }

    @Override
    protected void onDestroy() {
        // The render view is released before the presenter lets go of this view.
        renderView.release();
        presenter.detachView();
        super.onDestroy();
    }
}
