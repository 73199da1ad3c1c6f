/*
 * Builds the settings screen as a list of cell models shown by SettingsAdapter, and keeps two rows
 * live. The cache row is filled once from a background size measurement and set again after
 * clearing; the usage row is refreshed every second while the screen is started. Which rows appear
 * depends on FontSizeManager, the EventBridge registrations for policy and logout, and
 * VersionTypeHelper. onCreate must build the list before loading the cache size, because both
 * refresh methods read the lateinit adapter and models. Language and font-size change events
 * arrive through EventBus and recreate the activity, which rebuilds every row's text.
 */
package com.melsanor.profile

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.functions.Action
import app.bridge2.EventBridge
import app.callback.ActionList
import app.cell2.CellStandardModel
import app.config.ConfigCheckManager
import app.holder.FontSizeChangedEvent
import app.holder.LanguageChangedEvent
import app.media4.DateTimeUtil
import app.resource.LanguageResources
import com.library.base.BaseActivity
import com.library.util.AndroidStoreHelper
import com.library.util.AppInfo
import com.library.util.DeviceInfo
import com.library.util.LanguageUtil
import com.library.util.OS
import com.library.util.StableUrl
import com.library.util.ToastUtil
import com.library.util.VersionTypeHelper
import com.melsanor.R
import com.melsanor.support.framework.util.FontSizeManager
import com.melsanor.support.ui.R as UiR
import com.melsanor.util.ActivityNavigator
import com.melsanor.util.AppFileUtil
import com.melsanor.util.AppPreferences
import com.melsanor.util.DelayedBatcher
import com.melsanor.util.WindowInsetsHelper
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.DividerType
import lifecycle.ActivityHelper
import locator.ServiceLocator
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import route.ActivityRouter
import java.util.concurrent.TimeUnit

/**
 * 设置
 */
class SettingsActivity : BaseActivity() {

