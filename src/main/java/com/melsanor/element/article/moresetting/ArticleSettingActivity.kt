/*
 * Configures the shared settings screen for articles with a route URL and the channel method that
 * triggers saving.
 */
package com.melsanor.element.article.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity

internal class ArticleSettingActivity : MoreSettingActivity() {
    override fun getUrl(): String = "umu://elementArticleMoreSetting"

    override fun getElementKey(): String = "elementArticleMoreSetting"
}
