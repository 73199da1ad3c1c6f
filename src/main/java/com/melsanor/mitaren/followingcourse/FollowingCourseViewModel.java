/*
 * Specialises the shared following-content view model for courses: it starts from a course content
 * model and wraps each board item in a home page wrapper for the list.
 */
package com.melsanor.mitaren.followingcourse;

import androidx.annotation.NonNull;

import com.melsanor.mitaren.common.FollowingContentViewModel;
import com.melsanor.mitaren.common.model.FollowingContentType;

import department.following.CourseContentModel;
import department.following.DeptBoardItem;

import app.following.FollowingContentItem;

import homepage.HomePageItemWrapper;

public class FollowingCourseViewModel
        extends FollowingContentViewModel<DeptBoardItem, CourseContentModel, HomePageItemWrapper> {

    public FollowingCourseViewModel() {
        super(new CourseContentModel());
    }

    @Override
    protected HomePageItemWrapper createItemModel(DeptBoardItem deptBoardItem) {
        return new HomePageItemWrapper(deptBoardItem);
    }

    @Override
    public void onFollowed(@NonNull FollowingContentItem item) {
        // Follow events of any other content type are dropped, so they never reach the course
        // list.
        if (item.contentType != FollowingContentType.COURSE) {
            return;
        }
        super.onFollowed(item);
    }
}
