/*
 * Lets a host that uses the edit model's names drive CourseEditForm. The constructor wraps the
 * given host in an anonymous CourseEditForm.GroupEditHost whose methods each forward one call: the
 * saved group data serves as the original, the published flag as edit mode and the group name as
 * the description. Nothing is cached here, so every read reaches the host live.
 */
package com.melsanor.course.edit.fragment;

import com.melsanor.model.GroupData;

/**
 * Form state of the course editor as the edit model holds it: the course edit form bound to
 * a host that speaks the model's names.
 */
public class GroupEditForm extends CourseEditForm {

    public interface GroupEditHost {
        GroupData getGroupData();

        GroupData getSavedGroupData();

        boolean isPublished();

        String getGroupId();

        void setGroupId(String id);

        String getGroupName();
    }

    /**
     * The host is captured by the adapter and read on each forwarded call, so later changes in the
     * host show up in the form.
     */
    public GroupEditForm(GroupEditHost host) {
        super(new CourseEditForm.GroupEditHost() {
            @Override
            public GroupData getGroupData() {
                return host.getGroupData();
            }

            @Override
            public GroupData getOriginalGroupData() {
                return host.getSavedGroupData();
            }

            @Override
            public boolean isEditMode() {
                return host.isPublished();
            }

            @Override
            public String getGroupId() {
                return host.getGroupId();
            }

            @Override
            public void setGroupId(String id) {
                host.setGroupId(id);
            }

            @Override
            public String getDescription() {
                return host.getGroupName();
            }
        });
    }
}
