/*
 * Drives a subtitle and playback-speed bottom sheet by rebuilding its cell models for one of four
 * modes: main menu, translation settings, language picker and font size picker. The mode fields
 * pick which builder currentCells calls, and refresh moves between modes. Cell actions write
 * straight into the shared CaptionsConfig and report most changes through the change listener. The
 * config is saved when translation settings are left through its header or the sheet is cancelled
 * on that page.
 */
package app.subtitle

import android.content.Context
import android.view.Gravity
import ixvatec.IxvaTecSetup
import app.callback.ActionList
import app.callback.BooleanCallbackList
import app.callback.CallbackList
import app.cell.CellCheckboxModel
import app.cell2.CellStandardModel
import cellcheckmark.CheckmarkModel
import cellheader.HeaderModel
import radio.RadioCellModel
import radio.RadioItemModel
import app.resource.LanguageResources.getFormattedString
import app.resource.LanguageResources.getSingleText
import celldesc.TextModel
import com.google.common.collect.Lists
import com.library.util.JsonUtil
import com.library.util.LanguageUtil
import com.melsanor.bean.normal.PlayerSpeed
import com.melsanor.exception.UnreachableException
import com.melsanor.exo_business_module.R
import com.melsanor.support.ui.R.color
import com.melsanor.support.ui.R.drawable
import com.melsanor.ui.ViewContainer
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.DividerType
import exo.bean.CaptionsConfig
import exo.bean.FontSize
import exo.bean.normalizeSetup

/**
 * 字幕设置器
 */
