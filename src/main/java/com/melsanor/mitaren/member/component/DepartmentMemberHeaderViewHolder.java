/*
 * Header row of the member list with a search box that cannot be typed into. Tapping either the
 * input or the box opens the department member search route for the current department.
 */
package com.melsanor.mitaren.member.component;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.melsanor.mitaren.member.DepartmentMemberViewModel;
import com.melsanor.support.ui.widget.UMUSearchView;
import com.melsanor.widget.recycle.BaseViewHolder;

import java.util.HashMap;

import app.dispatch2.RouteNavigator;
import app.resource.LanguageResources;

import department.member.DepartmentEmptyItem;

public class DepartmentMemberHeaderViewHolder extends BaseViewHolder<DepartmentEmptyItem> {

    public DepartmentMemberHeaderViewHolder(@NonNull ViewGroup parent) {
        super(parent, com.melsanor.component.mitaren.R.layout.adapter_department_member_header);
    }

    @Override
    protected void initView(@NonNull View itemView) {
        UMUSearchView searchView = itemView.findViewById(com.melsanor.component.mitaren.R.id.v_search);
        searchView.setInputHint(LanguageResources.getString(com.melsanor.R.string.search_department_member));
        // With the cursor hidden and the input not focusable, a tap goes to the click listeners
        // instead of starting text entry.
        searchView.hideCursor();
        searchView.input.setFocusable(false);
        searchView.input.setOnClickListener(v -> openSearch());
        // The input and the surrounding box each get a listener, so a tap anywhere on the search
        // view opens search.
        searchView.setOnClickListener(v -> openSearch());
    }

    private void openSearch() {
        HashMap<String, Object> param = new HashMap<>();
        // The view model is looked up at tap time, so the id follows department changes made after
        // binding; the activity-scoped instance is the one the fragment configures.
        param.put("departmentId", new ViewModelProvider(activity).get(DepartmentMemberViewModel.class).getDepartmentId());
        RouteNavigator.openWithMap(activity, "umu://department/member/search", param);
    }
}
