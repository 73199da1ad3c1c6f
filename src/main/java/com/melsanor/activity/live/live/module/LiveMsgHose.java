/*
 * User message payload drawn as the adapter's type 2 rows.
 */
package com.melsanor.activity.live.live.module;

public class LiveMsgHose extends LiveMsgUser {
}
