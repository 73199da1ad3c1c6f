/*
 * Holds one array resource id constant; the private constructor keeps the class from being
 * instantiated.
 */
package com.melsanor.exo_business_module;

public final class R$array {

		private R$array()
		{
		}

		public static final int player_speed_info = 0x7f03001c;
}
