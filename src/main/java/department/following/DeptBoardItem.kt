/*
 * Holds one department board entry as read by Gson from JSON; the setters are private, so the
 * values come only from deserialization, and the counts arrive as strings.
 */
package department.following

import com.google.gson.annotations.SerializedName
import com.melsanor.mitaren.common.model.FollowingContent

class DeptBoardItem : FollowingContent() {

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("head_img")
    var photo: String? = null
        private set

    @SerializedName("participate_num")
    var joinCount: String? = null
        private set

    @SerializedName("obj_access")
    private val objAccess: String? = null

    @SerializedName("is_teacher")
    private val isTeacher: String? = null

    @SerializedName("sub_obj_count")
    var subObjCount: String? = null
        private set

}
