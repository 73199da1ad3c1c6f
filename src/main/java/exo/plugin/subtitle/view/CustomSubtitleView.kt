/*
 * Shows up to two subtitle lines, the original and the translation, picked from four stacked
 * TextViews according to a CaptionsConfig. setSetup normalizes the config, recomputes pixel sizes
 * on the hidden forerunner view, tags the visible lines with their language, and then fits and
 * binds the text. setSubtitles only refits and binds, so it relies on the tags from the last
 * setSetup, or from the default empty config set at init. One fitted size, between the setup size
 * and the extra-small size, is applied to every visible line.
 */
package exo.plugin.subtitle.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.UiThread
import app.density.DensityUtil
import app.density.TextSizeFitter
import collection.CollectionUtil2
import model.SubtitleItem
import com.library.util.OS
import binder.SubtitleBinder
import exo.bean.CaptionsConfig
import exo.bean.FontSize
import exo.bean.normalizeSetup
import exo.ui.R

/***
 * 自定义标签显示
 ***/
class CustomSubtitleView : FrameLayout {
    /**
     * Changing the mode switches between FontSize bigSize and smallSize, so the cached pixel sizes
     * are recomputed. The shown text keeps its old size until autoSizeText runs again.
     */
    var subtitleFullWindowMode = false
        set(v) {
            field = v
            updateTextSize()
        }

    var orientation: Boolean = false
        set(value) {
            field = value
            // Adds 50dp of top and bottom padding only when orientation is false and full-window
            // mode is on. The mode is read only at this moment, so changing it later leaves the
            // padding unchanged.
            setPadding(
                0, if (value || !subtitleFullWindowMode) 0 else DensityUtil.dp2px(50f),
                0, if (value || !subtitleFullWindowMode) 0 else DensityUtil.dp2px(50f)
            )
        }

    var horizontally: Boolean = true

    /***
     * used for pre-layout
     **/
    private lateinit var tvSubtitleForerunner: TextView
    /**
     * Pixel sizes written by updateTextSize; they stay at 39 until setSetup or the full-window
     * setter runs.
     */
    private var setupTextSize = 39f
    private var extraSmallTextSize = 39f

    /**
     * Order matters: index 0 top-top, 1 top-bottom, 2 bottom-top, 3 bottom-bottom, and updateViews
     * picks lines by these indices.
     */
    private val lineViews = mutableListOf<TextView>()
    private val visibleViews = mutableListOf<TextView>()
    private var setup = CaptionsConfig()

    /**
     * subtitles keyed by language
     */
    private var subtitles: Map<String, SubtitleItem?>? = null

    @UiThread
    fun setSubtitles(v: Map<String, SubtitleItem?>?) {
        OS.isInUiThread()
        subtitles = v
        autoSizeText()
    }

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.layout_custom_subtitle, this, true).apply {
            tvSubtitleForerunner = findViewById<TextView>(R.id.tv_subtitle_forerunner)
            lineViews.add(findViewById<TextView>(R.id.tv_top_top))
            lineViews.add(findViewById<TextView>(R.id.tv_top_bottom))
            lineViews.add(findViewById<TextView>(R.id.tv_bottom_top))
            lineViews.add(findViewById<TextView>(R.id.tv_bottom_bottom))

            updateViews()
        }
    }

    /**
     * 更新显示
     */
    private fun updateViews() {
        // 清理上次标签
        lineViews.forEach {
            // Each tag holds the language key that autoSizeText uses to look up a line's subtitle,
            // so stale keys are cleared first.
            it.tag = null
        }
        visibleViews.clear()


        // 原文设置
        if (setup.displayOriginal
            && CollectionUtil2.isNotBlank(setup.lang)
        ) {
            val index = if (setup.originalPosSecond) 0 else 2
            val textView = lineViews[index]
            textView.tag = setup.lang
            visibleViews.add(textView)
        }

        // 翻译设置
        if (CollectionUtil2.isNotBlank(setup.setupLang)
            && setup.lang != setup.setupLang
        ) {
            val index = if (setup.transPosSecond) 1 else 3
            val textView = lineViews[index]
            textView.tag = setup.setupLang
            visibleViews.add(textView)
        }

        lineViews.forEach {
            it.visibility = if (visibleViews.contains(it)) View.VISIBLE else View.GONE
        }
    }

    private val textSizeBySetup: Float
        get() {
            val size = FontSize.codeOf(setup.fontSize)
            return if (subtitleFullWindowMode) {
                size.bigSize
            } else {
                size.smallSize
            }
        }

    private fun updateTextSize() {
        tvSubtitleForerunner.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (subtitleFullWindowMode) FontSize.EXTRA_SMALL.bigSize else FontSize.EXTRA_SMALL.smallSize
        )
        // The textSize getter returns pixels, so setting in SP and reading back converts the
        // FontSize value for the current density.
        extraSmallTextSize = tvSubtitleForerunner.textSize
        tvSubtitleForerunner.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeBySetup)
        setupTextSize = tvSubtitleForerunner.textSize
    }

    private fun autoSizeText() {
        // The size is fitted against every subtitle value, not just the visible languages, so all
        // lines share one size. Null items count as empty strings, and the usable width excludes
        // the forerunner's horizontal padding.
        val textSize = TextSizeFitter.fitTextSize(
            tvSubtitleForerunner.paint,
            tvSubtitleForerunner.measuredWidth - tvSubtitleForerunner.paddingStart - tvSubtitleForerunner.paddingEnd,
            setupTextSize,
            extraSmallTextSize,
            2, 1.0f, subtitles?.values?.map { it?.text ?: "" }
        )
        visibleViews.forEach {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // Looks up the text by the line's language tag; a null map or a missing key passes
            // null to SubtitleBinder.bind.
            val c = subtitles?.get(it.tag?.toString())?.text
            SubtitleBinder.bind(it, c)
        }
    }

    @UiThread
    fun setSetup(setup: CaptionsConfig) {
        OS.isInUiThread()
        // Normalizes the caller's own config object in place.
        setup.normalizeSetup()
        this.setup = setup

        // Sizes must be recomputed before autoSizeText reads them, and updateViews must set tags
        // and visibleViews before autoSizeText binds text to them.
        updateTextSize()
        updateViews()
        autoSizeText()
    }
}