    private lateinit var actionBar: ActionBar
    private lateinit var adapter: SettingsAdapter
    /**
     * Kept as fields so refreshCacheItem and refreshUsageItem can change their desc and find their
     * list position with indexOf.
     */
    private lateinit var cacheModel: CellStandardModel
    private lateinit var usageModel: CellStandardModel
    /**
     * Subscription of the one-second usage timer; it exists only between onStart and onStop.
     */
    private var timerDisposable: Disposable? = null
    /**
     * Background cache-size load, disposed in onDestroy so its result is not delivered after
     * destruction.
     */
    private var cacheDisposable: Disposable? = null
    /**
     * Created in onCreate with a 500 ms value; its callback resetCache receives a list of strings,
     * ignores it and resets ConfigCheckManager.
     */
    private var resetDebouncer: DelayedBatcher<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        WindowInsetsHelper.applyScrollContentInsets(findViewById(UiR.id.recyclerView))
        EventBus.getDefault().register(this)
        resetDebouncer = DelayedBatcher(500L) { resetCache(it) }
        setupActionBar()
        setupRecyclerView()
        // Must run after setupRecyclerView, because the result goes to refreshCacheItem, which
        // reads the lateinit cacheModel and adapter.
        loadCacheSize()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        cacheDisposable?.dispose()
        cacheDisposable = null
        // Set to null after cancelling, so a cache clear that finishes after destruction skips the
        // safe-call add.
        resetDebouncer?.cancel()
        resetDebouncer = null
    }

    /**
     * Both subscriber methods run on the main thread and recreate the activity, so every title,
     * description and the optional font size row are rebuilt from the current settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LanguageChangedEvent) {
        recreate()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen, but the item is still passed to super, so the return value comes
        // from BaseActivity.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The usage timer runs only while the activity is started: onStop disposes it and onStart
        // creates a fresh subscription.
        startTimer()
    }

    override fun onStop() {
        super.onStop()
        stopTimer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recreatePage(event: FontSizeChangedEvent) {
        recreate()
    }

    // ================================ 初始化 ================================

    private fun setupActionBar() {
        activity.setSupportActionBar(findViewById(UiR.id.toolbar))
        // The !! throws if no action bar exists after the toolbar is set.
        actionBar = activity.supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.title = LanguageResources.getString(R.string.Settings)
    }

    private fun setupRecyclerView() {
        // The order of adds is the on-screen order: placeholder, language, optional font size,
        // updates, feedback, optional terms, privacy and licenses, about, cache, usage, and
        // optional logout.
        val models = mutableListOf<CellModel>()

        models.add(PlaceholderCell())
        models.add(createLanguageCell())

        val fontSizeEnabled = FontSizeManager.isEnabled()
        if (fontSizeEnabled) {
            models.add(createFontSizeCell())
        }
        models.add(createUpdateCell())

        models.add(createFeedbackCell())

        // Terms and privacy rows appear only when common/policy is registered and isRawCn holds;
        // the licenses row needs only isCn.
        val policyAvailable = ServiceLocator.get(EventBridge::class.java)
            .isRegistered("common/policy")

        if (policyAvailable && VersionTypeHelper.isRawCn()) {
            models.add(createTermsCell())
        }
        if (policyAvailable && VersionTypeHelper.isRawCn()) {
            models.add(createPrivacyCell())
        }
        if (VersionTypeHelper.isCn()) {
            models.add(createLicensesCell())
        }
        models.add(createAboutCell())

        initCacheCell()
        models.add(cacheModel)

        initUsageModel()
        models.add(usageModel)

        // The logout row, last in the list, appears only when account/logout is registered.
        val logoutAvailable = ServiceLocator.get(EventBridge::class.java)
            .isRegistered("account/logout")

        if (logoutAvailable) {
            models.add(LogoutCell())
        }

        val recyclerView = findViewById<RecyclerView>(UiR.id.recyclerView)
        // With no item animator, the per-second notifyItemChanged on the usage row redraws in
        // place without change animations.
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter = SettingsAdapter(this)
        adapter.setData(models)
        recyclerView.adapter = adapter
    }

    // ================================ 缓存 ================================

    private fun loadCacheSize() {
        // Measures the cache size text on the io scheduler and delivers it to refreshCacheItem on
        // the main thread.
        cacheDisposable = Flowable.fromCallable { AppFileUtil.getCacheSizeText(this.activity) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { cacheSize ->
                refreshCacheItem(cacheSize)
            }
    }

    private fun startTimer() {
        // Interval ticks begin one second after subscription, so the usage row shows no duration
        // for the first second.
        timerDisposable = Flowable.interval(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val startTime = AppPreferences.getInstance().getLong("runStartTime", 0L)
                // runStartTime is compared with currentTimeMillis on every tick; for a start
                // 90,500 ms ago, 90500 / 1000 gives 90 whole seconds, which are passed to
                // formatDuration.
                val elapsedSeconds = ((System.currentTimeMillis() - startTime) / 1000).toInt()
                refreshUsageItem(DateTimeUtil.formatDuration(elapsedSeconds, true))
            }
    }

    private fun stopTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

    private fun resetCache(list: List<String>) {
        ConfigCheckManager.getInstance().reset()
    }

    /**
     * indexOf finds the row because this same cacheModel instance was added to the adapter's list;
     * notifyItemChanged then rebinds only that row.
     */
    private fun refreshCacheItem(cacheSize: String) {
        cacheModel.desc = cacheSize
        val position = adapter.getData().indexOf(cacheModel)
        adapter.notifyItemChanged(position)
    }

    private fun refreshUsageItem(duration: String) {
        usageModel.desc = duration
        val position = adapter.getData().indexOf(usageModel)
        adapter.notifyItemChanged(position)
    }

    // ================================ Cell 工厂 ================================

    private fun createLanguageCell(): CellStandardModel {
        val titleText = LanguageResources.getString(R.string.Language)
        val action = ActionList(
            { ActivityNavigator.openLanguageSettings(this.activity, LanguageResources.getString(R.string.Language)) }
        )
        val langName = LanguageUtil.getLanguage().getName()
        // When the font size row follows, the language row gets RIGHT and the font size row closes
        // the group with WIDE; otherwise the language row closes the group itself with WIDE.
        val divider = if (FontSizeManager.isEnabled()) DividerType.RIGHT else DividerType.WIDE
        return CellStandardModel(
            title = titleText,
            action = action,
            divider = divider,
            desc = langName,
            isShowArrow = true
        )
    }

    private fun createFeedbackCell(): CellStandardModel {
        val titleText = LanguageResources.getString(R.string.Feedback)
        val action = ActionList(
            { ActivityNavigator.openFeedback(this.activity) }
        )
        return CellStandardModel(titleText, action, DividerType.RIGHT, isShowArrow = true)
    }

    private fun createLicensesCell(): CellStandardModel {
        val titleText = LanguageResources.getString(R.string.app_licenses)
        val action = ActionList(
            { ActivityRouter.navigate(this.activity, "umu://setting/app_icp", emptyMap<String, Any>(), 0, null) }
        )
        return CellStandardModel(titleText, action, DividerType.RIGHT, isShowArrow = true)
    }

    private fun createTermsCell(): CellStandardModel {
        val titleText = LanguageResources.getString(R.string.account_terms_conditions)
        val action = ActionList(
            { ActivityNavigator.openWebPage(this@SettingsActivity, StableUrl.getTermsConditionUrl(), LanguageResources.getString(R.string.account_terms_conditions)) }
        )
        return CellStandardModel(titleText, action, DividerType.RIGHT, isShowArrow = true)
    }

    private fun createPrivacyCell(): CellStandardModel {
        val titleText = LanguageResources.getString(R.string.account_privacy_policy)
        val action = ActionList(
            { ActivityNavigator.openWebPage(this@SettingsActivity, StableUrl.getPrivacyPolicyUrl(), LanguageResources.getString(R.string.account_privacy_policy)) }
        )
        return CellStandardModel(titleText, action, DividerType.RIGHT, isShowArrow = true)
    }

    private fun createUpdateCell(): CellStandardModel {
        val store = AppPreferences.getInstance()
        val updateKey = "showAppUpdateDot"
        // A true showAppUpdateDot preference makes the description a one-character dot; false
        // leaves desc null, so no description is shown.
        val showDot = store.getBoolean(updateKey, false)

        var desc: SpannableString? = null
        if (showDot) {
            desc = SpannableString("\u25CF")
            // The span from 0 to 1 covers the single character and colors it with the Error color.
            desc.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this.activity, UiR.color.Error)),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val titleText = LanguageResources.getString(R.string.App_Updates)

        val action = ActionList(
            {
                    showProgressBar()
                    // The callback hides the progress bar and shows a toast with the current app
                    // version only when no update is found.
                    ActivityHelper.checkAppUpdate(this.activity) { hasUpdate ->
                        hideProgressBar()
                        if (!hasUpdate) {
                            ToastUtil.showText(
                                LanguageResources.getString(com.melsanor.i18n.R.string.no_new_app_version) +
                                        " " +
                                        DeviceInfo.getAppVersion(this.activity)
                            )
                        }
                    }
                }
        )
        return CellStandardModel(
            title = titleText,
            action = action,
            divider = DividerType.RIGHT,
            desc = desc,
            isShowArrow = true
        )
    }

    private fun createFontSizeCell(): CellStandardModel {
        val titleText = LanguageResources.getString(com.library.base.R.string.font_size_settings)
        val action = ActionList(
            {
                    ActivityRouter.navigate(this.activity, "umu://setting/font_size_settings", emptyMap<String, Any>(), 0, null)
                }
        )
        // The description is the name of the current font size level, taken from FontSizeManager's
        // resource.
        val levelText = LanguageResources.getString(FontSizeManager.getLevelTextRes())
        return CellStandardModel(
            title = titleText,
            action = action,
            divider = DividerType.WIDE,
            desc = levelText,
            isShowArrow = true
        )
    }

    private fun initUsageModel() {
        val titleText = LanguageResources.getString(R.string.use_length)
        val action = ActionList(
            { }
        )
        // No arrow and an empty action; desc stays unset until the first timer tick fills it.
        usageModel = CellStandardModel(
            title = titleText,
            action = action,
            divider = DividerType.WIDE
        )
    }

    private fun initCacheCell() {
        val titleText = LanguageResources.getString(R.string.clear_local_cache)
        val action = ActionList(
            {
                    showProgressBar()
                    // Clearing runs through OS.async, and the UI changes go back through
                    // runOnUiThread.
                    OS.async {
                        AndroidStoreHelper.clearCache(this.activity)
                        // Queues a config reset through the batcher; the empty string carries
                        // nothing, since resetCache ignores its list.
                        resetDebouncer?.add("")
                        runOnUiThread {
                            hideProgressBar()
                            // Shows 0K directly instead of measuring the cache again.
                            refreshCacheItem("0K")
                        }
                    }
                }
        )
        cacheModel = CellStandardModel(
            title = titleText,
            action = action,
            divider = DividerType.RIGHT,
            isShowArrow = true
        )
    }

    private fun createAboutCell(): CellStandardModel {
        val appName = AppInfo.getAppName()
        // The title is a format string filled with the app name.
        val titleText = LanguageResources.getFormattedString(R.string.About_UMU, appName)
        val action = ActionList(
            { ActivityNavigator.openAbout(this.activity) }
        )
        return CellStandardModel(titleText, action, DividerType.WIDE, isShowArrow = true)
    }
}
