package group.certificate

import app.network2.ResponseBodyWrapper
import jz.o_2

/**
 * 消息通知开关
 */
interface MessageCloseApi {

    @o_2("v1/message/close")
    @jz.e_2
    fun closeMessage(@jz.d_2 params: Map<String, String>): pw.e_2<ResponseBodyWrapper>

}
