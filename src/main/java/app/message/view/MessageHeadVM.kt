/*
 * Holds the data a message header shows; the time values are worked out from the MessageObj on
 * every read rather than stored.
 */
package app.message.view

import com.library.util.NumberUtil
import app.media4.DateTimeUtil
import com.melsanor.model.msg.MessageObj

data class MessageHeadVM(
    val msgObj: MessageObj,
    val avatarImageResource: Int,
    val avatarUrl: String?,
    val level: Int,
    val showAchievement: Boolean,
    val showMore: Boolean,
    val isRead: Boolean,
    val title: CharSequence,
) {
    /**
     * msg_time is in seconds, so "120" becomes 120000 ms.
     */
    val messageTimeMillis: Long
        get() = NumberUtil.parseLong(msgObj.msg_time) * 1000 // 后台返回的时间戳以秒为单位

    val formattedTime: String
        get() {
            val millis = messageTimeMillis
            // A zero time shows as empty text instead of a formatted date.
            return if (millis == 0L) {
                ""
            } else {
                DateTimeUtil.getMessageTime(null, millis)
            }
        }
}
