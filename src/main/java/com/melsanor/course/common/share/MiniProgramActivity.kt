/*
 * Lets the user switch a group's mini program on or off and, while it is on, choose whether
 * learning happens only inside it. The group arrives through LargeDataStorage and is edited in
 * place: each switch changes the local setup, sends the whole group with httpSaveGroup, and on
 * failure a callback reverts the change and rebuilds the list. buildCells always derives the rows
 * from the current setup, so it is the single place where the screen's contents follow the data.
 * The QR code row can be captured as a bitmap for the share row through updateQrCodeCell.
 */
package com.melsanor.course.common.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.callback.ActionList
import app.callback.BooleanCallbackList
import app.cell2.CellStandardModel
import app.holder.ObjectSelectionHolder
import app.largedata.DataKey
import app.largedata.LargeDataStorage
import app.miniprogram.MiniProgramCellModel
import app.miniprogram.MiniProgramShareCellModel
import app.net.NetworkCallback
import app.resource.LanguageResources

import cell.model.CellDividerModel

import com.library.base.BaseActivity
import com.library.util.ToastUtil
import com.melsanor.R
import com.melsanor.http.HttpRequestData
import com.melsanor.model.GroupData
import com.melsanor.util.ImageUtil2
import com.melsanor.util.WindowInsetsHelper
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.DividerType

import celldesc.NotesModel


import toggle.CellSwitchModel

import org.greenrobot.eventbus.EventBus

/**
 * The key listed here matches the Intent extra that start writes.
 */
@DataKey(isBundle = false, value = ["large_data_id"])
class MiniProgramActivity : BaseActivity() {

    private lateinit var group: GroupData
    private lateinit var adapter: MiniProgramCellAdapter
    private lateinit var recyclerView: RecyclerView

