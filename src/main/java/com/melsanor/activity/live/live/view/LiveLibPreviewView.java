/*
 * Previews the live library item in the live screen using one of three children, each created
 * lazily. A null item shows an empty placeholder, type 1 shows a full-size cover image and any
 * other type shows an element card. Each child is built on first need and added at index 0, then
 * only switched between visible and gone afterwards. The watch button, and in portrait any tap,
 * opens the item through LiveActivity.onLibClick. In landscape a tap toggles the player controls,
 * whose visibility is posted as a BoolHolderR on the EventBus and reset five seconds later. The
 * item and config survive view state restore inside a Bundle.
 */
package com.melsanor.activity.live.live.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.holder.BoolHolderR;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;
import com.melsanor.activity.live.live.LiveActivity;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.bean.LiveLib;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.util.ThemeUtil;

import org.greenrobot.eventbus.EventBus;

public class LiveLibPreviewView extends FrameLayout implements View.OnClickListener {

    private View emptyView;
    private View elementView;
    private ImageView coverView;
    private TextView typeText;
    private TextView stateText;
    private TextView titleText;
    private TextView emptyHintText;
    /**
     * A null value means the empty placeholder is shown.
     */
    LiveLib lib;
    LiveConfig config;
    /**
     * The last visibility posted on the EventBus. hideTask and toggleControls both change it.
     */
    private boolean controlsVisible;
    private ElementIconView iconView;
    private Activity activity;
    /**
     * Built in init, bound to the looper of the thread that creates the view; it runs hideTask.
     */
    private Handler handler;

    public LiveLibPreviewView(Context context) {
        super(context);
        init(context);
    }

    public LiveLibPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveLibPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void hideElementView() {
        if (elementView != null) {
            elementView.setVisibility(GONE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    private void hideCoverView() {
        if (coverView != null) {
            coverView.setVisibility(GONE);
        }
    }

    private void showElementView() {
        Context context = getContext();
        if (elementView == null) {
            elementView = LayoutInflater.from(context).inflate(R.layout.widget_live_element_preview, this, false);
            // Inserted at index 0, so it sits beneath any children added earlier. After the first
            // call the view is only made visible again and its texts refreshed.
            addView(elementView, 0);
            iconView = elementView.findViewById(R.id.iv_element_type);
            typeText = elementView.findViewById(R.id.tv_element_type);
            titleText = elementView.findViewById(R.id.tv_element_title);
            stateText = elementView.findViewById(R.id.tv_state);
            TextView watchView = elementView.findViewById(R.id.tv_watch);
            watchView.setText(LanguageResources.getString(R.string.click_watch));
            watchView.setOnClickListener(this);
        } else {
            elementView.setVisibility(VISIBLE);
        }
        // Relies on lib being non-null, because updatePreview calls this only in its non-null
        // branch.
        int type = lib.elementType;
        iconView.setType(type);
        typeText.setTextColor(ContextCompat.getColor(context, SessionDisplayHelper.getSessionColorRes(type)));
        typeText.setText(SessionDisplayHelper.getSessionTitle(context, type));
        titleText.setText(lib.title);
        stateText.setText(lib.getElementState(context));
    }

    private void showEmptyView() {
        if (emptyView == null) {
            // Without a config no placeholder is built, because updateEmptyHint reads config.role.
            // setLiveConfig calls updatePreview again, which then creates it.
            if (config == null) {
                return;
            }
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.widget_live_empty_preview, this, false);
            addView(emptyView, 0);
            emptyHintText = emptyView.findViewById(R.id.tv_empty_hint);
            emptyHintText.setText(LanguageResources.getString(R.string.live_lib_empty_teacher));
            updateEmptyHint();
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    private void showCoverView() {
        Context context = getContext();
        if (coverView == null) {
            coverView = new ImageView(context);
            addView(coverView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            coverView.setVisibility(VISIBLE);
        }
        // The first drawable is shown while the image loads and the second if loading fails.
        SourceServiceFactory.create().loadImage(activity, lib.getImageUrl(), R.drawable.ic_live_lib_loading, R.drawable.ic_live_lib_failure, coverView);
    }

    private void enterLive() {
        // The instanceof test is also false for a null activity, so only a LiveActivity receives
        // the click, and only when an item is loaded.
        if (lib != null && activity != null && activity instanceof LiveActivity) {
            ((LiveActivity) activity).onLibClick(lib, true);
        }
    }

    /**
     * Each toggle cancels any pending hide. A toggle that leaves the controls visible schedules a
     * new hide after 5000 ms, so repeated taps restart the timer.
     */
    private void toggleControls() {
        controlsVisible = !controlsVisible;
        EventBus.getDefault().post(new BoolHolderR(controlsVisible));
        handler.removeCallbacks(hideTask);
        if (controlsVisible) {
            handler.postDelayed(hideTask, 5_000);
        }
    }

    public void init(Context context) {
        activity = ThemeUtil.getActivity(context);
        setBackgroundColor(Color.WHITE);
        setOnClickListener(this);
        handler = new Handler();
    }

    public void hideControls() {
        controlsVisible = false;
        toggleControls();
    }

    /**
     * null shows the placeholder, type 1 shows the cover and any other type shows the element
     * card. The other two children are hidden in each case.
     */
    public void updatePreview(LiveLib lib) {
        this.lib = lib;
        if (lib == null) {
            showEmptyView();
            hideCoverView();
            hideElementView();
        } else {
            hideEmptyView();
            if (lib.type == 1) {
                showCoverView();
                hideElementView();
            } else {
                showElementView();
                hideCoverView();
            }
        }
    }

    public void updateEmptyHint() {
        if (emptyHintText == null) {
            return;
        }
        // The hint is hidden only for role 3 outside landscape. Role 3 in portrait hides it, role
        // 3 in landscape shows it, and any other role always shows it.
        boolean hide = config.role == 3
                && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        emptyHintText.setVisibility(hide ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The watch button always opens the item. Other taps toggle the controls in landscape and
        // open the item otherwise.
        if (id == R.id.tv_watch) {
            enterLive();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (config.role == 3
                    && activity != null
                    && activity instanceof LiveActivity
                    && ((LiveActivity) activity).libsEmpty()) {
                // 横屏 老师 未投放任何内容，不点亮控制按钮
                return;
            }
            toggleControls();
        } else {
            enterLive();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // A state that is not a Bundle is passed up unchanged.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            lib = bundle.getParcelable("live_lib");
            config = bundle.getParcelable("live_config");
            // The superclass state must be unwrapped before calling super, because the View
            // superclass expects the state it produced itself.
            state = bundle.getParcelable("super_state");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The keys must match those read in onRestoreInstanceState. Android saves this state only
        // for a view that has an id.
        Bundle bundle = new Bundle();
        Parcelable superState = super.onSaveInstanceState();
        bundle.putParcelable("super_state", superState);
        bundle.putParcelable("live_lib", lib);
        bundle.putParcelable("live_config", config);
        return bundle;
    }

    Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the activity is finishing. Otherwise it marks the controls hidden
            // and posts false.
            if (activity != null && activity.isFinishing()) {
                return;
            }
            controlsVisible = false;
            EventBus.getDefault().post(new BoolHolderR(controlsVisible));
        }
    };

    public void setLiveConfig(LiveConfig liveConfig) {
        this.config = liveConfig;
        // Rerunning updatePreview with the current item builds the placeholder that showEmptyView
        // skipped while config was null.
        updatePreview(lib);
    }
}
