/*
 * One tab page of learner task progress, filtered by the completion status passed in its
 * arguments. It keeps a fragment-scoped list view model for its own paging and feeds it the
 * department id from the activity-scoped MitaRenViewModel. Whenever a non-empty list arrives, it
 * appends a footer, hands the rows to the adapter and publishes this page's stats to the
 * activity-scoped LearnerTaskManagementViewModel that the host fragment watches.
 */
package com.melsanor.mitaren.learnertaskmanagement.list;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.melsanor.R;
import com.melsanor.mitaren.learnertaskmanagement.LearnerTaskManagementViewModel;
import com.melsanor.mitaren.learnertaskmanagement.list.model.LearnerTaskStudentCompletionProgress;
import com.melsanor.mitaren.learnertaskmanagement.model.LearnerTaskCompletionStatus;
import com.melsanor.mitaren.main.MitaRenViewModel;
import com.melsanor.mitaren.main.model.ManagedDepartmentList;
import com.melsanor.widget.recycle.SimpleListPageAdapter;
import com.melsanor.widget.recycle.SimpleListPageFragment;

import java.util.ArrayList;
import java.util.List;

import app.learner.LearnerTaskListLoader;
import app.resource.LanguageResources;
import app.taskprogress.LearnerProgressItem;

public class LearnerTaskManagementListFragment extends SimpleListPageFragment<LearnerTaskStudentCompletionProgress,
                                                                           LearnerTaskListLoader, LearnerProgressItem,
                                                                           LearnerTaskManagementListViewModel> {

    private LearnerTaskCompletionStatus status;

    @Override
    protected SimpleListPageAdapter createAdapter(Context context) {
        return new LearnerTaskManagementListAdapter(activity, status);
    }

    @Override
    protected String getEmptyTitle() {
        return LanguageResources.getString(R.string.no_department_members);
    }

    @Override
    protected void onListChanged(@Nullable List<LearnerProgressItem> list) {
        // A null or empty list clears the adapter without adding a footer and leaves the shared
        // stats unchanged.
        if(list == null || list.isEmpty()){
            adapter.setData(new ArrayList<>());
            return;
        }
        // The incoming list is copied before the footer is appended, so the list handed in is not
        // modified. The raw type lets the footer sit beside the LearnerProgressItem rows.
        List newList = new ArrayList<>(list);
        newList.add(viewModel.getFooter());
        adapter.setData(newList);
        ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
        LearnerTaskManagementViewModel parentViewModel = viewModelProvider.get(LearnerTaskManagementViewModel.class);
        // setValue delivers the stats to the host fragment's observer; LiveData requires this call
        // to be made on the main thread.
        parentViewModel.getStats().setValue(viewModel.getStats());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            // status stays null when there are no arguments; createWithStatus is the path that
            // supplies them.
            status = (LearnerTaskCompletionStatus) args.getSerializable("status");
        }
        FragmentActivity activity = getActivity();
        // Scoped to this fragment, so each tab page keeps its own status, department and paging
        // state.
        viewModel = new ViewModelProvider(this).get(LearnerTaskManagementListViewModel.class);
        viewModel.setStatus(status);
        MitaRenViewModel mitaRenViewModel = new ViewModelProvider(activity).get(MitaRenViewModel.class);
        LiveData<ManagedDepartmentList.ManagedDepartment> departmentLiveData = mitaRenViewModel.getDepartmentLiveData();
        // 赋初始值
        viewModel.setDepartmentId(mitaRenViewModel.getDepartmentId());
        // Observed with this fragment as owner; a department change reaches the view model, which
        // reloads when the id differs.
        departmentLiveData.observe(this, department -> {
            viewModel.setDepartmentId(mitaRenViewModel.getDepartmentId());
        });
    }


    public static Fragment createWithStatus(LearnerTaskCompletionStatus status) {
        Bundle bundle = new Bundle();
        // The "status" key must match the key read back in onCreate. Fragment arguments are kept
        // across recreation, so the status survives it.
        bundle.putSerializable("status", status);
        Fragment fragment = new LearnerTaskManagementListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
