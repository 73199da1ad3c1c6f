/*
 * Maps attribute names to positions for this package's custom views and its text and button
 * styles. Each int[] lists attribute IDs in ascending numeric order. Each int constant named
 * Group_attr gives that attribute's position in the array named Group. When an array is passed to
 * Android's obtainStyledAttributes, the returned TypedArray holds values at those same positions,
 * so a constant only means something when paired with the array whose name it starts with. Nothing
 * here runs or holds mutable state beyond the array contents, so no call order is involved.
 */
package com.melsanor.support.ui;

/**
 * A final class with only static members and a private constructor, so it is never instantiated
 * and only acts as a namespace. Every int field here is a compile-time constant (static final with
 * a literal), so javac copies its value into any class that uses it; after changing a value,
 * recompile those users or they keep the old number. The arrays are not inlined that way; their
 * references are final, but their elements can still be written, which would affect every reader.
 */
public final class R$styleable {
    /**
     * The only index for the one-entry AlignTextView array, so it can only be 0.
     */
    public static final int AlignTextView_alignOnlyOneLine = 0;
    /**
     * A single-entry table. The TypedArray built from it has length 1, and
     * AlignTextView_alignOnlyOneLine is the only valid position to read.
     */
    public static final int[] AlignTextView = { 2130968663 };
    /**
     * The AutoCompleteTextView constants are listed by name, not by position. dropDownWidth is 3
     * and popupBackground is 2 even though they appear after entries numbered 4 to 7, so read each
     * value instead of counting lines.
     */
    public static final int AutoCompleteTextView_android_completionHint = 0;
    public static final int AutoCompleteTextView_android_completionThreshold = 1;
    public static final int AutoCompleteTextView_android_dropDownAnchor = 4;
    public static final int AutoCompleteTextView_android_dropDownHeight = 5;
    public static final int AutoCompleteTextView_android_dropDownHorizontalOffset = 6;
    public static final int AutoCompleteTextView_android_dropDownVerticalOffset = 7;
    public static final int AutoCompleteTextView_android_dropDownWidth = 3;
    public static final int AutoCompleteTextView_android_popupBackground = 2;
    /**
     * Eight IDs in ascending order, so the valid positions are 0 to 7. Worked case:
     * AutoCompleteTextView_android_dropDownAnchor is 4, which selects the fifth element, 16843363.
     * Inserting another ID in the middle would shift every later constant up by one.
     */
    public static final int[] AutoCompleteTextView = { 16843122, 16843124, 16843126, 16843362, 16843363, 16843395, 16843436, 16843437 };
    /**
     * android_textSize sits at position 0 because its ID is the lowest in the AvatarLayout array.
     * The attributes without the android_ prefix follow at 1 to 6.
     */
    public static final int AvatarLayout_android_textSize = 0;
    public static final int AvatarLayout_avatar_background_drawable = 1;
    public static final int AvatarLayout_avatar_border_color = 2;
    public static final int AvatarLayout_avatar_border_width = 3;
    public static final int AvatarLayout_avatar_size = 4;
    public static final int AvatarLayout_avatar_size_mode = 5;
    public static final int AvatarLayout_level_placeholder = 6;
    /**
     * Seven entries, positions 0 to 6. AvatarLayout_level_placeholder = 6 reads the last one,
     * 2130969610, which also breaks the run of consecutive values before it.
     */
    public static final int[] AvatarLayout = { 16842901, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130969610 };
    /**
     * BaseIndicator_ci_gravity takes position 0 because its ID is lower than those of every
     * indicator_ entry. The other eight constants follow in the same order as their names.
     */
    public static final int BaseIndicator_ci_gravity = 0;
    public static final int BaseIndicator_indicator_animator = 1;
    public static final int BaseIndicator_indicator_animator_reverse = 2;
    public static final int BaseIndicator_indicator_drawable = 3;
    public static final int BaseIndicator_indicator_drawable_unselected = 4;
    public static final int BaseIndicator_indicator_height = 5;
    public static final int BaseIndicator_indicator_margin = 6;
    public static final int BaseIndicator_indicator_orientation = 7;
    public static final int BaseIndicator_indicator_width = 8;
    /**
     * Nine entries, positions 0 to 8. Apart from the first, the IDs are consecutive, so each
     * BaseIndicator constant equals its ID minus 2130969451, plus one. Worked case:
     * indicator_width is 8, and 2130969458 - 2130969451 + 1 = 8.
     */
    public static final int[] BaseIndicator = { 2130968911, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458 };
    /**
     * CircleImageView_border_color and CircleImageView_border_width are the two positions of the
     * CircleImageView array below.
     */
    public static final int CircleImageView_border_color = 0;
    public static final int CircleImageView_border_width = 1;
    /**
     * Two entries, so CircleImageView only accepts positions 0 and 1. Any other index falls
     * outside the TypedArray built from it.
     */
    public static final int[] CircleImageView = { 2130968769, 2130968770 };
    /**
     * The vpi_ constants run 0 to 6 in alphabetical name order, which here matches the numeric
     * order of the IDs.
     */
    public static final int CircleLineViewPagerIndicator_vpi_animation = 0;
    public static final int CircleLineViewPagerIndicator_vpi_default_color = 1;
    public static final int CircleLineViewPagerIndicator_vpi_gap = 2;
    public static final int CircleLineViewPagerIndicator_vpi_line_width = 3;
    public static final int CircleLineViewPagerIndicator_vpi_num = 4;
    public static final int CircleLineViewPagerIndicator_vpi_radius = 5;
    public static final int CircleLineViewPagerIndicator_vpi_selected_color = 6;
    /**
     * Seven consecutive IDs, so each CircleLineViewPagerIndicator constant is its ID minus
     * 2130970598. Worked case: vpi_selected_color is 6, and 2130970604 - 2130970598 = 6.
     */
    public static final int[] CircleLineViewPagerIndicator = { 2130970598, 2130970599, 2130970600, 2130970601, 2130970602, 2130970603, 2130970604 };
    /**
     * The arrow* constants take positions 0 to 4 and the content* ones take 5 and 6, matching the
     * ascending order of their IDs in CollapseLayout.
     */
    public static final int CollapseLayout_arrowCollapseLines = 0;
    public static final int CollapseLayout_arrowCollapseText = 1;
    public static final int CollapseLayout_arrowExpandText = 2;
    public static final int CollapseLayout_arrowTextColor = 3;
    public static final int CollapseLayout_arrowTextSize = 4;
    public static final int CollapseLayout_contentTextColor = 5;
    public static final int CollapseLayout_contentTextSize = 6;
    /**
     * Seven entries with a gap in the values after position 2, so an index cannot be worked out
     * from ID differences here. Worked case: arrowTextColor is 3 and reads 2130968690, not
     * 2130968687.
     */
    public static final int[] CollapseLayout = { 2130968684, 2130968685, 2130968686, 2130968690, 2130968691, 2130969050, 2130969051 };
    /**
     * CollapseTextView positions 0 to 7 follow the alphabetical order of the names, which matches
     * the order of the IDs.
     */
    public static final int CollapseTextView_arrowId = 0;
    public static final int CollapseTextView_collapseLine = 1;
    public static final int CollapseTextView_collapsible = 2;
    public static final int CollapseTextView_parentTouchEnable = 3;
    public static final int CollapseTextView_retainBackground = 4;
    public static final int CollapseTextView_showAnimate = 5;
    public static final int CollapseTextView_touchEnable = 6;
    public static final int CollapseTextView_touchParentId = 7;
    /**
     * Eight entries. CollapseTextView_touchParentId = 7 reads the final element, 2130970513, and
     * touchEnable = 6 reads the one before it.
     */
    public static final int[] CollapseTextView = { 2130968688, 2130968942, 2130968950, 2130969890, 2130970113, 2130970188, 2130970512, 2130970513 };
    /**
     * The ContainedButtonBigBrand constants are listed by name, not by position. textSize is 0 and
     * textStyle is 1, although they are declared last.
     */
    public static final int ContainedButtonBigBrand_android_background = 5;
    public static final int ContainedButtonBigBrand_android_ellipsize = 3;
    public static final int ContainedButtonBigBrand_android_gravity = 4;
    public static final int ContainedButtonBigBrand_android_layout_height = 9;
    public static final int ContainedButtonBigBrand_android_layout_width = 8;
    public static final int ContainedButtonBigBrand_android_lineHeight = 17;
    public static final int ContainedButtonBigBrand_android_lineSpacingExtra = 12;
    public static final int ContainedButtonBigBrand_android_lineSpacingMultiplier = 13;
    public static final int ContainedButtonBigBrand_android_maxLines = 11;
    public static final int ContainedButtonBigBrand_android_minWidth = 10;
    public static final int ContainedButtonBigBrand_android_paddingBottom = 7;
    public static final int ContainedButtonBigBrand_android_paddingEnd = 15;
    public static final int ContainedButtonBigBrand_android_paddingStart = 14;
    public static final int ContainedButtonBigBrand_android_paddingTop = 6;
    public static final int ContainedButtonBigBrand_android_stateListAnimator = 16;
    public static final int ContainedButtonBigBrand_android_textColor = 2;
    public static final int ContainedButtonBigBrand_android_textFontWeight = 18;
    public static final int ContainedButtonBigBrand_android_textSize = 0;
    public static final int ContainedButtonBigBrand_android_textStyle = 1;
    /**
     * Nineteen entries, positions 0 to 18. The contents equal those of ContainedButtonSmallBrand
     * and the OutlinedButtonBig/Small Brand, Transparent and Grey arrays, and the constants of
     * those groups have the same values. Each initializer still builds its own array object, so
     * editing one array does not change the others.
     */
    public static final int[] ContainedButtonBigBrand = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * The layout_margin entries take positions 10, 11, 18 and 19 in ContainedButtonFilledBrand.
     * Every shared attribute after position 9 therefore sits higher than in
     * ContainedButtonBigBrand.
     */
    public static final int ContainedButtonFilledBrand_android_background = 5;
    public static final int ContainedButtonFilledBrand_android_ellipsize = 3;
    public static final int ContainedButtonFilledBrand_android_gravity = 4;
    public static final int ContainedButtonFilledBrand_android_layout_height = 9;
    public static final int ContainedButtonFilledBrand_android_layout_marginBottom = 11;
    public static final int ContainedButtonFilledBrand_android_layout_marginEnd = 19;
    public static final int ContainedButtonFilledBrand_android_layout_marginStart = 18;
    public static final int ContainedButtonFilledBrand_android_layout_marginTop = 10;
    /**
     * Positions 0 to 9 match the BigBrand layout, so layout_width is 8 in both arrays.
     */
    public static final int ContainedButtonFilledBrand_android_layout_width = 8;
    /**
     * lineHeight is 21 here but 17 in ContainedButtonBigBrand: the two extra margin entries below
     * position 14 and the two above it move it up by four. Always use the constant with this
     * group's prefix.
     */
    public static final int ContainedButtonFilledBrand_android_lineHeight = 21;
    public static final int ContainedButtonFilledBrand_android_lineSpacingExtra = 14;
    public static final int ContainedButtonFilledBrand_android_lineSpacingMultiplier = 15;
    /**
     * Worked case of the shift: maxLines is 13 here against 11 in BigBrand, because the margin
     * entries at 10 and 11 come before it.
     */
    public static final int ContainedButtonFilledBrand_android_maxLines = 13;
    public static final int ContainedButtonFilledBrand_android_minWidth = 12;
    public static final int ContainedButtonFilledBrand_android_paddingBottom = 7;
    public static final int ContainedButtonFilledBrand_android_paddingEnd = 17;
    public static final int ContainedButtonFilledBrand_android_paddingStart = 16;
    public static final int ContainedButtonFilledBrand_android_paddingTop = 6;
    public static final int ContainedButtonFilledBrand_android_stateListAnimator = 20;
    public static final int ContainedButtonFilledBrand_android_textColor = 2;
    public static final int ContainedButtonFilledBrand_android_textFontWeight = 22;
    public static final int ContainedButtonFilledBrand_android_textSize = 0;
    public static final int ContainedButtonFilledBrand_android_textStyle = 1;
    /**
     * The four autoSize entries are the only values past the framework range in this array, and
     * they take the last positions, 23 to 26.
     */
    public static final int ContainedButtonFilledBrand_autoSizeMaxTextSize = 23;
    public static final int ContainedButtonFilledBrand_autoSizeMinTextSize = 24;
    public static final int ContainedButtonFilledBrand_autoSizeStepGranularity = 25;
    public static final int ContainedButtonFilledBrand_autoSizeTextType = 26;
    /**
     * Twenty-seven entries, positions 0 to 26. Its contents equal those of
     * OutlinedButtonFilledBrand. ContainedButtonFilledBrand_autoSizeTextType = 26 reads the last
     * element, 2130968703.
     */
    public static final int[] ContainedButtonFilledBrand = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843000, 16843002, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843701, 16843702, 16843848, 16844159, 16844165, 2130968699, 2130968700, 2130968702, 2130968703 };
    /**
     * ContainedButtonSmallBrand repeats the ContainedButtonBigBrand positions one for one, for
     * example background 5 and stateListAnimator 16.
     */
    public static final int ContainedButtonSmallBrand_android_background = 5;
    public static final int ContainedButtonSmallBrand_android_ellipsize = 3;
    public static final int ContainedButtonSmallBrand_android_gravity = 4;
    public static final int ContainedButtonSmallBrand_android_layout_height = 9;
    public static final int ContainedButtonSmallBrand_android_layout_width = 8;
    public static final int ContainedButtonSmallBrand_android_lineHeight = 17;
    public static final int ContainedButtonSmallBrand_android_lineSpacingExtra = 12;
    public static final int ContainedButtonSmallBrand_android_lineSpacingMultiplier = 13;
    public static final int ContainedButtonSmallBrand_android_maxLines = 11;
    public static final int ContainedButtonSmallBrand_android_minWidth = 10;
    public static final int ContainedButtonSmallBrand_android_paddingBottom = 7;
    public static final int ContainedButtonSmallBrand_android_paddingEnd = 15;
    public static final int ContainedButtonSmallBrand_android_paddingStart = 14;
    public static final int ContainedButtonSmallBrand_android_paddingTop = 6;
    public static final int ContainedButtonSmallBrand_android_stateListAnimator = 16;
    public static final int ContainedButtonSmallBrand_android_textColor = 2;
    public static final int ContainedButtonSmallBrand_android_textFontWeight = 18;
    public static final int ContainedButtonSmallBrand_android_textSize = 0;
    public static final int ContainedButtonSmallBrand_android_textStyle = 1;
    /**
     * The same 19 IDs as ContainedButtonBigBrand, so the constants of either group give the same
     * positions here.
     */
    public static final int[] ContainedButtonSmallBrand = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * ContainedButtonSmallGrey has no lineHeight or textFontWeight constant. The remaining
     * positions equal the BigBrand ones, but stop at 16.
     */
    public static final int ContainedButtonSmallGrey_android_background = 5;
    public static final int ContainedButtonSmallGrey_android_ellipsize = 3;
    public static final int ContainedButtonSmallGrey_android_gravity = 4;
    public static final int ContainedButtonSmallGrey_android_layout_height = 9;
    public static final int ContainedButtonSmallGrey_android_layout_width = 8;
    public static final int ContainedButtonSmallGrey_android_lineSpacingExtra = 12;
    public static final int ContainedButtonSmallGrey_android_lineSpacingMultiplier = 13;
    public static final int ContainedButtonSmallGrey_android_maxLines = 11;
    public static final int ContainedButtonSmallGrey_android_minWidth = 10;
    public static final int ContainedButtonSmallGrey_android_paddingBottom = 7;
    public static final int ContainedButtonSmallGrey_android_paddingEnd = 15;
    public static final int ContainedButtonSmallGrey_android_paddingStart = 14;
    public static final int ContainedButtonSmallGrey_android_paddingTop = 6;
    /**
     * stateListAnimator is the last position, 16, of this 17-entry array.
     */
    public static final int ContainedButtonSmallGrey_android_stateListAnimator = 16;
    public static final int ContainedButtonSmallGrey_android_textColor = 2;
    public static final int ContainedButtonSmallGrey_android_textSize = 0;
    public static final int ContainedButtonSmallGrey_android_textStyle = 1;
    /**
     * Seventeen entries, positions 0 to 16. A constant from a 19-entry group such as
     * ContainedButtonBigBrand_android_lineHeight (17) would point past the end of this array, so
     * only use ContainedButtonSmallGrey_ constants with it.
     */
    public static final int[] ContainedButtonSmallGrey = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848 };
    /**
     * collapseLines, collapseText and expandText take positions 0 to 2 in ExpandableTags.
     */
    public static final int ExpandableTags_collapseLines = 0;
    public static final int ExpandableTags_collapseText = 1;
    public static final int ExpandableTags_expandText = 2;
    /**
     * Three entries. expandText = 2 reads 2130969253, which is not adjacent to the first two
     * values.
     */
    public static final int[] ExpandableTags = { 2130968943, 2130968944, 2130969253 };
    /**
     * leftText is 0 and rightText is 1, in the order of their IDs.
     */
    public static final int Filled2ButtonGroup_leftText = 0;
    public static final int Filled2ButtonGroup_rightText = 1;
    /**
     * Two entries, so Filled2ButtonGroup only accepts positions 0 and 1.
     */
    public static final int[] Filled2ButtonGroup = { 2130969609, 2130970115 };
    /**
     * hollowTagStyle is the only position, 0, in HollowTag.
     */
    public static final int HollowTag_hollowTagStyle = 0;
    /**
     * A one-entry array paired with HollowTag_hollowTagStyle.
     */
    public static final int[] HollowTag = { 2130969406 };
    /**
     * An empty array with no index constants. A TypedArray built from it has no positions, so any
     * read by index falls outside it.
     */
    public static final int[] INTERNAL_ContainedButtonBottomBrand = new int[0];
    /**
     * Also empty, like the INTERNAL_ContainedButtonBottomBrand array above, and with no index
     * constants.
     */
    public static final int[] INTERNAL_OutlinedButtonBottomBrand = new int[0];
    /**
     * The IRatingBar positions 0 to 7 follow the alphabetical order of the names, which matches
     * the order of the IDs: numStars is first and star_fill is last.
     */
    public static final int IRatingBar_numStars = 0;
    public static final int IRatingBar_r2l = 1;
    public static final int IRatingBar_rating = 2;
    public static final int IRatingBar_showUnSelect = 3;
    public static final int IRatingBar_space = 4;
    public static final int IRatingBar_starSize = 5;
    public static final int IRatingBar_star_empty = 6;
    public static final int IRatingBar_star_fill = 7;
    /**
     * Eight entries. IRatingBar_starSize = 5 reads 2130970272, and the star_empty and star_fill
     * entries follow at 6 and 7 with consecutive IDs.
     */
    public static final int[] IRatingBar = { 2130969847, 2130970062, 2130970066, 2130970206, 2130970248, 2130970272, 2130970273, 2130970274 };
    /**
     * Large1Bold includes textStyle at 1, so lineSpacingExtra, lineSpacingMultiplier, lineHeight
     * and textFontWeight start at 2.
     */
    public static final int Large1Bold_android_lineHeight = 4;
    public static final int Large1Bold_android_lineSpacingExtra = 2;
    public static final int Large1Bold_android_lineSpacingMultiplier = 3;
    public static final int Large1Bold_android_textFontWeight = 5;
    public static final int Large1Bold_android_textSize = 0;
    public static final int Large1Bold_android_textStyle = 1;
    /**
     * Six entries, positions 0 to 5. Large2Bold and all three NormalNBold arrays have identical
     * contents.
     */
    public static final int[] Large1Bold = { 16842901, 16842903, 16843287, 16843288, 16844159, 16844165 };
    /**
     * Without a textStyle entry, every Large1Regular position after 0 is one lower than in
     * Large1Bold. Worked case: lineHeight is 3 here, 4 there.
     */
    public static final int Large1Regular_android_lineHeight = 3;
    public static final int Large1Regular_android_lineSpacingExtra = 1;
    public static final int Large1Regular_android_lineSpacingMultiplier = 2;
    public static final int Large1Regular_android_textFontWeight = 4;
    public static final int Large1Regular_android_textSize = 0;
    /**
     * Five entries, positions 0 to 4. They equal Large1Bold minus its second element, 16842903. A
     * Bold constant such as textFontWeight (5) would fall past the end here.
     */
    public static final int[] Large1Regular = { 16842901, 16843287, 16843288, 16844159, 16844165 };
    /**
     * Large2Bold repeats the Large1Bold positions exactly.
     */
    public static final int Large2Bold_android_lineHeight = 4;
    public static final int Large2Bold_android_lineSpacingExtra = 2;
    public static final int Large2Bold_android_lineSpacingMultiplier = 3;
    public static final int Large2Bold_android_textFontWeight = 5;
    public static final int Large2Bold_android_textSize = 0;
    public static final int Large2Bold_android_textStyle = 1;
    /**
     * The same six IDs as Large1Bold.
     */
    public static final int[] Large2Bold = { 16842901, 16842903, 16843287, 16843288, 16844159, 16844165 };
    /**
     * Large2Regular repeats the Large1Regular positions.
     */
    public static final int Large2Regular_android_lineHeight = 3;
    public static final int Large2Regular_android_lineSpacingExtra = 1;
    public static final int Large2Regular_android_lineSpacingMultiplier = 2;
    public static final int Large2Regular_android_textFontWeight = 4;
    public static final int Large2Regular_android_textSize = 0;
    /**
     * The same five IDs as Large1Regular, Normal1 to 3 Regular and Small1 to 2 Regular.
     */
    public static final int[] Large2Regular = { 16842901, 16843287, 16843288, 16844159, 16844165 };
    /**
     * corner_radius is the only position, 0, in LevelTextView.
     */
    public static final int LevelTextView_corner_radius = 0;
    /**
     * A single entry, read only through LevelTextView_corner_radius.
     */
    public static final int[] LevelTextView = { 2130969069 };
    /**
     * The MultiRecyclerLayout positions follow the ascending ID order, which here is also
     * alphabetical: column is 0 and paddingTop is 4.
     */
    public static final int MultiRecyclerLayout_column = 0;
    public static final int MultiRecyclerLayout_manager = 1;
    public static final int MultiRecyclerLayout_notNormalStateFollowPaddingTop = 2;
    public static final int MultiRecyclerLayout_orientation = 3;
    public static final int MultiRecyclerLayout_paddingTop = 4;
    /**
     * Five entries. The paddingTop at position 4 has no android_ prefix and is a separate entry
     * from any framework padding attribute.
     */
    public static final int[] MultiRecyclerLayout = { 2130969024, 2130969655, 2130969845, 2130969867, 2130969877 };
    /**
     * The Normal1Bold positions equal those of Large1Bold: textSize 0, textStyle 1, through
     * textFontWeight 5.
     */
    public static final int Normal1Bold_android_lineHeight = 4;
    public static final int Normal1Bold_android_lineSpacingExtra = 2;
    public static final int Normal1Bold_android_lineSpacingMultiplier = 3;
    public static final int Normal1Bold_android_textFontWeight = 5;
    public static final int Normal1Bold_android_textSize = 0;
    public static final int Normal1Bold_android_textStyle = 1;
    /**
     * Six entries, identical to Large1Bold.
     */
    public static final int[] Normal1Bold = { 16842901, 16842903, 16843287, 16843288, 16844159, 16844165 };
    /**
     * Normal1Regular uses the five-entry Regular layout, with lineHeight at 3.
     */
    public static final int Normal1Regular_android_lineHeight = 3;
    public static final int Normal1Regular_android_lineSpacingExtra = 1;
    public static final int Normal1Regular_android_lineSpacingMultiplier = 2;
    public static final int Normal1Regular_android_textFontWeight = 4;
    public static final int Normal1Regular_android_textSize = 0;
    /**
     * Five entries, identical to Large1Regular.
     */
    public static final int[] Normal1Regular = { 16842901, 16843287, 16843288, 16844159, 16844165 };
    /**
     * The Normal2Bold positions equal the other Bold groups.
     */
    public static final int Normal2Bold_android_lineHeight = 4;
    public static final int Normal2Bold_android_lineSpacingExtra = 2;
    public static final int Normal2Bold_android_lineSpacingMultiplier = 3;
    public static final int Normal2Bold_android_textFontWeight = 5;
    public static final int Normal2Bold_android_textSize = 0;
    public static final int Normal2Bold_android_textStyle = 1;
    /**
     * Six entries, the same IDs as the other Bold arrays.
     */
    public static final int[] Normal2Bold = { 16842901, 16842903, 16843287, 16843288, 16844159, 16844165 };
    /**
     * The Normal2Regular positions equal the other Regular groups.
     */
    public static final int Normal2Regular_android_lineHeight = 3;
    public static final int Normal2Regular_android_lineSpacingExtra = 1;
    public static final int Normal2Regular_android_lineSpacingMultiplier = 2;
    public static final int Normal2Regular_android_textFontWeight = 4;
    public static final int Normal2Regular_android_textSize = 0;
    /**
     * Five entries, the same IDs as the other Regular arrays.
     */
    public static final int[] Normal2Regular = { 16842901, 16843287, 16843288, 16844159, 16844165 };
    /**
     * The Normal3Bold positions equal the other Bold groups.
     */
    public static final int Normal3Bold_android_lineHeight = 4;
    public static final int Normal3Bold_android_lineSpacingExtra = 2;
    public static final int Normal3Bold_android_lineSpacingMultiplier = 3;
    public static final int Normal3Bold_android_textFontWeight = 5;
    public static final int Normal3Bold_android_textSize = 0;
    public static final int Normal3Bold_android_textStyle = 1;
    /**
     * Six entries, the same IDs as the other Bold arrays.
     */
    public static final int[] Normal3Bold = { 16842901, 16842903, 16843287, 16843288, 16844159, 16844165 };
    /**
     * The Normal3Regular positions equal the other Regular groups.
     */
    public static final int Normal3Regular_android_lineHeight = 3;
    public static final int Normal3Regular_android_lineSpacingExtra = 1;
    public static final int Normal3Regular_android_lineSpacingMultiplier = 2;
    public static final int Normal3Regular_android_textFontWeight = 4;
    public static final int Normal3Regular_android_textSize = 0;
    /**
     * Five entries, the same IDs as the other Regular arrays.
     */
    public static final int[] Normal3Regular = { 16842901, 16843287, 16843288, 16844159, 16844165 };
    /**
     * number_max is 0 and number_min is 1, because the ID for max is lower. Reading them by
     * assumed order (min first) would swap the two values.
     */
    public static final int NumberEditText_number_max = 0;
    public static final int NumberEditText_number_min = 1;
    public static final int NumberEditText_pointer_length = 2;
    /**
     * Three entries. NumberEditText_pointer_length = 2 reads 2130969916.
     */
    public static final int[] NumberEditText = { 2130969849, 2130969850, 2130969916 };
    /**
     * The OutlinedButtonBigBrand positions are identical to those of ContainedButtonBigBrand, with
     * textSize 0 and textFontWeight 18.
     */
    public static final int OutlinedButtonBigBrand_android_background = 5;
    public static final int OutlinedButtonBigBrand_android_ellipsize = 3;
    public static final int OutlinedButtonBigBrand_android_gravity = 4;
    public static final int OutlinedButtonBigBrand_android_layout_height = 9;
    public static final int OutlinedButtonBigBrand_android_layout_width = 8;
    public static final int OutlinedButtonBigBrand_android_lineHeight = 17;
    public static final int OutlinedButtonBigBrand_android_lineSpacingExtra = 12;
    public static final int OutlinedButtonBigBrand_android_lineSpacingMultiplier = 13;
    public static final int OutlinedButtonBigBrand_android_maxLines = 11;
    public static final int OutlinedButtonBigBrand_android_minWidth = 10;
    public static final int OutlinedButtonBigBrand_android_paddingBottom = 7;
    public static final int OutlinedButtonBigBrand_android_paddingEnd = 15;
    public static final int OutlinedButtonBigBrand_android_paddingStart = 14;
    public static final int OutlinedButtonBigBrand_android_paddingTop = 6;
    public static final int OutlinedButtonBigBrand_android_stateListAnimator = 16;
    public static final int OutlinedButtonBigBrand_android_textColor = 2;
    public static final int OutlinedButtonBigBrand_android_textFontWeight = 18;
    public static final int OutlinedButtonBigBrand_android_textSize = 0;
    public static final int OutlinedButtonBigBrand_android_textStyle = 1;
    /**
     * Nineteen entries, the same IDs as ContainedButtonBigBrand.
     */
    public static final int[] OutlinedButtonBigBrand = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * OutlinedButtonBigBrandTransparent uses the same 19-entry positions as the other Big and
     * Small Brand groups.
     */
    public static final int OutlinedButtonBigBrandTransparent_android_background = 5;
    public static final int OutlinedButtonBigBrandTransparent_android_ellipsize = 3;
    public static final int OutlinedButtonBigBrandTransparent_android_gravity = 4;
    public static final int OutlinedButtonBigBrandTransparent_android_layout_height = 9;
    public static final int OutlinedButtonBigBrandTransparent_android_layout_width = 8;
    public static final int OutlinedButtonBigBrandTransparent_android_lineHeight = 17;
    public static final int OutlinedButtonBigBrandTransparent_android_lineSpacingExtra = 12;
    public static final int OutlinedButtonBigBrandTransparent_android_lineSpacingMultiplier = 13;
    public static final int OutlinedButtonBigBrandTransparent_android_maxLines = 11;
    public static final int OutlinedButtonBigBrandTransparent_android_minWidth = 10;
    public static final int OutlinedButtonBigBrandTransparent_android_paddingBottom = 7;
    public static final int OutlinedButtonBigBrandTransparent_android_paddingEnd = 15;
    public static final int OutlinedButtonBigBrandTransparent_android_paddingStart = 14;
    public static final int OutlinedButtonBigBrandTransparent_android_paddingTop = 6;
    public static final int OutlinedButtonBigBrandTransparent_android_stateListAnimator = 16;
    public static final int OutlinedButtonBigBrandTransparent_android_textColor = 2;
    public static final int OutlinedButtonBigBrandTransparent_android_textFontWeight = 18;
    public static final int OutlinedButtonBigBrandTransparent_android_textSize = 0;
    public static final int OutlinedButtonBigBrandTransparent_android_textStyle = 1;
    /**
     * Nineteen entries, identical in contents to OutlinedButtonBigBrand.
     */
    public static final int[] OutlinedButtonBigBrandTransparent = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * Unlike ContainedButtonSmallGrey, OutlinedButtonBigGrey does include lineHeight (17) and
     * textFontWeight (18).
     */
    public static final int OutlinedButtonBigGrey_android_background = 5;
    public static final int OutlinedButtonBigGrey_android_ellipsize = 3;
    public static final int OutlinedButtonBigGrey_android_gravity = 4;
    public static final int OutlinedButtonBigGrey_android_layout_height = 9;
    public static final int OutlinedButtonBigGrey_android_layout_width = 8;
    public static final int OutlinedButtonBigGrey_android_lineHeight = 17;
    public static final int OutlinedButtonBigGrey_android_lineSpacingExtra = 12;
    public static final int OutlinedButtonBigGrey_android_lineSpacingMultiplier = 13;
    public static final int OutlinedButtonBigGrey_android_maxLines = 11;
    public static final int OutlinedButtonBigGrey_android_minWidth = 10;
    public static final int OutlinedButtonBigGrey_android_paddingBottom = 7;
    public static final int OutlinedButtonBigGrey_android_paddingEnd = 15;
    public static final int OutlinedButtonBigGrey_android_paddingStart = 14;
    public static final int OutlinedButtonBigGrey_android_paddingTop = 6;
    public static final int OutlinedButtonBigGrey_android_stateListAnimator = 16;
    public static final int OutlinedButtonBigGrey_android_textColor = 2;
    public static final int OutlinedButtonBigGrey_android_textFontWeight = 18;
    public static final int OutlinedButtonBigGrey_android_textSize = 0;
    public static final int OutlinedButtonBigGrey_android_textStyle = 1;
    /**
     * Nineteen entries, the same IDs as the Brand button arrays.
     */
    public static final int[] OutlinedButtonBigGrey = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * OutlinedButtonFilledBrand follows the 27-entry layout of ContainedButtonFilledBrand, with
     * margins at 10, 11, 18 and 19 and autoSize entries at 23 to 26.
     */
    public static final int OutlinedButtonFilledBrand_android_background = 5;
    public static final int OutlinedButtonFilledBrand_android_ellipsize = 3;
    public static final int OutlinedButtonFilledBrand_android_gravity = 4;
    public static final int OutlinedButtonFilledBrand_android_layout_height = 9;
    public static final int OutlinedButtonFilledBrand_android_layout_marginBottom = 11;
    public static final int OutlinedButtonFilledBrand_android_layout_marginEnd = 19;
    public static final int OutlinedButtonFilledBrand_android_layout_marginStart = 18;
    public static final int OutlinedButtonFilledBrand_android_layout_marginTop = 10;
    public static final int OutlinedButtonFilledBrand_android_layout_width = 8;
    /**
     * lineHeight is 21 in this group, as in ContainedButtonFilledBrand, not 17 as in the 19-entry
     * groups.
     */
    public static final int OutlinedButtonFilledBrand_android_lineHeight = 21;
    public static final int OutlinedButtonFilledBrand_android_lineSpacingExtra = 14;
    public static final int OutlinedButtonFilledBrand_android_lineSpacingMultiplier = 15;
    public static final int OutlinedButtonFilledBrand_android_maxLines = 13;
    public static final int OutlinedButtonFilledBrand_android_minWidth = 12;
    public static final int OutlinedButtonFilledBrand_android_paddingBottom = 7;
    public static final int OutlinedButtonFilledBrand_android_paddingEnd = 17;
    public static final int OutlinedButtonFilledBrand_android_paddingStart = 16;
    public static final int OutlinedButtonFilledBrand_android_paddingTop = 6;
    public static final int OutlinedButtonFilledBrand_android_stateListAnimator = 20;
    public static final int OutlinedButtonFilledBrand_android_textColor = 2;
    public static final int OutlinedButtonFilledBrand_android_textFontWeight = 22;
    public static final int OutlinedButtonFilledBrand_android_textSize = 0;
    public static final int OutlinedButtonFilledBrand_android_textStyle = 1;
    public static final int OutlinedButtonFilledBrand_autoSizeMaxTextSize = 23;
    public static final int OutlinedButtonFilledBrand_autoSizeMinTextSize = 24;
    public static final int OutlinedButtonFilledBrand_autoSizeStepGranularity = 25;
    public static final int OutlinedButtonFilledBrand_autoSizeTextType = 26;
    /**
     * Twenty-seven entries, positions 0 to 26, identical to ContainedButtonFilledBrand.
     */
    public static final int[] OutlinedButtonFilledBrand = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843000, 16843002, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843701, 16843702, 16843848, 16844159, 16844165, 2130968699, 2130968700, 2130968702, 2130968703 };
    /**
     * OutlinedButtonSmallBrand uses the 19-entry positions shared with OutlinedButtonBigBrand.
     */
    public static final int OutlinedButtonSmallBrand_android_background = 5;
    public static final int OutlinedButtonSmallBrand_android_ellipsize = 3;
    public static final int OutlinedButtonSmallBrand_android_gravity = 4;
    public static final int OutlinedButtonSmallBrand_android_layout_height = 9;
    public static final int OutlinedButtonSmallBrand_android_layout_width = 8;
    public static final int OutlinedButtonSmallBrand_android_lineHeight = 17;
    public static final int OutlinedButtonSmallBrand_android_lineSpacingExtra = 12;
    public static final int OutlinedButtonSmallBrand_android_lineSpacingMultiplier = 13;
    public static final int OutlinedButtonSmallBrand_android_maxLines = 11;
    public static final int OutlinedButtonSmallBrand_android_minWidth = 10;
    public static final int OutlinedButtonSmallBrand_android_paddingBottom = 7;
    public static final int OutlinedButtonSmallBrand_android_paddingEnd = 15;
    public static final int OutlinedButtonSmallBrand_android_paddingStart = 14;
    public static final int OutlinedButtonSmallBrand_android_paddingTop = 6;
    public static final int OutlinedButtonSmallBrand_android_stateListAnimator = 16;
    public static final int OutlinedButtonSmallBrand_android_textColor = 2;
    public static final int OutlinedButtonSmallBrand_android_textFontWeight = 18;
    public static final int OutlinedButtonSmallBrand_android_textSize = 0;
    public static final int OutlinedButtonSmallBrand_android_textStyle = 1;
    /**
     * Nineteen entries, the same IDs as OutlinedButtonBigBrand.
     */
    public static final int[] OutlinedButtonSmallBrand = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * OutlinedButtonSmallBrandTransparent uses the same 19-entry positions.
     */
    public static final int OutlinedButtonSmallBrandTransparent_android_background = 5;
    public static final int OutlinedButtonSmallBrandTransparent_android_ellipsize = 3;
    public static final int OutlinedButtonSmallBrandTransparent_android_gravity = 4;
    public static final int OutlinedButtonSmallBrandTransparent_android_layout_height = 9;
    public static final int OutlinedButtonSmallBrandTransparent_android_layout_width = 8;
    public static final int OutlinedButtonSmallBrandTransparent_android_lineHeight = 17;
    public static final int OutlinedButtonSmallBrandTransparent_android_lineSpacingExtra = 12;
    public static final int OutlinedButtonSmallBrandTransparent_android_lineSpacingMultiplier = 13;
    public static final int OutlinedButtonSmallBrandTransparent_android_maxLines = 11;
    public static final int OutlinedButtonSmallBrandTransparent_android_minWidth = 10;
    public static final int OutlinedButtonSmallBrandTransparent_android_paddingBottom = 7;
    public static final int OutlinedButtonSmallBrandTransparent_android_paddingEnd = 15;
    public static final int OutlinedButtonSmallBrandTransparent_android_paddingStart = 14;
    public static final int OutlinedButtonSmallBrandTransparent_android_paddingTop = 6;
    public static final int OutlinedButtonSmallBrandTransparent_android_stateListAnimator = 16;
    public static final int OutlinedButtonSmallBrandTransparent_android_textColor = 2;
    public static final int OutlinedButtonSmallBrandTransparent_android_textFontWeight = 18;
    public static final int OutlinedButtonSmallBrandTransparent_android_textSize = 0;
    public static final int OutlinedButtonSmallBrandTransparent_android_textStyle = 1;
    /**
     * Nineteen entries, the same IDs as OutlinedButtonBigBrand.
     */
    public static final int[] OutlinedButtonSmallBrandTransparent = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * OutlinedButtonSmallGrey has 19 entries, two more than ContainedButtonSmallGrey, so
     * lineHeight (17) and textFontWeight (18) are valid here but not there.
     */
    public static final int OutlinedButtonSmallGrey_android_background = 5;
    public static final int OutlinedButtonSmallGrey_android_ellipsize = 3;
    public static final int OutlinedButtonSmallGrey_android_gravity = 4;
    public static final int OutlinedButtonSmallGrey_android_layout_height = 9;
    public static final int OutlinedButtonSmallGrey_android_layout_width = 8;
    public static final int OutlinedButtonSmallGrey_android_lineHeight = 17;
    public static final int OutlinedButtonSmallGrey_android_lineSpacingExtra = 12;
    public static final int OutlinedButtonSmallGrey_android_lineSpacingMultiplier = 13;
    public static final int OutlinedButtonSmallGrey_android_maxLines = 11;
    public static final int OutlinedButtonSmallGrey_android_minWidth = 10;
    public static final int OutlinedButtonSmallGrey_android_paddingBottom = 7;
    public static final int OutlinedButtonSmallGrey_android_paddingEnd = 15;
    public static final int OutlinedButtonSmallGrey_android_paddingStart = 14;
    public static final int OutlinedButtonSmallGrey_android_paddingTop = 6;
    public static final int OutlinedButtonSmallGrey_android_stateListAnimator = 16;
    public static final int OutlinedButtonSmallGrey_android_textColor = 2;
    public static final int OutlinedButtonSmallGrey_android_textFontWeight = 18;
    public static final int OutlinedButtonSmallGrey_android_textSize = 0;
    public static final int OutlinedButtonSmallGrey_android_textStyle = 1;
    /**
     * Nineteen entries. The constants of the 17-entry ContainedButtonSmallGrey group happen to
     * give the same positions for 0 to 16, but only this group's constants cover 17 and 18.
     */
    public static final int[] OutlinedButtonSmallGrey = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * The RippleDrawable constants run 0 to 19 in the alphabetical order of the rd_ names, which
     * matches the ascending order of the IDs.
     */
    public static final int RippleDrawable_rd_backgroundAnimDuration = 0;
    public static final int RippleDrawable_rd_backgroundColor = 1;
    public static final int RippleDrawable_rd_bottomLeftCornerRadius = 2;
    public static final int RippleDrawable_rd_bottomPadding = 3;
    public static final int RippleDrawable_rd_bottomRightCornerRadius = 4;
    public static final int RippleDrawable_rd_cornerRadius = 5;
    public static final int RippleDrawable_rd_delayClick = 6;
    public static final int RippleDrawable_rd_inInterpolator = 7;
    public static final int RippleDrawable_rd_leftPadding = 8;
    /**
     * maskType is 9. The ID at this position is 2130970081, because 2130970078 belongs to
     * RippleView and is skipped here.
     */
    public static final int RippleDrawable_rd_maskType = 9;
    public static final int RippleDrawable_rd_maxRippleRadius = 10;
    public static final int RippleDrawable_rd_outInterpolator = 11;
    public static final int RippleDrawable_rd_padding = 12;
    public static final int RippleDrawable_rd_rightPadding = 13;
    public static final int RippleDrawable_rd_rippleAnimDuration = 14;
    public static final int RippleDrawable_rd_rippleColor = 15;
    public static final int RippleDrawable_rd_rippleType = 16;
    public static final int RippleDrawable_rd_topLeftCornerRadius = 17;
    public static final int RippleDrawable_rd_topPadding = 18;
    public static final int RippleDrawable_rd_topRightCornerRadius = 19;
    /**
     * Twenty entries. There are gaps at 2130970078 and 2130970089, the two RippleView values, so
     * RippleDrawable positions cannot be found by subtracting a base ID. Worked case:
     * rd_inInterpolator is 7 and reads 2130970079.
     */
    public static final int[] RippleDrawable = { 2130970071, 2130970072, 2130970073, 2130970074, 2130970075, 2130970076, 2130970077, 2130970079, 2130970080, 2130970081, 2130970082, 2130970083, 2130970084, 2130970085, 2130970086, 2130970087, 2130970088, 2130970090, 2130970091, 2130970092 };
    /**
     * rd_enable is 0 and rd_style is 1 in RippleView, which is separate from the RippleDrawable
     * table even though the names share the rd_ prefix.
     */
    public static final int RippleView_rd_enable = 0;
    public static final int RippleView_rd_style = 1;
    /**
     * Two entries, whose values fall inside the numeric span of the RippleDrawable IDs but are not
     * part of that array.
     */
    public static final int[] RippleView = { 2130970078, 2130970089 };
    /**
     * corner is the only position, 0, in RoundRectImageView.
     */
    public static final int RoundRectImageView_corner = 0;
    /**
     * A one-entry array paired with RoundRectImageView_corner.
     */
    public static final int[] RoundRectImageView = { 2130969057 };
    /**
     * backgroundColor is 0 and cornerRadius is 1 in RoundedCornerView. The names carry no android_
     * prefix, so they are this array's own entries, not the framework background.
     */
    public static final int RoundedCornerView_backgroundColor = 0;
    public static final int RoundedCornerView_cornerRadius = 1;
    /**
     * Two entries, in ascending ID order.
     */
    public static final int[] RoundedCornerView = { 2130968714, 2130969063 };
    /**
     * can_scroll_outer is the only position, 0, in ScrollEditText.
     */
    public static final int ScrollEditText_can_scroll_outer = 0;
    /**
     * A single-entry array.
     */
    public static final int[] ScrollEditText = { 2130968847 };
    /**
     * The framework android_textAllCaps comes first at 0 in SizeAdjustingTextView because its ID
     * is lower than those of maxTextSize (1) and minTextSize (2).
     */
    public static final int SizeAdjustingTextView_android_textAllCaps = 0;
    public static final int SizeAdjustingTextView_maxTextSize = 1;
    public static final int SizeAdjustingTextView_minTextSize = 2;
    /**
     * Three entries. maxTextSize sits before minTextSize because its ID is lower, not because of
     * any link between the two.
     */
    public static final int[] SizeAdjustingTextView = { 16843660, 2130969719, 2130969764 };
    /**
     * The Small1Regular positions equal the other Regular groups, with lineHeight at 3.
     */
    public static final int Small1Regular_android_lineHeight = 3;
    public static final int Small1Regular_android_lineSpacingExtra = 1;
    public static final int Small1Regular_android_lineSpacingMultiplier = 2;
    public static final int Small1Regular_android_textFontWeight = 4;
    public static final int Small1Regular_android_textSize = 0;
    /**
     * Five entries, the same IDs as Large1Regular.
     */
    public static final int[] Small1Regular = { 16842901, 16843287, 16843288, 16844159, 16844165 };
    /**
     * The Small2Regular positions equal the other Regular groups.
     */
    public static final int Small2Regular_android_lineHeight = 3;
    public static final int Small2Regular_android_lineSpacingExtra = 1;
    public static final int Small2Regular_android_lineSpacingMultiplier = 2;
    public static final int Small2Regular_android_textFontWeight = 4;
    public static final int Small2Regular_android_textSize = 0;
    /**
     * Five entries, the same IDs as Large1Regular.
     */
    public static final int[] Small2Regular = { 16842901, 16843287, 16843288, 16844159, 16844165 };
    /**
     * solidTagStyle is the only position, 0, in SolidTag.
     */
    public static final int SolidTag_solidTagStyle = 0;
    /**
     * A one-entry array paired with SolidTag_solidTagStyle.
     */
    public static final int[] SolidTag = { 2130970246 };
    /**
     * The SwipeMenuLayout positions follow the ID order: ios 0, startSwipe 1, swipeEnable 2.
     */
    public static final int SwipeMenuLayout_ios = 0;
    public static final int SwipeMenuLayout_startSwipe = 1;
    public static final int SwipeMenuLayout_swipeEnable = 2;
    /**
     * Three entries.
     */
    public static final int[] SwipeMenuLayout = { 2130969465, 2130970284, 2130970334 };
    /**
     * The SwitchView positions run 0 to 8 in the ascending order of the IDs, which here is also
     * the order of the names.
     */
    public static final int SwitchView_hasShadow = 0;
    public static final int SwitchView_isOpened = 1;
    public static final int SwitchView_offColor = 2;
    public static final int SwitchView_offColorBackground = 3;
    public static final int SwitchView_offColorDark = 4;
    public static final int SwitchView_primaryColor = 5;
    public static final int SwitchView_primaryColorDark = 6;
    public static final int SwitchView_ratioAspect = 7;
    public static final int SwitchView_shadowColor = 8;
    /**
     * Nine entries. SwitchView_shadowColor = 8 reads the last element, 2130970173, and offColor to
     * offColorDark take positions 2 to 4 with consecutive IDs.
     */
    public static final int[] SwitchView = { 2130969385, 2130969473, 2130969852, 2130969853, 2130969854, 2130969945, 2130969946, 2130970070, 2130970173 };
    /**
     * The Switch constants are listed by name, so android_checked (1) appears before
     * android_gravity (0). The sw_ entries take positions 2 to 10.
     */
    public static final int Switch_android_checked = 1;
    public static final int Switch_android_gravity = 0;
    public static final int Switch_sw_animDuration = 2;
    public static final int Switch_sw_interpolator = 3;
    public static final int Switch_sw_thumbColor = 4;
    public static final int Switch_sw_thumbElevation = 5;
    public static final int Switch_sw_thumbRadius = 6;
    public static final int Switch_sw_touchable = 7;
    public static final int Switch_sw_trackCap = 8;
    public static final int Switch_sw_trackColor = 9;
    public static final int Switch_sw_trackSize = 10;
    /**
     * Eleven entries, positions 0 to 10. From position 2 on the IDs are consecutive, so sw_
     * constant = ID - 2130970323. Worked case: sw_trackSize is 10, and 2130970333 - 2130970323 =
     * 10.
     */
    public static final int[] Switch = { 16842927, 16843014, 2130970325, 2130970326, 2130970327, 2130970328, 2130970329, 2130970330, 2130970331, 2130970332, 2130970333 };
    /**
     * The gravity constant here has no android_ prefix, so it reads TagFlowLayout's own single
     * entry at 0, not a framework gravity.
     */
    public static final int TagFlowLayout_gravity = 0;
    /**
     * A one-entry array paired with TagFlowLayout_gravity.
     */
    public static final int[] TagFlowLayout = { 2130969369 };
    /**
     * TextAppearance has several names twice, once with the android_ prefix and once without
     * (textAllCaps at 11 and 19, fontFamily at 12 and 17) plus tv_fontFamily at 21. These are
     * separate entries, and reading one does not return the other's value.
     */
    public static final int TextAppearance_android_elegantTextHeight = 13;
    public static final int TextAppearance_android_fontFamily = 12;
    public static final int TextAppearance_android_fontFeatureSettings = 15;
    public static final int TextAppearance_android_letterSpacing = 14;
    public static final int TextAppearance_android_shadowColor = 7;
    public static final int TextAppearance_android_shadowDx = 8;
    public static final int TextAppearance_android_shadowDy = 9;
    public static final int TextAppearance_android_shadowRadius = 10;
    public static final int TextAppearance_android_textAllCaps = 11;
    public static final int TextAppearance_android_textColor = 3;
    public static final int TextAppearance_android_textColorHighlight = 4;
    public static final int TextAppearance_android_textColorHint = 5;
    public static final int TextAppearance_android_textColorLink = 6;
    /**
     * textSize is 0 here, as in every group in this class that includes android_textSize, because
     * its ID is the lowest in each of those arrays.
     */
    public static final int TextAppearance_android_textSize = 0;
    public static final int TextAppearance_android_textStyle = 2;
    public static final int TextAppearance_android_typeface = 1;
    public static final int TextAppearance_fontFamily = 17;
    public static final int TextAppearance_fontVariationSettings = 18;
    public static final int TextAppearance_textAllCaps = 19;
    public static final int TextAppearance_textLocale = 20;
    public static final int TextAppearance_tv_fontFamily = 21;
    /**
     * Twenty-two entries, positions 0 to 21. The five values above the framework range fill
     * positions 17 to 21, in the order fontFamily, fontVariationSettings, textAllCaps, textLocale,
     * tv_fontFamily.
     */
    public static final int[] TextAppearance = { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843660, 16843692, 16843869, 16843958, 16843959, 16844165, 2130969345, 2130969356, 2130970381, 2130970439, 2130970541 };
    /**
     * TextButtonBigGrey has no textStyle entry, so every shared attribute after textSize sits one
     * lower than in the Contained and Outlined buttons. Worked case: background is 4 here, 5
     * there.
     */
    public static final int TextButtonBigGrey_android_background = 4;
    public static final int TextButtonBigGrey_android_ellipsize = 2;
    public static final int TextButtonBigGrey_android_gravity = 3;
    public static final int TextButtonBigGrey_android_layout_height = 8;
    public static final int TextButtonBigGrey_android_layout_width = 7;
    public static final int TextButtonBigGrey_android_lineHeight = 16;
    public static final int TextButtonBigGrey_android_lineSpacingExtra = 11;
    public static final int TextButtonBigGrey_android_lineSpacingMultiplier = 12;
    public static final int TextButtonBigGrey_android_maxLines = 10;
    /**
     * minWidth is 9 here against 10 in ContainedButtonBigBrand, the same one-place shift.
     */
    public static final int TextButtonBigGrey_android_minWidth = 9;
    public static final int TextButtonBigGrey_android_paddingBottom = 6;
    public static final int TextButtonBigGrey_android_paddingEnd = 14;
    public static final int TextButtonBigGrey_android_paddingStart = 13;
    public static final int TextButtonBigGrey_android_paddingTop = 5;
    public static final int TextButtonBigGrey_android_stateListAnimator = 15;
    public static final int TextButtonBigGrey_android_textColor = 1;
    public static final int TextButtonBigGrey_android_textFontWeight = 17;
    public static final int TextButtonBigGrey_android_textSize = 0;
    /**
     * Eighteen entries, positions 0 to 17. They equal the 19-entry button arrays minus 16842903.
     * All four TextButton arrays share these contents.
     */
    public static final int[] TextButtonBigGrey = { 16842901, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * TextButtonBigSub uses the same 18-entry positions as TextButtonBigGrey.
     */
    public static final int TextButtonBigSub_android_background = 4;
    public static final int TextButtonBigSub_android_ellipsize = 2;
    public static final int TextButtonBigSub_android_gravity = 3;
    public static final int TextButtonBigSub_android_layout_height = 8;
    public static final int TextButtonBigSub_android_layout_width = 7;
    public static final int TextButtonBigSub_android_lineHeight = 16;
    public static final int TextButtonBigSub_android_lineSpacingExtra = 11;
    public static final int TextButtonBigSub_android_lineSpacingMultiplier = 12;
    public static final int TextButtonBigSub_android_maxLines = 10;
    public static final int TextButtonBigSub_android_minWidth = 9;
    public static final int TextButtonBigSub_android_paddingBottom = 6;
    public static final int TextButtonBigSub_android_paddingEnd = 14;
    public static final int TextButtonBigSub_android_paddingStart = 13;
    public static final int TextButtonBigSub_android_paddingTop = 5;
    public static final int TextButtonBigSub_android_stateListAnimator = 15;
    public static final int TextButtonBigSub_android_textColor = 1;
    public static final int TextButtonBigSub_android_textFontWeight = 17;
    public static final int TextButtonBigSub_android_textSize = 0;
    /**
     * Eighteen entries, the same IDs as TextButtonBigGrey.
     */
    public static final int[] TextButtonBigSub = { 16842901, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * TextButtonSmallGrey uses the same 18-entry positions.
     */
    public static final int TextButtonSmallGrey_android_background = 4;
    public static final int TextButtonSmallGrey_android_ellipsize = 2;
    public static final int TextButtonSmallGrey_android_gravity = 3;
    public static final int TextButtonSmallGrey_android_layout_height = 8;
    public static final int TextButtonSmallGrey_android_layout_width = 7;
    public static final int TextButtonSmallGrey_android_lineHeight = 16;
    public static final int TextButtonSmallGrey_android_lineSpacingExtra = 11;
    public static final int TextButtonSmallGrey_android_lineSpacingMultiplier = 12;
    public static final int TextButtonSmallGrey_android_maxLines = 10;
    public static final int TextButtonSmallGrey_android_minWidth = 9;
    public static final int TextButtonSmallGrey_android_paddingBottom = 6;
    public static final int TextButtonSmallGrey_android_paddingEnd = 14;
    public static final int TextButtonSmallGrey_android_paddingStart = 13;
    public static final int TextButtonSmallGrey_android_paddingTop = 5;
    public static final int TextButtonSmallGrey_android_stateListAnimator = 15;
    public static final int TextButtonSmallGrey_android_textColor = 1;
    public static final int TextButtonSmallGrey_android_textFontWeight = 17;
    public static final int TextButtonSmallGrey_android_textSize = 0;
    /**
     * Eighteen entries, the same IDs as TextButtonBigGrey.
     */
    public static final int[] TextButtonSmallGrey = { 16842901, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * TextButtonSmallSub uses the same 18-entry positions.
     */
    public static final int TextButtonSmallSub_android_background = 4;
    public static final int TextButtonSmallSub_android_ellipsize = 2;
    public static final int TextButtonSmallSub_android_gravity = 3;
    public static final int TextButtonSmallSub_android_layout_height = 8;
    public static final int TextButtonSmallSub_android_layout_width = 7;
    public static final int TextButtonSmallSub_android_lineHeight = 16;
    public static final int TextButtonSmallSub_android_lineSpacingExtra = 11;
    public static final int TextButtonSmallSub_android_lineSpacingMultiplier = 12;
    public static final int TextButtonSmallSub_android_maxLines = 10;
    public static final int TextButtonSmallSub_android_minWidth = 9;
    public static final int TextButtonSmallSub_android_paddingBottom = 6;
    public static final int TextButtonSmallSub_android_paddingEnd = 14;
    public static final int TextButtonSmallSub_android_paddingStart = 13;
    public static final int TextButtonSmallSub_android_paddingTop = 5;
    public static final int TextButtonSmallSub_android_stateListAnimator = 15;
    public static final int TextButtonSmallSub_android_textColor = 1;
    public static final int TextButtonSmallSub_android_textFontWeight = 17;
    public static final int TextButtonSmallSub_android_textSize = 0;
    /**
     * Eighteen entries, the same IDs as TextButtonBigGrey.
     */
    public static final int[] TextButtonSmallSub = { 16842901, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843091, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * The TextView constants are listed by name, so their values jump around. cursorVisible is 13
     * while the drawable entries take 30 to 34 and 38 to 39.
     */
    public static final int TextView_android_cursorVisible = 13;
    public static final int TextView_android_drawableBottom = 31;
    public static final int TextView_android_drawableEnd = 39;
    public static final int TextView_android_drawableLeft = 32;
    public static final int TextView_android_drawablePadding = 34;
    public static final int TextView_android_drawableRight = 33;
    public static final int TextView_android_drawableStart = 38;
    public static final int TextView_android_drawableTop = 30;
    public static final int TextView_android_elegantTextHeight = 41;
    public static final int TextView_android_ems = 19;
    public static final int TextView_android_fontFamily = 40;
    public static final int TextView_android_fontFeatureSettings = 43;
    public static final int TextView_android_gravity = 7;
    public static final int TextView_android_height = 16;
    public static final int TextView_android_includeFontPadding = 24;
    public static final int TextView_android_letterSpacing = 42;
    public static final int TextView_android_lines = 15;
    public static final int TextView_android_maxEms = 18;
    public static final int TextView_android_maxHeight = 9;
    public static final int TextView_android_maxLength = 25;
    public static final int TextView_android_maxLines = 14;
    public static final int TextView_android_maxWidth = 8;
    public static final int TextView_android_minEms = 21;
    public static final int TextView_android_minHeight = 11;
    public static final int TextView_android_minLines = 17;
    public static final int TextView_android_minWidth = 10;
    public static final int TextView_android_scrollHorizontally = 22;
    public static final int TextView_android_shadowColor = 26;
    public static final int TextView_android_shadowDx = 27;
    public static final int TextView_android_shadowDy = 28;
    public static final int TextView_android_shadowRadius = 29;
    public static final int TextView_android_singleLine = 23;
    public static final int TextView_android_textAllCaps = 37;
    public static final int TextView_android_textColor = 3;
    public static final int TextView_android_textColorHighlight = 4;
    public static final int TextView_android_textColorHint = 5;
    public static final int TextView_android_textColorLink = 6;
    public static final int TextView_android_textScaleX = 12;
    /**
     * textSize, typeface and textStyle take 0, 1 and 2, the same first three positions as in
     * TextAppearance.
     */
    public static final int TextView_android_textSize = 0;
    public static final int TextView_android_textStyle = 2;
    public static final int TextView_android_typeface = 1;
    public static final int TextView_android_width = 20;
    /**
     * tv_fontFamily is 44, the last position, because it is the only ID in this array outside the
     * framework range. It is a separate entry from android_fontFamily at 40.
     */
    public static final int TextView_tv_fontFamily = 44;
    /**
     * Forty-five entries, positions 0 to 44. Worked case: TextView_android_drawableBottom = 31
     * reads 16843118, which follows drawableTop (30, 16843117) in a consecutive run through
     * drawablePadding (34).
     */
    public static final int[] TextView = { 16842901, 16842902, 16842903, 16842904, 16842905, 16842906, 16842907, 16842927, 16843039, 16843040, 16843071, 16843072, 16843089, 16843090, 16843091, 16843092, 16843093, 16843094, 16843095, 16843096, 16843097, 16843098, 16843099, 16843101, 16843103, 16843104, 16843105, 16843106, 16843107, 16843108, 16843117, 16843118, 16843119, 16843120, 16843121, 16843287, 16843288, 16843660, 16843666, 16843667, 16843692, 16843869, 16843958, 16843959, 2130970541 };
    /**
     * textAppearance is the only position, 0, in TextViewAppearance.
     */
    public static final int TextViewAppearance_android_textAppearance = 0;
    /**
     * A one-entry array paired with TextViewAppearance_android_textAppearance.
     */
    public static final int[] TextViewAppearance = { 16842804 };
    /**
     * tabLayoutStyle is 0 and titleTextSize is 1 in UMUTabLayout. This group is separate from
     * UmuTabLayout below, which differs only in letter case.
     */
    public static final int UMUTabLayout_tabLayoutStyle = 0;
    public static final int UMUTabLayout_titleTextSize = 1;
    /**
     * Two entries.
     */
    public static final int[] UMUTabLayout = { 2130970357, 2130970498 };
    /**
     * scrollable is the only position, 0, in UMUViewPager.
     */
    public static final int UMUViewPager_scrollable = 0;
    /**
     * A single-entry array.
     */
    public static final int[] UMUViewPager = { 2130970146 };
    /**
     * safePadding is the only position, 0, in UmuAppBarLayout.
     */
    public static final int UmuAppBarLayout_safePadding = 0;
    /**
     * A single-entry array.
     */
    public static final int[] UmuAppBarLayout = { 2130970138 };
    /**
     * UmuButton adds minHeight at 11 and layout_weight at 13, so maxLines is 12 here against 11 in
     * ContainedButtonBigBrand. The positions after 13 are two higher than in that group.
     */
    public static final int UmuButton_android_background = 5;
    public static final int UmuButton_android_ellipsize = 3;
    public static final int UmuButton_android_gravity = 4;
    public static final int UmuButton_android_layout_height = 9;
    public static final int UmuButton_android_layout_weight = 13;
    public static final int UmuButton_android_layout_width = 8;
    /**
     * Worked case of the shift: lineHeight is 19 here, 17 in the 19-entry buttons, because the two
     * extra entries come before it.
     */
    public static final int UmuButton_android_lineHeight = 19;
    public static final int UmuButton_android_lineSpacingExtra = 14;
    public static final int UmuButton_android_lineSpacingMultiplier = 15;
    public static final int UmuButton_android_maxLines = 12;
    public static final int UmuButton_android_minHeight = 11;
    public static final int UmuButton_android_minWidth = 10;
    public static final int UmuButton_android_paddingBottom = 7;
    public static final int UmuButton_android_paddingEnd = 17;
    public static final int UmuButton_android_paddingStart = 16;
    public static final int UmuButton_android_paddingTop = 6;
    public static final int UmuButton_android_stateListAnimator = 18;
    public static final int UmuButton_android_textColor = 2;
    public static final int UmuButton_android_textFontWeight = 20;
    public static final int UmuButton_android_textSize = 0;
    public static final int UmuButton_android_textStyle = 1;
    /**
     * Twenty-one entries, positions 0 to 20. They equal the 19-entry button arrays plus 16843072
     * at 11 and 16843137 at 13.
     */
    public static final int[] UmuButton = { 16842901, 16842903, 16842904, 16842923, 16842927, 16842964, 16842967, 16842969, 16842996, 16842997, 16843071, 16843072, 16843091, 16843137, 16843287, 16843288, 16843699, 16843700, 16843848, 16844159, 16844165 };
    /**
     * umuCheckboxStyle is the only position, 0, in UmuCheckbox.
     */
    public static final int UmuCheckbox_umuCheckboxStyle = 0;
    /**
     * A single-entry array.
     */
    public static final int[] UmuCheckbox = { 2130970576 };
    /**
     * twoLine is the only position, 0, in UmuTabLayout. This group is distinct from UMUTabLayout
     * above.
     */
    public static final int UmuTabLayout_twoLine = 0;
    /**
     * A one-entry array whose single value differs from both UMUTabLayout entries.
     */
    public static final int[] UmuTabLayout = { 2130970574 };
    /**
     * The View constants are listed by name. Both android_paddingStart (22) and paddingStart (28),
     * and android_paddingEnd (23) and paddingEnd (27), exist as separate entries, as do
     * android_theme (0) and theme (29).
     */
    public static final int View_android_background = 3;
    public static final int View_android_backgroundTint = 25;
    public static final int View_android_backgroundTintMode = 26;
    public static final int View_android_elevation = 24;
    public static final int View_android_fadeScrollbars = 17;
    public static final int View_android_fadingEdgeLength = 11;
    public static final int View_android_focusable = 9;
    public static final int View_android_layoutDirection = 21;
    public static final int View_android_minHeight = 13;
    public static final int View_android_minWidth = 12;
    public static final int View_android_padding = 4;
    public static final int View_android_paddingBottom = 8;
    public static final int View_android_paddingEnd = 23;
    public static final int View_android_paddingLeft = 5;
    public static final int View_android_paddingRight = 7;
    public static final int View_android_paddingStart = 22;
    public static final int View_android_paddingTop = 6;
    public static final int View_android_requiresFadingEdge = 18;
    public static final int View_android_scrollbarDefaultDelayBeforeFade = 16;
    public static final int View_android_scrollbarFadeDuration = 15;
    public static final int View_android_scrollbarSize = 1;
    public static final int View_android_scrollbarStyle = 2;
    public static final int View_android_soundEffectsEnabled = 14;
    public static final int View_android_textAlignment = 20;
    public static final int View_android_textDirection = 19;
    /**
     * theme is 0 because its ID is the lowest in the View array.
     */
    public static final int View_android_theme = 0;
    public static final int View_android_visibility = 10;
    public static final int View_paddingEnd = 27;
    public static final int View_paddingStart = 28;
    public static final int View_theme = 29;
    /**
     * Thirty entries, positions 0 to 29. The last three, the values above the framework range, are
     * paddingEnd, paddingStart and theme in that order. Worked case: View_paddingStart = 28 reads
     * 2130969875.
     */
    public static final int[] View = { 16842752, 16842851, 16842879, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842972, 16842976, 16843071, 16843072, 16843285, 16843432, 16843433, 16843434, 16843685, 16843696, 16843697, 16843698, 16843699, 16843700, 16843840, 16843883, 16843884, 2130969872, 2130969875, 2130970452 };
    
    /**
     * The private constructor blocks instantiation from outside the class, so the fields are only
     * ever used through the class name.
     */
    private R$styleable() {
    }
}
