/*
 * Finds an item's type number by scanning the loaded assignment items for a matching objId and
 * parsing its obj_type. Ids with no match fall back to the parent lookup.
 */
package following

import com.melsanor.mitaren.common.model.FollowingContentListModel
import com.melsanor.mitaren.common.model.FollowingContentType

class ObjTypeResolver : FollowingContentListModel<AssignmentContent>(FollowingContentType.ASSIGNMENTS) {
    override fun getTypeValue(objId: String): Int {
        items.forEach {
            if (it.objId == objId) {
                return it.objType.toInt()
            }
        }
        return super.getTypeValue(objId)
    }
}
