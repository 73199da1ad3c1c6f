/*
 * Shows a share panel inside a list cell. When a share way is picked, it fetches the cell model's
 * bitmap and hands it to a share action built for that way. The panel is attached and its rows
 * laid out once, at construction. bind only replaces the click listener, so a recycled holder
 * shares whichever group was bound last. The bitmap arrives through a callback, and a null bitmap
 * means nothing is shared.
 */
package com.melsanor.course.common.share

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import app.dialog3.ActivityResolver
import app.miniprogram.MiniProgramShareCellModel
import app.share3.ShareActionFactory
import app.shareway.ShareWays
import com.library.base.BaseActivity
import com.library.util.ToastUtil
import com.melsanor.R
import com.melsanor.model.GroupInfo
import com.melsanor.support.ui.AdapterCompatibleLinearLayout
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import com.melsanor.widget.imageshowpickerview.ImageShowPickerAdapter
import share.panel.SharePanel

class MiniProgramShareCell(parent: ViewGroup) :
    CellViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.group_share_view_root, parent, false)
    ) {

    private val shareContainer: AdapterCompatibleLinearLayout<ImageShowPickerAdapter.ViewHolder> =
        itemView.findViewById(R.id.group_share_view_root)

    private val shareHelper: SharePanel = SharePanel()

    init {
        shareHelper.attachLayout(shareContainer)
        // Rows must be laid out after attachLayout, because the panel needs its container first.
        shareHelper.showRows(buildShareWays(), true)
    }

    // Two rows: the fixed share modes, then the third-party share ways
    private fun buildShareWays(): List<List<Int>> {
        return listOf(
            listOf(5, 10),
            ArrayList<Int>().apply {
                addAll(ShareWays.getThirdPartyShareWay())
            }
        )
    }

    override fun bind(model: CellModel) {
        val info = (model as MiniProgramShareCellModel).group.groupInfo
        // The index the panel reports is later passed to ShareActionFactory.create to choose the
        // share way.
        shareHelper.setListener { i -> requestShareCode(i, info,model) }
    }

    private fun requestShareCode(i: Int, info: GroupInfo,model: CellModel) {
        // Unwraps the view context to its activity; the cast throws unless it is a BaseActivity.
        val activity = ActivityResolver.resolve(itemView.context) as BaseActivity
        (model as MiniProgramShareCellModel).bitmap.invoke {
            shareMiniProgram(i, activity, info ,it)
        }
    }

    companion object {
        private fun shareMiniProgram(i: Int, activity: BaseActivity, info: GroupInfo, bitmap: Bitmap?) {
            if (bitmap == null) {
                return
            }
            // create(i) is asserted non-null, so an index the factory does not recognise throws
            // here.
            ShareActionFactory.create(i)!!.apply {
                setActivity(activity)
                    .setShareType(2)
                    .setBitmap(bitmap)
                    .setPicUrl(info.miniProgramCodeUrl)
                    .setObjTitle(info.title)
                    .setExtra(info.miniProgramCodeUrl)
                    .setFlag(true)
                    .setTargetType(101)
                    .setShareId(info.groupId)
                    .setCallback { result -> showShareResult(result) }
            }.share()
        }

        private fun showShareResult(result: Any?) {
            ToastUtil.showText(result)
        }
    }
}
