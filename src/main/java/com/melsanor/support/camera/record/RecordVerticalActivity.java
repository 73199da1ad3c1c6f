/*
 * Portrait screen: captured photos are saved with their width and height unchanged.
 */
package com.melsanor.support.camera.record;

/**
 * 竖屏模式
 */
public class RecordVerticalActivity extends BaseRecordActivity {

    @Override
    protected boolean shouldRotatePreview() {
        return false;
    }

}
