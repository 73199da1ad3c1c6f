/*
 * View id constants for this module; the private constructor prevents instances.
 */
package com.melsanor.biz.group;

public final class R$id {
	public static final int fl_content = 2131363968;
	public static final int swipeRefreshLayout = 2131368035;

	private R$id() {
	}
}
