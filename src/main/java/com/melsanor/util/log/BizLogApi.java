package com.melsanor.util.log;

import jz.f_2;
import jz.i_2;
import jz.t_2;
import jz.y_2;

import okhttp3.ResponseBody;

import pw.e_2;

public interface BizLogApi {

    /**
     * The full URL is passed in per call, and the token goes in the "uid" header.
     */
    @f_2
    e_2<ResponseBody> reportLog(
            @i_2("uid") String token,
            @y_2 String url
    );

    @f_2("openCount")
    e_2<ResponseBody> reportOpenCount(@t_2("t") long time);
}
