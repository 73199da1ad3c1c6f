/*
 * Holds the daily login payload parsed from JSON; every field stays a string, and the achievement
 * flag is read from text.
 */
package app.dailylogin;

import com.google.gson.annotations.SerializedName;

public class DailyLoginData {
    @SerializedName("active_days")
    public String activeDays;
    @SerializedName("growth_points")
    public String growthPoints;

    @SerializedName("show_login_achievement")
    public String showLoginAchievement;

    /**
     * Only the exact string "1" counts as true, so null or any other text hides the achievement
     * link.
     */
    public boolean isShowLoginAchievement() {
        return "1".equals(showLoginAchievement);
    }
}
