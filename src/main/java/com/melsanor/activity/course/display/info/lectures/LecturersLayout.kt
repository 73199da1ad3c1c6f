/*
 * Shows course lecturers as item views through LimitArrayLayout, each with avatar, optional
 * remark, role label, name with medal, and follow buttons. Follow and Following are mutually
 * exclusive by the lecturer's isFollowing flag, and both are hidden on the current teacher's own
 * entry. Tapping one calls TeacherFollow with the wanted state. On success the Lecturer is updated
 * in place and the buttons redrawn, and on failure a message toast appears. An optional
 * FollowCallback gets onStart before each request and onFinish in its end callback.
 */
package com.melsanor.activity.course.display.info.lectures

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import callback.DataCallback
import collection.CollectionUtil2
import com.library.util.ToastUtil
import com.melsanor.R
import com.melsanor.business.common.view.user.AvatarLayout
import com.melsanor.business.common.view.user.NameLayout
import com.melsanor.constants.TeacherConfig
import com.melsanor.course.common.Lecturer
import com.melsanor.view.LimitArrayLayout
import com.melsanor.widget.expandable.desc.SimpleCollapseLinearLayout
import app.teacher.follow.FollowCallback
import app.teacher.follow.TeacherFollow
import app.resource.LanguageResources

class LecturersLayout : LimitArrayLayout<Lecturer> {
    /**
     * Null means requests run without start or finish notice; setOnApiRequestCallback can replace
     * or clear it at any time.
     */
    private var apiRequestCallback: FollowCallback? = null

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun getItemLayoutId(): Int {
        return R.layout.item_lecturer
    }

    /**
     * The click listeners capture this lecturer and these views, so a reused item view acts on
     * whichever lecturer was bound last.
     */
    override fun bindItemView(lecturer: Lecturer, itemView: View, index: Int) {
        val nameLayout = itemView.findViewById<NameLayout>(R.id.tv_lecturer_teacher_name)
        val avatarLayout = itemView.findViewById<AvatarLayout>(R.id.iv_lecturer_avatar)
        val descLayout = itemView.findViewById<SimpleCollapseLinearLayout>(R.id.sl_lecturer_desc)
        val followView = itemView.findViewById<TextView>(R.id.tv_lecturer_teacher_follow)
        val followingView = itemView.findViewById<TextView>(R.id.tv_lecturer_teacher_following)
        val typeView = itemView.findViewById<TextView>(R.id.tv_lecturer_teacher_type)
        avatarLayout.setAvatar(lecturer.avatar)
        var remark = lecturer.teacherRemark
        // isEmpty treats null and an empty remark alike, hiding the description.
        if (TextUtils.isEmpty(remark)) {
            descLayout.visibility = GONE
        } else {
            descLayout.visibility = VISIBLE
            descLayout.content = remark
        }
        updateFollowButtons(lecturer, followView, followingView)
        // Follow asks for the followed state (true), and Following asks to unfollow (false).
        followView.setOnClickListener { v: View? ->
            toggleFollow(
                true,
                lecturer,
                followView,
                followingView
            )
        }
        followingView.setOnClickListener { v: View? ->
            toggleFollow(
                false,
                lecturer,
                followView,
                followingView
            )
        }
        // A creator is labelled course owner, any other lecturer course instructor.
        typeView.text = LanguageResources.getString(if (lecturer.isCreator) R.string.course_owner else R.string.course_instructor)
        nameLayout.setNameWithLevel(
            lecturer.userName,
            lecturer.medalRId,
            lecturer.isShowAchievement
        )
    }

    private fun updateFollowButtons(
        lecturer: Lecturer,
        followView: TextView,
        followingView: TextView
    ) {
        // Both buttons are hidden on the current teacher's own entry
        val isSelf = TeacherConfig.getTeacherId() == lecturer.teacherId
        // Returning early ignores isFollowing for the current teacher's own entry.
        if (isSelf) {
            followView.visibility = GONE
            followingView.visibility = GONE
            return
        }
        // For example, isFollowing true gives Follow GONE and Following VISIBLE.
        followView.visibility = if (lecturer.isFollowing) GONE else VISIBLE
        followingView.visibility = if (lecturer.isFollowing) VISIBLE else GONE
    }

    private fun toggleFollow(
        isFollow: Boolean,
        lecturer: Lecturer,
        followView: TextView,
        followingView: TextView
    ) {
        // Paired with onFinish in end() so the caller can show and hide a busy state around the
        // request.
        if (apiRequestCallback != null) {
            apiRequestCallback!!.onStart()
        }
        TeacherFollow.followTeacher(isFollow, lecturer.teacherId, object : DataCallback<String> {
            override fun failure(code: String, msg: String) {
                // Failure leaves isFollowing and the buttons unchanged and shows a toast only for
                // a non-empty message.
                if (CollectionUtil2.isNotEmpty(msg)) ToastUtil.showText(msg)
            }

            override fun success(value: String?) {
                // The shared Lecturer is changed in place, so a later bind of the same object
                // shows the new state.
                lecturer.isFollowing = isFollow
                updateFollowButtons(lecturer, followView, followingView)
            }

            override fun end() {
                if (apiRequestCallback != null) {
                    apiRequestCallback!!.onFinish()
                }
            }
        })
    }

    fun setOnApiRequestCallback(callback: FollowCallback?) {
        apiRequestCallback = callback
    }
}
