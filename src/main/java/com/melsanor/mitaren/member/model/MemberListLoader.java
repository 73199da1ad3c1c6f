package com.melsanor.mitaren.member.model;

import com.melsanor.widget.recycle.model.PageResult;

import app.paging.PagedLoader;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Pages of the selected department's members, {@value #PAGE_SIZE} at a time.
 */
public class MemberListLoader extends PagedLoader<DepartmentMember> {
    public static final int PAGE_SIZE = 20;

    /** Set by the view model before loading. */
    public String departmentId;

    @Override
    protected Flowable<? extends PageResult<DepartmentMember>> requestPage(int pageNo) {
        return DepartmentMember.fetchMembers(departmentId, pageNo, PAGE_SIZE);
    }
}
