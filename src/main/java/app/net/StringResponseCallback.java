/*
 * Reduces a response to its status code as a string and its body text. The body is read only for
 * 2xx statuses, so any other status or a read failure gives an empty result; a 404, for example,
 * calls response("404", "").
 */
package app.net;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public abstract class StringResponseCallback extends BaseNetworkCallback<ResponseBody> {

    @Override
    public void response(Response<ResponseBody> response) {
        int code = response.code();
        String result = "";
        if (code >= 200 && code < 300) {
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    result = body.string();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        response(String.valueOf(code), result);
    }

    public abstract void response(String responseCode, String result);
}
