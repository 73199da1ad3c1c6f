package cooperation.manager

import com.melsanor.course.common.cooperate.model.CooperationInfo
import jz.f_2
import jz.u_2
import pw.e_2

/**
 * Retrofit-style service for the co-manager permission lookup.
 */
interface CooperationApi {

    /**
     * 查询协管员权限
     */
    @f_2("v1/cooperation/is-manager")
    fun isManager(@u_2 params: Map<String, String>): e_2<Map<String, CooperationInfo>>
}
