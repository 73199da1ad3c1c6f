package app.adapter;

import com.melsanor.bean.GroupElement;
import com.melsanor.model.GroupData;

import java.util.List;

/**
 * 提供分组数据
 */
public interface GroupDataProvider {
    List<GroupElement> getData();

    /**
     * Grouped data for the whole list, as opposed to the element list from getData.
     */
    GroupData getGroupData();

    boolean isFromExplorePage();

    /** The list shows the course as a learner sees it. */
    boolean isStudentMode();

    boolean isStudent();

    /** Items are being picked for a batch action. */
    boolean isMultiSelect();
}
