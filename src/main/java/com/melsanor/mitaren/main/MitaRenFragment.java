/*
 * Hosts the department board screen: a header with the managed department's name and member count,
 * and a five-tab pager that appears once the department has loaded. State lives in an
 * activity-scoped MitaRenViewModel fetched in onAttach. onViewCreated observes its load state,
 * department and member count, and starts the first load. Tapping the title opens a department
 * picker with request code 1000, whose result comes back through onActivityResult and goes to
 * selectDepartment. The load state switches between a progress view, a lazily inflated error view
 * with a retry button, and the pager.
 */
package com.melsanor.mitaren.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.reflect.TypeToken;
import com.library.base.BaseFragment;
import com.library.util.JsonUtil;
import com.melsanor.component.mitaren.R;
import com.melsanor.mitaren.assignment.AssignmentFragment;
import com.melsanor.mitaren.common.view.ViewPageAdapter;
import com.melsanor.mitaren.followingcourse.FollowingCourseFragment;
import com.melsanor.mitaren.learnertaskmanagement.LearnerTaskManagementFragment;
import com.melsanor.mitaren.main.model.ManagedDepartmentList;
import com.melsanor.mitaren.member.DepartmentMemberFragment;
import com.melsanor.mitaren.program.ProgramFragment;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.util.LoadState;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.widget.atomic.EmptyViewType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resource.LanguageResources;
import app.dispatch2.RouteNavigator;
import app.result.ActivityResultUtil;

public class MitaRenFragment extends BaseFragment {
    private MitaRenViewModel viewModel;
    private View progressLayout;
    private ViewStub errorStub;
    private View errorView;
    private TextView departmentTitle;
    private TextView memberCountText;
    private ImageView departmentSwitch;
    private UMUTabLayout tabLayout;
    private ViewPager2 viewPager;

