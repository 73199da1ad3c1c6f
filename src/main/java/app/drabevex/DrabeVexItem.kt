/*
 * Gson-mapped following item adding share, count, image, title and type fields to
 * FollowingContent. Lateinit fields throw if read when the JSON lacked that key. joinCount and
 * subObjCount are kept as strings, with joinCount defaulting to "0". objAccess stays null when
 * absent.
 */
package app.drabevex

import com.google.gson.annotations.SerializedName
import com.melsanor.mitaren.common.model.FollowingContent

class DrabeVexItem : FollowingContent() {

    @SerializedName("share_url")
    lateinit var shareUrl:String

    @SerializedName("participate_num")
    var joinCount = "0"

    @SerializedName("sub_obj_count")
    lateinit var subObjCount:String

    @SerializedName("head_img")
    lateinit var photo:String

    @SerializedName("title")
    lateinit var title: String

    @SerializedName("obj_type")
    lateinit var objType:String

    @SerializedName("obj_access")
    var objAccess:String? = null
}
