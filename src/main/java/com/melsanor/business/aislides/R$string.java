/*
 * Holds one int constant for each named text entry, and every name starts with ai_audio_slides.
 * The names are grouped by screen or dialog, such as check, edit content, effect settings, face,
 * generate, upload dialog and video. Callers read the constants statically. The class keeps no
 * state and has no methods.
 */
package com.melsanor.business.aislides;

/**
 * The class is final, so no subclass can add fields under it or hide its names.
 */
public final class R$string {
    /**
     * The values form one unbroken sequence, each exactly one above the field before it, in the
     * same order as the alphabetical order of the names. For example, this field is 2131951939 and
     * the _neg_button field below is 2131951940. Each field is a static final int set to a
     * constant, so the Java compiler copies the value into any class that reads it. A change here
     * reaches those classes only after they are recompiled.
     */
    public static final int ai_audio_slides_check_back_dialog_tips = 2131951939;
    public static final int ai_audio_slides_check_back_dialog_tips_neg_button = 2131951940;
    public static final int ai_audio_slides_check_back_dialog_tips_pos_button = 2131951941;
    public static final int ai_audio_slides_check_dialog_sure_text = 2131951942;
    public static final int ai_audio_slides_check_edit_content = 2131951943;
    public static final int ai_audio_slides_check_effect_set_content = 2131951944;
    public static final int ai_audio_slides_check_face_check_error = 2131951945;
    public static final int ai_audio_slides_check_face_net_error = 2131951946;
    public static final int ai_audio_slides_check_upload_tip = 2131951947;
    /**
     * The _copy variant sits right after its base name and takes the next value, 2131951949. It is
     * a separate constant, so a caller must pick one or the other explicitly.
     */
    public static final int ai_audio_slides_content_count_exceed = 2131951948;
    public static final int ai_audio_slides_content_count_exceed_copy = 2131951949;
    public static final int ai_audio_slides_course_save_success = 2131951950;
    public static final int ai_audio_slides_edit = 2131951951;
    public static final int ai_audio_slides_edit_content_count = 2131951952;
    public static final int ai_audio_slides_edit_content_dialog_content = 2131951953;
    public static final int ai_audio_slides_edit_content_dialog_nev_button = 2131951954;
    public static final int ai_audio_slides_edit_content_dialog_pos_button = 2131951955;
    public static final int ai_audio_slides_edit_content_dialog_title = 2131951956;
    public static final int ai_audio_slides_edit_content_edit_count = 2131951957;
    public static final int ai_audio_slides_edit_content_hint = 2131951958;
    public static final int ai_audio_slides_edit_content_right_save = 2131951959;
    public static final int ai_audio_slides_edit_content_title = 2131951960;
    public static final int ai_audio_slides_edit_empty_content_tip = 2131951961;
    public static final int ai_audio_slides_effect_settings = 2131951962;
    public static final int ai_audio_slides_effect_settings_tips = 2131951963;
    public static final int ai_audio_slides_effect_speed = 2131951964;
    public static final int ai_audio_slides_face_defect = 2131951965;
    public static final int ai_audio_slides_face_low_small = 2131951966;
    public static final int ai_audio_slides_face_too_much = 2131951967;
    public static final int ai_audio_slides_face_wrong_angle = 2131951968;
    public static final int ai_audio_slides_generate_failed = 2131951969;
    /**
     * Three generate-failed names share a prefix. The plain one is 2131951969, and the _edit and
     * _edit_pc variants follow it as 2131951970 and 2131951971.
     */
    public static final int ai_audio_slides_generate_failed_edit = 2131951970;
    public static final int ai_audio_slides_generate_failed_edit_pc = 2131951971;
    public static final int ai_audio_slides_generating = 2131951972;
    public static final int ai_audio_slides_head_portrait = 2131951973;
    public static final int ai_audio_slides_introduce_colon = 2131951974;
    public static final int ai_audio_slides_left_first_text = 2131951975;
    public static final int ai_audio_slides_left_sec_text = 2131951976;
    public static final int ai_audio_slides_left_thr_text = 2131951977;
    public static final int ai_audio_slides_micro_course_add_label_title = 2131951978;
    public static final int ai_audio_slides_micro_course_create_introduce_hint = 2131951979;
    public static final int ai_audio_slides_micro_course_create_introduce_title = 2131951980;
    public static final int ai_audio_slides_micro_course_edit_title = 2131951981;
    public static final int ai_audio_slides_right_first_text = 2131951982;
    public static final int ai_audio_slides_right_icon_text = 2131951983;
    public static final int ai_audio_slides_right_sec_text = 2131951984;
    public static final int ai_audio_slides_right_thr_text = 2131951985;
    /**
     * The _v2 name is an extra constant with its own value, one above the unsuffixed
     * right_thr_text. Both stay defined, so callers that still use the older name keep compiling.
     */
    public static final int ai_audio_slides_right_thr_text_v2 = 2131951986;
    public static final int ai_audio_slides_settings_lang_intro = 2131951987;
    public static final int ai_audio_slides_settings_lang_title = 2131951988;
    public static final int ai_audio_slides_speed_of_speech = 2131951989;
    public static final int ai_audio_slides_status_generating = 2131951990;
    public static final int ai_audio_slides_title_text = 2131951991;
    public static final int ai_audio_slides_top_cancel_next_step = 2131951992;
    public static final int ai_audio_slides_top_rule_text = 2131951993;
    public static final int ai_audio_slides_upload_dialog_album = 2131951994;
    public static final int ai_audio_slides_upload_dialog_photo = 2131951995;
    public static final int ai_audio_slides_upload_dialog_preview_text = 2131951996;
    public static final int ai_audio_slides_upload_dialog_sub_fir_desc = 2131951997;
    public static final int ai_audio_slides_upload_dialog_sub_sec_desc = 2131951998;
    public static final int ai_audio_slides_upload_dialog_sub_thr_desc = 2131951999;
    public static final int ai_audio_slides_upload_dialog_sub_title = 2131952000;
    public static final int ai_audio_slides_upload_dialog_tip = 2131952001;
    public static final int ai_audio_slides_upload_dialog_title = 2131952002;
    public static final int ai_audio_slides_video_background = 2131952003;
    public static final int ai_audio_slides_video_loading_succeeded = 2131952004;
    /**
     * This is the last constant in the run. The values span 2131951939 to 2131952005, which is 66
     * steps, so there are 67 distinct values, one for each of the 67 fields from the top of the
     * list to here.
     */
    public static final int ai_audio_slides_voice = 2131952005;

    /**
     * No code outside the class can call this private constructor, and nothing inside the class
     * calls it, so no instance is ever created. The constants are only reached through the class
     * name.
     */
    private R$string() {
    }
}
