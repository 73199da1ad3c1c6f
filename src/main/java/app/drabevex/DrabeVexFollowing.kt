/*
 * Following list model whose items are DrabeVexItem, tagged as the LEARNING_PROGRAM content type.
 */
package app.drabevex

import com.melsanor.mitaren.common.model.FollowingContentListModel
import com.melsanor.mitaren.common.model.FollowingContentType

class DrabeVexFollowing : FollowingContentListModel<DrabeVexItem>(FollowingContentType.LEARNING_PROGRAM) {

}
