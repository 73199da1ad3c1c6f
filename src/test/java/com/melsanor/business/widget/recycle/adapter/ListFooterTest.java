package com.melsanor.business.widget.recycle.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.course.rank.CourseLeaderboardActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.CourseNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import stubs.server.Backend;
import stubs.server.StubServer;

/** A paged list's footer shows the text set at start (StringResIds): a points board that fits on one page ends with it. */
@RunWith(RobolectricTestRunner.class)
public class ListFooterTest {
    @Test
    public void aOnePagePointsBoardEndsWithTheNoMoreFooter() throws Exception {
        StubServer server = StubServer.start();
        try {
            server.pointAppAtMe();
            SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD));
            GroupData course = new GroupData();
            course.groupInfo = new GroupInfo();
            course.groupInfo.groupId = server.createCourse("Negotiation");
            course.groupInfo.teacherId = TeacherConfig.getTeacherId();
            server.post("api/points/award", "group_id", course.groupInfo.groupId, "student_id", "s1", "name", "Ann Lee", "points", "30");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            CourseNavigator.openCourseLeaderboard(host, course, 1, false);
            Activity page = Robolectric.buildActivity(CourseLeaderboardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

            RecyclerView list = ((PageRecyclerLayout<?>) page.findViewById(R.id.pageRecyclerLayout)).getRecyclerView();
            // a screen tall enough for the board and its footer
            Runnable layOut = () -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
            };
            SignIn.waitFor(() -> {
                layOut.run();
                return Screens.textView(list, "Ann Lee") != null && list.findViewById(R.id.footer_textview) != null;
            });
            // the rows as laid out after the last answers
            layOut.run();
            assertEquals("No more content", ((TextView) list.findViewById(R.id.footer_textview)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
