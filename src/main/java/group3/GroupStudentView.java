/*
 * Screen callbacks used by the group student presenter: student totals and list, a ranking list
 * per type, and the switch from loading to content.
 */
package group3;

import com.library.util.Res;
import com.melsanor.model.StudentIntegral;
import com.melsanor.model.StudentManagePeople;

import java.util.List;

import mvp.BaseView;

public interface GroupStudentView extends BaseView {
    void showStudents(int totalNum, int completeNum, int uncompleteNum, List<StudentManagePeople> list);

    void showRankList(@Res.CourseBoard int type, int totalNum, List<StudentIntegral> list);

    void showContent();

    void hideLoading();
}
