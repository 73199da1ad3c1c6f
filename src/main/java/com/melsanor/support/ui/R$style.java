/*
 * Holds named int style constants that the package's views and layouts read as R.style.X; it has
 * no behavior and is never instantiated. Most fields get their value inline, which makes them
 * compile-time constants that Java copies into every class reading them, so a changed value
 * reaches those classes only after they are recompiled. The fields declared without a value are
 * blank finals, assigned exactly once in the static initializer at the end and read at run time
 * after the class loads. Because of that, they cannot serve as switch case labels.
 */
package com.melsanor.support.ui;

public final class R$style {
    /**
     * Private so the class cannot be instantiated; every member is a static field reached through
     * the class name.
     */
    private R$style() {}

    // text appearance
    public static final int TextSizeBase = 2132017921;
    public static final int Large1Bold = 2132017552;
    public static final int Large1Regular = 2132017553;
    public static final int Large2Bold = 2132017554;
    public static final int Large2Regular = 2132017555;

    public static final int Normal1Bold = 2132017587;
    public static final int Normal1Regular = 2132017588;
    public static final int Normal2Bold = 2132017589;
    public static final int Normal2Regular = 2132017590;
    public static final int Normal3Bold = 2132017591;
    public static final int Normal3Regular = 2132017592;

    public static final int Small1Regular = 2132017758;
    public static final int Small2Regular = 2132017759;
    public static final int levelText = 2132019220;

    public static final int INTERNAL_ButtonBig = 2132017542;
    public static final int INTERNAL_ButtonSmall = 2132017543;
    public static final int INTERNAL_FilledButton = 2132017546;
    public static final int INTERNAL_TextButtonBig = 2132017549;
    public static final int INTERNAL_TextButtonSmall = 2132017550;

    public static final int CountrySelectText = 2132017473;
    public static final int CountrySelectLayout = 2132017471;
    public static final int CountrySelectSplit = 2132017472;
    public static final int SSOLoginButton = 2132017684;

    /**
     * ToolbarTheme and ToolbarPopupTheme are inline constants; the Umu-prefixed toolbar names
     * further down have values of their own and are not aliases of these.
     */
    public static final int ToolbarTheme = 2132018150;
    public static final int ToolbarPopupTheme = 2132018149;

    /**
     * UmuAppTheme has no initializer here and the static block assigns it, so it is not a constant
     * variable, unlike its UmuAppTheme_ variants on the next lines.
     */
    public static final int UmuAppTheme;
    public static final int UmuAppTheme_WhiteBackground = 2132018280;
    public static final int UmuAppTheme_BlackBackground = 2132018265;
    public static final int UmuAppTheme_Transparent = 2132018278;
    public static final int UmuAppTheme_Transparent_Edit = 2132018279;
    public static final int UmuAppTheme_SolidStatusBar = 2132018277;
    public static final int UmuAppTheme_Fullscreen = 2132018266;

    public static final int UmuAutoCompleteTextView = 2132018281;
    public static final int UmuToolbar = 2132018288;
    public static final int UmuToolbar_ActionMenuTextStyle = 2132018289;
    public static final int UmuToolbar_TitleTextStyle = 2132018290;
    public static final int UMUEditText = 2132018256;
    public static final int UMUEditText_Auto = 2132018257;
    public static final int UMUEditText_MultiLines = 2132018258;
    public static final int HHTabLayout = 2132017537;
    public static final int HHTabLayoutTextAppearance = 2132017540;
    public static final int HHTabLayoutTextAppearance_small = 2132017541;
    public static final int UMUTabLayout = 2132018260;
    public static final int UMUTabLayout_HEvenly = 2132018261;
    public static final int UMUTabLayout_HScrollable = 2132018262;
    public static final int UMUTabLayout_HTwoLine = 2132018263;

    /**
     * full_screen_dialog is likewise blank and set in the static block, so every reference to it
     * loads this class and reads the field at run time.
     */
    public static final int full_screen_dialog;
    public static final int UmuDefaultTheme = 2132018282;
    public static final int Base_Theme = 2132017233;

