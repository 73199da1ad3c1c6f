package com.melsanor.model;

/**
 * A course the user was invited to and has not attended yet: cover, title and its creator (avatar,
 * level and medal come from UserAchievement).
 */
public class GroupUnAttendanceBean extends UserAchievement {
    public String cover_image;
    public String title;
    public String creator_name;
    public String creator_avatar;
}
