/*
 * Layout id constant for this module; the private constructor prevents instances.
 */
package com.melsanor.biz.group;

public final class R$layout {
	public static final int activity_certificate = 2131558457;

	private R$layout() {
	}
}
