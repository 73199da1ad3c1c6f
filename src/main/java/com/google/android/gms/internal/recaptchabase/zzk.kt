/*
 * Callback for init calls. zzc hands the status and InitResult to TaskUtil, which completes the
 * wrapped task with the result on success or fails it with an ApiException otherwise. zzb ignores
 * execute responses, leaving the task untouched.
 */
package com.google.android.gms.internal.recaptchabase

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.recaptchabase.ExecuteResult
import com.google.android.gms.recaptchabase.InitResult
import com.google.android.gms.tasks.TaskCompletionSource

final class zzk(val zza: TaskCompletionSource<InitResult?>?) :
    zzd() {
    override fun zzb(status: Status?, executeResponse: ExecuteResult?) {
        return
    }
    override fun zzc(status: Status, initResponse: InitResult?) {
        TaskUtil.setResultOrApiException(status, initResponse, zza)
    }
}
