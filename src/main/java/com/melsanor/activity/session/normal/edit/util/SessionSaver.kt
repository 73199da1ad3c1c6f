/*
 * Saves an edited session through an RxJava Observable. Subscribing copies the edited questions
 * into the session. If any question changed key fields, it runs two element-in-use checks, then
 * uploads through GroupSessionUtil. Every outcome is emitted as a SaveResult carrying the same
 * session object, which is mutated in place.
 */
package com.melsanor.activity.session.normal.edit.util

import app.callbacks.TypedCallback
import com.library.base.BaseActivity
import com.melsanor.constants.GroupSessionUtil
import com.melsanor.model.GroupData
import com.melsanor.model.QuestionData
import com.melsanor.model.SessionData
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter

/**
 * 任务内容保存
 */
open class SessionSaver(
    protected val activity: BaseActivity,
    protected val sectionArr: List<QuestionData>,
    protected val sessionData: SessionData,
    private val groupData: GroupData,
    protected val sceneType: Int,
) {

    /**
     * 执行保存方法
     */
    private fun saveQuestions(emitter: ObservableEmitter<SaveResult>) {
        // Copied first so the check and upload below work on the current edits.
        sessionData.questionArr = sectionArr

        // 所有题目中，只要有一个题目触发了关键字段变化，就进行元素使用状态检查
        val checkInUseLogic = sectionArr.fold(false) { acc, questionData ->
            acc || questionData.hasKeyFieldsChanged
        }

        // True when at least one question has hasKeyFieldsChanged set; otherwise no check runs and
        // the upload proceeds with isInUse false.
        if (checkInUseLogic) {
            // 进行元素使用检测
            ElementInUseHelper.checkElementInUse(activity, sessionData.sessionInfo.sessionId,
                sceneType, true, object : ElementInUseHelper.InUseCheckCallback {
                    override fun onCheckResult(isInUse: Boolean) {
                        // The first check's result is ignored; it only gates a second check with
                        // the flag false, whose result becomes isInUse.
                        ElementInUseHelper.checkElementInUse(activity, sessionData.sessionInfo.sessionId,
                            sceneType, false, object : ElementInUseHelper.InUseCheckCallback {
                                override fun onCheckResult(isInUse: Boolean) {
                                    requestSave(isInUse, emitter)
                                }

                                override fun onBlocked() {
                                    // Being blocked at either check stops the save with GivenUp
                                    // and skips the upload.
                                    emitter.onNext(SaveResult(sessionData, SaveStatus.GivenUp))
                                }
                            })
                    }

                    override fun onBlocked() {
                        emitter.onNext(SaveResult(sessionData, SaveStatus.GivenUp))
                    }
                })
        } else {
            // 不需要检测就直接保存
            requestSave(false, emitter)
        }
    }

    /**
     * On success the returned question list, section list and session id overwrite the session's
     * before Success is emitted.
     */
    private fun requestSave(isInUse: Boolean, emitter: ObservableEmitter<SaveResult>) {
        GroupSessionUtil.uploadSessionImages(activity, groupData, sessionData, isInUse, object : TypedCallback<SessionData> {
            override fun onSuccess(data: SessionData?) {
                sessionData.questionArr = data?.questionArr
                sessionData.sectionArr = data?.sectionArr
                sessionData.sessionInfo.sessionId = data?.sessionInfo?.sessionId
                emitter.onNext(SaveResult(sessionData, SaveStatus.Success))
            }

            override fun onFailure() {
                emitter.onNext(SaveResult(sessionData, SaveStatus.Failed))
            }
        })
    }

    /**
     * 保存结果的侦听
     */
    open fun observe(): Observable<SaveResult> {
        // Cold Observable: each subscription starts a new save, so subscribing twice saves twice.
        return Observable.create {
            saveQuestions(it)
        }
    }
}
