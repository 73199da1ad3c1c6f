package com.melsanor.activity.session.normal.show.homework.student.video.record;

/**
 * Homework video recording in portrait.
 */
public class MivoViaPortraitRecordActivity extends MivoViaRecordActivity {
    @Override
    protected int getScene() {
        return 2;
    }
}
