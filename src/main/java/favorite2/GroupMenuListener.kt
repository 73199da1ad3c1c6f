/*
 * Callbacks the card menus fire after a successful removal or a completed favorite change.
 */
package favorite2

import com.melsanor.model.GroupParticipateBean

interface GroupMenuListener {

    /**
     * 从“我订阅的”移除
     */
    fun onRemoved(bean: GroupParticipateBean)

    /**
     * 设置收藏/取消收藏
     */
    fun onFavoriteChanged(bean: GroupParticipateBean)
}