internal class SubtitleSettingsPresenter(
    private val context: Context,
    private var toggleListener: ToggleListener?,
    private var indicatorChecked: Boolean,
    private val speedListener: SpeedSelectListener?,
    private val currentSpeed: PlayerSpeed,
    private val changeListener: SubtitleChangeListener?,
    private val subtitle: CaptionsConfig?,
    /**
     * Called when [show] dialog has closed
     */
    private val onClose: Runnable?
) {
    private var container: ViewContainer
    private val dialogController: BottomSheetController

    /**
     * Selects the page built by currentCells; previousMode keeps the page before the last mode
     * change, so the font page's back action returns to whichever page opened it.
     */
    private var mode = MODE_SETTINGS
    private var previousMode = MODE_SETTINGS

    init {
        subtitle?.normalizeSetup()
        // Built while mode is still MODE_SETTINGS, so the sheet opens on the main menu; the
        // controller below takes this container, so the order matters.
        container = ViewContainer(context, currentCells())
        dialogController = BottomSheetController(context, container, onClose)
    }

    fun show() {
        // Runs on cancel: onClose first, then a save only when the user is still on the
        // translation settings page.
        dialogController.show(context) {
            onClose?.run()

            if (mode == MODE_TRANSLATION) {
                saveSubtitle()
            }
        }
    }

    /**
     * Builds the translation settings page and assumes subtitle is non-null, which holds because
     * settingsCells offers the way here only for a non-null subtitle.
     */
    private fun mainCells(): List<CellModel> {
        // position options shared by the original and translation position pickers
        val options: MutableList<RadioItemModel<Int>> = ArrayList()
        options.add(
            RadioItemModel(
                title = getSingleText(R.string.ai_subtitle_position_bottom),
                value = 1
            )
        )
        options.add(
            RadioItemModel(
                title = getSingleText(R.string.ai_subtitle_position_top),
                value = 2
            )
        )
        // True when the chosen language differs from the original; lang en with setupLang en gives
        // false, which hides the display-original checkbox and translation position picker.
        val showLanguageOption = subtitle!!.lang != subtitle.setupLang
        val mainLanguageName = LanguageUtil.Language.valueOf4LocaleName(subtitle.setupLang).getName()

        val translation: MutableList<CellModel> = ArrayList()
        val row = HeaderModel(
            title = getSingleText(R.string.ai_subtitle_translation_settings),
            iconAction = ActionList {
                // Switches back to the menu and then saves; this header is the way out of
                // translation settings, so its changes are persisted here.
                refresh(MODE_SETTINGS)
                saveSubtitle()
            }
        )
        val language = CellStandardModel(
            title = getSingleText(R.string.ai_subtitle_language),
            action = ActionList {
                refresh(MODE_LANGUAGE)
            },
            divider = DividerType.RIGHT,
            desc = if (!showLanguageOption) {
                mainLanguageName + getFormattedString(
                    R.string.string_parentheses,
                    getSingleText(R.string.ai_subtitle_original_language_indicator)
                )
            } else {
                mainLanguageName
            },
            isShowArrow = true
        )
        translation.addAll(listOf(row, language))

        if (showLanguageOption) {
            translation += CellCheckboxModel(
                title = getSingleText(R.string.ai_subtitle_display_original_language),
                checked = subtitle.displayOriginal,
                changeAction = BooleanCallbackList { c ->
                    subtitle.displayOriginal = c
                    changeListener?.onSubtitleChanged(subtitle)
                }
            )
        }
        translation.addAll(
            listOf(
                TextModel(
                    text = getSingleText(R.string.ai_subtitle_original_language_position),
                    backgroundColor = color.White
                ),
                RadioCellModel(
                    radios = options,
                    header = null,
                    value = subtitle.originalPos,
                    changeAction = CallbackList {
                        // The radio callback delivers the chosen option value, which is asserted
                        // non-null before it is stored.
                        subtitle.originalPos = it!!
                        changeListener?.onSubtitleChanged(subtitle)
                    }
                )
            )
        )
        if (showLanguageOption) {
            translation.addAll(
                listOf(
                    TextModel(
                        text = getSingleText(R.string.ai_subtitle_translation_position),
                        backgroundColor = color.White
                    ),
                    RadioCellModel(
                        radios = options,
                        header = null,
                        value = subtitle.transPos,
                        changeAction = CallbackList {
                            subtitle.transPos = it!!
                            changeListener?.onSubtitleChanged(subtitle)
                        }
                    )
                )
            )
        }

        // Shows the label of the FontSize whose code matches the stored fontSize; tapping opens
        // the font page with previousMode set to translation.
        val fontSize = CellStandardModel(
            title = getSingleText(R.string.ai_subtitle_font_size),
            action = ActionList { refresh(MODE_FONT) },
            divider = DividerType.RIGHT,
            desc = getSingleText(FontSize.codeOf(subtitle.fontSize).titleResId),
            isShowArrow = true
        )
        // Changing this flag does not call the change listener; it reaches storage through the
        // applyToLearner argument of saveSubtitle.
        val defaults = CellCheckboxModel(
            title = getSingleText(R.string.ai_subtitle_default_setting_for_students),
            checked = subtitle.applyToLearner,
            changeAction = BooleanCallbackList { b -> subtitle.applyToLearner = b }
        )
        translation.addAll(listOf(fontSize, defaults))

        return translation
    }

    /**
     * Modes are plain ints, so any value outside the four constants throws instead of returning an
     * empty page.
     */
    private fun currentCells(): List<CellModel> {
        return when (mode) {
            MODE_SETTINGS -> settingsCells()
            MODE_TRANSLATION -> mainCells()
            MODE_LANGUAGE -> languageCells()
            MODE_FONT -> fontSizeCells()
            else -> throw UnreachableException("logic error")
        }
    }

    /**
     * Builds one checkmark row per FontSize, checked where its code equals subtitle.fontSize,
     * under a header whose back icon returns to previousMode.
     */
    private fun fontSizeCells(): List<CellModel> {
        val cells = FontSize.values().map { size ->
            CheckmarkModel(
                label = getSingleText(size.titleResId),
                checked = subtitle!!.fontSize == size.code,
                tag = size.code,
                selectAction = CallbackList { code: Int ->
                    subtitle.fontSize = code
                    changeListener?.onSubtitleChanged(subtitle)
                    // Rebuilds in place without a mode change, so the checkmark moves to the new
                    // size and previousMode still points to the page that opened this one.
                    refresh()
                }
            )
        }
        return listOf(
            HeaderModel(
                title = getSingleText(R.string.ai_subtitle_font_size_setting),
                iconAction = ActionList { refresh(previousMode) }
            )
        ) + cells
    }

    private fun languageCells(): List<CellModel> {
        // Lists the original language first, then any translation languages; a null transLang adds
        // nothing, and names that valueOf4LocaleName maps to null are dropped.
        val localeNames = (listOf(subtitle!!.lang) + (subtitle.transLang ?: listOf())).mapNotNull { localeName ->
            LanguageUtil.Language.valueOf4LocaleName(localeName)
        }

        val languageCells = localeNames.map { language ->
            CheckmarkModel(
                label = if (language.localeName == subtitle.lang) {
                    language.getName() + getFormattedString(
                        R.string.string_parentheses,
                        getSingleText(R.string.ai_subtitle_original_language_indicator)
                    )
                } else {
                    language.getName()
                },
                checked = subtitle.setupLang == language.localeName,
                tag = language.localeName,
                selectAction = CallbackList { localeName: String ->
                    subtitle.setupLang = localeName
                    // Choosing the original language forces displayOriginal on, because mainCells
                    // hides the checkbox for it whenever setupLang equals lang.
                    if (subtitle.setupLang == subtitle.lang) {
                        subtitle.displayOriginal = true
                    }
                    changeListener?.onSubtitleChanged(subtitle)
                    refresh()
                }
            )
        }
        // The back icon returns to translation settings, the only page that opens this picker.
        return listOf(
            HeaderModel(
                title = getSingleText(R.string.ai_subtitle_select_language_prompt),
                iconAction = ActionList { refresh(MODE_TRANSLATION) }
            )
        ) + languageCells
    }

    /**
     * Builds the main menu: an indicator switch only with a toggle listener, speed rows only with
     * a speed listener, and a cancel row always last.
     */
    private fun settingsCells(): List<CellModel> {
        val cells = mutableListOf<CellModel>()

        if (toggleListener != null) {
            // show indicator
            cells.add(
                SubtitleSwitchModel(
                    title = getSingleText(R.string.ai_subtitle_indicator),
                    checked = indicatorChecked,
                    changeAction = BooleanCallbackList { checked ->
                        indicatorChecked = checked
                        toggleListener?.onToggled(checked)
                        refresh()
                    },
                    divider = if (indicatorChecked) null else DividerType.FULL
                )
            )

            // A full config leads to translation settings, while simple mode leads straight to the
            // font page; with the switch off or no subtitle, neither entry is shown.
            if (subtitle != null && !subtitle.simpleMode && indicatorChecked) {
                cells.add(
                    TextModel(
                        text = getSingleText(R.string.ai_subtitle_translation_settings),
                        gravity = Gravity.CENTER,
                        action = ActionList { refresh(MODE_TRANSLATION) },
                        iconId = drawable.ic_arrow_back_right,
                        dividerType = DividerType.FULL
                    )
                )
            } else if (subtitle != null && subtitle.simpleMode && indicatorChecked) {
                cells.add(
                    TextModel(
                        text = getSingleText(R.string.ai_subtitle_font_size),
                        gravity = Gravity.CENTER,
                        action = ActionList { refresh(MODE_FONT) },
                        iconId = drawable.ic_arrow_back_right,
                        dividerType = DividerType.FULL
                    )
                )
            }

        }

        if (speedListener != null) {
            // play speed
            cells.addAll(
                Lists.transform(listOf(*PlayerSpeed.values())) { speed ->
                    TextModel(
                        text = speed!!.speedText,
                        gravity = Gravity.CENTER,
                        textColor = if (speed.speedValue == currentSpeed.speedValue) {
                            color.BrandNormal
                        } else {
                            color.Text1
                        },
                        action = ActionList {
                            // Closes the sheet before reporting the speed, resolving the
                            // PlayerSpeed again from its display text.
                            dialogController.dismiss()
                            val selectedSpeed = PlayerSpeed.speedTextOf(speed.speedText)
                            speedListener.onSpeedSelected(selectedSpeed)
                        },
                        dividerType = if (speed == PlayerSpeed.values().last()) {
                            // Only the last speed row gets a full divider, separating the speed
                            // group from the cancel row.
                            DividerType.FULL
                        } else {
                            null
                        }
                    )
                }
            )
        }

        // cancel
        cells.add(
            TextModel(
                text = getSingleText(com.library.base.R.string.Cancel),
                gravity = Gravity.CENTER,
                action = ActionList {
                    onClose?.run()
                    dialogController.dismiss()
                }
            )
        )
        return cells
    }

    /**
     * Sends the session id, the applyToLearner flag and a JSON form of the whole config from
     * JsonUtil.object2JsonExpose to IxvaTecSetup; does nothing when subtitle is null.
     */
    private fun saveSubtitle() {
        subtitle?.run {
            IxvaTecSetup.saveIxvaTecSetup(
                sessionId = sessionId,
                applyToLearner = applyToLearner,
                setupJson = JsonUtil.object2JsonExpose(subtitle)
            )
        }
    }

    /**
     * With a mode, stores the old one in previousMode and installs the new page in a fresh
     * ViewContainer through updateContent, which needs show to have run; without one, setModels
     * refreshes the current container. Example: settings to font leaves previousMode settings and
     * mode font.
     */
    private fun refresh(nextMode: Int? = null) {
        if (nextMode != null) {
            previousMode = mode
            mode = nextMode
        }
        val cells = currentCells()
        if (nextMode == null) {
            container.setModels(cells)
        } else {
            container = ViewContainer(context, cells)
            dialogController.updateContent(container)
        }
    }

    companion object {
        private const val MODE_SETTINGS = 1
        private const val MODE_TRANSLATION = 2
        private const val MODE_LANGUAGE = 3
        private const val MODE_FONT = 4
    }
}
