package com.melsanor.asr.service.tw;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.idst.nui.Constants;
import com.melsanor.asr.SceneType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The NUI recognizer's events as the caller of the TW service hears them. */
@RunWith(RobolectricTestRunner.class)
public class TwASRServiceTest {
    /** Job: a recognizer or microphone error reaches the caller's error callback. */
    @Test
    public void recognizerErrorsReachTheErrorCallback() {
        List<String> codes = new ArrayList<>();
        TwASRService service = new TwASRService();
        service.initializeService(Robolectric.buildActivity(Activity.class).get(), SceneType.HomeworkSceneType,
                (type, result) -> { }, (info, level) -> codes.add(info.errorCode));
        service.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240068, 0, null, null);
        service.onNuiEventCallback(Constants.NuiEvent.EVENT_MIC_ERROR, 240032, 0, null, null);
        assertEquals(List.of("240068", "240032"), codes);
    }
}
