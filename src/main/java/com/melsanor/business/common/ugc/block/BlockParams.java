/*
 * Groups a block type and target id, which UGCBlockHelper.block passes on unchanged.
 */
package com.melsanor.business.common.ugc.block;

public class BlockParams {
    public UGCBlockType type;
    public String content; // course_id/user_id
}
