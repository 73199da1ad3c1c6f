/*
 * String resource id constants for this module, kept as static final ints that Java copies into
 * every class using them, so a changed value needs those classes recompiled.
 */
package com.melsanor.exo_business_module;

public final class R$string {

	private R$string()
	{
	}

	/**
	 * Names run in alphabetical order to the end of the class, and the values rise in that same
	 * order.
	 */
	public static final int ai_subtitle_default_setting_for_students = 0x7f130231;
	public static final int ai_subtitle_display_original_language = 0x7f130232;
	public static final int ai_subtitle_font_size = 0x7f130238;
	public static final int ai_subtitle_font_size_setting = 0x7f130239;
	public static final int ai_subtitle_indicator = 0x7f13023f;
	public static final int ai_subtitle_language = 0x7f130241;
	public static final int ai_subtitle_original_language_indicator = 0x7f130244;
	public static final int ai_subtitle_original_language_position = 0x7f130245;
	public static final int ai_subtitle_position_bottom = 0x7f130247;
	public static final int ai_subtitle_position_top = 0x7f130248;
	public static final int ai_subtitle_select_language_prompt = 0x7f13024b;
	public static final int ai_subtitle_translation_position = 0x7f130251;
	public static final int ai_subtitle_translation_settings = 0x7f130252;
	public static final int string_parentheses = 0x7f130e02;
	public static final int switch_close_ai_subtitle = 0x7f130e30;
	public static final int switch_open_ai_subtitle = 0x7f130e33;
	public static final int video_error = 0x7f130ff0;
}
