/*
 * Holds the Gson-mapped response of the points balance endpoint, fetched by the companion request
 * method. The private derived properties pick the effective balance and the per-feature "show
 * points" flags. toFessPointInfo combines these values into a ZenvoRioInfo for either the live or
 * the homework type. It also derives a numeric status code from which accounts exist and whether
 * they are active.
 */
package com.melsanor.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.library.util.HostUtil
import com.library.util.NumberUtil
import com.melsanor.zenvorio.bean.ZenvoRioInfo
import app.net.ApiClient
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import java.io.Serializable

data class UmuPointsBean(
    /**
     * 企业账户
     */
    @SerializedName("enterprise_account")
    val enterpriseAccount: EnterpriseAccountBean?,
    /**
     * 个人账户
     */
    @SerializedName("personal_account")
    val personalAccount: PersonalAccountBean?,
    /**
     * 作业剩余可用次数
     */
    @SerializedName("ai_homework_free_times")
    val dorbeDorFreeTimes: Int?,
    /**
     * 直播剩余可用次数
     */
    @SerializedName("live_free_times")
    val liveFreeTimes: Int?,
    /**
     * 是否显示UMU point 按钮 1是0否
     */
    @SerializedName("is_show_umupoints")
    val isShowUmuPoints: Int?,
    /**
     * 是否显示UMU point 按钮 1是0否
     */
    @SerializedName("is_show_live_umupoints")
    val isShowLiveUmuPoints: String?,
    /**
     * 是否显示UMU point 按钮 1是0否
     */
    @SerializedName("is_show_ai_umupoints")
    val isShowAiUmuPoints: String?,
    /**
     * 是否是创作者 1是0否
     */
    @SerializedName("is_creator")
    val isCreator: Int,
    /**
     * 直播免费次数最大值
     */
    @SerializedName("live_free_times_max")
    val liveFreeTimesMax: Int?,
    /**
     * ai 作业包免费次数最大值
     */
    @SerializedName("ai_homework_free_times_max")
    val dorbeDorFreeTimesMax: Int?,
    /**
     * 已使用直播免费次数
     */
    @SerializedName("used_free_live_times")
    val usedFreeLiveTimes: Int?,
    /**
     * 账号下存在包含免费权益的直播或ai对战，最多可获得的免费次数
     */
    @SerializedName("live_potential_max_free_times")
    val livePotentialMaxFreeTimes: Int?,
    /**
     * 账号是否处于未购买且绑定元素包含免费试用次数 1是 0否
     */
    @SerializedName("is_free_live")
    val isFreeLive: Int?,
) : Serializable {
    /**
     * 企业账号信息
     */
    data class EnterpriseAccountBean(
        /**
         * 组织余额
         */
        val balance: Int,
        /**
         * 组织账户状态
         */
        @SerializedName("account_status")
        val accountStatus: Int,
        /**
         * 是否是管理员 1是0否
         */
        @SerializedName("is_admin")
        val isAdmin: Int,
    )

    /**
     * 个人账号信息
     */
    data class PersonalAccountBean(
        /**
         * 个人余额
         */
        val balance: Int,
        /**
         * 个人账户状态
         */
        @SerializedName("account_status")
        val accountStatus: Int,
    )

    /**
     * LIVE_TYPE and HOMEWORK_TYPE are the values toFessPointInfo accepts to choose its branch.
     */
    companion object {
        /**
         * 直播
         */
        const val LIVE_TYPE = 0

        /**
         * 作业
         */
        const val HOMEWORK_TYPE = 1

        /**
         * 请求 UMU points信息
         */
        fun request(elementId: String): Observable<UmuPointsBean> {
            // The Retrofit call runs on the IO scheduler, and results are delivered on the Android
            // main thread, so subscribers can update views directly.
            return ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(ElementZenvoRioService::class.java).getUmuPointsBalance(elementId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * 组织或个人余额
     */
    private val balance: Int
        get() {
            // An active enterprise account (status 1) wins; otherwise the personal balance is used
            // if present, else 0. For example, enterprise status 0 with personal balance 50 yields
            // 50.
            if (enterpriseAccount != null) {
                if (enterpriseAccount.accountStatus == 1) {
                    return enterpriseAccount.balance
                } else if (personalAccount != null) {
                    return personalAccount.balance
                }
            } else if (personalAccount != null) {
                return personalAccount.balance
            }
            return 0
        }

    /**
     * AI作业是否显示UMU Points, 1是0否
     */
    private val showAiUmuPoints: Int
        get() {
            // TextUtils.isEmpty is true for null or "", so a missing per-feature flag falls back
            // to the general isShowUmuPoints. If that is also null, the result is 0. For example,
            // "" with isShowUmuPoints 1 gives 1.
            if (TextUtils.isEmpty(isShowAiUmuPoints)) {
                isShowUmuPoints?.let {
                    return it
                }
            } else {
                return NumberUtil.parseInt(isShowAiUmuPoints)
            }
            return 0
        }

    /**
     * 直播是否显示UMU Points, 1是0否
     */
    private val showLiveUmuPoints: Int
        get() {
            // Same fallback as the AI flag: the live-specific string wins when non-empty,
            // otherwise isShowUmuPoints, otherwise 0.
            if (TextUtils.isEmpty(isShowLiveUmuPoints)) {
                isShowUmuPoints?.let {
                    return it
                }
            } else {
                return NumberUtil.parseInt(isShowLiveUmuPoints)
            }
            return 0
        }

    /**
     * 判断直播是否可用
     */
    fun canUseLive(): Boolean {
        // Live is usable if either account is active, if live points are not shown (flag 0), or if
        // free live times remain. For example, with no accounts, flag 1 and liveFreeTimes null,
        // the result is false.
        val isPersonalActive =
            if (personalAccount == null) false else personalAccount.accountStatus == 1
        val isEnterpriseActive =
            if (enterpriseAccount == null) false else enterpriseAccount.accountStatus == 1
        val isExistFessPoint =
            if (showLiveUmuPoints == 0) true else (liveFreeTimes ?: 0) > 0
        return isPersonalActive || isEnterpriseActive || isExistFessPoint
    }

    /**
     * 转换为费点信息
     */
    fun toFessPointInfo(type: Int): ZenvoRioInfo {
        val info = ZenvoRioInfo()
        info.isCreator = isCreator == 1
        info.isAdmin = enterpriseAccount?.isAdmin == 1
        // This reads the live flag whichever type is requested.
        info.isUsingTrail = isFreeLive == 1 && showLiveUmuPoints == 1
        when (type) {
            LIVE_TYPE -> {
                // The !! operators throw a NullPointerException when the response omits these
                // counts for the chosen type.
                info.freeTimes = liveFreeTimes!!
                info.freeTimeMax = liveFreeTimesMax!!
                info.notBuyout = showLiveUmuPoints == 1
                // A missing used count defaults to Int.MAX_VALUE, so the comparison is false, and
                // a missing potential count becomes 0. For example, potential 3 and used 1 gives
                // true.
                info.canRequestFreeTrail=(livePotentialMaxFreeTimes?:0)>(usedFreeLiveTimes?:Int.MAX_VALUE)
                info.canUse=canUseLive()
            }

            HOMEWORK_TYPE -> {
                info.freeTimes = dorbeDorFreeTimes!!
                info.freeTimeMax = dorbeDorFreeTimesMax!!
                info.notBuyout = showAiUmuPoints == 1
                info.canUse=canUseLive()
            }
        }
        // These flags read freeTimes after the type branch; an unknown type leaves freeTimes at
        // whatever ZenvoRioInfo sets by default.
        info.isFree = info.freeTimes > 0
        // This flags the case where exactly one free use remains.
        info.isLastFree = info.freeTimes == 1
        info.balance = balance
        // Status codes: with no enterprise account, 2 means personal is missing or inactive and 1
        // means it is active. An active enterprise gives 3. With an inactive enterprise, admins
        // get 6 or 7 and non-admins get 5 or 4, depending on whether the personal account is
        // active. For example, an inactive enterprise, a non-admin and an active personal account
        // give 4.
        if (enterpriseAccount != null) {
            if (enterpriseAccount.accountStatus == 1) {
                info.status = 3
            } else if (info.isAdmin) {
                if (personalAccount == null || personalAccount.accountStatus != 1) {
                    info.status = 6
                } else {
                    info.status = 7
                }
            } else {
                if (personalAccount == null || personalAccount.accountStatus != 1) {
                    info.status = 5
                } else {
                    info.status = 4
                }
            }
        } else if (personalAccount == null || personalAccount.accountStatus != 1) {
            info.status = 2
        } else {
            info.status = 1
        }
        return info
    }

    /**
     * 关联元素接口请求容器
     */
    interface ElementZenvoRioService {
        /**
         * 获取费点余额
         */
        @GET("v1/umupoints/balance")
        fun getUmuPointsBalance(@Query("element_id") elementId: String): Observable<UmuPointsBean>
    }
}
