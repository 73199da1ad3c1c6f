package com.melsanor.activity.session.normal.show.photo.upload;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.show.photo.ElementShowPhotoActivity;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.CourseNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import stubs.server.Backend;
import stubs.server.StubServer;

/** A learner's photo sent to a photo session: uploaded to the server's bucket, then shown on the teacher's page. */
@RunWith(RobolectricTestRunner.class)
public class ElementPhotoUploadActivityTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Job: the upload (preObject, PUT, callback) and photo save reach the server; the teacher sees the learner's photo. */
    @Test
    public void aLearnersPhotoShowsOnTheTeachersPage() throws Exception {
        SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        String groupId = server.createCourse("Course");
        String photoId = server.post("api/session/savesession", "group_id", groupId, "session_data",
                "{\"sessionInfo\":{\"sessionTitle\":\"Team photo\",\"sessionType\":4}}")
                .getAsJsonObject("data").get("session_id").getAsString();
        server.backend().addAccount("learner@example.com", "secret2");

        assertNotNull(SignIn.awaitStarted(SignIn.submit("learner@example.com", "secret2")));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "team.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ElementPhotoCartBean cart = new ElementPhotoCartBean();
        cart.photoInfoBean = new ElementPhotoInfoBean();
        cart.photoInfoBean.path = picture.getPath();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.showPhotoUpload(host, photoId, Collections.singletonList(cart));
        Intent upload = shadowOf(host).getNextStartedActivity();
        ElementPhotoUploadActivity page = Robolectric.buildActivity(ElementPhotoUploadActivity.class, upload).setup().get();
        shadowOf(page).clickMenuItem(R.id.menu_submit);
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());

        assertNotNull(SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD)));
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        ActivityNavigator.openElementByType(host, group, photoId, 4, false);
        ActivityController<ElementShowPhotoActivity> shown = Robolectric.buildActivity(ElementShowPhotoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        RecyclerView list = shown.get().findViewById(R.id.recyclerView);
        // with no photo the list holds only its head row
        SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);
        shown.destroy();
    }
}
