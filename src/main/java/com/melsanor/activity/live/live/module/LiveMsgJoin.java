/*
 * User message payload drawn as the adapter's type 3 join rows.
 */
package com.melsanor.activity.live.live.module;

public class LiveMsgJoin extends LiveMsgUser {
}
