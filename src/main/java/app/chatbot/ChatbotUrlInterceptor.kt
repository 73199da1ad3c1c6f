package app.chatbot

import app.dispatch2.DispatchInterceptor
import j4.f_2
import j4.g_2
import j4.i_2

/**
 * Chatbot url拦截，路由分发
 */
class ChatbotUrlInterceptor : g_2() {

    /**
     * Requests that are not chatbot links are ignored here and the callback is never invoked.
     */
    override fun d(request: i_2, callback: f_2) {
        if (isChatbotUrl(request)) {
            DispatchInterceptor.dispatchRequest(request, callback)
        }
    }

    override fun e(request: i_2): Boolean {
        return isChatbotUrl(request)
    }

    /**
     * 判断请求的url是否为需要拦截的chatbot链接：
     *
     * umu://chatbot/homepage
     * umu://chatbot/template
     */
    private fun isChatbotUrl(request: i_2): Boolean {
        val url = request.i("dispatch_url_key")
        // Matching uses contains, so these links also match when embedded in a longer URL; a null
        // key value never matches.
        return url?.contains("umu://chatbot/template") == true || url?.contains("umu://chatbot/homepage") == true
    }
}
