/*
 * Activity-scoped state for the department board: the selected department, its member count and
 * the load state, exposed as LiveData for the fragment to observe. loadDepartment asks
 * DepartmentMemberLoader for the first department and its members, then publishes all three
 * values. selectDepartment switches to a picked department, reusing its own member count or
 * fetching one. The loader's selectedDepartment is kept in step with departmentLiveData.
 */
package com.melsanor.mitaren.main;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melsanor.mitaren.main.model.DepartmentMemberLoader;
import com.melsanor.mitaren.main.model.ManagedDepartmentList;
import com.melsanor.util.LoadState;

import java.util.HashMap;
import java.util.Map;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;

public class MitaRenViewModel extends ViewModel {
    /**
     * Holds selectedDepartment and memberTotal, which the success callbacks read after each load.
     */
    private final DepartmentMemberLoader departmentRepository = new DepartmentMemberLoader();
    private final MutableLiveData<LoadState> loadStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<ManagedDepartmentList.ManagedDepartment> departmentLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> memberCountLiveData = new MutableLiveData<>();

    public MutableLiveData<ManagedDepartmentList.ManagedDepartment> getDepartmentLiveData() {
        return departmentLiveData;
    }

    /**
     * Returns an empty string rather than null when nothing is selected yet.
     */
    public String getDepartmentId() {
        ManagedDepartmentList.ManagedDepartment value = departmentLiveData.getValue();
        if (value == null) return "";
        return value.id;
    }

    public String getDepartmentName() {
        ManagedDepartmentList.ManagedDepartment value = departmentLiveData.getValue();
        if (value == null) return "";
        return value.name;
    }

    /**
     * Returns an empty map before a department loads, and the fragment checks isEmpty to skip
     * opening the picker.
     */
    public Map<String, Object> getDepartmentParams() {
        Map<String, Object> map = new HashMap<>();
        ManagedDepartmentList.ManagedDepartment value = departmentLiveData.getValue();
        if (value != null) {
            map.put("id", value.id);
            map.put("name", value.name);
        }
        return map;
    }

    public MutableLiveData<LoadState> getLoadStateLiveData() {
        return loadStateLiveData;
    }

    public MutableLiveData<Integer> getMemberCountLiveData() {
        return memberCountLiveData;
    }

    public void loadDepartment() {
        // LOADING is posted first so the fragment shows progress and hides the pager and error
        // view.
        loadStateLiveData.setValue(LoadState.LOADING);
        departmentRepository.loadFirstDepartmentMembers()
                .subscribe(new NoOpConsumer<Object>() {
                    @Override
                    public void accept(Object result) {
                        // Department and count are published before SUCCESS, so the header is
                        // filled when the pager appears.
                        departmentLiveData.setValue(departmentRepository.selectedDepartment);
                        memberCountLiveData.setValue(departmentRepository.memberTotal);
                        loadStateLiveData.setValue(LoadState.SUCCESS);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                        // Marks the failure, then leaves the rest of the error handling to
                        // FailureConsumer.
                        loadStateLiveData.setValue(LoadState.FAILURE);
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
    }

    public void selectDepartment(@NonNull ManagedDepartmentList.ManagedDepartment department) {
        // Picking the current department again does nothing, as judged by
        // ManagedDepartment.equals.
        if (!department.equals(this.departmentLiveData.getValue())) {
            this.departmentLiveData.setValue(department);
            // Keeps the loader's selection aligned with the LiveData.
            departmentRepository.selectedDepartment = department;
            final Integer count = department.memberCount;
            // Posted even when null, which clears the header count until a fetch finishes.
            this.memberCountLiveData.setValue(count);
            if (count == null) {
                departmentRepository.loadMembers(department)
                        .subscribe(new NoOpConsumer<Object>() {
                            @Override
                            public void accept(Object result) {
                                // Drops a late result if another department was chosen in the
                                // meantime. For example, if A is picked, then B, and A's count
                                // arrives afterwards, it is ignored.
                                if (department.equals(departmentLiveData.getValue())) {
                                    memberCountLiveData.setValue(departmentRepository.memberTotal);
                                }
                            }
                        }, new FailureConsumer() {
                            @Override
                            public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                                // A failed count fetch puts the whole board into FAILURE.
                                loadStateLiveData.setValue(LoadState.FAILURE);
                                return super.onInterceptHandleException(errorInfo);
                            }
                        });
            }
        }
    }
}
