/*
 * Carries the type and id of content that was just blocked; UGCBlockHelper posts it on the
 * EventBus so pages can react.
 */
package com.melsanor.business.common.ugc.block;

public class BlockEvent {
    public UGCBlockType type;
    public String content; // course_id/user_id/session_id

    public BlockEvent(UGCBlockType type, String content) {
        this.type = type;
        this.content = content;
    }
}
