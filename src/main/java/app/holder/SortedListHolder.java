/*
 * Carries a type, name and SortInfo list plus final mirrors. tag and source copy type's value
 * once, so later writes to type leave them unchanged; sortList is the same list object as
 * sortInfos, so element edits show in both.
 */
package app.holder;

import com.melsanor.model.SortInfo;

import java.util.ArrayList;

public class SortedListHolder {
    public int type;
    public String name;
    public ArrayList<SortInfo> sortInfos;
    /** type, name and sortInfos under the names the receiving screens read. */
    public final int tag;
    public final int source;
    public final String sessionId;
    public final ArrayList<SortInfo> sortList;

    public SortedListHolder(int type, String name, ArrayList<SortInfo> sortInfos) {
        this.type = type;
        this.name = name;
        this.sortInfos = sortInfos;
        this.tag = type;
        this.source = type;
        this.sessionId = name;
        this.sortList = sortInfos;
    }
}
