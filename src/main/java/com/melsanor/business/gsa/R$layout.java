/*
 * Holds integer resource ids for this module's layouts, including the camera, preview-video and
 * record-template screens and their item views.
 */
package com.melsanor.business.gsa;

public final class R$layout {
  public static final int gsa_bottom_business_layout = 2131559130;

  public static final int gsa_camera_layout = 2131559131;

  public static final int gsa_include_preview_video_header = 2131559132;

  public static final int gsa_left_bottom_business_layout = 2131559133;

  public static final int gsa_preview_video_adapter = 2131559134;

  /**
   * This is the same layout name that DataBinderMapperImpl registers for data binding.
   */
  public static final int gsa_preview_video_business_layout = 2131559135;

  public static final int gsa_record_template_layout = 2131559136;

  public static final int gsa_right_bottom_business_layout = 2131559137;

  public static final int gsa_text_zone_layout = 2131559138;

  public static final int gsa_top_business_layout = 2131559139;

  /**
   * The add, empty, head, image and video item layouts below each have their own id.
   */
  public static final int gsa_video_preview_add_item = 2131559140;

  public static final int gsa_video_preview_empty_item = 2131559141;

  public static final int gsa_video_preview_head_item = 2131559142;

  public static final int gsa_video_preview_image_item = 2131559143;

  public static final int gsa_video_preview_video_item = 2131559144;

  public static final int gsa_widget_ai_video_prompt = 2131559145;

  /**
   * The private constructor stops instances, so the class is only a constant holder.
   */
  private R$layout() {}
}
