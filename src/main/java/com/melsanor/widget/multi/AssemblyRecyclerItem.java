/*
 * Base ViewHolder that keeps the last bound data object. Binding goes through bind, which stores
 * the value before calling the subclass's onBindData.
 */
package com.melsanor.widget.multi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AssemblyRecyclerItem<DATA> extends RecyclerView.ViewHolder {
    private DATA data;

    protected AssemblyRecyclerItem(View itemView) {
        super(itemView);
    }

    public final View getItemView() {
        return itemView;
    }

    public void bind(int position, DATA date) {
        this.data = date;
        onBindData(position, date);
    }

    protected abstract void onBindData(int position, DATA date);

}
