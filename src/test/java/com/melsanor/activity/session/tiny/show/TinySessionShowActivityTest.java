package com.melsanor.activity.session.tiny.show;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;
import stubs.server.StubServer;

/** The tiny session page: it shows the session the server holds. */
@RunWith(RobolectricTestRunner.class)
public class TinySessionShowActivityTest {
    private StubServer server;
    private String groupId;

    @Before
    public void signInWithACourse() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
        groupId = server.createCourse("Course");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Job: a document session opened from the course shows the server's title. */
    @Test
    public void documentSessionShowsTheServersTitle() throws Exception {
        String id = server.post("api/session/savesession", "group_id", groupId, "session_data",
                "{\"sessionInfo\":{\"sessionTitle\":\"Safety manual\",\"sessionType\":14}}")
                .getAsJsonObject("data").get("session_id").getAsString();
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openTinySession(host, group, id, 14);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TinySessionShowActivity page = Robolectric.buildActivity(TinySessionShowActivity.class, intent).setup().get();
        TextView title = null;
        for (int i = 0; i < 100 && (title == null || !"Safety manual".contentEquals(title.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            title = page.findViewById(R.id.tv_title);
        }
        assertEquals("Safety manual", title.getText().toString());
    }
}
