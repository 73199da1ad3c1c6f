/*
 * Binds one followed program, a MediaItem2, into a card row of a list. initView looks up the child
 * views and wires the card and its more button, and bind fills those views for each item. Tapping
 * the card, or the report entry in the menu, opens MitaRenProgramDetailActivity with the
 * department id held by the hosting activity's ProgramViewModel. The more button builds a popup
 * menu from the item's pin state and the Teacher permissions, and pin, unpin and remove requests
 * go to the FollowListener given at construction.
 */
package com.melsanor.mitaren.program.cell

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.dialog3.ActivityResolver
import app.mitaren.FollowListener
import app.media.MediaItem2
import app.image3.ImageRequestBuilder
import app.resource.LanguageResources
import app.source.auth.SourceServiceFactory
import com.melsanor.R
import com.melsanor.activity.web.activity.UmuWebActivity
import com.melsanor.dao.Teacher
import com.melsanor.mitaren.common.FollowingContentViewModel
import com.melsanor.mitaren.program.ProgramViewModel
import com.melsanor.mitaren.subpage.MitaRenProgramDetailActivity
import com.melsanor.support.ui.popup.PopupItemMenu
import com.melsanor.util.ActivityUtil
import com.melsanor.util.CourseNavigator
import com.melsanor.widget.iconfont.UmuIconFont
import com.melsanor.widget.recycle.BaseViewHolder

/**
 * followingCourseOperate receives every pin, unpin and remove request from the popup menu; this
 * holder never changes the list itself.
 */
