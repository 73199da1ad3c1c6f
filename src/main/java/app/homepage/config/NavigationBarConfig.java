/*
 * Gson-mapped navigation bar layout: left and right lists of BarItem plus a list of TitleItem,
 * each exposed with plain getters and setters.
 */
package app.homepage.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavigationBarConfig {

    @SerializedName("left_bar_items")
    private List<BarItem> leftBarItems;

    @SerializedName("right_bar_items")
    private List<BarItem> rightBarItems;

    /**
     * The JSON key is "title_items" even though the field and its accessors say labelList.
     */
    @SerializedName("title_items")
    private List<TitleItem> labelList;



    public List<TitleItem> getLabelList() {
        return labelList;
    }

    public List<BarItem> getLeftBarItems() {
        return leftBarItems;
    }

    public List<BarItem> getRightBarItems() {
        return rightBarItems;
    }


    /**
     * Each setter stores the given list reference as is, null included, replacing whatever Gson
     * parsed.
     */
    public void setLabelList(List<TitleItem> labelList) {
        this.labelList = labelList;
    }

    public void setLeftBarItems(List<BarItem> leftBarItems) {
        this.leftBarItems = leftBarItems;
    }

    public void setRightBarItems(List<BarItem> rightBarItems) {
        this.rightBarItems = rightBarItems;
    }
}
