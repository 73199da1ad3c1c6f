/*
 * Binds a MiniProgramCellModel to a row that shows the group's mini program code image, the group
 * title and an access-code line. All three values are read from the model's group info each time a
 * row is bound.
 */
package com.melsanor.course.common.share

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import app.media4.ImageLoader
import app.miniprogram.MiniProgramCellModel

import com.melsanor.R
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder

import app.resource.LanguageResources

internal class MiniProgramCodeCell(parent: ViewGroup) : CellViewHolder(
        LayoutInflater.from(parent.context).inflate(
                R.layout.group_share_cell_mini_program, parent, false
        )
) {

    private val codeImage: ImageView = itemView.findViewById(R.id.group_share_mini_program_code)
    private val titleView: TextView = itemView.findViewById(R.id.group_share_mini_program_title)
    private val accessCodeView: TextView = itemView.findViewById(R.id.group_share_mini_program_access_code)

    override fun bind(model: CellModel) {
        // Only MiniProgramCellModel may be bound to this holder; any other model makes the cast
        // throw.
        val cell = model as MiniProgramCellModel
        val groupInfo = cell.groupData.groupInfo
        ImageLoader.load(codeImage, groupInfo.miniProgramCodeUrl)
        titleView.text = groupInfo.title
        // The localized label and the code are joined by a full-width colon with no spaces, so
        // label "Code" and code "123" give "Code：123".
        accessCodeView.text = LanguageResources.getString(R.string.access_code) + "：" +
            groupInfo.accessCode
    }
}
