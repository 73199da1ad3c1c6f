package com.melsanor.activity.web.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.web.fragment.UmuWebWithActionBarFragment;
import com.melsanor.activity.web.hybrid.HybridContainerActivity;
import com.melsanor.hybrid.modules.container.model.OrientationData;

import app.hybrid.HybridClientDelegator;
import app.hybrid.container.OrientationHelper;

/**
 * Web page screen: hosts one {@link UmuWebWithActionBarFragment} built from the launching intent.
 * Start it through {@link Builder}.
 */
public class UmuWebActivity extends BaseActivity implements HybridContainerActivity {
    private static final String TAG_WEB = "web";

    private String url;
    private String title;
    private boolean canGoBack;
    private boolean canShare;
    private boolean fixTitle;
    private boolean showTitle;
    private boolean runNormalForegroundRoutine;
    private boolean orientationLocked;

    private UmuWebWithActionBarFragment webFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umu_web);
        Fragment restored = getSupportFragmentManager().findFragmentByTag(TAG_WEB);
        if (restored instanceof UmuWebWithActionBarFragment) {
            webFragment = (UmuWebWithActionBarFragment) restored;
            return;
        }
        webFragment = UmuWebWithActionBarFragment.newInstance(url, title, null,
                canGoBack, canShare, fixTitle, showTitle, false, false, true,
                false, false, fixTitle, true, true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_web_container, webFragment, TAG_WEB)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        canGoBack = intent.getBooleanExtra("canGoBack", true);
        canShare = intent.getBooleanExtra("canShare", true);
        fixTitle = intent.getBooleanExtra("fixTitle", false);
        showTitle = intent.getBooleanExtra("isShowTitle", true);
        runNormalForegroundRoutine = intent.getBooleanExtra("runNormalForegroundRoutine", true);
        // A new intent for a screen already showing replaces its page in place.
        if (webFragment != null) {
            webFragment.updateParams(url, title, canGoBack, canShare, fixTitle, showTitle, false);
        }
    }

    @Override
    public void onWebViewReady(@NonNull HybridClientDelegator wrapper) {
        // Hook for screens that register their own handlers on the page.
    }

    /**
     * Loads the given page in this screen instead of starting a new one; the title bar keeps its
     * current title.
     */
    public void updateTitle(String url) {
        this.url = url;
        if (webFragment != null) {
            webFragment.updateParams(url, "", canGoBack, canShare, fixTitle, showTitle, false);
        }
    }

    /**
     * Applies the orientation the page asks for and keeps the compact-screen portrait lock of the
     * base class from overriding it later.
     */
    public void openWithOrientationGuard(@NonNull OrientationData orientationData) {
        if (!orientationData.hasOrientation()) {
            return;
        }
        orientationLocked = true;
        OrientationHelper.setOrientation(this, orientationData);
    }

    @Override
    protected boolean isOrientationLocked() {
        return orientationLocked || super.isOrientationLocked();
    }

    @Override
    public boolean shouldRunNormalForegroundRoutine() {
        return runNormalForegroundRoutine && super.shouldRunNormalForegroundRoutine();
    }

    @Override
    public void onBackPressed() {
        if (webFragment != null && webFragment.isAdded() && webFragment.canGoBackInWeb()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pages start pickers and the camera with this activity, so the result goes back to them.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the intent of a web page screen and starts it.
     */
    public static class Builder {
        protected final Context context;
        private final String url;
        private String title;
        private boolean canGoBack = true;
        private boolean canShare = true;
        private boolean fixTitle;
        private boolean runNormalForegroundRoutine = true;

        public Builder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setCanGoBack(boolean canGoBack) {
            this.canGoBack = canGoBack;
            return this;
        }

        public Builder setCanShare(boolean canShare) {
            this.canShare = canShare;
            return this;
        }

        /**
         * A fixed title is never replaced by the page's own title.
         */
        public Builder setFixTitle(boolean fixTitle) {
            this.fixTitle = fixTitle;
            return this;
        }

        public Builder setRunNormalForegroundRoutine(boolean runNormalForegroundRoutine) {
            this.runNormalForegroundRoutine = runNormalForegroundRoutine;
            return this;
        }

        protected Class getActivityClass() {
            return UmuWebActivity.class;
        }

        /**
         * Lets subclasses put their own extras into the intent before it starts.
         */
        protected void onPrepareIntent(Intent intent) {
        }

        public void start() {
            if (context == null || url == null) {
                return;
            }
            Intent intent = new Intent(context, getActivityClass());
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            intent.putExtra("canGoBack", canGoBack);
            intent.putExtra("canShare", canShare);
            intent.putExtra("fixTitle", fixTitle);
            intent.putExtra("runNormalForegroundRoutine", runNormalForegroundRoutine);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            onPrepareIntent(intent);
            context.startActivity(intent);
        }
    }

    /**
     * The same builder under the name Kotlin callers use.
     */
    public static class WebLauncher extends Builder {
        public WebLauncher(Context context, String url) {
            super(context, url);
        }
    }
}
