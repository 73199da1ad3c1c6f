/*
 * Card for one followed learning task, binding image, title, type tag, child count, join count and
 * pin marker from a MediaItem2. isLegacyType splits the card's behaviour. Legacy items show a
 * course tag and a session count, open a route-based report and offer course preview. Other items
 * show a study-item tag and a group count, open the program activity and offer the web program
 * view. Pin, unpin and unfollow go to the FollowListener. The department id is read from the
 * activity-scoped AssignmentViewModel at click time.
 */
package com.melsanor.mitaren.assignment.cell

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.library.base.R as BaseR
import com.melsanor.R
import com.melsanor.activity.web.activity.UmuWebActivity
import com.melsanor.component.mitaren.R as BoardR
import com.melsanor.dao.Teacher
import com.melsanor.mitaren.assignment.AssignmentViewModel
import com.melsanor.mitaren.subpage.MitaRenLearningTaskProgramActivity
import com.melsanor.support.ui.popup.PopupItemMenu
import com.melsanor.util.ActivityNavigator
import com.melsanor.util.ActivityUtil
import com.melsanor.widget.atomic.tag.HollowTag
import com.melsanor.widget.atomic.tag.HollowTagStyle
import com.melsanor.widget.iconfont.UmuIconFont
import com.melsanor.widget.recycle.BaseViewHolder
import app.dialog3.ActivityResolver
import app.mitaren.FollowListener
import app.source.auth.SourceServiceFactory
import app.image3.ImageRequestBuilder
import app.media.MediaItem2
import app.resource.LanguageResources
import app.dispatch2.RouteNavigator

/**
 * Description: 学习/课程单元格
 */
