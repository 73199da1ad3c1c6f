package exo.bean

import collection.CollectionUtil2

/**
 * Mutates the receiver: a blank setupLang falls back to lang and the original is shown. When both
 * languages match, the original is always shown, because the view then hides the translation line.
 */
fun CaptionsConfig.normalizeSetup() {
    // 为空时使用默认语言
    if (CollectionUtil2.isBlank(setupLang)) {
        setupLang = lang
        displayOriginal = true     // 显示原文
    }

    // 原文和翻译相同
    if (lang == setupLang) {
        displayOriginal = true     // 显示原文
    }
}

/**
 * Builds a simple-mode config whose original and chosen language are both lang, with the original
 * shown in position 1.
 */
fun createSetup(lang: String?): CaptionsConfig {
    val config = CaptionsConfig()
    config.lang = lang
    config.simpleMode = true
    config.originalPos = 1
    config.displayOriginal = true
    config.setupLang = lang

    return config
}
