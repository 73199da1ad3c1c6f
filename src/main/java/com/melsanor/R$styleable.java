/*
 * Groups integer attribute ids into public int arrays, one array per view or layout. Each slot of
 * each array is named by an int index constant whose name is the array's name plus an underscore
 * and the attribute name. Code reads a group by taking the array for the whole set and an index
 * constant for one entry, so the two must stay in step: the constant's value is the position of
 * that attribute's id in the array. Every array here lists its ids in ascending order, and the
 * index constants count up from zero along that order. The class holds only these constants and
 * cannot be instantiated.
 */
package com.melsanor;

public final class R$styleable {
    /**
     * A single-entry group, so index 0 is the only valid position and selects the lone id
     * 2130968709.
     */
    public static final int AvatarOrderLayout_avatar_size = 0;
    public static final int[] AvatarOrderLayout=  { 2130968709} ;
    /**
     * BaseIndicator has nine slots, so its indices run from 0 to 8, and indicator_width = 8
     * selects the last id, 2130969458.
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
    public static final int[] BaseIndicator=  { 2130968911, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458} ;
    /**
     * Index 0 here selects 16842766, which is far smaller than the other ids in this group.
     * Because each array is ascending, such smaller ids come first wherever they appear, as they
     * also do in DescEditLinearLayout.
     */
    public static final int BubbleSeekBar_android_enabled = 0;
    public static final int BubbleSeekBar_bsb_always_show_bubble = 1;
    public static final int BubbleSeekBar_bsb_always_show_bubble_delay = 2;
    public static final int BubbleSeekBar_bsb_anim_duration = 3;
    public static final int BubbleSeekBar_bsb_auto_adjust_section_mark = 4;
    public static final int BubbleSeekBar_bsb_bubble_color = 5;
    public static final int BubbleSeekBar_bsb_bubble_text_color = 6;
    public static final int BubbleSeekBar_bsb_bubble_text_size = 7;
    public static final int BubbleSeekBar_bsb_hide_bubble = 8;
    public static final int BubbleSeekBar_bsb_is_float_type = 9;
    public static final int BubbleSeekBar_bsb_max = 10;
    public static final int BubbleSeekBar_bsb_min = 11;
    public static final int BubbleSeekBar_bsb_progress = 12;
    public static final int BubbleSeekBar_bsb_rtl = 13;
    public static final int BubbleSeekBar_bsb_second_track_color = 14;
    public static final int BubbleSeekBar_bsb_second_track_end_color = 15;
    public static final int BubbleSeekBar_bsb_second_track_size = 16;
    public static final int BubbleSeekBar_bsb_second_track_start_color = 17;
    public static final int BubbleSeekBar_bsb_section_count = 18;
    public static final int BubbleSeekBar_bsb_section_text_color = 19;
    public static final int BubbleSeekBar_bsb_section_text_interval = 20;
    public static final int BubbleSeekBar_bsb_section_text_position = 21;
    public static final int BubbleSeekBar_bsb_section_text_size = 22;
    public static final int BubbleSeekBar_bsb_seek_by_section = 23;
    public static final int BubbleSeekBar_bsb_seek_step_section = 24;
    public static final int BubbleSeekBar_bsb_show_progress_in_float = 25;
    public static final int BubbleSeekBar_bsb_show_section_mark = 26;
    public static final int BubbleSeekBar_bsb_show_section_text = 27;
    public static final int BubbleSeekBar_bsb_show_thumb_text = 28;
    public static final int BubbleSeekBar_bsb_thumb_color = 29;
    public static final int BubbleSeekBar_bsb_thumb_drawable = 30;
    public static final int BubbleSeekBar_bsb_thumb_radius = 31;
    public static final int BubbleSeekBar_bsb_thumb_radius_on_dragging = 32;
    public static final int BubbleSeekBar_bsb_thumb_text_color = 33;
    public static final int BubbleSeekBar_bsb_thumb_text_size = 34;
    public static final int BubbleSeekBar_bsb_touch_to_seek = 35;
    public static final int BubbleSeekBar_bsb_track_color = 36;
    public static final int BubbleSeekBar_bsb_track_size = 37;
    /**
     * Thirty-eight entries: 16842766 followed by the 37 consecutive ids 2130968790 through
     * 2130968826. For any index i from 1 to 37 the id is therefore 2130968789 + i; for example,
     * bsb_track_size = 37 gives 2130968826, the last element.
     */
    public static final int[] BubbleSeekBar = { 16842766, 2130968790, 2130968791, 2130968792, 2130968793, 2130968794, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826} ;
    /**
     * CommentOperateView and CommentTitleView each hold the same single id, 2130969477, at index 0
     * under their own names, so isTiny resolves to the same attribute through either group.
     */
    public static final int CommentOperateView_isTiny = 0;
    public static final int[] CommentOperateView=  { 2130969477} ;
    public static final int CommentTitleView_isTiny = 0;
    public static final int[] CommentTitleView=  { 2130969477} ;
    /**
     * The two android_ slots take positions 0 and 1 because their ids, 16843119 and 16843121, are
     * the smallest in the array; descTitle and hint follow at 2 and 3.
     */
    public static final int DescEditLinearLayout_android_drawableLeft = 0;
    public static final int DescEditLinearLayout_android_drawablePadding = 1;
    public static final int DescEditLinearLayout_descTitle = 2;
    public static final int DescEditLinearLayout_hint = 3;
    public static final int[] DescEditLinearLayout=  { 16843119, 16843121, 2130969144, 2130969401} ;
    public static final int DescShowLinearLayout_collapseLine = 0;
    public static final int DescShowLinearLayout_collapsible = 1;
    public static final int DescShowLinearLayout_type = 2;
    public static final int[] DescShowLinearLayout=  { 2130968942, 2130968950, 2130970575} ;
    /**
     * Eighteen slots, indices 0 to 17. The ids are ascending but not contiguous, so an index
     * cannot be turned into an id by arithmetic, and each id must be read from the array.
     */
    public static final int DragSortListView_click_remove_id = 0;
    public static final int DragSortListView_collapsed_height = 1;
    public static final int DragSortListView_drag_enabled = 2;
    public static final int DragSortListView_drag_handle_id = 3;
    public static final int DragSortListView_drag_scroll_start = 4;
    public static final int DragSortListView_drag_start_mode = 5;
    public static final int DragSortListView_drop_animation_duration = 6;
    public static final int DragSortListView_fling_handle_id = 7;
    public static final int DragSortListView_float_alpha = 8;
    public static final int DragSortListView_float_background_color = 9;
    public static final int DragSortListView_max_drag_scroll_speed = 10;
    public static final int DragSortListView_remove_animation_duration = 11;
    public static final int DragSortListView_remove_enabled = 12;
    public static final int DragSortListView_remove_mode = 13;
    public static final int DragSortListView_slide_shuffle_speed = 14;
    public static final int DragSortListView_sort_enabled = 15;
    public static final int DragSortListView_track_drag_sort = 16;
    public static final int DragSortListView_use_default_controller = 17;
    public static final int[] DragSortListView=  { 2130968927, 2130968949, 2130969172, 2130969173, 2130969174, 2130969175, 2130969191, 2130969306, 2130969307, 2130969308, 2130969722, 2130970107, 2130970108, 2130970109, 2130970232, 2130970247, 2130970530, 2130970587} ;
    /**
     * Fifteen contiguous ids from 2130969236 to 2130969250, so the id at index i is 2130969236 +
     * i; evp_themeColor = 14 maps to 2130969250.
     */
    public static final int EasyVideoPlayer_evp_autoFullscreen = 0;
    public static final int EasyVideoPlayer_evp_autoPlay = 1;
    public static final int EasyVideoPlayer_evp_bottomText = 2;
    public static final int EasyVideoPlayer_evp_customLabelText = 3;
    public static final int EasyVideoPlayer_evp_disableControls = 4;
    public static final int EasyVideoPlayer_evp_hideControlsOnPlay = 5;
    public static final int EasyVideoPlayer_evp_leftAction = 6;
    public static final int EasyVideoPlayer_evp_pauseDrawable = 7;
    public static final int EasyVideoPlayer_evp_playDrawable = 8;
    public static final int EasyVideoPlayer_evp_restartDrawable = 9;
    public static final int EasyVideoPlayer_evp_retryText = 10;
    public static final int EasyVideoPlayer_evp_rightAction = 11;
    public static final int EasyVideoPlayer_evp_source = 12;
    public static final int EasyVideoPlayer_evp_submitText = 13;
    public static final int EasyVideoPlayer_evp_themeColor = 14;
    public static final int[] EasyVideoPlayer=  { 2130969236, 2130969237, 2130969238, 2130969239, 2130969240, 2130969241, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250} ;
    public static final int ElementIconView_element_type = 0;
    public static final int[] ElementIconView=  { 2130969201} ;
    /**
     * clearButtonDrawable = 0 and clearButtonEnabled = 1 select the adjacent ids 2130968921 and
     * 2130968922.
     */
    public static final int EmailAutoCompleteTextView_clearButtonDrawable = 0;
    public static final int EmailAutoCompleteTextView_clearButtonEnabled = 1;
    public static final int[] EmailAutoCompleteTextView=  { 2130968921, 2130968922} ;
    public static final int ExpandView_expand_itemSize = 0;
    public static final int[] ExpandView=  { 2130969254} ;
    public static final int HomeworkVoiceCommentPlayView_hasTail = 0;
    public static final int HomeworkVoiceCommentPlayView_singlePlay = 1;
    public static final int[] HomeworkVoiceCommentPlayView=  { 2130969386, 2130970228} ;
    /**
     * Three slots whose names end in H: backgroundColorH = 0 selects 2130968715, progressColorH =
     * 1 selects 2130970052 and radiusH = 2 selects 2130970064.
     */
    public static final int HorizontalProgressBar_backgroundColorH = 0;
    public static final int HorizontalProgressBar_progressColorH = 1;
    public static final int HorizontalProgressBar_radiusH = 2;
    public static final int[] HorizontalProgressBar=  { 2130968715, 2130970052, 2130970064} ;
    public static final int IconTextInputLayout_clearEnable = 0;
    public static final int IconTextInputLayout_showPasswordEnable = 1;
    public static final int[] IconTextInputLayout=  { 2130968923, 2130970200} ;
    /**
     * Two slots: max_num = 0 selects 2130969723, and one_line_show_num = 1 selects 2130969864.
     */
    public static final int ImageShowPickerView_max_num = 0;
    public static final int ImageShowPickerView_one_line_show_num = 1;
    public static final int[] ImageShowPickerView=  { 2130969723, 2130969864} ;
    public static final int ImprovedSwipeLayoutAttrs_scrollableChildId = 0;
    public static final int[] ImprovedSwipeLayoutAttrs=  { 2130970147} ;
    /**
     * Seventeen slots, 0 through 16. Indices 0 to 5 sit on 2130968870 followed by the consecutive
     * ids 2130968886 to 2130968890. Index 6 sits on 2130969139. Indices 7 to 12, parentAddText
     * through parentMinCount, sit on 2130969884 to 2130969889.
     */
    public static final int InputListLayout_checkEmptyHint = 0;
    public static final int InputListLayout_childAddText = 1;
    public static final int InputListLayout_childCountLimitTips = 2;
    public static final int InputListLayout_childHint = 3;
    public static final int InputListLayout_childMaxCount = 4;
    public static final int InputListLayout_childMinCount = 5;
    public static final int InputListLayout_deleteParentWithNoEmptyChildHint = 6;
    public static final int InputListLayout_parentAddText = 7;
    public static final int InputListLayout_parentCountLimitTips = 8;
    public static final int InputListLayout_parentEditable = 9;
    public static final int InputListLayout_parentHint = 10;
    public static final int InputListLayout_parentMaxCount = 11;
    public static final int InputListLayout_parentMinCount = 12;
    public static final int InputListLayout_regex = 13;
    public static final int InputListLayout_regexFailureHint = 14;
    public static final int InputListLayout_textMaxLength = 15;
    public static final int InputListLayout_textOverflowHint = 16;
    public static final int[] InputListLayout=  { 2130968870, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130969139, 2130969884, 2130969885, 2130969886, 2130969887, 2130969888, 2130969889, 2130970100, 2130970101, 2130970440, 2130970443} ;
    public static final int KeywordsWidget_hideKeywordHint = 0;
    public static final int KeywordsWidget_titleName = 1;
    public static final int[] KeywordsWidget=  { 2130969394, 2130970493} ;
    /**
     * Ten slots: bgColor = 0 selects the first id and twinkleColor = 9 the last, 2130970573.
     * Inserting an id into the middle of the array changes the position of every id after it, so
     * every later constant would have to be renumbered to match.
     */
    public static final int RecordingProgressView_bgColor = 0;
    public static final int RecordingProgressView_deleteColor = 1;
    public static final int RecordingProgressView_frontColor = 2;
    public static final int RecordingProgressView_lineHeight = 3;
    public static final int RecordingProgressView_pauseColor = 4;
    public static final int RecordingProgressView_playColor = 5;
    public static final int RecordingProgressView_recordMaxTime = 6;
    public static final int RecordingProgressView_recordMinTime = 7;
    public static final int RecordingProgressView_splitColor = 8;
    public static final int RecordingProgressView_twinkleColor = 9;
    public static final int[] RecordingProgressView=  { 2130968764, 2130969138, 2130969364, 2130969615, 2130969898, 2130969911, 2130970097, 2130970098, 2130970254, 2130970573} ;
    /**
     * Eight slots, 0 to 7: max = 0 selects 2130969707 and textSize = 7 selects 2130970446.
     */
    public static final int RoundProgressBar_max = 0;
    public static final int RoundProgressBar_roundColor = 1;
    public static final int RoundProgressBar_roundProgressColor = 2;
    public static final int RoundProgressBar_roundWidth = 3;
    public static final int RoundProgressBar_style = 4;
    public static final int RoundProgressBar_textColor = 5;
    public static final int RoundProgressBar_textIsDisplayable = 6;
    public static final int RoundProgressBar_textSize = 7;
    public static final int[] RoundProgressBar=  { 2130969707, 2130970132, 2130970134, 2130970135, 2130970304, 2130970424, 2130970438, 2130970446} ;
    /**
     * Three slots, color = 0, solid = 1 and strokeWidth = 2, matching 2130968956, 2130970245 and
     * 2130970301 in that order.
     */
    public static final int SquareColorView_color = 0;
    public static final int SquareColorView_solid = 1;
    public static final int SquareColorView_strokeWidth = 2;
    public static final int[] SquareColorView=  { 2130968956, 2130970245, 2130970301} ;
    /**
     * Names in this group and the next start with the lowercase superslim_ prefix, yet they follow
     * the same array-plus-index pairing; the two grid indices pick 2130970234 and 2130970235.
     */
    public static final int superslim_GridSLM_slm_grid_columnWidth = 0;
    public static final int superslim_GridSLM_slm_grid_numColumns = 1;
    public static final int[] superslim_GridSLM=  { 2130970234, 2130970235} ;
    /**
     * Six consecutive ids from 2130970236 to 2130970241, so index i maps to 2130970236 + i;
     * section_sectionManager = 5 gives 2130970241.
     */
    public static final int superslim_LayoutManager_slm_headerDisplay = 0;
    public static final int superslim_LayoutManager_slm_isHeader = 1;
    public static final int superslim_LayoutManager_slm_section_firstPosition = 2;
    public static final int superslim_LayoutManager_slm_section_headerMarginEnd = 3;
    public static final int superslim_LayoutManager_slm_section_headerMarginStart = 4;
    public static final int superslim_LayoutManager_slm_section_sectionManager = 5;
    public static final int[] superslim_LayoutManager=  { 2130970236, 2130970237, 2130970238, 2130970239, 2130970240, 2130970241} ;
    /**
     * Private, so no instance can be created; every member is static and is reached through the
     * class name.
     */
    private R$styleable() {
    }
}
