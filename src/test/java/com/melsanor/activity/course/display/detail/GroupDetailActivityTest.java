package com.melsanor.activity.course.display.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.LoginActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Backend;
import stubs.server.StubServer;

import start.Screens;

/** Course detail: a course tapped in the groups tab opens its page with what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tappedCourseOpensWithItsSessions() throws Exception {
        LoginActivity login = SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD);
        Intent main = SignIn.awaitStarted(login);
        String groupId = server.post("www/ajax/e_saveGroup", "data", "{\"groupInfo\":{\"groupTitle\":\"Onboarding\"}}")
                .getAsJsonObject("data").getAsJsonObject("groupInfo").get("groupId").getAsString();
        server.post("api/v1/element/save", "parent_id", groupId, "parent_type", "1",
                "element_data", "{\"title\":\"Welcome letter\",\"type\":13}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        activity.findViewById(R.id.main_tab_group).performClick();
        TextView row = null;
        for (int i = 0; i < 100 && row == null; i++) {
            SignIn.idle();
            row = Screens.textView(layOut(activity.findViewById(R.id.rv_group_created)), "Onboarding");
        }
        assertNotNull(row);
        // a tap on the title lands on the card around it, which the groups adapter listens to
        View card = row;
        while (card.getId() != R.id.cardView) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent next = SignIn.awaitStarted(activity);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(groupId, next.getStringExtra("group_id"));

        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, next).setup().get();
        TextView session = null;
        for (int i = 0; i < 100 && session == null; i++) {
            SignIn.idle();
            session = Screens.textView(layOut(detail.findViewById(R.id.recyclerView)), "1. Welcome letter");
        }
        assertNotNull(session);
        assertEquals("Onboarding", detail.getSupportActionBar().getTitle().toString());
        assertEquals(" (1)", ((TextView) detail.findViewById(R.id.tv_element_info)).getText().toString());
    }

    /** Lays a list out tall enough for all its rows to be bound. */
    private static RecyclerView layOut(RecyclerView list) {
        if (list != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
        }
        return list;
    }
}
