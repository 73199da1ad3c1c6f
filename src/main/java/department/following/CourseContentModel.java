/*
 * Specializes the generic following-content list model for DeptBoardItem entries, fixing its
 * content type to COURSE through the superclass constructor.
 */
package department.following;

import com.melsanor.mitaren.common.model.FollowingContentListModel;
import com.melsanor.mitaren.common.model.FollowingContentType;

/**
 * 课程文件夹查询内容.
 */
public class CourseContentModel extends FollowingContentListModel<DeptBoardItem> {
    public CourseContentModel() {
        super(FollowingContentType.COURSE);
    }
}
