/*
 * Gives a view access to one group's data and position by forwarding to the GroupSource set
 * through setSource, plus a static enterprise-user check. setSource must be called before
 * getGroupData or getPosition, or they throw NullPointerException. The lifecycle callbacks do
 * nothing.
 */
package group4;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupData;

public class GroupController extends GroupPresenter {

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {

    }

    @Nullable
    public GroupData getGroupData() {
        return source.getGroupData();
    }

    public boolean isEnterpriseUser(){
        return TeacherConfig.isEnterpriseUser();
    }

    public int getPosition() {
        return source.getPosition();
    }

    public void setSource(@NonNull GroupSource source) {
        this.source = source;
    }

}
