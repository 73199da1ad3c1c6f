package com.melsanor.util.dialog.launch.base;

import jz.c;
import jz.e_2;
import jz.f_2;
import jz.o_2;

import okhttp3.ResponseBody;

/**
 * Endpoints for dialogs the server wants shown and for reporting a dialog as read.
 */
public interface DialogReadApi {

    /**
     * 服务端弹框
     * @return 接口返回的弹框信息结构
     */
    @f_2("up/getunreaddialogs")
    pw.e_2<ResponseBody> fetchUnreadDialogs();

    /**
     * 通知后台弹框已读
     * @param type 弹框type
     * @param id 弹框id
     */
    @o_2("up/readDialog")
    @e_2
    pw.e_2<ResponseBody> markDialogRead(
            @c("obj_type") String type,
            @c("obj_id") String id
    );
}
