package app.media

import app.image3.ImageUrlHelper2
import app.paging.PageCursor
import com.library.util.NumberUtil
import com.melsanor.mitaren.common.model.FollowingContent

/**
 * Wraps one FollowingContent as a pageable item; every getter reads the wrapped data on each call.
 */
class MediaItem2(private val data: FollowingContent): PageCursor() {

    companion object {}

    init {
        // Fixed item type for every instance, set once at construction.
        itemType = 104
    }

    fun getWeight(): Int {
        return NumberUtil.parseInt(data.getSubObjCount())
    }

    fun getObjId(): String {
        return data.objId
    }

    fun getId(): String {
        return data.id
    }

    fun getRank(): Int {
        return NumberUtil.parseInt(data.getJoinCount())
    }

    fun getSizedUrl(size: Int): String {
        return if (size > 0) {
            ImageUrlHelper2.appendWidth(data.getPhoto(), size)
        } else {
            // A size of zero or less returns the photo unchanged, and a null photo throws here.
            data.getPhoto()!!
        }
    }

    fun getName(): String? {
        return data.getShareUrl()
    }

    fun getCoverUrl(): String? {
        return data.getTitle()
    }

    fun isLegacyType(): Boolean {
        return data.getObjType() == "3"
    }

    fun isVisible(): Boolean {
        return data.isVisible()
    }
}
