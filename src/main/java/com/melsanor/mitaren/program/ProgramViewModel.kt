/*
 * Feeds the following list for learning programs by wrapping each DrabeVexItem in a MediaItem2.
 */
package com.melsanor.mitaren.program

import app.media.MediaItem2
import com.melsanor.mitaren.common.FollowingContentViewModel
import com.melsanor.mitaren.common.model.FollowingContentType
import app.following.FollowingContentItem
import app.drabevex.DrabeVexFollowing
import app.drabevex.DrabeVexItem

/**
 * 管理-大脑-热门学习项目列表
 *
 * @see ProgramFragment
 */
internal class ProgramViewModel : FollowingContentViewModel<DrabeVexItem,
        DrabeVexFollowing, MediaItem2>(DrabeVexFollowing()) {

    override fun createItemModel(data: DrabeVexItem): MediaItem2 = MediaItem2(data)

    override fun onFollowed(event: FollowingContentItem) {
        // Follow events of any other content type are dropped here, so the base handling never
        // sees them.
        if (event.contentType === FollowingContentType.LEARNING_PROGRAM) {
            super.onFollowed(event)
        }
    }

}
