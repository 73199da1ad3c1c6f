package app.learning

import jz.f_2
import jz.t_2
import pw.e_2

/**
 * 学习状态接口
 */
interface LearnStatusService {

    /**
     * The session id is sent as the element_id query value.
     */
    @f_2("v1/element/learningstatus")
    fun fetchLearningStatus(@t_2("element_id") sessionId: String?): e_2<LearnStatusResponse>


}
