/*
 * Tags a selectable object with a Res.ObjType string; groupInfo, sessionInfo and enroll stay null
 * until assigned. The private selected flag starts false and is reachable only through isSelected
 * and setSelected.
 */
package app.holder;

import com.library.util.Res;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SessionInfo;

public class ObjectSelectionHolder {
    @Res.ObjType
    public String objType;
    public GroupInfo groupInfo;
    public SessionInfo sessionInfo;
    public Enroll enroll;
    private boolean selected;

    public ObjectSelectionHolder(String objType) {
        this.objType = objType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
