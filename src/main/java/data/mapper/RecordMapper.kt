/*
 * Converts download records and listener lists into AvatarItem lists, one item per user, with
 * string ids parsed by NumberUtil. Record entries without userInfo are skipped, and a null list
 * gives an empty list rather than null. Each call returns a new ArrayList.
 */
@file:JvmName("RecordMapper")

package data.mapper

import app.download.DownloadRecord
import app.download.UserInfo
import com.library.util.NumberUtil
import com.melsanor.constants.SessionDisplayHelper
import com.melsanor.model.Listener

/**
 * 将单条用户信息转换为 AvatarItem
 */
fun downloadToItem(downloadInfo: UserInfo): AvatarItem {
    return AvatarItem(
        downloadInfo.avatar,
        NumberUtil.parseInt(downloadInfo.umuId),
        SessionDisplayHelper.getUserMedalSmallIcon(downloadInfo.userMedal),
        downloadInfo.isShowUserLevel
    )
}

fun recordToItems(
    downloadRecord: DownloadRecord
): List<AvatarItem> {
    val items = ArrayList<AvatarItem>()
    downloadRecord.list?.toList()?.forEach {
        it.userInfo?.let {
            items.add(downloadToItem(it))
        }
    }
    return items
}


fun listenerToItem(listener: Listener): AvatarItem {
    // Unlike downloadToItem, the medal value is passed through as it stands, not mapped through
    // SessionDisplayHelper.
    return AvatarItem(
        listener.avatar,
        NumberUtil.parseInt(listener.studentId),
        listener.medalRId,
        listener.isShowAchievement
    )
}

/**
 * 从 List<Listener> 转换
 */
fun listenersToItems(listeners: List<Listener>?): List<AvatarItem> {
    val items = ArrayList<AvatarItem>()
    listeners?.toList()?.forEach {
        items.add(listenerToItem(it))
    }
    return items
}
