package com.melsanor.business.widget.recycle.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melsanor.R;
import com.melsanor.activity.course.rank.CourseLeaderboardActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.CourseNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** A paged list's footer shows the text set at start (StringResIds): a points board that fits on one page ends with it; a pull the list drops stops its spinner. */
@RunWith(RobolectricTestRunner.class)
public class ListFooterTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    @Test
    public void aOnePagePointsBoardEndsWithTheNoMoreFooter() throws Exception {
        RecyclerView list = openPointsBoard().getRecyclerView();
        assertEquals("No more content", ((TextView) layOut(list).findViewById(R.id.footer_textview)).getText().toString());
    }

    /** A pull while the next page still loads is dropped: its spinner stops with it, not spinning on with no answer to come. */
    @Test
    public void aPullWhileTheNextPageLoadsStopsItsSpinner() throws Exception {
        PageRecyclerLayout<?> board = openPointsBoard();
        SwipeRefreshLayout pull = (SwipeRefreshLayout) board.getRecyclerView().getParent();
        board.loadPage(3);
        pull.setRefreshing(true);
        board.onRefresh();
        SignIn.waitFor(() -> !pull.isRefreshing());
        assertFalse(pull.isRefreshing());
    }

    /** A course whose points board holds one learner, opened; returns its list's layout once the list shows the learner and its footer. */
    private PageRecyclerLayout<?> openPointsBoard() throws Exception {
        GroupData course = new GroupData();
        course.groupInfo = new GroupInfo();
        course.groupInfo.groupId = signedIn.server.createCourse("Negotiation");
        course.groupInfo.teacherId = TeacherConfig.getTeacherId();
        signedIn.server.post("api/points/award", "group_id", course.groupInfo.groupId, "student_id", "s1", "name", "Ann Lee", "points", "30");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openCourseLeaderboard(host, course, 1, false);
        Activity page = Robolectric.buildActivity(CourseLeaderboardActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        RecyclerView list = ((PageRecyclerLayout<?>) page.findViewById(R.id.pageRecyclerLayout)).getRecyclerView();
        // the footer reads its first text until the page's answer has been handled
        SignIn.waitFor(() -> Screens.textView(layOut(list), "Ann Lee") != null && Screens.textView(list, "No more content") != null);
        return (PageRecyclerLayout<?>) page.findViewById(R.id.pageRecyclerLayout);
    }
}
