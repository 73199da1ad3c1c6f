/*
 * Maps a cooperator role code ("creator", "operator", "cooperator" or "viewer") to its localized
 * label through LanguageResources; any other code yields an empty string.
 */
package app.role

import app.resource.LanguageResources
import com.melsanor.R

/**
 * 合作者权限
 */
fun getRoleLabel(cooperatorRoleType: String): String =
    when (cooperatorRoleType) {
        "creator" -> {
            LanguageResources.getSingleText(R.string.owner)
        }

        "operator" -> {
            LanguageResources.getSingleText(R.string.group_user_operator)
        }

        "cooperator" -> {
            LanguageResources.getSingleText(R.string.group_user_editor)
        }

        "viewer" -> {
            LanguageResources.getSingleText(R.string.group_user_viewer)
        }

        else -> ""
    }