    /**
     * Created on the first successful load and kept, so later SUCCESS states only show the pager
     * again.
     */
    private ViewPageAdapter pageAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_department_board, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressLayout = view.findViewById(com.melsanor.support.ui.R.id.progressbar_layout);
        errorStub = view.findViewById(R.id.vs_department_board_error);
        departmentTitle = view.findViewById(R.id.tv_department_title);
        departmentSwitch = view.findViewById(R.id.iv_department_switch);
        memberCountText = view.findViewById(R.id.tv_member_count);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewPager);
        // The switch arrow stays hidden until a department has been delivered.
        departmentSwitch.setVisibility(View.GONE);
        view.findViewById(R.id.l_department_title).setOnClickListener(v -> openDepartmentSelect());

        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed even though the view model is activity scoped.
        viewModel.getLoadStateLiveData().observe(getViewLifecycleOwner(), this::updateLoadState);
        viewModel.getDepartmentLiveData().observe(getViewLifecycleOwner(), department -> {
            // The name is read from the view model rather than from the emitted value, and is an
            // empty string when no department is set.
            departmentTitle.setText(viewModel.getDepartmentName());
            departmentSwitch.setVisibility(View.VISIBLE);
            departmentTitle.requestLayout();
        });
        // A null count sets null text, which clears the label, for example while selectDepartment
        // waits for a count to load.
        viewModel.getMemberCountLiveData().observe(getViewLifecycleOwner(), count -> memberCountText.setText(count == null ? null : LanguageResources.getFormattedString(com.melsanor.R.string.members_count, count)));
        // Loads only if no state was ever posted, so a recreated view on the same activity reuses
        // the loaded department instead of fetching again.
        if (viewModel.getLoadStateLiveData().getValue() == null) {
            viewModel.loadDepartment();
        }
        WindowInsetsHelper.applyPadInsets(view.findViewById(R.id.fl_department_board_body));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 matches the request code used in openDepartmentSelect. Cancelled or data-less
        // results are ignored.
        if (requestCode == 1000
                && resultCode == Activity.RESULT_OK && data != null) {
            Object result = ActivityResultUtil.getActivityResult(data);
            if (!(result instanceof Map)) return;
            Map<String, Object> resultMap = (Map<String, Object>) result;
            // The departments entry is serialised back to JSON and parsed into a typed list. Only
            // the first element is used, matching the single-choice picker.
            List<ManagedDepartmentList.ManagedDepartment> departments = JsonUtil.Json2ListObject(JsonUtil.object2Json(resultMap.get("departments")),
                    new TypeToken<List<ManagedDepartmentList.ManagedDepartment>>() {});
            // A null or empty list leaves the current department unchanged.
            if (departments == null || departments.isEmpty()) return;
            ManagedDepartmentList.ManagedDepartment department = departments.get(0);
            viewModel.selectDepartment(department);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Scoped to the host activity, and set in onAttach so it exists before onViewCreated
        // registers observers.
        viewModel = new ViewModelProvider(getActivity()).get(MitaRenViewModel.class);
    }

    private void openDepartmentSelect() {
        Map<String, Object> department = viewModel.getDepartmentParams();
        // There is nothing to preselect until a department has loaded, so the picker is not
        // opened.
        if (department.isEmpty()) return;

        Map<String, Object> map = new HashMap<>();
        map.put("canSelectCompany", true);
        map.put("isSingleChoice", true);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(department);
        map.put("departments", list);
        // Request code 1000 ties this call to onActivityResult.
        RouteNavigator.dispatch(activity, "umu://department/select", map, 1000);
    }

    private void updateLoadState(LoadState s) {
        // Ignores states delivered while the fragment is not added.
        if (!isAdded()) return;
        if (s == LoadState.LOADING) {
            progressLayout.setVisibility(View.VISIBLE);
            if (this.errorView != null) {
                this.errorView.setVisibility(View.GONE);
            }
            viewPager.setVisibility(View.GONE);
        } else if (s == LoadState.FAILURE) {
            progressLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            // The stub inflates only once. The listener fills in the image, message and refresh
            // button during inflate, and later failures just show the same view again.
            if (this.errorView == null) {
                errorStub.setOnInflateListener((stub, inflate) -> {
                    final ImageView imageView = inflate.findViewById(com.melsanor.support.ui.R.id.iv_empty);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(EmptyViewType.Empty5.getImageId());

                    final TextView tv = inflate.findViewById(com.melsanor.support.ui.R.id.tv_empty);
                    tv.setText(LanguageResources.getString(com.library.base.R.string.service_error));
                    final TextView button = inflate.findViewById(com.melsanor.support.ui.R.id.bt_empty);
                    button.setVisibility(View.VISIBLE);
                    button.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.refresh));
                    // Retry reruns the full department load, which posts LOADING first.
                    button.setOnClickListener(v -> viewModel.loadDepartment());
                });
                this.errorView = errorStub.inflate();
            } else {
                this.errorView.setVisibility(View.VISIBLE);
            }
        } else {
            // Every state other than LOADING or FAILURE, including SUCCESS, shows the pager.
            progressLayout.setVisibility(View.GONE);
            if (this.errorView != null) {
                this.errorView.setVisibility(View.GONE);
            }
            if (this.pageAdapter == null) {
                List<Fragment> fragmentList = new ArrayList<>();
                List<String> titles = new ArrayList<>();
                // Tab order here must match titles, since the mediator maps each tab position to
                // titles by index.
                fragmentList.add(LearnerTaskManagementFragment.newInstance());
                titles.add(LanguageResources.getString(com.melsanor.i18n.R.string.all_learning_tasks));
                fragmentList.add(new AssignmentFragment());
                titles.add(LanguageResources.getString(com.melsanor.i18n.R.string.followed_learning_tasks));
                fragmentList.add(FollowingCourseFragment.newInstance());
                titles.add(LanguageResources.getString(com.melsanor.R.string.course));
                fragmentList.add(new ProgramFragment());
                titles.add(LanguageResources.getString(com.melsanor.R.string.study_item));
                fragmentList.add(DepartmentMemberFragment.newInstance());
                titles.add(LanguageResources.getString(com.melsanor.R.string.department_member));

                this.pageAdapter = new ViewPageAdapter(this, fragmentList);
                // Attaching the mediator needs an adapter on the pager first, which this line
                // provides.
                viewPager.setAdapter(pageAdapter);

                /* 关联TabLayout和ViewPager2 */
                new TabLayoutMediator(tabLayout, viewPager, (tab, position)
                        -> tab.setText(titles.get(position))).attach();
            }
            // Shown on every success, even when the adapter already existed.
            viewPager.setVisibility(View.VISIBLE);
        }
    }
}
