/*
 * Declares the data calls for a group's students: the student list, and a ranking list chosen by a
 * CourseBoard type. Each result arrives through a DataCallback.
 */
package group3;

import com.library.util.Res;
import com.melsanor.http.api.body.ApiStudentManageList;
import com.melsanor.http.api.body.ApiGroupStudentRankList;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;

public interface GroupStudentModel extends Destroyable {
    void getGroupStudents(String groupId, DataCallback<ApiStudentManageList> _callback);

    void getGroupRankList(String groupId, @Res.CourseBoard int rankType, DataCallback<ApiGroupStudentRankList> _callback);
}
