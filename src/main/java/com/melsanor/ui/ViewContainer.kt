/*
 * A FrameLayout that inflates a layout holding a RecyclerView and fills it with CellModel rows
 * through a SettingsAdapter. The models given to the constructor appear at once, and setModels
 * swaps in a new list through the same adapter.
 */
package com.melsanor.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.support.ui.R
import com.melsanor.widget.composite.cell.CellModel

class ViewContainer(context: Context, models: List<CellModel>) : FrameLayout(context) {
    private val settingsAdapter: SettingsAdapter

    init {
        // With attachToRoot set to true, the inflated layout becomes a child of this container, so
        // findViewById can find the list.
        LayoutInflater.from(context).inflate(R.layout.layout_text_selector_dialog, this, true)
        val recyclerView = findViewById<RecyclerView>(R.id.dialog_recyclerView)
        // LinearLayoutManager with only a context lays rows out vertically.
        recyclerView.layoutManager = LinearLayoutManager(context)
        settingsAdapter = SettingsAdapter(context)
        settingsAdapter.setData(models)
        recyclerView.adapter = settingsAdapter
    }

    /**
     * 设置数据
     */
    fun setModels(models: List<CellModel>) {
        settingsAdapter.setData(models)
    }
}
