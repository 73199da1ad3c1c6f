/*
 * Acts as a factory for row holders: each constant builds its own CellViewHolder from a context
 * and a parent. CellAdapter uses the constant's ordinal as the RecyclerView view type. Custom rows
 * report CUSTOM and are built by the adapter's overridable hooks rather than by this enum.
 */
package com.melsanor.widget.composite.cell

import android.content.Context
import android.view.ViewGroup

import com.melsanor.widget.composite.cell.checkbox.CheckboxViewHolder
import com.melsanor.widget.composite.cell.checkmark.CheckmarkViewHolder
import com.melsanor.widget.composite.cell.desc.CellTextViewHolder
import com.melsanor.widget.composite.cell.desc.NotesViewHolder
import com.melsanor.widget.composite.cell.desc.TitleViewHolder
import com.melsanor.widget.composite.cell.divider.DividerViewHolder
import com.melsanor.widget.composite.cell.header.CellHeaderViewHolder
import com.melsanor.widget.composite.cell.mtext.MtextViewHolder
import com.melsanor.widget.composite.cell.radio.RadioViewHolder
import com.melsanor.widget.composite.cell.standard.StandardCellViewHolder
import com.melsanor.widget.composite.cell.swtich.SwitchViewHolder

/**
 * 如果需要创建自定义的 CellType 请使用 CellType.CUSTOM，继承 CellModel 接口的其中一个作为类型即可
 */
enum class CellType {
    /**
     * This is ordinal 0. Adding or reordering constants shifts every ordinal, which changes which
     * integers CellAdapter treats as built-in and so which custom view types stay free.
     */
    STANDARD {                                          // 标准的 cell
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder = StandardCellViewHolder(context, root)
    },
    CHECKBOX{
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder = CheckboxViewHolder(context, root)
    },
    SWITCH_CELL{
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder = SwitchViewHolder(context, root)
    },
    DIVIDER_CELL{                                   // 分隔符
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder  = DividerViewHolder(context, root)
    },
    RADIO{                                       // 单选的 cell
        // The holder is always made with Any here, whatever T the caller passes.
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder = RadioViewHolder<Any>(context, root)
    },
    CHECKMARK{                                  // 勾选的
        // Only this constant forwards T. CellAdapter calls createViewHolder with Any, so inside
        // the adapter T is Any.
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder  = CheckmarkViewHolder<T>(context, root)
    },
    MTEXT{                                      // 同时多个 chooser 的
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder  = MtextViewHolder(context, root)
    },
    HEADER{                                     // 标题提醒
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder  = CellHeaderViewHolder(context, root)
    },
    TEXT{                                       // 单个 text
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder  = CellTextViewHolder(context, root)
    },
    TITLE{                                      // 标题
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder = TitleViewHolder(context, root)
    },
    NOTES{                                      // 备注
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder = NotesViewHolder(context, root)
    },
    /**
     * CellAdapter checks for CUSTOM before calling createViewHolder, so the adapter never reaches
     * this constant's factory.
     */
    CUSTOM{                                     //自定义的样式
        override fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder {
            TODO("Not yet implemented")
        }
    }
    ;

    /**
     * Each constant supplies this method; the parent ViewGroup is passed through to the holder
     * along with its context.
     */
    abstract fun <T> createViewHolder(context: Context, root: ViewGroup): CellViewHolder
}
