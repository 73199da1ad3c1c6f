/*
 * Landscape screen: every captured photo has its width and height swapped before saving.
 */
package com.melsanor.support.camera.record;

/**
 * 横屏模式
 */
public class RecordHorizontalActivity extends BaseRecordActivity {

    @Override
    protected boolean shouldRotatePreview() {
        return true;
    }

}
