/*
 * Declares fixed int identifiers for named styles as compile-time constants that callers reference
 * by name. Unlike the other constant classes, declaration order does not follow numeric order in
 * several places, so code must not assume that a later field has a larger value. The class holds
 * no state and cannot be instantiated.
 */
package com.melsanor;

/**
 * The values are inlined into every class that reads them, so changing one here requires
 * recompiling its callers.
 */
public final class R$style {
    public static final int CardView_Base = 2132017459;
    public static final int CardView_Home = 2132017461;
    public static final int CardView_Normal = 2132017463;
    public static final int ClubToolbar = 2132017464;
    public static final int CourseBasicInfoFormTitle = 2132017474;
    public static final int CourseInfoSettingTitle = 2132017475;
    public static final int CourseInfoSettingTitleValue = 2132017476;
    /**
     * Declared before Dialog_Center, yet its value 2132017485 is two above Dialog_Center's
     * 2132017483, so declaration order is not numeric order.
     */
    public static final int DialogRadio = 2132017485;
    public static final int Dialog_Center = 2132017483;
    public static final int MarginNormal = 2132017563;
    public static final int MarginNormalLeft = 2132017564;
    public static final int MarginNormalRight = 2132017565;
    public static final int NormalTitle = 2132017593;
    public static final int NormalTitle_BigLabel = 2132017594;
    public static final int NormalTitle_Hint = 2132017595;
    public static final int PasswordGetBackButton = 2132017604;
    public static final int PasswordGetBackContent = 2132017605;
    public static final int PasswordGetBackIcon = 2132017606;
    public static final int PasswordGetBackItem = 2132017607;
    public static final int PasswordGetBackTitle = 2132017608;
    public static final int ProfileGroup = 2132017658;
    public static final int ProfileItem = 2132017659;
    public static final int ProfileLeft = 2132017660;
    public static final int ProfileRight = 2132017661;
    public static final int ProfileRight_Arrow = 2132017662;
    public static final int ProfileRight_Hint = 2132017663;
    public static final int ProfileSingleLineItem = 2132017664;
    public static final int ProfileTwoLineItem = 2132017665;
    public static final int SettingArrow = 2132017685;
    public static final int SettingArrowLeft = 2132017686;
    public static final int SettingHint = 2132017687;
    public static final int SettingHint_Arrow = 2132017688;
    public static final int SettingParent = 2132017689;
    public static final int SettingParent_Ripple = 2132017690;
    public static final int SettingParent_Title = 2132017691;
    public static final int SettingParent_WhiteRipple = 2132017692;
    public static final int SettingRight = 2132017693;
    public static final int SettingTitle = 2132017694;
    /**
     * TabLayout is 2132017767 and TabLayout_ClazzParticipant is 2132017768, even though
     * TabLayoutTextAppearance, declared between them, holds the higher 2132017769.
     */
    public static final int TabLayout = 2132017767;
    public static final int TabLayoutTextAppearance = 2132017769;
    public static final int TabLayout_ClazzParticipant = 2132017768;
    public static final int TextBlueButton2 = 2132017895;
    public static final int TextBlueButtonInCard = 2132017896;
    public static final int TextBlueButtonInCard_RTH = 2132017897;
    public static final int TextEdit = 2132017904;
    public static final int TextHint = 2132017905;
    public static final int TextHint_Title = 2132017906;
    public static final int TextHint_Title_Bottom = 2132017907;
    public static final int TextHint_Title_required = 2132017908;
    public static final int TextPrimary = 2132017910;
    public static final int TextPrimary_SingleEditText = 2132017911;
    public static final int TextShadow = 2132017912;
    public static final int TextTitle = 2132017922;
    public static final int ToolBarTheme = 2132018148;
    /**
     * The eight UmuAppTheme_GroupColor entries are consecutive, 2132018269 to 2132018276; the base
     * entry is the lowest and its seven variants follow in declaration order.
     */
    public static final int UmuAppTheme_GroupColor = 2132018269;
    public static final int UmuAppTheme_GroupColor_Exam = 2132018270;
    public static final int UmuAppTheme_GroupColor_Game = 2132018271;
    public static final int UmuAppTheme_GroupColor_In = 2132018272;
    public static final int UmuAppTheme_GroupColor_Question = 2132018273;
    public static final int UmuAppTheme_GroupColor_Questionnaire = 2132018274;
    public static final int UmuAppTheme_GroupColor_Talk = 2132018275;
    public static final int UmuAppTheme_GroupColor_Tiny = 2132018276;
    /**
     * The card title entries are out of declaration order too: cardTitle is 2132019208,
     * cardTitle_TextView is 2132019209, and cardTitleLeft and cardTitleRight, declared before
     * cardTitle_TextView, are 2132019210 and 2132019211.
     */
    public static final int cardTitle = 2132019208;
    public static final int cardTitleLeft = 2132019210;
    public static final int cardTitleRight = 2132019211;
    public static final int cardTitle_TextView = 2132019209;
    public static final int edittext_old = 2132019214;
    public static final int edittext_old_hollow = 2132019215;
    public static final int edittext_solid_border = 2132019216;
    public static final int style_list = 2132019221;

    /**
     * The private constructor prevents instances; only the static constants are meant to be used.
     */
    private R$style() {
    }
}