class ProgramCardViewHolder(
    parentView: ViewGroup,
    private val followingCourseOperate: FollowListener
) : BaseViewHolder<MediaItem2>(
    parentView,
    com.melsanor.component.mitaren.R.layout.adapter_following_course
) {

    /**
     * Set in initView; reading any of these before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var childCountView: TextView
    private lateinit var joinCountView: TextView
    private lateinit var pinView: View

    override fun initView(itemView: View) {
        photoView = itemView.findViewById(com.melsanor.component.mitaren.R.id.iv_photo)
        titleView = itemView.findViewById(com.melsanor.component.mitaren.R.id.tv_title)
        childCountView = itemView.findViewById(com.melsanor.component.mitaren.R.id.tv_child_count)
        joinCountView = itemView.findViewById(com.melsanor.component.mitaren.R.id.tv_join_count)
        pinView = itemView.findViewById(com.melsanor.component.mitaren.R.id.iv_pin)
        itemView.findViewById<View>(com.melsanor.component.mitaren.R.id.iv_more).setOnClickListener {
            showPopupMenu(it)
        }
        itemView.setOnClickListener {
            openProgramDetail()
        }
    }

    override fun bind(
        position: Int,
        viewModel: MediaItem2
    ) {
        super.bind(position, viewModel)

        SourceServiceFactory.create().loadInto(
            ImageRequestBuilder()
                .context(activity)
                .url(viewModel.getSizedUrl(photoView.width))
                .cacheable(true)
                .into(photoView))

        titleView.text = viewModel.getCoverUrl()

        // The weight is both the plural quantity and the shown number, and the legacy flag picks
        // the resource: weight 3 on a legacy item uses the session_count form for 3 and shows "3",
        // while other items use dashboard_group_count.
        val score = viewModel.getWeight()
        childCountView.text = if (viewModel.isLegacyType()) {
            LanguageResources.getPluralFormatted(com.library.base.R.plurals.session_count, score, score.toString())
        } else {
            LanguageResources.getPluralFormatted(R.plurals.dashboard_group_count, score, score.toString())
        }

        val rank = viewModel.getRank()
        joinCountView.text = LanguageResources.getPluralFormatted(
            R.plurals.participation_number, rank, rank)
        // isVisible is the pin state here, the same flag the menu uses to offer unpin. GONE rather
        // than INVISIBLE frees the icon's space on unpinned cards.
        pinView.visibility = if (viewModel.isVisible()) View.VISIBLE else View.GONE

    }

    /**
     * The view model is scoped to the hosting activity, so every card in that activity reads the
     * same instance and its departmentId.
     */
    private fun getViewModel(): FollowingContentViewModel<*, *, *> {
        return activity.run { ViewModelProvider(this).get(ProgramViewModel::class.java) }
    }

    /**
     * 打开学习任务详情
     */
    private fun openProgramDetail() {
        // departmentId!! throws if the shared view model has no department id yet. A null cover
        // URL is passed on as an empty string.
        MitaRenProgramDetailActivity.Launcher.launch(
            activity,
            item.getName(),
            getViewModel().departmentId!!,
            item.getObjId(),
            item.getCoverUrl() ?: ""
        )
    }

    private fun showPopupMenu(anchor: View) {
        // The menu is built again on every show, so the pin or unpin entry and the optional
        // entries follow the item and the Teacher permissions at that moment.
        val popupMenu = PopupItemMenu(activity).also {
            with(it) {
                addFontItem(UmuIconFont.Visible, LanguageResources.getString(R.string.watch_report))
                addIconItem(
                    R.drawable.ic_popup_course_preview,
                    LanguageResources.getString(R.string.view_learning_program)
                )

                // 添加取消/置顶
                if (item.isVisible()){
                    // The ids tell the two pin entries apart, but the click handler below still
                    // matches entries by their text.
                    addFontItem(UmuIconFont.Unpin, LanguageResources.getString(R.string.top_cancel))
                        .setId(R.id.pop_top_cancel)
                } else {
                    addFontItem(UmuIconFont.Pin, LanguageResources.getString(R.string.top))
                        .setId(R.id.pop_top)
                }

                // The unfollow and assign entries appear only when these Teacher flags allow them,
                // so their branches below run only then.
                if (Teacher.subscribeInMitaRen()) {
                    addIconItem(R.drawable.ic_popup_unsubscribe, LanguageResources.getString(R.string.unfollow))
                }
                if (Teacher.assignTasksInMitaRen()) {
                    addFontItem(UmuIconFont.Assign, LanguageResources.getString(R.string.assign_learning_task))
                }
            }
        }

        // Entries are matched by their localized text, not by id, so each entry's string must stay
        // distinct: if two resources resolved to the same text, when would run only the first
        // matching branch, and a tap on unfollow could open the report instead.
        popupMenu.setItemClickListener { _, text ->
            when (text) {
                // 查看报表
                LanguageResources.getString(R.string.watch_report) -> {
                    openProgramDetail()
                }
                // 查看学习计划
                LanguageResources.getString(R.string.view_learning_program) -> {
                    UmuWebActivity.Builder(ActivityResolver.resolveActivity(pinView.context), item.getName())
                        .setCanGoBack(true)
                        .setFixTitle(true)
                        .start()
                }
                // 置顶
                LanguageResources.getString(R.string.top) -> {
                    // Pin and unpin pass the item's getId with true or false, while unfollow and
                    // assignment below use getObjId.
                    followingCourseOperate.onFollowChanged(true, item.getId())
                }
                // 取消置顶
                LanguageResources.getString(R.string.top_cancel) -> {
                    followingCourseOperate.onFollowChanged(false, item.getId())
                }
                // 移除
                LanguageResources.getString(R.string.unfollow) -> {
                    followingCourseOperate.remove(item.getObjId())
                }
                // 指派学习任务
                LanguageResources.getString(R.string.assign_learning_task) -> {
                    // The task type follows the same legacy flag as the count text in bind: legacy
                    // items are assigned as "group", others as "program".
                    CourseNavigator.openOjtAssign(ActivityUtil.getActivity(activity), item.getObjId(),
                        if (item.isLegacyType()) "group" else "program")
                }
            }
        }
        popupMenu.showAnchored(anchor)
    }
}