    companion object {
        /**
         * Only an id goes into the Intent; the group itself stays in LargeDataStorage until
         * onCreate reads it back under the same key.
         */
        fun start(activity: Activity, groupData: GroupData) {
            val intent = Intent(activity, MiniProgramActivity::class.java)
            intent.putExtra("large_data_id", LargeDataStorage.add(groupData))
            activity.startActivity(intent)
        }

        // 发送 group info 更新事件
        private fun MiniProgramActivity.postGroupUpdateEvent() {
            EventBus.getDefault().post(ObjectSelectionHolder("group").apply {
                groupInfo = group.groupInfo
            })
        }

        /**
         * Enabling or disabling changes which rows exist, so the whole list is rebuilt.
         */
        private fun MiniProgramActivity.refreshAfterEnableSave() {
            buildCells()
        }

        private fun MiniProgramActivity.refreshAfterLearnSave() {
            postGroupUpdateEvent()
        }

        private fun MiniProgramActivity.saveEnableMiniProgram(enable: Boolean) {
            // Turning it off also clears learnWithinMiniProgram, so that value is kept for a rollback.
            val learnBefore = group.groupInfo.setup.learnWithinMiniProgram
            group.groupInfo.setup.setEnableMiniProgram(enable)
            // The local setup changes before the request; on failure the callback restores it.
            HttpRequestData.httpSaveGroup(group, EnableSaveCallback(this, learnBefore))
        }

        private fun MiniProgramActivity.saveLearnWithinMiniProgram(learn: Boolean) {
            group.groupInfo.setup.learnWithinMiniProgram = learn
            HttpRequestData.httpSaveGroup(group, LearnWithinSaveCallback(this))
        }

        private class EnableSaveCallback(private val activity: MiniProgramActivity,
                                         private val learnBefore: Boolean) :
            NetworkCallback<GroupData>() {
            override fun onStart() {
                activity.showProgressBar()
            }

            override fun onFinish() {
                // Skips the progress bar when the activity is already closing.
                if (!activity.isFinishing) {
                    activity.hideProgressBar()
                }
            }

            /**
             * A successful enable change needs both a rebuild and the group update event, since
             * learnWithinMiniProgram may also have changed.
             */
            override fun onSuccess(flag: Boolean, group: GroupData) {
                activity.refreshAfterEnableSave()
                activity.refreshAfterLearnSave()
            }

            /**
             * Failures restore the local flag and show the message.
             */
            override fun onFailure(code: String?, message: String?) {
                val setup = activity.group.groupInfo.setup
                // Flips rather than storing a saved value, which relies on the flag still holding
                // what the switch set before the request: a failed switch-on goes from true back
                // to false.
                setup.setEnableMiniProgram(!setup.enableMiniProgram)
                setup.learnWithinMiniProgram = learnBefore
                // Rebuilds so the switch shows the restored state instead of the one the user
                // tapped.
                activity.buildCells()
                ToastUtil.showText(message)
            }
        }

        private class LearnWithinSaveCallback(private val activity: MiniProgramActivity) :
            NetworkCallback<GroupData>() {
            override fun onStart() {
                activity.showProgressBar()
            }

            override fun onFinish() {
                if (!activity.isFinishing) {
                    activity.hideProgressBar()
                }
            }

            override fun onSuccess(flag: Boolean, group: GroupData) {
                // No rebuild is needed here because this switch changes no rows and already shows
                // the new state.
                activity.refreshAfterLearnSave()
            }

            override fun onFailure(code: String?, message: String?) {
                val setup = activity.group.groupInfo.setup
                // Like the enable case, this reverts by flipping the value set before the request.
                setup.learnWithinMiniProgram = !setup.learnWithinMiniProgram
                activity.buildCells()
                ToastUtil.showText(message)
            }
        }

        /**
         * 将二维码 cell 截图后回调给 [callback]，cell 不可见时回调 null
         */
        private fun MiniProgramActivity.updateQrCodeCell(
                cell: MiniProgramCellModel,
                callback: (Bitmap?) -> Unit) {

            // Looks the cell up by its current index; a row that is not currently laid out has no
            // holder, so the callback then gets null.
            val position = adapter.getData().indexOf(cell)
            val view = recyclerView.findViewHolderForAdapterPosition(position)?.itemView
            if (view != null) {
                // Draws the row onto the Background colour so areas the view leaves transparent
                // are filled in the bitmap.
                callback.invoke(ImageUtil2.viewToBitmapWithBackground(view,
                        ContextCompat.getColor(this, com.melsanor.support.ui.R.color.Background)))
            } else {
                callback.invoke(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.group_mini_program_share_activity)
        WindowInsetsHelper.applyScrollContentInsets(findViewById(R.id.recyclerView))

        // Falls back to id 0 when the extra is absent; the cast requires the stored object to be a
        // GroupData.
        group = LargeDataStorage.get<Any>(intent.getIntExtra("large_data_id", 0)) as GroupData

        setupToolbar()
        initRecyclerView()

        buildCells()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(com.melsanor.support.ui.R.id.toolbar)
        setSupportActionBar(toolbar)
        // setSupportActionBar has just run, so the action bar is expected to exist here.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.title = LanguageResources.getString(R.string.group_miniprogram_umu_platform)
    }

    private fun initRecyclerView() {
        val view = findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(view.context)
        view.layoutManager = layoutManager
        adapter = MiniProgramCellAdapter(this)
        view.adapter = adapter
        // Kept so updateQrCodeCell can find the view holder for the code cell.
        recyclerView = view
    }

    /**
     * Builds the full row list from the current setup on each call. With the mini program off it
     * has 6 rows: divider, switch, note, then three dividers. With it on, 7 rows go between the
     * second and third dividers, giving 13.
     */
    private fun buildCells() {
        val cells = mutableListOf<CellModel>()

        cells.add(CellDividerModel(DividerType.WIDE))

        cells.add(
            CellSwitchModel(
                subTitle = LanguageResources.getString(R.string.group_miniprogram_course),
                checked = group.groupInfo.setup.enableMiniProgram,
                checkList = BooleanCallbackList {
                    // Receives the switch's new checked state.
                    saveEnableMiniProgram(it)
                }
            )
        )

        cells.add(
            NotesModel(LanguageResources.getString(R.string.group_miniprogram_open_close))
        )

        cells.add(CellDividerModel(DividerType.WIDE))
        if (group.groupInfo.setup.enableMiniProgram) {
            cells.add(
                CellSwitchModel(
                    subTitle = LanguageResources.getString(R.string.only_support_learning_in_mini_program),
                    checked = group.groupInfo.setup.learnWithinMiniProgram,
                    checkList = BooleanCallbackList {
                        saveLearnWithinMiniProgram(it)
                    }
                )
            )

            cells.add(
                NotesModel(
                    LanguageResources.getString(R.string.only_support_learning_in_mini_program_tips_open)
                        + "\n" +
                        LanguageResources.getString(R.string.only_support_learning_in_mini_program_tips_close)
                )
            )

            cells.add(CellDividerModel(DividerType.WIDE))

            cells.add(
                CellStandardModel(
                    title = LanguageResources.getString(R.string.group_miniprogram_code),
                    action = ActionList { }
                )
            )

            cells.add(
                NotesModel(LanguageResources.getString(R.string.group_miniprogram_download_code))
            )

            // The same instance is handed to the share cell's lambda, so updateQrCodeCell can find
            // it by index.
            val cell = MiniProgramCellModel(group)
            cells.add(cell)

            val goToShareScreen = MiniProgramShareCellModel(
                    group,
                    {
                        // The share row asks for the QR code bitmap through this lambda, and gets
                        // it or null through the callback.
                        updateQrCodeCell(cell, it)
                    }
            )
            cells.add(goToShareScreen)
        }

        cells.add(CellDividerModel(DividerType.WIDE))

        cells.add(CellDividerModel(DividerType.WIDE))

        adapter.setData(cells)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity; the item is still passed to the base class, and its
            // return value is the result.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
