/*
 * One page of cooperation members: paging info, the caller's role, a separate creator entry and
 * the other members. getMembers merges them with the creator first, getTotal parses the total from
 * the page info, and isCreator decides whether the logged-in teacher is the creator.
 */
package com.melsanor.model;

import com.library.util.NumberUtil;
import com.melsanor.dao.Teacher;
import com.melsanor.widget.recycle.model.PageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CooperateMemberSummary implements Serializable {
    public PageInfo page_info;
    public String role_type;
    public CooperateMember creator_info;
    public List<CooperateMember> list;

    public int getTotal() {
        if (page_info == null) {
            return 0;
        } else {
            // With no page_info the total is 0; otherwise listTotalNum is converted by
            // NumberUtil.parseInt.
            return NumberUtil.parseInt(page_info.listTotalNum);
        }
    }

    /**
     * Builds a new list on each call, so changing it leaves creator_info and list untouched.
     */
    public List<CooperateMember> getMembers() {
        List<CooperateMember> members = new ArrayList<>();
        if (creator_info != null) {
            members.add(creator_info);
        }
        if (list != null) {
            members.addAll(list);
        }
        return members;
    }

    public boolean isCreator() {
        // creator_info.teacher_id == Teacher.newInstance().teacherId 或者 role_type = creator

        if ("creator".equals(role_type)) {
            return true;
        }
        // Fallback when role_type is not "creator": true only if the creator's teacherId is
        // non-null and equals the current Teacher's id.
        if (creator_info != null) {
            String teacherId = creator_info.teacherId;
            Teacher teacher = Teacher.newInstance();
            if (teacherId != null && teacher != null && teacherId.equals(teacher.teacherId)) {
                return true;
            }
        }
        return false;
    }
}
