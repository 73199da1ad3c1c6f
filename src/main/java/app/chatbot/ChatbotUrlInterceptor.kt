/*
 * Route handler that claims navigation requests whose dispatch_url_key value contains the chatbot
 * template or homepage link, and forwards them with the route callback to
 * DispatchInterceptor.dispatchRequest.
 */
package app.chatbot

import app.dispatch2.DispatchInterceptor
import routing.RouteStepCallback
import routing.BaseRouteHandler
import routing.NavigationRequest

/**
 * Chatbot url拦截，路由分发
 */
class ChatbotUrlInterceptor : BaseRouteHandler() {

    override fun handleInternal(request: NavigationRequest, callback: RouteStepCallback) {
        // The match is checked again here, so a call that bypasses shouldHandle forwards nothing
        // for other links and leaves the callback untouched.
        if (isChatbotUrl(request)) {
            DispatchInterceptor.dispatchRequest(request, callback)
        }
    }

    override fun shouldHandle(request: NavigationRequest): Boolean {
        return isChatbotUrl(request)
    }

    /**
     * 判断请求的url是否为需要拦截的chatbot链接：
     *
     * umu://chatbot/homepage
     * umu://chatbot/template
     */
    private fun isChatbotUrl(request: NavigationRequest): Boolean {
        val url = request.getString("dispatch_url_key")
        // A missing key gives null, which yields false; contains also matches links with extra
        // prefix or query text.
        return url?.contains("umu://chatbot/template") == true || url?.contains("umu://chatbot/homepage") == true
    }
}
