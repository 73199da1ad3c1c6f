/*
 * Wraps a FollowingContent so it can be paged and read through one set of getters. The private
 * extension functions at the end pick each field from whichever concrete content class is wrapped.
 * They return null when the content is another type.
 */
package app.media

import app.image3.ImageUrlHelper
import app.paging.PageCursor
import com.library.util.NumberUtil
import com.melsanor.mitaren.common.model.FollowingContent
import app.drabevex.DrabeVexItem
import department.following.DeptBoardItem
import following.AssignmentContent

/**
 * Every instance sets the inherited pageNo in its init block, so all wrappers carry the same page
 * value.
 */
class MediaItem2(private val data: FollowingContent): PageCursor() {

    companion object {}

    init {
        // Fixed at 104 for every instance, whatever the wrapped content is.
        pageNo = 104
    }

    fun getWeight(): Int {
        // Parses the sub-object count string from the wrapped content through NumberUtil.
        return NumberUtil.parseInt(data.getSubObjCount())
    }

    fun getObjId(): String {
        return data.objId
    }

    fun getId(): String {
        return data.id
    }

    fun getRank(): Int {
        // Parses the join count string the same way getWeight parses the sub-object count.
        return NumberUtil.parseInt(data.getJoinCount())
    }

    fun getSizedUrl(size: Int): String {
        return if (size > 0) {
            // A positive size asks ImageUrlHelper for a width-sized photo URL.
            ImageUrlHelper.appendWidth(data.getPhoto(), size)
        } else {
            // With size zero or less the raw photo URL is returned. The non-null assertion throws
            // NullPointerException when the photo is null, or when the content is none of the
            // three known types.
            data.getPhoto()!!
        }
    }

    fun getName(): String? {
        // Returns the wrapped content's share URL, which is null for DeptBoardItem and unknown
        // types.
        return data.getShareUrl()
    }

    fun getCoverUrl(): String? {
        // Returns the wrapped content's title.
        return data.getTitle()
    }

    fun isLegacyType(): Boolean {
        // True only when obj_type is the string "3"; DeptBoardItem and unknown types give null, so
        // they return false.
        return data.getObjType() == "3"
    }

    fun isVisible(): Boolean {
        return data.isVisible()
    }
}

// The wrapped content's fields live on its concrete class (obj_type 1, 2, 3/4).
private fun FollowingContent.getSubObjCount(): String? = when (this) { is AssignmentContent -> subObjCount; is DrabeVexItem -> subObjCount; is DeptBoardItem -> subObjCount; else -> null }
/**
 * Same type dispatch as getSubObjCount, here for the join count.
 */
private fun FollowingContent.getJoinCount(): String? = when (this) { is AssignmentContent -> joinCount; is DrabeVexItem -> joinCount; is DeptBoardItem -> joinCount; else -> null }
private fun FollowingContent.getPhoto(): String? = when (this) { is AssignmentContent -> photo; is DrabeVexItem -> photo; is DeptBoardItem -> photo; else -> null }
private fun FollowingContent.getTitle(): String? = when (this) { is AssignmentContent -> title; is DrabeVexItem -> title; is DeptBoardItem -> title; else -> null }
/**
 * Only AssignmentContent and DrabeVexItem have this field; every other type gives null.
 */
private fun FollowingContent.getShareUrl(): String? = when (this) { is AssignmentContent -> shareUrl; is DrabeVexItem -> shareUrl; else -> null }
/**
 * Also limited to two types, so a DeptBoardItem never reports an obj_type.
 */
private fun FollowingContent.getObjType(): String? = when (this) { is AssignmentContent -> objType; is DrabeVexItem -> objType; else -> null }
