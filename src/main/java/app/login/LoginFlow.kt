/*
 * Turns a login response into navigation and session setup. handleLoginResult parses the teacher
 * from the JSON and branches on register_step. Step 1 opens the profile-completion screen, or the
 * register screen for register_from 3 with no bound phone. Step 4 goes through finishLogin, which
 * clears old state, saves the teacher and requests the profile. That request's LoginCallback
 * resets more services on finish and waits for every SessionController before opening home.
 * registeredIds carries state from a step-1 result to a later step-4 result for the same umu_id.
 * The other functions are small launchers for the verify-code, profile and register screens.
 */
package app.login

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.bridge.ConfigStore
import app.contract.SessionController
import app.density.CompletionCounter
import app.dialog.UnreadDialogManager
import app.holder.LoginFinishEvent
import app.net.NetworkCallback
import app.socket2.SocketFacade
import app.session.SessionManager
import app.source.auth.AuthCookieManager
import app.watermark.WaterMarkConfigDelegate
import com.library.base.BaseActivity
import com.library.base.XApplication
import com.library.util.JsonUtil
import com.library.util.NumberUtil
import com.library.util.OS
import com.library.util.VersionTypeHelper
import com.melsanor.activity.home.profile.bind.FillVerifyCodeActivity
import com.melsanor.activity.login.RegisterActivity
import com.melsanor.activity.login.perfect.PerfectBaseInfoActivity
import com.melsanor.dao.Teacher
import com.melsanor.http.EmptyArray2Object
import com.melsanor.http.api.body.profile.ApiProfileGetWrap
import com.melsanor.model.TeacherBean
import com.melsanor.support.media.UMULog
import com.melsanor.util.ActivityNavigator
import com.melsanor.util.AppPreferences
import com.melsanor.util.log.BizLogPoint
import com.melsanor.view.rth.RthDataManager
import org.greenrobot.eventbus.EventBus
import collection.CollectionUtil2
import locator.ServiceLocator
import cleanup.AccountCleaner
import cleanup.LearningCircleManager
import org.json.JSONException
import org.json.JSONObject

object LoginFlow {
    // umu ids seen at register step 1; a later login of one of them shows the register-success dialog
    private val registeredIds = HashSet<String>()


    /**
     * Only the watermark configuration is reset, through a fresh WaterMarkConfigDelegate on each
     * call.
     */
    private fun resetState() {
        val repository = WaterMarkConfigDelegate()
        repository.resetWaterMarkConfig()
    }

    /**
     * Drops cached data, dialog state, the socket and enter-accounts before storing the new
     * teacher. A null versionType falls back to VersionTypeHelper.
     */
    private fun finishLogin(activity: Activity, teacher: TeacherBean, versionType: Int?) {
        RthDataManager.clearCache()
        UnreadDialogManager.clearState()
        SocketFacade.stop()
        Teacher.clearEnterAccounts()
        Teacher.save(teacher, SessionManager.getCachedCookieName(), versionType ?: VersionTypeHelper.getVersionType())

        resetState()

        // LoginCallback carries the flow on from here: onStart shows progress and onFinish leads
        // to the home screen.
        ApiProfileGetWrap.getInstance().getProfile(false, false, LoginCallback(activity))
    }

    /**
     * Shorthand for openVerifyCodeFull with no country code, no password and no view source.
     */
    fun openVerifyCode(
        context: BaseActivity,
        type: FillVerifyCodeActivity.Type,
        phone: String?,
        areaCode: String?,
    ) = openVerifyCodeFull(context, type, phone, areaCode, null, false, null)

    fun openVerifyCodeFull(
        context: BaseActivity,
        type: FillVerifyCodeActivity.Type,
        phone: String?,
        areaCode: String?,
        countryCode: String?,
        hasPassword: Boolean,
        viewSource: String?,
    ) = FillVerifyCodeActivity.launch(
        context, type, phone, areaCode, countryCode, hasPassword, viewSource
    )

    /**
     * handleLoginResult passes the step it derived from register_from and a null phone.
     */
    fun openPerfectInfo(
        activity: Activity,
        requestPerfectBaseType: Int,
        account: String?,
        phone: String?
    ) {
        val intent = Intent(activity, PerfectBaseInfoActivity::class.java)
        intent.putExtra("request_perfect_base_type", requestPerfectBaseType)
        intent.putExtra("request_account", account)
        intent.putExtra("request_phone", phone)
        activity.startActivity(intent)
    }

    /**
     * Same as openRegisterWithState with a null bind-phone flag and a false perfect-info flag.
     */
    fun openRegister(activity: Activity) = openRegisterWithState(activity, null, false)

    fun openRegisterWithState(
        activity: Activity,
        isBindPhoneLogin: Boolean?,
        needPerfectUserInfo: Boolean?
    ) {
        EventBus.getDefault().post(LoginFinishEvent())
        val intent = Intent(activity, RegisterActivity::class.java)
        // CLEAR_TOP closes activities above an existing RegisterActivity in the task instead of
        // stacking a new one on top of them.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("phone_register_state", isBindPhoneLogin)
        intent.putExtra("wechat_bind_phone", needPerfectUserInfo)
        activity.startActivity(intent)
    }

    /**
     * Entry point with versionType and account left null.
     */
    fun processLoginResult(activity: Activity, json: String) = handleLoginResult(activity, json, null, null)

