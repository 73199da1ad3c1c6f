package app.liveerror

import jz.f_2
import jz.k_2
import jz.y_2
import pw.e_2

/**
 * The full URL is passed per call, and no-cache keeps the response from being served from an HTTP
 * cache.
 */
interface ErrorGuardApi {

    /**
     * 获取配置
     */
    @f_2
    @k_2("Cache-Control: no-cache")
    fun fetchConfig(@y_2 url: String): e_2<ErrorGuardConfig>
}
