/*
 * Loads the first page of members for one department, first fetching the managed-department list
 * and picking its first entry when no department has been chosen yet. Both paths store the chosen
 * department in selectedDepartment. Both also request members with the arguments 1, 1 and, once a
 * page arrives on the Android main thread, copy its total into memberTotal. Callers should read
 * these fields only after a page has been emitted.
 */
package com.melsanor.mitaren.main.model;

import com.library.util.NumberUtil;
import com.melsanor.mitaren.member.model.DepartmentMember;
import com.melsanor.widget.recycle.model.PageInfo;
import com.melsanor.widget.recycle.model.PageResult;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public class DepartmentMemberLoader {

    /**
     * Written by both load methods and read by loadFirstDepartmentMembers to skip the
     * department-list request; it stays null until a department is chosen.
     */
    public ManagedDepartmentList.ManagedDepartment selectedDepartment;

    /**
     * Parsed from the last page's listTotalNum; it stays null until a page with page info arrives
     * and is left unchanged when page info is null.
     */
    public Integer memberTotal;


    public Flowable<PageResult<DepartmentMember>> loadFirstDepartmentMembers() {
        // 1. 如果已经选择了部门直接返回结果
        if (selectedDepartment != null) {
            // A known department skips the list request entirely.
            return loadMembers(selectedDepartment);
        }

        // 2. 如果尚未选择部门, 则请求部门列表
        return ManagedDepartmentList.fetchManagedDepartments()
                .flatMap(managedDepartmentList -> {
                    // 选择列表中的第一个部门
                    List<ManagedDepartmentList.ManagedDepartment> list = managedDepartmentList.list;
                    // An empty or null list leaves selectedDepartment as it was, and on this path
                    // it is still null, so no member request is made and an empty page is given.
                    if (list != null && !list.isEmpty()) {
                        // Only the first department is taken, e.g. a list of three selects index
                        // 0.
                        selectedDepartment = list.get(0);
                    } else {
                        return Flowable.just(new PageResult<DepartmentMember>());
                    }
                    // 请求选择的部门的成员列表
                    return DepartmentMember.fetchMembers(selectedDepartment.id, 1, 1);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(pageResult -> {
                    PageInfo pageInfo = pageResult.getPageInfo();
                    if (pageInfo != null) {
                        // Runs after observeOn, so the field is written on the main thread.
                        memberTotal = NumberUtil.parseInt(pageInfo.listTotalNum);
                    }
                    return pageResult;
                });

    }

    /**
     * Replaces any earlier selection before the request starts, so selectedDepartment changes even
     * if the request later fails.
     */
    public Flowable<PageResult<DepartmentMember>> loadMembers(ManagedDepartmentList.ManagedDepartment department) {
        // 保存选择的部门
        selectedDepartment = department;

        return DepartmentMember.fetchMembers(department.id, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(pageResult -> {
                    PageInfo pageInfo = pageResult.getPageInfo();
                    if (pageInfo != null) {
                        memberTotal = NumberUtil.parseInt(pageInfo.listTotalNum);
                    }
                    return pageResult;
                });
    }

}
