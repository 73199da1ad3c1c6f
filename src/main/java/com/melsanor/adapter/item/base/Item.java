/*
 * Base class for list rows: it wraps a root view, finds the row's host activity, and stores the
 * data last bound so click handlers and selectItem can reach it. Subclasses fill in three hooks.
 * Their views are found in initViews, one-time setup goes in onInit, and per-row display goes in
 * onBindData.
 */
package com.melsanor.adapter.item.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.util.ThemeUtil;

public abstract class Item<DATA> extends RecyclerView.ViewHolder {

	public Activity activity;
	/** 标记哪个对象绑定了当前holder*/
	public DATA data;
	protected RecyclerView.Adapter adapter;


	/**
	 * initViews and onInit run inside this constructor, before any subclass fields are assigned or
	 * initialized, so those hooks see only default field values.
	 */
	public Item(View rootView) {
		super(rootView);
		// ThemeUtil resolves the Activity behind the view's context; all hooks use this activity.
		activity = ThemeUtil.getActivity(rootView.getContext());
		initViews();
		onInit(activity);
	}

	protected abstract void initViews();
	protected abstract void onInit(Context context);
	protected abstract void onBindData(int position, DATA data);


	public Item(int resId, ViewGroup parent) {
		this(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
	}

	/**
	 * 主动绑定本holder对应的adapter
	 */
	public void setAdapter(RecyclerView.Adapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 子类可以重写这个方法拦截实现拦截处理
	 */
	public void bind(int position, DATA data) {
		// Data is stored before onBindData so the hook and later clicks see the same object.
		this.data = data;
		onBindData(position, data);
	}
	
	@SuppressWarnings("unchecked")
	protected <T extends View> T findViewById(int id) {
		return (T) itemView.findViewById(id);
	}

	public final View getItemView(){
		return itemView;
	}

	/** 主动通知到BaseRecyclerViewAdapter, 刷新某个具体的data */
	public void selectItem() {
		// Does nothing if setAdapter was never called or the adapter is of another type.
		if (adapter != null && adapter instanceof BaseRecyclerViewAdapter) {
			BaseRecyclerViewAdapter _adapter = (BaseRecyclerViewAdapter) adapter;
			_adapter.refreshItem(data);
		}
	}
}
