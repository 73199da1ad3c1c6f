package com.melsanor.course.edit.model;

import com.google.gson.annotations.SerializedName;
import com.melsanor.course.common.Lecturer;
import com.melsanor.model.GroupData;

import java.util.List;

/**
 * Save request of the course editor: the group plus the lecturers to add and to remove.
 */
public class GroupSaveBean extends GroupData {

    @SerializedName("addLecturers")
    private List<Lecturer> addLecturers;

    @SerializedName("removeLecturers")
    private List<Lecturer> removeLecturers;

    public void setAddLecturers(List<Lecturer> addLecturers) {
        this.addLecturers = addLecturers;
    }

    public void setRemoveLecturers(List<Lecturer> removeLecturers) {
        this.removeLecturers = removeLecturers;
    }
}
