/*
 * Follows the video-homework flow through three activity hops with faked results. A homework bean
 * linked to a practice starts the record page through goHomeworkVideoRecord. The camera intent
 * from the record button is answered with a file uri. The end page's intent is answered with an
 * output path. The next page started must be the submit page, carrying the element id and that
 * path, with the homework's title and the practice's name on screen.
 */
package com.melsanor.activity.session.normal.show.homework.student.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.show.homework.student.video.record.MivoViaPortraitRecordActivity;
import com.melsanor.activity.session.normal.edit.homework.api.practice_channel.RelationPracticeBriefly;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.util.CourseNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** A learner's AI video homework: recorded, kept on the end page, then handed to the submit page. */
@RunWith(RobolectricTestRunner.class)
public class MivoViaHomeworkSubmitActivityTest {

    /** Job: a take submitted on the record end page opens the submit page with the homework, the take and its linked practice. */
    @Test
    public void submittedTakeOpensTheSubmitPage() throws Exception {
        ElementDataBean homework = new ElementDataBean();
        homework.elementId = "5001";
        homework.title = "Pitch";
        // linked to a practice whose channel the learner can reach
        homework.extend = new ElementExtendBean();
        homework.extend.practiceBriefly = new RelationPracticeBriefly();
        // The practice's name, "Sales drill", is what the submit page's label must show.
        homework.extend.practiceBriefly.setPracticeObjId("p-7");
        homework.extend.practiceBriefly.setName("Sales drill");
        homework.canAccessChannel = 1;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Element id "5001" matches homework.elementId, and the submit intent must carry it back
        // as element_id.
        CourseNavigator.goHomeworkVideoRecord(host, "5001", "", false, false, "", false, null, null, homework, null, false, null);
        Intent intent = SignIn.awaitStarted(host);
        assertEquals(MivoViaPortraitRecordActivity.class.getName(), intent.getComponent().getClassName());
        MivoViaPortraitRecordActivity recorder = Robolectric.buildActivity(MivoViaPortraitRecordActivity.class, intent).setup().get();

        recorder.findViewById(R.id.tv_mivo_via_record_start).performClick();
        // No real camera runs: the started camera intent is answered as if a take had been
        // recorded.
        Intent camera = shadowOf(recorder).getNextStartedActivity();
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///take.mp4")));
        Intent end = SignIn.awaitStarted(recorder);
        // The end page's outputPath, "/take.mp4", is what must arrive as video_path on the submit
        // page.
        shadowOf(recorder).receiveResult(end, Activity.RESULT_OK, new Intent().putExtra("outputPath", "/take.mp4"));

        // The third activity started by the recorder, after the camera and the end page.
        Intent submit = SignIn.awaitStarted(recorder);
        assertEquals(MivoViaHomeworkSubmitActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("5001", submit.getStringExtra("element_id"));
        assertEquals("/take.mp4", submit.getStringExtra("video_path"));
        MivoViaHomeworkSubmitActivity page = Robolectric.buildActivity(MivoViaHomeworkSubmitActivity.class, submit).setup().get();
        // The page title comes from homework.title.
        assertEquals("Pitch", page.getTitle().toString());
        assertTrue(Screens.shows(page.getWindow().getDecorView(), "Submit to Sales drill"));
    }
}