    fun handleLoginResult(activity: Activity, result: String, versionType: Int?, account: String?) {
        // Cookies are cleared and refreshed on every call, even when result is empty and the
        // method returns at once.
        val cookieManager = AuthCookieManager.getInstance()
        cookieManager.clear()
        cookieManager.refresh()
        if (TextUtils.isEmpty(result)) {
            ActivityNavigator.hideProgress(activity)
            return
        }
        val jsonStr = EmptyArray2Object.Builder(result, TeacherBean.CORRECT_PARAMS).transform()
        UMULog.i("loginProcess, result = $jsonStr")
        var tempAccount: JSONObject? = null
        var extractedJson = jsonStr
        // The teacher sits under teacher_info, and the outer object stays in tempAccount for the
        // is_register check. If parsing throws, tempAccount stays null and the whole string is
        // read as the teacher.
        try {
            tempAccount = JSONObject(jsonStr)
            extractedJson = tempAccount.optString("teacher_info")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val teacher = JsonUtil.Json2Object(extractedJson, TeacherBean::class.java)
        // When Json2Object yields null, the progress is hidden and nothing else happens.
        if (teacher == null) {
            ActivityNavigator.hideProgress(activity)
            return
        }
        // The account the caller passed fills login_account only when the server left it empty.
        if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(teacher.login_account)) {
            teacher.login_account = account
        }
        val registerFrom = teacher.register_from
        // Only steps 1 and 4 are handled. Any other parsed value ends the method without hiding
        // the progress.
        when (NumberUtil.parseInt(teacher.register_step)) {
            1 -> {
                if (teacher.umu_id != null) {
                    // Lets a later step-4 result for this umu_id set showRegisterSuccessDialog.
                    registeredIds.add(teacher.umu_id)
                }
                // register_from maps to the perfect-info type: 1→2, 2→1, 3→3, 8→8. Any other value
                // leaves -1, which is still passed on.
                var step = -1
                when (NumberUtil.parseInt(registerFrom)) {
                    1 -> {
                        step = 2
                    }

                    2 -> {
                        step = 1
                    }

                    3 -> {
                        // A response with is_register == 1 and no bound area code or phone goes to
                        // RegisterActivity in bind-phone mode instead of the perfect-info screen.
                        if (tempAccount != null && tempAccount.optInt("is_register") == 1 && TextUtils.isEmpty(
                                teacher.bind_area_code
                            ) && TextUtils.isEmpty(teacher.bind_phone)
                        ) {
                            openRegisterWithState(activity, true, true)
                            ActivityNavigator.hideProgress(activity)
                            return
                        }
                        step = 3
                    }

                    8 -> {
                        step = 8
                    }
                }
                var loginAccountName = teacher.login_account
                // Only source 8 falls back to userName when login_account is empty.
                if (TextUtils.isEmpty(loginAccountName) && step == 8) {
                    loginAccountName = teacher.userName
                }
                // A null or empty account name is sent as "".
                openPerfectInfo(
                    activity,
                    step,
                    if (TextUtils.isEmpty(loginAccountName)) "" else loginAccountName,
                    null
                )
                ActivityNavigator.hideProgress(activity)
            }

            4 -> {
                // The id is removed once used, so a second step-4 login for it does not set the
                // preference again.
                if (CollectionUtil2.isNotEmpty(teacher.umu_id)) {
                    if (registeredIds.contains(teacher.umu_id)) {
                        registeredIds.remove(teacher.umu_id)
                        AppPreferences.getInstance().put("showRegisterSuccessDialog", true)
                    }
                }
                UMULog.i("LoginRegProcessManager", "loginSuccess")
                finishLogin(activity, teacher, versionType)
            }
        }
    }

    /**
     * onSuccess and onFailure do nothing, so the profile body is not read here. The work happens
     * in onStart and onFinish.
     */
    class LoginCallback(private val mActivity: Activity) : NetworkCallback<TeacherBean>() {

        override fun onStart() {
            ActivityNavigator.showActivityProgressBar(mActivity)
        }

        override fun onSuccess(isFromCache: Boolean, teacherBean: TeacherBean?) {}

        override fun onFailure(errorCode: String?, message: String?) {}

        override fun onFinish() {
            // Platform init, account cleanup, the learning-circle reset and the config clear all
            // run before any session controller is queried.
            Teacher.initPlatform()
            AccountCleaner.clear()
            LearningCircleManager.reset()
            ServiceLocator.get(ConfigStore::class.java).clear()
            BizLogPoint.reportOpen()

            // go home only after every session controller has answered
            val sessionControllers = ServiceLocator.getAll(SessionController::class.java)
            val counter = CompletionCounter(sessionControllers.size) { goHome(mActivity) }

            for (i in sessionControllers.indices) {
                // Each controller marks its own index whatever ok is, so a failed query counts the
                // same as a successful one.
                sessionControllers[i].queryState { ok -> counter.markDone(i) }
            }
        }

        private fun goHome(activity: Activity) {
            UMULog.i("loginProcess, goHome")
            // Other activities are finished with a delay, then home opens from this activity. The
            // progress is hidden on the UI thread.
            XApplication.getInstance().finishAllActivitiesDelayed()

            ActivityNavigator.openHome(activity)

            OS.runOnUiThread { this.dismissLoading(activity) }
        }

        private fun dismissLoading(activity: Activity) {
            ActivityNavigator.hideProgress(activity)
        }
    }
}
