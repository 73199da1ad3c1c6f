package com.melsanor.activity.session.normal.edit.util

/**
 * Outcome of one save attempt; Success and Failed mean the save ran to completion, GivenUp means
 * it stopped before any upload.
 */
enum class SaveStatus {

    /**
     * 完成
     * 保存成功
     */
    Success,

    /**
     * 完成
     * 保存失败
     */
    Failed,

    /**
     * 终止
     */
    GivenUp,
}
