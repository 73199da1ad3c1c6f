/*
 * Flattens a GroupInfo into the string-keyed parameter map sent when a group is created or edited.
 * Plain fields are copied, tags and time slots become lists of maps through ListConverter, and
 * flag fields pass through FlagConverter. Time slots are first converted from TimeBean to
 * TimeBeanNew.
 */
@file:JvmName("GroupParamsBuilder")

package group.request

import app.json.ListConverter
import com.library.util.NumberUtil
import com.melsanor.model.GroupInfo
import com.melsanor.model.TimeBean
import com.melsanor.model.TimeBeanNew
import conversion.FlagConverter

// 封装创建圈子或编辑圈子的参数赋值

/**
 * 创建圈子或编辑圈子的参数封装
 * class -> Map
 */
fun buildGroupParams(groupInfo: GroupInfo): Map<String, Any?> {
    // Values may be null, and a HashMap keeps no key order.
    val resParams = HashMap<String, Any?>()

    // 基础字段
    resParams["title"] = groupInfo.title
    resParams["tags"] = ListConverter.toMapList(groupInfo.tags)
    resParams["course_person"] = groupInfo.coursePerson
    resParams["customer_name"] = groupInfo.customerName
    resParams["region"] = groupInfo.address
    resParams["address"] = groupInfo.address
    resParams["group_remark"] = groupInfo.remark

    // 时间段
    resParams["group_time"] = ListConverter.toMapList(convertTimeBeans(groupInfo.groupTime))

    // 类型字段
    resParams["course_type"] = groupInfo.courseType
    resParams["other_lesson_type"] = groupInfo.other_lesson_type
    resParams["lesson_type"] = groupInfo.lesson_type
    resParams["content_type"] = groupInfo.content_type

    // 开关字段
    resParams["open_certificate"] = FlagConverter.toText(groupInfo.isOpenCertificate)
    resParams["enroll_status"] = FlagConverter.isOneText(groupInfo.enrollStatus)

    // 课程设置
    val groupSetup = groupInfo.setup
    // False when setup is missing; otherwise isEmigrated is parsed to an int and tested with
    // FlagConverter.isOne.
    resParams["is_emigrated"] = groupSetup != null && FlagConverter.isOne(
        NumberUtil.parseInt(
            groupSetup.isEmigrated,
        ),
    )
    resParams["point_open"] = FlagConverter.isOneText(groupInfo.point_isopen)

    return resParams
}

/**
 * Returns a new list with one TimeBeanNew per input entry, in input order. A null input gives an
 * empty list, and null entries are passed to fromTimeBean unchanged.
 */
fun convertTimeBeans(timeBeans: List<TimeBean?>?): List<TimeBeanNew> {
    val list: MutableList<TimeBeanNew> = ArrayList<TimeBeanNew>()
    if (timeBeans != null) {
        for (timeBean in timeBeans.toList()) {
            val tbn = TimeBeanNew()
            val newTimeBean = tbn.fromTimeBean(timeBean)
            list.add(newTimeBean)
        }
    }
    return list
}
