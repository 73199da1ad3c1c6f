/*
 * Base activity that reroutes each lifecycle callback to a lifecycle delegate, forces the app's
 * locale and font scale onto its resources, runs an init sequence after every setContentView,
 * tints toolbar and menu items by theme and per-item state, and hands progress bar and dialog work
 * to a helper. The helper is built in attachBaseContext and the activity field is set in onCreate
 * after super.onCreate, so subclasses must call setContentView after super.onCreate, since init
 * reads that field. App-level foreground and background callbacks go through foreground2Background
 * and background2Foreground. Those two methods share backgroundTime to decide whether an open
 * event is reported.
 */
package com.library.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.EdgeToEdge;
import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.bridge.ActivityLauncher;
import app.lifecycle3.ActivityLifecycleDelegate;
import app.menu.BaseMenuItem;
import app.menu.InflatedBuilder;
import app.menu.NavigationBarBuilder;
import app.menu.UmuButtonItem;
import app.menu.UmuIconFontItem;
import app.orientation.OrientationLocker;
import progressdialog.ProgressDialogHelper;
import locator.ServiceLocator;
import state.AppStateTracker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.AppInfo;
import com.library.util.EditTextUtil;
import com.library.util.LanguageUtil;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.melsanor.business.StatusCheck;
import com.melsanor.foundation.framework.DisplaySize;
import com.melsanor.support.framework.util.FontSizeManager;
import com.melsanor.support.ui.R;
import com.melsanor.util.log.BizLogPoint;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.iconfont.UmuIconFont;

import progress.ProgressBarHost;
import progress.ProgressView;

/**
 * 子类包含有代码的基类
 * Activity基类
 */
