/*
 * Gives named int identifiers: thirteen assigned in the static block and three declared constants,
 * with a private constructor so no instance exists.
 */
package com.melsanor.homepage;

public final class R$string {
    public static final int enterprise_certificate_course;

    public static final int follow;

    public static final int following;

    public static final int from_course;

    public static final int homework;

    public static final int hot_comment;

    public static final int hot_course;

    public static final int hot_session;

    public static final int hot_teacher;

    /**
     * The four recommended_reason fields hold consecutive values, 2131954755 through 2131954758,
     * following name order, so each reason is reached through its own field.
     */
    public static final int recommended_reason_based_on_my_taken;

    public static final int recommended_reason_classmates_viewing;

    public static final int recommended_reason_department_members_viewing;

    public static final int recommended_reason_others_viewing;

    public static final int activity = 2131951908;

    public static final int content = 2131952561;

    /**
     * hot_category (2131953702) is a declared constant yet sits right below hot_comment
     * (2131953703) from the static block, so the hot_ names span both groups.
     */
    public static final int hot_category = 2131953702;

    static {
        enterprise_certificate_course = 2131953072;
        follow = 2131953246;
        following = 2131953249;
        from_course = 2131953261;
        homework = 2131953464;
        hot_comment = 2131953703;
        hot_course = 2131953704;
        hot_session = 2131953705;
        hot_teacher = 2131953706;
        recommended_reason_based_on_my_taken = 2131954755;
        recommended_reason_classmates_viewing = 2131954756;
        recommended_reason_department_members_viewing = 2131954757;
        recommended_reason_others_viewing = 2131954758;
    }

    private R$string() {
    }
}
