/*
 * View id constants held as static final ints, which Java inlines into referencing classes, so a
 * changed value only takes effect once those classes are rebuilt.
 */
package com.melsanor.exo_business_module;

public final class R$id {

	private R$id()
	{
	}

	public static final int cell_subtitle_switch = 0x7f0a0458;
	public static final int cell_subtitle_title = 0x7f0a0459;
	public static final int divider_stub = 0x7f0a0686;
	public static final int play_speed_icon = 0x7f0a13e9;
	public static final int play_speed_text = 0x7f0a13eb;
	public static final int wrapper = 0x7f0a2292;
}
