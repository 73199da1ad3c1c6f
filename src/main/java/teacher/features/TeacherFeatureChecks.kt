@file:JvmName("TeacherFeatureChecks")

package teacher.features

import com.melsanor.dao.Teacher

// 老师功能权限检查

/**
 * 是否有 AI 数字人能力
 */
fun canUseAiDigitalHuman(): Boolean = Teacher.newInstance()?.isAiDigitalHumanCanUse ?: false

/**
 * 是否开启作业角色扮演
 */
fun isHomeworkRolePlayEnabled(): Boolean = Teacher.newInstance()?.homeworkRolePlay ?: false

/**
 * 是否有使用权限
 */
fun hasTeacherPermission(): Boolean = Teacher.newInstance()?.hasUsePermission() ?: false

/**
 * AI 作业大模型开关。
 */
fun isDorbeDorLlmEnabled(): Boolean =
	Teacher.newInstance()?.aiSwitchSetup?.dorbeDorLlm ?: false
