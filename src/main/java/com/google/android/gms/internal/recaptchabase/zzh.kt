/*
 * Remote call for an init request. It wraps the task source in a zzk and passes that with the
 * stored InitRequest to zzd on the client's service, cast to zzf. zzk then routes a status and
 * result given to its zzc into that task.
 */
package com.google.android.gms.internal.recaptchabase

import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.recaptchabase.InitRequest
import com.google.android.gms.recaptchabase.InitResult
import com.google.android.gms.tasks.TaskCompletionSource

final class zzh(@JvmField val zza: InitRequest) : RemoteCall<zzm, TaskCompletionSource<InitResult?>> {
    override fun accept(client: zzm, taskCompletionSource: TaskCompletionSource<InitResult?>?) {
        val zzk = zzk(taskCompletionSource)
        (client.getService() as zzf).zzd(zzk, this.zza)
    }
}
