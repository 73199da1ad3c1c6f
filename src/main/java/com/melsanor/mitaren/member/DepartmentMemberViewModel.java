/*
 * Backs the member list with a MemberListLoader whose departmentId and pageInfo it reads and
 * writes. It turns each DepartmentMember into a DepartmentMemberItem tagged with the current
 * department id. One header item is kept and reused on every list change.
 */
package com.melsanor.mitaren.member;

import com.library.util.NumberUtil;
import com.melsanor.mitaren.member.model.DepartmentMember;
import com.melsanor.mitaren.member.model.MemberListLoader;
import com.melsanor.widget.recycle.SimpleListPageViewModel;

import java.util.Objects;

import department.member.DepartmentEmptyItem;
import department.member.DepartmentMemberItem;

public class DepartmentMemberViewModel extends SimpleListPageViewModel<DepartmentMember, MemberListLoader, DepartmentMemberItem> {

    private final DepartmentEmptyItem headerItem = new DepartmentEmptyItem();

    public DepartmentMemberViewModel() {
        super(new MemberListLoader());
    }

    @Override
    protected DepartmentMemberItem createItemModel(DepartmentMember model) {
        // Each item keeps the department id current at conversion time.
        return new DepartmentMemberItem(getDepartmentId(), model);
    }

    public String getDepartmentId() {
        return model.departmentId;
    }

    public DepartmentEmptyItem getHeaderItem() {
        return headerItem;
    }

    /**
     * Returns 0 before any page info has loaded; otherwise it parses listTotalNum with NumberUtil.
     */
    int getMemberTotal() {
        if (model.pageInfo != null) {
            return NumberUtil.parseInt(model.pageInfo.listTotalNum);
        }
        return 0;
    }

    public void setDepartmentId(String departmentId) {
        String oldDepartmentId = model.departmentId;
        // Equal ids, including two nulls, change nothing. A first id after null is only stored. A
        // switch between ids resets the loader, rebuilds the list from the cleared data, and then
        // requests the new department's data.
        if (!Objects.equals(departmentId, oldDepartmentId)) {
            model.departmentId = departmentId;

            if (oldDepartmentId != null) {
                // 部门ID发生了变化, 刷新当前数据
                model.reset();
                convertData();
                loadData();
            }
        }
    }
}
