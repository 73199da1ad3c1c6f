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

    /** No implementer opens the list from the explore page; none overrides this. */
    default boolean isFromExplorePage() {
        return false;
    }

    /** The list shows the course as a learner sees it. */
    default boolean isStudentMode() {
        GroupData groupData = getGroupData();
        return groupData != null && groupData.isStudent();
    }

    default boolean isStudent() {
        return isStudentMode();
    }

    /** Items are being picked for a batch action. */
    default boolean isMultiSelect() {
        return false;
    }
}
