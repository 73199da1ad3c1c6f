/*
 * Abstract RecyclerView holder for homepage sections, whose bind receives the typed section model.
 * The constructor inflates the given layout against the parent without attaching it, since
 * RecyclerView attaches item views itself. It also keeps the parent for subclasses.
 */
package com.melsanor.homepage.homepage.component.common.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

public abstract class HomePageViewHolder<T extends SectionViewModel<? extends HomePageSectionModel>> extends RecyclerView.ViewHolder {

	protected final ViewGroup group;

	protected HomePageViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutResId) {
		super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
		group = parent;
	}

	public abstract void bind(@NonNull T data);

}
