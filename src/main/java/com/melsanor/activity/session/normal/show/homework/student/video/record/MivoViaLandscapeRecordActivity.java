/*
 * Fixes the shared recording page's camera scene at 1.
 */
package com.melsanor.activity.session.normal.show.homework.student.video.record;

/**
 * Homework video recording in landscape.
 */
public class MivoViaLandscapeRecordActivity extends MivoViaRecordActivity {
    @Override
    protected int getScene() {
        return 1;
    }
}
