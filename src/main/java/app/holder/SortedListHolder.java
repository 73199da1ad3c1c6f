package app.holder;

import com.melsanor.model.SortInfo;

import java.util.ArrayList;

/**
 * The list is kept by reference and is not copied.
 */
public class SortedListHolder {
    public int type;
    public String name;
    public ArrayList<SortInfo> sortInfos;

    public SortedListHolder(int type, String name, ArrayList<SortInfo> sortInfos) {
        this.type = type;
        this.name = name;
        this.sortInfos = sortInfos;
    }
}
