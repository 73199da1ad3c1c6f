/*
 * Callback for execute calls. zzb hands the status and ExecuteResult to TaskUtil, which completes
 * the wrapped task with the result on success or fails it with an ApiException otherwise. zzc
 * ignores init responses, leaving the task untouched.
 */
package com.google.android.gms.internal.recaptchabase

import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.recaptchabase.ExecuteResult
import com.google.android.gms.recaptchabase.InitResult
import com.google.android.gms.tasks.TaskCompletionSource

final class zzj(val zza: TaskCompletionSource<ExecuteResult?>?) :
    zzd() {
    override fun zzb(status: Status, executeResponse: ExecuteResult?) {
        TaskUtil.setResultOrApiException(status, executeResponse, zza)
    }
    override fun zzc(status: Status?, initResponse: InitResult?) {
        return
    }
}
