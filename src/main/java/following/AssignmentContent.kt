/*
 * Gson model of one followed assignment item; each field holds its JSON value as a string, and a
 * lateinit field throws if read when its key was never set.
 */
package following

import com.google.gson.annotations.SerializedName

class AssignmentContent: com.melsanor.mitaren.common.model.FollowingContent() {

    @SerializedName("obj_type")
    lateinit var objType: String

    @SerializedName("title")
    lateinit var title: String

    @SerializedName("obj_access")
    lateinit var objAccess: String

    @SerializedName("head_img")
    lateinit var photo: String

    @SerializedName("sub_obj_count")
    lateinit var subObjCount: String

    @SerializedName("share_url")
    lateinit var shareUrl: String

    @SerializedName("is_teacher")
    lateinit var isTeacher: String

    @SerializedName("participate_num")
    var joinCount = "0"
        private set
}
