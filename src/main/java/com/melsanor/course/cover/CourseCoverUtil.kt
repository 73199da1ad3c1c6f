/*
 * Returns the group's cover position, or 0 when any nested value is null.
 */
@file:JvmName("CourseCoverUtil")

package com.melsanor.course.cover

import com.melsanor.model.GroupData

/**
 * 获取封面位置
 */
fun getCoverPosition(groupData: GroupData?): Int {
    return groupData?.groupInfo?.coverConfig?.positionConfig?.position ?: 0
}
