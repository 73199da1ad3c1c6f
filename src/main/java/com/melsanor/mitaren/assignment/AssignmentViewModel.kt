/*
 * Supplies the item factory and event filter for the generic followed-content model. Each
 * AssignmentContent is wrapped in a MediaItem2, and follow events pass to the base handling only
 * when their type is ASSIGNMENTS.
 */
package com.melsanor.mitaren.assignment

import com.melsanor.mitaren.common.FollowingContentViewModel
import com.melsanor.mitaren.common.model.FollowingContentType
import app.following.FollowingContentItem
import following.AssignmentContent as FollowingContent
import following.ObjTypeResolver
import app.media.MediaItem2

internal class AssignmentViewModel : FollowingContentViewModel<FollowingContent, ObjTypeResolver, MediaItem2>(
    ObjTypeResolver()
) {


    override fun createItemModel(data: FollowingContent): MediaItem2 {
        return MediaItem2(data)
    }

    /**
     * 收到有效的关注内容事件
     */
    override fun onFollowed(event: FollowingContentItem) {
        if (event.contentType != FollowingContentType.ASSIGNMENTS) {
            return
        }
        super.onFollowed(event)
    }
}
