/*
 * Chooses a storage platform for a request by running it through an ordered interceptor chain. The
 * first interceptor that recognizes the URL decides the result.
 */
package net.telmelor;

import java.util.ArrayList;

public class InterceptorRouter {

    private final ArrayList<Interceptor2> interceptors = new ArrayList<>();


    public Response2 route(Request2 request2){
        // A fresh list on each call keeps the built-in interceptors appended below from piling up
        // in the field. Registered interceptors run first, then Tencent, A, G and Bos in that
        // order. If none match, the chain yields "fail" with an empty platform.
        ArrayList<Interceptor2> mInter = new ArrayList<>();
        mInter.addAll(interceptors);

        //使用腾讯云的需要优先拦截
        mInter.add(new TencentInterceptor());

        mInter.add(new PlatformAInterceptor());

        mInter.add(new PlatformGInterceptor());

        //添加百度云
        mInter.add(new BosInterceptor());

        //调用责任链
        return new RealChain(mInter,request2,0).proceed(request2);
    }



}
