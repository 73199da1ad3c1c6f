/*
 * Contract for a chain of responsibility: each interceptor either answers a Request2 itself or
 * delegates to the rest through Chain.proceed.
 */
package net.telmelor;

public interface Interceptor2 {

    Response2 intercept(Chain chain);


    interface Chain {

        //request
        Request2 request();

        //获取处理完成的response
        Response2 proceed(Request2 request);
    }

}
