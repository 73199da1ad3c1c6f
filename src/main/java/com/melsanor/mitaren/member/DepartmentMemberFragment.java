/*
 * Shows the member list of the department held by the activity-scoped MitaRenViewModel. onAttach
 * takes an activity-scoped DepartmentMemberViewModel, seeds it with the parent's department id and
 * keeps it in step through the parent's department LiveData. When the base fragment delivers a
 * list, onListChanged wraps it with a header and footer for the adapter and pushes the member
 * total back to the parent. Both view models come from the activity's provider, so other code
 * asking that provider, such as the header's search, gets the same instances.
 */
package com.melsanor.mitaren.member;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.melsanor.R;
import com.melsanor.mitaren.main.MitaRenViewModel;
import com.melsanor.mitaren.main.model.ManagedDepartmentList;
import com.melsanor.mitaren.member.model.DepartmentMember;
import com.melsanor.mitaren.member.model.MemberListLoader;
import com.melsanor.widget.recycle.SimpleListPageAdapter;
import com.melsanor.widget.recycle.SimpleListPageFragment;

import app.resource.LanguageResources;

import department.member.DepartmentMemberItem;

import java.util.ArrayList;
import java.util.List;

public class DepartmentMemberFragment extends SimpleListPageFragment<DepartmentMember, MemberListLoader, DepartmentMemberItem, DepartmentMemberViewModel> {

    public static Fragment newInstance() {
        return new DepartmentMemberFragment();
    }


    @Override
    protected SimpleListPageAdapter createAdapter(Context context) {
        return new DepartmentMemberAdapter(activity);
    }

    @Override
    protected String getEmptyTitle() {
        return LanguageResources.getString(R.string.no_department_members);
    }

    @Override
    protected void onListChanged(@Nullable List<DepartmentMemberItem> list) {
        // A non-empty list gets the header at index 0 and the footer at the end, so 3 members
        // become 5 rows. An empty or null list clears the adapter, with no header, footer or count
        // update.
        if (list != null && !list.isEmpty()) {
            // Raw List because the header and footer are not DepartmentMemberItem instances.
            List result = new ArrayList<>(list);
            result.add(0, viewModel.getHeaderItem());
            result.add(viewModel.getFooter());
            adapter.setData(result);
            // 将成员数量同步到部门看板
            new ViewModelProvider(activity).get(MitaRenViewModel.class)
                    .getMemberCountLiveData()
                    .setValue(viewModel.getMemberTotal());
        } else {
            adapter.setData(new ArrayList<>());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        FragmentActivity activity = getActivity();
        // 创建当前 Fragment 的 ViewModel
        viewModel = new ViewModelProvider(activity).get(DepartmentMemberViewModel.class);
        // 设置部门数据
        MitaRenViewModel parentViewModel = new ViewModelProvider(activity).get(MitaRenViewModel.class);
        LiveData<ManagedDepartmentList.ManagedDepartment> departmentLiveData = parentViewModel.getDepartmentLiveData();
        // Seeds the id before observing; setDepartmentId reloads only when an earlier non-null id
        // differs from the new one.
        viewModel.setDepartmentId(parentViewModel.getDepartmentId());
        // The observer ignores the emitted department and re-reads the parent's id; it is tied to
        // this fragment's lifecycle.
        departmentLiveData.observe(this, managedDepartment -> {
            // 设置当前数据
            viewModel.setDepartmentId(parentViewModel.getDepartmentId());
        });
    }
}
