/*
 * Gson model of the level payload; user_level stays a string and the dialog parses it to a number.
 */
package app.readdialog;

import com.google.gson.annotations.SerializedName;

public class UserLevelData {

    @SerializedName("privilege_tips")
    public String privilegeTips;

    @SerializedName("privilege")
    public String privilege;

    @SerializedName("user_level")
    public String userLevel;
}
