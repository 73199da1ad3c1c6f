package hybrid.config

import jz.GET
import jz.Headers
import jz.Url
import pw.e_2

interface HybridConfigService {

    /**
     * The full URL is passed per call, and no-cache makes sure a fresh config is fetched.
     */
    @GET
    @Headers("Cache-Control: no-cache")
    fun fetchConfig(@Url url: String): e_2<X5Config>
}