internal class AssignmentCardViewHolder(
    parentView: ViewGroup,
    private val followingCourseOperate: FollowListener
) : BaseViewHolder<MediaItem2>(parentView, BoardR.layout.adapter_following_assignment) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var childCountView: TextView
    private lateinit var joinCountView: TextView
    private lateinit var pinView: View

    private lateinit var tagView: HollowTag

    /**
     * Views are looked up once per holder. Both click handlers read `item` when clicked, so they
     * follow whatever item was bound last.
     */
    override fun initView(itemView: View) {
        photoView = itemView.findViewById(BoardR.id.iv_photo)

        titleView = itemView.findViewById(BoardR.id.tv_title)
        childCountView = itemView.findViewById(BoardR.id.tv_child_count)
        joinCountView = itemView.findViewById(BoardR.id.tv_join_count)
        pinView = itemView.findViewById(BoardR.id.iv_pin)
        tagView = itemView.findViewById(BoardR.id.dashboard_assignment_type_tag)

        itemView.findViewById<View>(BoardR.id.iv_more).setOnClickListener {
            showPopupMenu(it)
        }
        itemView.setOnClickListener { openReportOrProgram() }
    }


    private fun showPopupMenu(anchor: View) {
        // The menu is rebuilt on every open, so its items reflect the item currently bound to this
        // holder and its current pin state.
        val popupMenu = PopupItemMenu(activity).apply {
            addFontItem(
                UmuIconFont.Visible,
                LanguageResources.getSingleText(R.string.watch_report)
            )
            // Only one preview entry is added; its label decides which branch the click listener
            // takes.
            if (item.isLegacyType()) {
                addIconItem(
                    R.drawable.ic_popup_course_preview,
                    LanguageResources.getSingleText(R.string.course_preview)
                )
            } else {
                addIconItem(
                    R.drawable.ic_popup_course_preview,
                    LanguageResources.getSingleText(R.string.view_learning_program)
                )
            }
            // A visible item offers unpin and a hidden one offers pin; both entries also get ids.
            if (item.isVisible()) {
                addFontItem(UmuIconFont.Unpin, LanguageResources.getSingleText(R.string.top_cancel))
                    .setId(R.id.pop_top_cancel)
            } else {
                addFontItem(UmuIconFont.Pin, LanguageResources.getSingleText(R.string.top)).setId(R.id.pop_top)
            }

            // The unfollow and assign entries appear only when the teacher has the matching
            // permission.
            if (Teacher.subscribeInMitaRen()) {
                addIconItem(
                    R.drawable.ic_popup_unsubscribe,
                    LanguageResources.getSingleText(R.string.unfollow)
                )
            }

            if (Teacher.assignTasksInMitaRen()) {
                addFontItem(
                    UmuIconFont.Assign,
                    LanguageResources.getSingleText(R.string.assign_learning_task)
                )
            }
        }

        // Clicks are matched by comparing localized label text in order, so labels must resolve to
        // different strings; if two were equal, the earlier branch would win. The report entry
        // does the same as tapping the card.
        popupMenu.setItemClickListener { _, text: String ->
            if (LanguageResources.getSingleText(R.string.watch_report) == text) {
                openReportOrProgram()
            } else if (LanguageResources.getSingleText(R.string.course_preview) == text) {
                ActivityNavigator.startGroupPreview(activity, item.getObjId())
            } else if (LanguageResources.getSingleText(R.string.view_learning_program) == text) {
                UmuWebActivity.Builder(
                    ActivityResolver.resolve(pinView.context),
                    item.getName()
                )
                    .setCanGoBack(true)
                    .setFixTitle(true)
                    .start()
            } else if (LanguageResources.getSingleText(R.string.top) == text) {
                // Pin changes pass getId, while unfollow and assign pass getObjId.
                followingCourseOperate.onFollowChanged(true, item.getId())
            } else if (LanguageResources.getSingleText(R.string.top_cancel) == text) {
                followingCourseOperate.onFollowChanged(false, item.getId())
            } else if (LanguageResources.getSingleText(R.string.unfollow) == text) {
                // This goes to the fragment, which asks for confirmation before deleting.
                followingCourseOperate.remove(item.getObjId())
            } else if (LanguageResources.getSingleText(R.string.assign_learning_task) == text) {
                ActivityNavigator.openOjtAssign(
                    ActivityUtil.getActivity(activity),
                    item.getObjId(),
                    "group"
                )
            }
        }
        popupMenu.showAnchored(anchor)
    }

    private fun openReportOrProgram() {
        // Fetched through the activity, so it is the fragment's instance; a department id that has
        // not been set yet throws here.
        val viewModel = ViewModelProvider(activity).get(AssignmentViewModel::class.java)
        if (item.isLegacyType()) {
            RouteNavigator.openWithMap(
                activity,
                "umu://platformManage/department/dashboard/learningTask/group/report",
                mapOf(
                    "departmentId" to viewModel.departmentId!!,
                    "objId" to item.getObjId(),
                    "objTitle" to item.getCoverUrl()
                )
            )
        } else {
            MitaRenLearningTaskProgramActivity.Launcher.launch(
                activity,
                item.getName(),
                viewModel.departmentId!!,
                item.getObjId(),
                item.getCoverUrl()
            )
        }
    }

    /**
     * super.bind runs first so that `item`, which the click handlers use, refers to this card's
     * data.
     */
    fun bindViewModel(position: Int, viewModel: MediaItem2) {
        super.bind(position, viewModel)

        // The requested image size comes from the image view's current pixel width, which is 0
        // before its first layout.
        SourceServiceFactory.create().loadInto(
            ImageRequestBuilder()
                .context(activity)
                .url(viewModel.getSizedUrl(photoView.width))
                .cache(true)
                .into(photoView))
        titleView.text = viewModel.getCoverUrl()


        if (viewModel.isLegacyType()) {
            tagView.setText(LanguageResources.getSingleText(R.string.course))
            tagView.setStyle(HollowTagStyle.SubColor)
        } else {
            tagView.setText(LanguageResources.getSingleText(R.string.study_item))
            tagView.setStyle(HollowTagStyle.Green)
        }

        // The count picks the plural form and is also inserted as text; for 3, the plural rule for
        // 3 is used with "3" substituted.
        val childCount = viewModel.getWeight()
        if (viewModel.isLegacyType()) {
            childCountView.text =
                LanguageResources.getPluralFormatted(BaseR.plurals.session_count, childCount, childCount.toString())
        } else {
            childCountView.text =
                LanguageResources.getPluralFormatted(R.plurals.dashboard_group_count, childCount, childCount.toString())
        }


        val joinCount = viewModel.getRank()
        // Unlike the child count, the join count is passed to the formatter as a number, not a
        // string.
        joinCountView.text =
            LanguageResources.getPluralFormatted(R.plurals.participation_number, joinCount, joinCount)
        // GONE is set explicitly so a recycled holder does not keep the previous item's pin
        // marker.
        pinView.visibility = if (viewModel.isVisible()) View.VISIBLE else View.GONE
    }
}
