/*
 * Shows the courses followed in the selected department, using the generic list page with course
 * cards and empty-state texts. On attach it takes two activity-scoped view models, pushes the
 * department id into the course view model, keeps it in step with department changes, mirrors the
 * loading flag to the host's progress bar and starts listening; detach stops listening. A floating
 * action button and the empty-state button both open the hot group list, and the fragment itself
 * handles pin and unfollow actions from cards.
 */
package com.melsanor.mitaren.followingcourse;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melsanor.R;
import com.melsanor.dao.Teacher;
import com.melsanor.mitaren.common.view.FabController;
import com.melsanor.mitaren.main.MitaRenViewModel;
import com.melsanor.mitaren.main.model.ManagedDepartmentList;
import com.melsanor.widget.recycle.SimpleListPageAdapter;
import com.melsanor.widget.recycle.SimpleListPageFragment;

import java.util.HashMap;

import department.following.CourseContentModel;
import department.following.DeptBoardItem;

import app.mitaren.FollowListener;

import app.dispatch2.RouteNavigator;

import homepage.HomePageItemWrapper;

import progress.ProgressBarHost;

import app.resource.LanguageResources;

public class FollowingCourseFragment
        extends SimpleListPageFragment<DeptBoardItem, CourseContentModel, HomePageItemWrapper, FollowingCourseViewModel>
        implements FollowListener {

    /**
     * Created with the fragment, so the same controller persists across view recreations and is
     * attached to each new list root.
     */
    private final FabController fabController;

    public FollowingCourseFragment() {
        this.fabController = new FabController();
    }

    public static Fragment newInstance() {
        return new FollowingCourseFragment();
    }

    @Override
    protected SimpleListPageAdapter createAdapter(Context context) {
        return new FollowingCourseAdapter(activity, this);
    }

    @Nullable
    @Override
    protected String getEmptyButtonText() {
        // When the teacher cannot subscribe here, no button text is returned for the empty state.
        if (!Teacher.subscribeInMitaRen()) {
            return null;
        }
        return LanguageResources.getString(R.string.add_followed);
    }

    @Override
    protected String getEmptyContentText() {
        return LanguageResources.getFormattedString(R.string.no_followed_hint,
                LanguageResources.getString(R.string.courses));
    }

    @Override
    protected String getEmptyTitle() {
        return LanguageResources.getFormattedString(R.string.no_followed,
                LanguageResources.getString(R.string.courses));
    }

    @Override
    protected void onEmptyButtonClick() {
        openHotGroupList();
    }

    @Override
    public void onFollowChanged(boolean add, String groupId) {
        viewModel.updatePinned(add, groupId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity act = getActivity();
        // Both view models are scoped to the activity, so card holders that look up the course
        // view model from the same activity read this instance's department id.
        viewModel = new ViewModelProvider(act).get(FollowingCourseViewModel.class);
        MitaRenViewModel mitaRenViewModel =
                new ViewModelProvider(act).get(MitaRenViewModel.class);
        LiveData<ManagedDepartmentList.ManagedDepartment> data = mitaRenViewModel.getDepartmentLiveData();
        // The department is set once before observing, so the view model has one before listening
        // starts.
        viewModel.changeDepartment(mitaRenViewModel.getDepartmentId());
        // Observers are tied to the fragment's lifecycle, so they are removed when the fragment
        // is destroyed and attaching again does not add to earlier ones.
        data.observe(this, department -> {
            viewModel.changeDepartment(mitaRenViewModel.getDepartmentId());
        });

        viewModel.getLoading().observe(this, loading -> {
            // A host that is not a progress bar host gets no loading indicator.
            if (act instanceof ProgressBarHost) {
                if (loading) {
                    ((ProgressBarHost) act).showProgressBar();
                } else {
                    ((ProgressBarHost) act).hideProgressBar();
                }
            }
        });
        // Paired with the stop call in onDetach, which runs before the base detach.
        viewModel.startListening();
    }

    @Override
    public void onDetach() {
        viewModel.stopListening();
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The button is shown again when the fragment becomes visible, as well as on every
            // resume.
            fabController.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fabController.show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RelativeLayout lListRoot = view.findViewById(com.melsanor.componentservice.R.id.l_list_root);
        // The click handler is set before attaching and leads to the same hot group list as the
        // empty-state button.
        fabController.onClick = v -> openHotGroupList();
        fabController.attach(lListRoot, recyclerView);
    }

    @Override
    public void remove(String groupId) {
        // Unfollowing asks first; the content is deleted through the view model only on the
        // positive button.
        new MaterialDialog.Builder(activity)
                .title(LanguageResources.getString(R.string.unfollow))
                .content(LanguageResources.getString(R.string.unfollow_course_content))
                .positiveText(LanguageResources.getString(R.string.unfollow))
                .negativeText(LanguageResources.getString(R.string.not_canceled))
                .onPositive((dialog, which) -> viewModel.deleteContent(groupId))
                .show();
    }

    private void openHotGroupList() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("departmentId", viewModel.getDepartmentId());
        RouteNavigator.openWithMap(activity, "umu://platformManage/department/hot/group/list", hashMap);
    }
}
