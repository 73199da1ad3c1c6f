/*
 * Carries only a URL. Instances are built through RequestBuilder, whose url setter returns the
 * builder so calls can be chained before build().
 */
package net.telmelor;

public class Request2 {
    public String url;

    public static class RequestBuilder{
        private String url;


        public Request2 build(){
            Request2 request2 = new Request2();
            request2.url = this.url;

            return request2;
        }

        public RequestBuilder url(String url){
            this.url = url;
            return this;
        }



    }
}
