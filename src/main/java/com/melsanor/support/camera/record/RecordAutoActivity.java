/*
 * Captured photos get their width and height swapped unless ScreenUtil reports a pad.
 */
package com.melsanor.support.camera.record;

import app.density.ScreenUtil;

/**
 * 自动模式
 */
public class RecordAutoActivity extends BaseRecordActivity {

    @Override
    protected boolean shouldRotatePreview() {
        return !ScreenUtil.isPad(this);
    }

}
