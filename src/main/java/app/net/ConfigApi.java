package app.net;

import app.network2.ResponseBodyWrapper;

import jz.f_2;
import jz.t_2;
import jz.y_2;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface ConfigApi {
    /**
     * Both query values are sent on every request; t is the caller-supplied time.
     */
    @f_2("napi/config/center")
    pw.e_2<ResponseBodyWrapper> fetchConfigCenter(@t_2("key") String key, @t_2("t") long time);

    /**
     * The full URL is supplied per call, so no path is given in the annotation.
     */
    @f_2
    Call<ResponseBody> fetchUrl(@y_2 String url);
}
