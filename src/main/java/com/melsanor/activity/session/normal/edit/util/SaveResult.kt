/*
 * Pairs the saved session data with the outcome of one save attempt.
 */
package com.melsanor.activity.session.normal.edit.util

import com.melsanor.model.SessionData

data class SaveResult(
    /**
     * 任务数据
     */
    val sessionData: SessionData,
    /**
     * 保存的状态
     */
    val status: SaveStatus,
)
