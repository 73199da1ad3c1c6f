/*
 * Gson-mapped navigation entry whose "config" object becomes a NavigationBarConfig, with an equals
 * that compares by id.
 */
package app.homepage.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PageNavigation {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("config")
    private NavigationBarConfig navigationBar;

    public NavigationBarConfig getNavigationBar() {
        return navigationBar;
    }

    public void setNavigationBar(NavigationBarConfig navigationBar) {
        this.navigationBar = navigationBar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PageNavigation that = (PageNavigation) o;

        // Ids decide only when both are non-empty; if either is null or empty the method returns
        // true, so an entry with id "a" equals one with no id.
        if (!TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(that.id)){
            return  this.id.equals(that.id);
        }

        return true;
    }

}
