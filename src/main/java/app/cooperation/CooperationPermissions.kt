/*
 * Routes a caller to one of four callbacks based on the user's cooperation role. All entry points
 * end in the same role check: group data and group ids are first resolved to a CooperationInfo,
 * then passed to dispatchByInfo. Exactly one runnable runs per call, and creator is the fallback
 * for empty input and unrecognised roles.
 */
package app.cooperation

import collection.CollectionUtil2
import com.melsanor.course.common.cooperate.model.CooperationInfo
import com.melsanor.model.GroupData
import com.melsanor.support.media.UMULog
import com.melsanor.util.GroupCache

object CooperationPermissions {

/**
 * 通过不同的用户身份分配运行不同回调
 */
@JvmStatic fun dispatchByInfo(info: CooperationInfo?,
                   creator: Runnable,
                   editor: Runnable,
                   operator: Runnable,
                   viewer: Runnable
) {
    UMULog.d("checkCooperatorPermission $info")
    // Managers are treated like creators whatever their roleType.
    if (CollectionUtil2.isEmpty(info) || (info!!.isManager || info.roleType == "creator")) {
        // 信息为空，或用户为管理员、创建者
        creator.run()
    } else if (info.roleType == "cooperator") {
        // 用户的角色为协作者
        editor.run()
    } else if (info.roleType == "operator") {
        // 用户的角色为 operator
        operator.run()
    } else if (info.roleType == "viewer") {
        // 用户的角色为查看者
        viewer.run()
    } else {
        // Any roleType other than the four handled strings also gets creator handling.
        creator.run()
    }
}

/**
 * Same mapping as dispatchByInfo, but from a bare role string; there is no manager check here.
 */
@JvmStatic fun dispatchByRoleType(type: String?,
                       creator: Runnable,
                       editor: Runnable,
                       operator: Runnable,
                       viewer: Runnable
) {
    if (CollectionUtil2.isEmpty(type)) {
        creator.run()
    } else if (type == "cooperator") {
        editor.run()
    } else if (type == "operator") {
        operator.run()
    } else if (type == "viewer") {
        viewer.run()
    } else {
        creator.run()
    }
}

@JvmStatic fun dispatchByGroupData(data: GroupData?,
                        creator: Runnable,
                        editor: Runnable,
                        operator: Runnable,
                        viewer: Runnable
) {
    // Empty data passes null into dispatchByInfo rather than running creator directly.
    if (CollectionUtil2.isEmpty(data)) {
        dispatchByInfo(null, creator, editor, operator, viewer)
        return
    }
    // Info attached to the group takes priority; the GroupCache lookup by groupId is only the
    // fallback.
    val info: CooperationInfo? = data!!.cooperationInfo ?: GroupCache.findGroup(data.groupInfo?.groupId)?.cooperationInfo
    dispatchByInfo(info, creator, editor, operator, viewer)
}

@JvmStatic fun dispatchByGroupId(groupId: String?,
                      creator: Runnable,
                      editor: Runnable,
                      operator: Runnable,
                      viewer: Runnable
) {
    // An empty id skips the cache lookup and passes null info.
    val info = if(CollectionUtil2.isEmpty(groupId)) null else GroupCache.findGroup(groupId)?.cooperationInfo
    dispatchByInfo(info, creator, editor, operator, viewer)
}
}