public abstract class BaseActivity extends RxAppCompatActivity implements
        View.OnClickListener, ProgressBarHost, ProgressView,
        XApplication.AppStateListener {
    /**
     * Assigned in onCreate right after super.onCreate, and read by init, menu coloring and track,
     * so it is null before that point.
     */
    public BaseActivity activity; // 避免使用BaseActivity.this和getApplicationContext，用activity取而代之
    /**
     * Untyped tag for getTag()/setTag(Object), kept apart from the keyed tags in mKeyedTags.
     */
    protected Object mTag = null;

    // activity 的生命周期委托类
    private final ActivityLifecycleDelegate mLifeDelegate = new ActivityLifecycleDelegate();
    // 判断menu是否可用
    private SparseBooleanArray menuItemEnableStates;

    // 是否自定义了Toolbar，如果使用了[installDefaultToolbar]方法，则toolbarBuilder不为null
    protected NavigationBarBuilder toolbarBuilder;
    /**
     * Created in attachBaseContext, so every progress call, getTopHeight and getBottomHeight
     * depend on that having run first.
     */
    private ProgressDialogHelper progressHelper ;

    // 按键回调
    private OnKeyBackListener keyBack;

    /**
     * Zero until the first move to the background, and backgroundTimeLongerThan treats zero as
     * never having been backgrounded.
     */
    private long backgroundTime;
    /**
     * Value in milliseconds: 60000 ms is one minute.
     */
    private static final int APP_OPEN_COUNT = 60000;
    /**
     * Milliseconds: 5 * 60 * 1000 = 300000 ms, five minutes.
     */
    public static final long APP_SUPERIOR_CHECK = 5 * 60 * 1000;

    /**
     * Created lazily by getHandler.
     */
    private Handler handler;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Keeps only uiMode from the incoming override and replaces every other field with the
        // base context's current configuration, so the night-mode setting survives while the rest
        // of the override is dropped.
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Uses the context returned by LanguageUtil, then builds the progress helper at once so it
        // exists before onCreate or any show or hide call.
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
        progressHelper = new ProgressDialogHelper(this);
    }

    @CallSuper
    protected boolean background2Foreground() {
        // Runs three gates in order and returns true on every path. A failed StatusCheck or a
        // false shouldRunNormalForegroundRoutine ends it before the open report.
        LanguageUtil.setDefaultLocale(BaseActivity.this);
        // 检查部分
        if (!ServiceLocator.get(StatusCheck.class).check()) {
            return true;
        }

        if (!shouldRunNormalForegroundRoutine()) {
            return true;
        }

        // 后台超过一分钟以上才打点
        if (backgroundTimeLongerThan(APP_OPEN_COUNT)) {
            // Example: backgrounded at time t and back at t + 90000 ms, 90000 > 60000, so the
            // report is sent; back at t + 30000 ms, it is skipped.
            BizLogPoint.reportOpen();
        }

        return true;
    }

    public boolean backgroundTimeLongerThan(long milliseconds) {
        // The comparison is strict, and it returns false while backgroundTime is still zero, as on
        // a first launch.
        return backgroundTime != 0 && System.currentTimeMillis() - backgroundTime > milliseconds;
    }

    // 初始化Activity里面的参数、变量
    protected void doInit() {
        // Fixed order: views, then text, then listeners, then data, so initData can rely on the
        // other three having run.
        initView();
        initText();
        initListener();
        initData();
    }

    /**
     * Applies enabled to the item now, and records whiteMode under the item id for later tinting
     * by onPrepareOptionsMenu and colorForItem. Entries are never removed, so each id keeps its
     * last recorded flag. A null item is ignored.
     */
    protected void enableMenuItem(MenuItem menuItem, boolean whiteMode, boolean enabled) {
        if (null == menuItem) {
            return;
        }

        menuItem.setEnabled(enabled);
        if (menuItemEnableStates == null) {
            menuItemEnableStates = new SparseBooleanArray();
        }
        // Creates the map lazily on first use, so a null map means no item has a recorded state.
        menuItemEnableStates.put(menuItem.getItemId(), whiteMode);
    }

    @Override
    public void finish() {
        // 输入键盘缩回
        EditTextUtil.hideSoftInputFromWindow(this);
        // The keyboard is hidden before super.finish(), while the window is still there.
        super.finish();
    }

    @CallSuper
    protected void foreground2Background() {
        // Stamps the moment of going to the background, which backgroundTimeLongerThan measures
        // against.
        backgroundTime = System.currentTimeMillis();
    }

    public int getBottomHeight() {
        // Returns the helper's current progress value. getTopHeight returns the helper's maximum
        // progress.
        return progressHelper.getProgressValue();
    }

    /**
     * Synchronized so that concurrent first calls create a single Handler. It is bound to the main
     * looper, so posted work runs on the UI thread.
     */
    public final synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getMainLooper());
        }
        return handler;
    }

    public OnKeyBackListener getKeyBack() {
        return this.keyBack;
    }

    @Override
    public MaterialDialog getProgressDialog() {
        return progressHelper.getProgressDialog();
    }

    /**
     * Forces the font scale from FontSizeManager on every lookup. scaledDensity is set to density
     * times fontScale. updateConfiguration runs only when either one differs, which avoids
     * needless resource reloads.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        float fontScale = FontSizeManager.getFontScale(); //非默认值
        Configuration config = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Exact float comparison: once both values are written, later calls match and skip
        // updateConfiguration. Example: density 2.75 and fontScale 1.15 give a scaledDensity of
        // 3.1625.
        if (config.fontScale != fontScale || metrics.scaledDensity != metrics.density * fontScale) {
            config.fontScale = fontScale;
            metrics.scaledDensity = metrics.density * fontScale;
            resources.updateConfiguration(config, metrics);
        }

        return resources;
    }

    public Object getTag() {
        return mTag;
    }

    public int getTopHeight() {
        return progressHelper.getMaxProgress();
    }

    public String getTrackGroupId() {
        // Null here, so track() does nothing unless a subclass returns a non-empty id.
        return null;
    }

    @Override
    public void hideProgressBar() {
        progressHelper.hideProgressBar();
    }

    @Override
    public void hideProgressDialog() {
        progressHelper.hideProgressDialog();
    }

    /**
     * 忽略对menu的着色
     */
    protected boolean ignoreSetMenuColor(MenuItem item) {
        // Return true to leave an item's icon and title untinted in onPrepareOptionsMenu.
        return false;
    }

    @Deprecated
    protected void initData() {

    }

    // init
    @Deprecated
    protected void initListener(){}

    @Deprecated
    protected void initText() {

    }

    @Deprecated
    protected void initView(){}

    protected InflatedBuilder installDefaultToolbar(@IdRes int containerId) {
        // toolbarBuilder is stored before setSupportActionBar. That call runs updateToolbar, which
        // only tints the builder's icons when the builder is already non-null.
        InflatedBuilder inflated
            = NavigationBarBuilder.Companion.inflate(this, findViewById(containerId));
        toolbarBuilder = inflated.getBuilder();
        setSupportActionBar(inflated.getToolbar());
        return inflated;
    }

    /**
     * Returning false skips only the delegate's pause notification; super.onPause still runs.
     */
    protected boolean isExecutePauseMethod() {
        return true;
    }

    protected boolean isExecuteResumeMethod() {
        return true;
    }

    // 是否定位了屏幕显示方向
    protected boolean isOrientationLocked(){
        int requestedOrientation = getRequestedOrientation();
        // Only the four fixed orientations count as locked. Sensor variants such as
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE, or unspecified, do not.
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE || requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
    }

    @Override
    public boolean isProgressDialogShowing() {
        return progressHelper.isProgressDialogShowing();
    }

    /**
     * 是否白色模式
     */
    protected boolean isWhiteTheme() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate is told after super has handled the result.
        mLifeDelegate.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackground() {
        // App-level background callback, routed to the overridable hook.
        foreground2Background();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Reapplies the forced font scale to the resources before super and the delegate handle
        // the new configuration.
        getResources();
        super.onConfigurationChanged(newConfig);
        mLifeDelegate.onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These three steps run before super.onCreate. The delegate gets pre-create here and
        // onActivityCreated at the end of this method.
        EdgeToEdge.enable(this);
        OrientationLocker.INSTANCE.onActivityCreate(this, savedInstanceState);
        mLifeDelegate.onActivityPreCreate(this, savedInstanceState);

    	super.onCreate(savedInstanceState);

        //compact状态，且没有锁死横竖屏，全部以竖屏模式显示
        if (DisplaySize.isCompact() && !isOrientationLocked()) {
            // Goes through the overridden setRequestedOrientation, so OrientationLocker is also
            // told about the forced portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        activity = this;
        Intent intent = getIntent();
        if (intent != null) {
            // onIntentEvent gets the launching intent here and later intents from onNewIntent.
            onIntentEvent(intent);
        }
        mLifeDelegate.onActivityCreated(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The state tracker is told and any progress UI is dismissed before super.onDestroy; the
        // delegate is notified last.
        ServiceLocator.get(AppStateTracker.class).onDestroy();
        hideProgressBar();
        hideProgressDialog();
        super.onDestroy();
        mLifeDelegate.onActivityDestroyed(this);
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        mLifeDelegate.onActivityDetachedFromWindow(this);
    }

    @Override
    public void onForeground() {
        background2Foreground();
    }

    /**
     * 处理Intent (onCreate或者onNewIntent中调用)
     */
    @Deprecated
    protected void onIntentEvent(@NonNull Intent intent) {

    }

    public void onKeyBack(OnKeyBackListener backListener) {
        keyBack = backListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key priority: a visible progress bar consumes the press and calls
        // onProgressbarHide4BackPressed; otherwise a registered keyBack listener consumes it;
        // otherwise the default handling applies. Dialog visibility is not checked here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progressHelper != null && progressHelper.isProgressBarShowing()) {
                onProgressbarHide4BackPressed();
                return true;
            } else if (keyBack != null) {
                keyBack.handle();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent.
        setIntent(intent);
        if (intent != null) {
            onIntentEvent(intent);
        }

    }

    // activity 的生命周期的回调
    @Override
    protected void onPause() {
        super.onPause();
        if (isExecutePauseMethod()) mLifeDelegate.onActivityPaused(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        int count = menu.size();
        // Each item takes one branch. An item with an icon gets its icon tinted. With a
        // toolbarBuilder and no icon, only a button item with a recorded state is restyled, and
        // its title is left alone. An overflow item stops the loop for it and all later items. Any
        // other item gets a colored title.
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item == null || ignoreSetMenuColor(item)) {
                continue;
            }

            Drawable iconDrawable = item.getIcon();
            if (iconDrawable != null) {
                // mutate() gives this item its own drawable state, so the tint does not spread to
                // other users of the same drawable.
                iconDrawable = DrawableCompat.wrap(iconDrawable.mutate());
                DrawableCompat.setTint(iconDrawable, colorForItem(item));
                item.setIcon(iconDrawable);
                continue;
            } else if (toolbarBuilder != null) {
                // 超链接类型，无icon
                BaseMenuItem mu = toolbarBuilder.getItem(item);
                if (mu instanceof UmuButtonItem) {
                    int itemId = item.getItemId();
                    if (menuItemEnableStates != null && menuItemEnableStates.indexOfKey(itemId) >= 0) {
                        boolean mode = menuItemEnableStates.get(itemId);
                        UmuButton mb = ((UmuButtonItem) mu).getButton();
                        // A recorded true gives the brand button style; a recorded false gives the
                        // grey one.
                        if (mb != null) mb.setStyle(mode ? R.style.ContainedButtonSmallBrand :
                                R.style.ContainedButtonSmallGrey);
                    }
                }

                continue;
            } else if (item instanceof MenuItemImpl) {
                if (((MenuItemImpl) item).requiresOverflow()) {
                    break;//三个点进入后，item不需要再着色
                }
            }

            int color;
            int itemId = item.getItemId();
            if (menuItemEnableStates != null && menuItemEnableStates.indexOfKey(itemId) >= 0) {
                boolean mode = menuItemEnableStates.get(itemId);
                // Example: white theme with recorded true gives SubColor, and with false gives
                // Grey1. A dark theme gives White or the 60% transparent white.
                color = ContextCompat.getColor(activity, isWhiteTheme() ? (mode ? R.color.SubColor : R.color.Grey1) : (mode ? R.color.White : R.color.transparent_white_60));
            } else {
                // With no recorded state: SubColor on a white theme, plain white otherwise.
                color = isWhiteTheme() ? ContextCompat.getColor(activity, R.color.SubColor) : Color.WHITE;
            }
            CharSequence title = item.getTitle();
            SpannableString spannableString = new SpannableString(title);
            // The span covers the whole title, from 0 to its length.
            spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            item.setTitle(spannableString);
        }
        return result;
    }

    public void onProgressDialogHide4BackPressed() {
    }

    /**
     * Called by onKeyDown when back is pressed while the progress bar is showing; empty by
     * default.
     */
    public void onProgressbarHide4BackPressed() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mLifeDelegate.onActivityRestarted(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the edit-state flag in AppInfo on every resume, before the delegate is notified.
        AppInfo.isJPushEditState = false;
        // Returning false from isExecuteResumeMethod skips only the delegate notification.
        if (isExecuteResumeMethod()) mLifeDelegate.onActivityResumed(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mLifeDelegate.onActivitySaveInstanceState(this, outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mLifeDelegate.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The state tracker is notified after super.onStop and before the delegate.
        ServiceLocator.get(AppStateTracker.class).onStop();
        mLifeDelegate.onActivityStopped(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload runs init, so setting content twice runs the init sequence
        // twice.
        init();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
        // Every request, including the portrait forcing in onCreate, is reported to
        // OrientationLocker after it is applied.
        OrientationLocker.INSTANCE.onOrientationRequested(this, requestedOrientation);
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        if (toolbar == null) {
            return;
        }
        // The title is cleared so no default label appears; coloring is then applied.
        toolbar.setTitle("");

        updateToolbar(toolbar);
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    /**
     * 是否运行前台运行
     */
    public boolean shouldRunNormalForegroundRoutine(){
        // Subclasses implementing Marker return false, so background2Foreground stops before the
        // open report.
        if (this instanceof Marker) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showProgressBar() {
        progressHelper.showProgressBar();
    }

    @Override
    public void showProgressDialog() {
        progressHelper.showProgressDialog();
    }

    protected boolean skipInit(){
        return false;
    }

    public void track() {
        String trackGroupId = getTrackGroupId();
        // Both null and "" end here without launching anything.
        if (TextUtils.isEmpty(trackGroupId)) return;
        ServiceLocator.get(ActivityLauncher.class).openTab(activity, trackGroupId);
    }

    protected void updateToolbar(@NonNull Toolbar toolbar) {
        final boolean whiteTheme = isWhiteTheme();

        // Toolbar的title颜色处理
        final int titleColor = whiteTheme ? UmuIconFont.NavBack.getColor(this) : Color.WHITE;
        toolbar.setTitleTextColor(titleColor);

        // Toolbar的overflow icon颜色处理
        Drawable overflowDrawable = toolbar.getOverflowIcon();
        if (overflowDrawable != null) {
            overflowDrawable = DrawableCompat.wrap(overflowDrawable.mutate());
            DrawableCompat.setTint(overflowDrawable, whiteTheme ? UmuIconFont.NavMore.getColor(this) : Color.WHITE);
            toolbar.setOverflowIcon(overflowDrawable);
        }

        // back button颜色处理
        Drawable navigationDrawable = toolbar.getNavigationIcon();
        if (navigationDrawable != null) {
            navigationDrawable = DrawableCompat.wrap(navigationDrawable.mutate());
            DrawableCompat.setTint(navigationDrawable, titleColor);
            toolbar.setNavigationIcon(navigationDrawable);
        }

        // 在提供toolbarBuilder时，需要将menu item tint
        if (toolbarBuilder != null) {
            toolbarBuilder.setIconTint(titleColor);
        }
    }

    /**
     * Priority: a recorded state picks Text1/Grey1 (white theme) or White/60% white; otherwise, on
     * a white theme, an icon-font item's own color or the NavMore color; otherwise white.
     */
    private int colorForItem(MenuItem item) {
        int color = Color.WHITE;

        int itemId = item.getItemId();
        if (menuItemEnableStates != null && menuItemEnableStates.indexOfKey(itemId) >= 0) {
            boolean enable = menuItemEnableStates.get(itemId);
            color = ContextCompat.getColor(activity, isWhiteTheme() ? (enable ? R.color.Text1 : R.color.Grey1) : (enable ? R.color.White : R.color.transparent_white_60));
            return color;
        }

        UmuIconFontItem iconFontItem = null;
        if (toolbarBuilder != null) {
            BaseMenuItem mi = toolbarBuilder.getItem(item);
            if (mi instanceof UmuIconFontItem) {
                iconFontItem = (UmuIconFontItem) mi;
            }
        }

        if (isWhiteTheme()) {
            if (iconFontItem != null) {
                color = iconFontItem.getIcon().getColor(this);
            } else {
                color = UmuIconFont.NavMore.getColor(this);
            }
        }

        return color;
    }

    public Object getTag(int key) {
        if (mKeyedTags != null) {
            // Returns null for any key that was never set, including when no keyed tag exists yet.
            return mKeyedTags.get(key);
        }
        return null;
    }

    public void setTag(int key, final Object tag) {
        // key >>> 24 is the resource package byte. Example: 0x7f0a0012 >>> 24 = 0x7f, which
        // passes; keys with byte 0x00 or 0x01, such as framework ids, are rejected.
        if ((key >>> 24) < 0x02) {
            throw new IllegalArgumentException("The key must be an application-specific "
                    + "resource id.");
        }

        setKeyedTag(key, tag);
    }

    private void setKeyedTag(int key, Object tag) {
        if (mKeyedTags == null) {
            // Created on the first keyed set with room for two entries.
            mKeyedTags = new SparseArray<Object>(2);
        }
        mKeyedTags.put(key, tag);
    }

    private SparseArray<Object> mKeyedTags;

    public interface OnKeyBackListener {
        void handle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        init();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        init();
    }

    private void init() {
        // Skips the init sequence when the activity is already finishing; skipInit() returning
        // true also bypasses doInit.
        if (activity.isFinishing()) {
            return;
        }
        if (!skipInit()) doInit();
    }
}
