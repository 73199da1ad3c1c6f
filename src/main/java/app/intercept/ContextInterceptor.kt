/*
 * OkHttp interceptor that passes every request on unchanged. The context and the four optional
 * extras are accepted but not kept.
 */
package app.intercept

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class ContextInterceptor @JvmOverloads constructor(
    context: Context,
    firstExtra: Any? = null,
    secondExtra: Any? = null,
    thirdExtra: Any? = null,
    fourthExtra: Any? = null
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request)
    }

}
