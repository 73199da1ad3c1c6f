/*
 * Remote call for an execute request. It wraps the task source in a zzj and passes that with the
 * stored ExecuteRequest to zzc on the client's service, cast to zzf. zzj then routes a status and
 * result given to its zzb into that task.
 */
package com.google.android.gms.internal.recaptchabase

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.recaptchabase.ExecuteRequest
import com.google.android.gms.recaptchabase.ExecuteResult
import com.google.android.gms.tasks.TaskCompletionSource

final class zzg(@JvmField val zza: ExecuteRequest) : RemoteCall<zzm, TaskCompletionSource<ExecuteResult?>> {
    override fun accept(client: zzm, taskCompletionSource: TaskCompletionSource<ExecuteResult?>?) {
        val zzj = zzj(taskCompletionSource)
        (client.getService() as zzf).zzc(zzj, this.zza)
    }
}
