/*
 * Layout resource id constants for two layouts; the private constructor blocks instances.
 */
package com.melsanor.exo_business_module;

public final class R$layout {

	private R$layout()
	{
	}

	public static final int layout_cell_subtitle_switch = 0x7f0d03ea;
	public static final int layout_exo_speed = 0x7f0d03f2;
}
