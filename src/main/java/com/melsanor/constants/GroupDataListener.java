/*
 * Callback through which a GroupData result is delivered to a listener.
 */
package com.melsanor.constants;

import com.melsanor.model.GroupData;

public interface GroupDataListener {

    void onGroupData(GroupData groupData);

}
