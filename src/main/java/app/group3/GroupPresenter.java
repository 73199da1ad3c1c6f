/*
 * Presenter that forwards status, group data and mould type calls to the GroupContract model
 * supplied through setContract, and gates isEnabled on the TeacherConfig enterprise-user flag.
 * Each forwarding method reads the model field directly, so setContract has to run before any of
 * them. The start and destroy hooks do nothing.
 */
package app.group3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupData;

public class GroupPresenter extends GroupPresenterBase
{
    @Nullable
    public GroupData getGroupData()
    {
        return model.getGroupData();
    }

    public int getMouldType()
    {
        return model.getMouldType();
    }

    public String getStatus()
    {
        return model.getStatus();
    }

    /** The list's sort order ("1" ascending), which toggleStatus flips. */
    public String getSortOrder()
    {
        return getStatus();
    }

    public boolean isEnabled()
    {
        return TeacherConfig.isEnterpriseUser();
    }

    public void toggleStatus()
    {
        model.toggleStatus();
    }

    @Override
    public void onStart()
    {

    }

    @Override
    public void onDestroy()
    {

    }

    public void setContract(@NonNull GroupContract contract){ this.model = contract; }
}