    /**
     * SwitchEnableStyle and SwitchDisableStyle start the run of blank finals mixed in with inline
     * constants; a blank final with no assignment in the static block, or with two, fails to
     * compile.
     */
    public static final int SwitchEnableStyle;
    public static final int SwitchDisableStyle;
    public static final int HHTabLayout_small = 2132017539;
    public static final int UMUEditText_MultiLines_Page = 2132018259;
    public static final int BottomSheetDialog;
    public static final int ContainedButtonFilledBrand;
    public static final int OutlinedButtonFilledBrand;
    public static final int OutlinedButtonSmallBrandTransparent;
    public static final int HHTabLayout_evenly = 2132017538;
    public static final int TextInputLayoutErrorTextAppearance = 2132017909;
    public static final int UmuEditTextStyle = 2132018283;
    public static final int UmuTextInputLayout = 2132018285;
    public static final int UmuTextInputLayoutStyle = 2132018286;
    public static final int UmuTextViewStyle = 2132018287;
    public static final int EditClearIcon = 2132017492;
    public static final int UmuRadio = 2132018284;
    public static final int UmuAppTheme_Fullscreen_White = 2132018268;
    public static final int UmuAppTheme_Fullscreen_Transparent = 2132018267;
    public static final int UmuToolbarNavigationButtonStyle = 2132018291;
    public static final int AIToolsTextButton = 2132017152;
    public static final int AIToolsTextEdit = 2132017153;
    public static final int AIToolsTextEditCode = 2132017154;
    public static final int AlertDialogCustomAIPrompt = 2132017157;
    /**
     * These button names are blank finals whose values come from the static block, as are the
     * outlined, INTERNAL_ bottom, text-button and TextSize groups that follow.
     */
    public static final int ContainedButtonSmallBrand;
    public static final int ContainedButtonBigBrand;
    public static final int ContainedButtonFilledGrey;
    public static final int ContainedButtonSmallGrey;
    public static final int OutlinedButtonSmallBrand;

    public static final int OutlinedButtonBigBrand;
    public static final int OutlinedButtonBigBrandTransparent;
    public static final int OutlinedButtonBigGrey;
    public static final int OutlinedButtonSmallGrey;
    public static final int INTERNAL_ContainedButtonBottomBrand;
    public static final int INTERNAL_ContainedButtonBottomGrey;
    public static final int INTERNAL_OutlinedButtonBottomBrand;
    public static final int INTERNAL_OutlinedButtonBottomGrey;

    public static final int TextButtonSmallGrey;
    public static final int TextButtonSmallSub;
    public static final int ContainedButtonBottomAITools;
    public static final int TextButtonSmallRed;
    public static final int TextButtonBigGrey;
    public static final int TextButtonBigSub;
    public static final int TextButtonBigRed;

    /**
     * TextSize12 through TextSize24 are blank finals, while TextSizeBase above is the only
     * TextSize name with an inline value.
     */
    public static final int TextSize12;
    public static final int TextSize13;
    public static final int TextSize14;
    public static final int TextSize15;
    public static final int TextSize16;
    public static final int TextSize17;
    public static final int TextSize18;
    public static final int TextSize24;

    /**
     * The lower-case names from here to the static block are all inline constants; naming style
     * does not decide how a field is initialised.
     */
    public static final int buttonBarPositive = 2132019207;
    public static final int buttonBarNeutral = 2132019206;
    public static final int buttonBarNegative = 2132019205;
    public static final int edit_text_vertical = 2132019213;
    public static final int edit_text_underline = 2132019212;
    public static final int umu_edit_text_default_style = 2132019247;
    public static final int umu_edit_text_single_line_white_style = 2132019249;
    public static final int umu_edit_text_multi_style = 2132019248;

    static {
        // Java requires each blank static final to be definitely assigned once before this block
        // completes; the assignments are sorted by name instead of declaration order, which is
        // allowed because none of them reads another field.
        BottomSheetDialog = 2132017454;
        ContainedButtonBigBrand = 2132017465;
        ContainedButtonBottomAITools = 2132017466;
        ContainedButtonFilledBrand = 2132017467;
        ContainedButtonFilledGrey = 2132017468;
        ContainedButtonSmallBrand = 2132017469;
        ContainedButtonSmallGrey = 2132017470;
        INTERNAL_ContainedButtonBottomBrand = 2132017544;
        INTERNAL_ContainedButtonBottomGrey = 2132017545;
        INTERNAL_OutlinedButtonBottomBrand = 2132017547;
        INTERNAL_OutlinedButtonBottomGrey = 2132017548;
        OutlinedButtonBigBrand = 2132017596;
        OutlinedButtonBigBrandTransparent = 2132017597;
        OutlinedButtonBigGrey = 2132017598;
        OutlinedButtonFilledBrand = 2132017599;
        OutlinedButtonSmallBrand = 2132017600;
        OutlinedButtonSmallBrandTransparent = 2132017601;
        OutlinedButtonSmallGrey = 2132017602;
        SwitchDisableStyle = 2132017765;
        SwitchEnableStyle = 2132017766;
        TextButtonBigGrey = 2132017898;
        TextButtonBigRed = 2132017899;
        TextButtonBigSub = 2132017900;
        TextButtonSmallGrey = 2132017901;
        TextButtonSmallRed = 2132017902;
        TextButtonSmallSub = 2132017903;
        TextSize12 = 2132017913;
        TextSize13 = 2132017914;
        TextSize14 = 2132017915;
        TextSize15 = 2132017916;
        TextSize16 = 2132017917;
        TextSize17 = 2132017918;
        TextSize18 = 2132017919;
        TextSize24 = 2132017920;
        UmuAppTheme = 2132018264;
        full_screen_dialog = 2132019217;
    }
}
