/*
 * Walks the interceptor list by position. Each proceed call hands interceptor index a new chain
 * pointing at index + 1, and running past the end yields a "fail" response.
 */
package net.telmelor;

import java.util.List;

public class RealChain implements Interceptor2.Chain {
    public List<Interceptor2> interceptors;
    public Request2 request;
    public int index;

    public RealChain(List<Interceptor2> interceptors, Request2 request, int index) {
        this.interceptors = interceptors;
        this.request = request;
        this.index = index;
    }

    @Override
    public Request2 request() {
        return request;
    }

    @Override
    public Response2 proceed(Request2 request) {
        // With three interceptors, a chain at index 3 fails the size check and returns the fail
        // response instead of reading beyond the list.
        if(interceptors.size() > index){
            // The next chain carries the request passed to proceed, which may differ from this
            // chain's own field.
            RealChain realChain = new RealChain(interceptors,request,index + 1);

            return interceptors.get(index).intercept(realChain);
        }
        return new Response2("fail","");
    }
}
