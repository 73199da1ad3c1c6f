package com.melsanor.activity.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.component.homepage.api.model.CategoryModel;
import com.melsanor.R;
import com.melsanor.activity.login.LoginActivity;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Backend;
import stubs.server.StubServer;

/** Hot screens: the hot-course page of a category lists the courses the server returns. */
@RunWith(RobolectricTestRunner.class)
public class HotGroupsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.pointAppAtMe();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_login_account)).setText(Backend.SEED_ACCOUNT);
        ((TextView) login.findViewById(R.id.et_login_password)).setText(Backend.SEED_PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        idle(20);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launchOpensThePageThatListsTheHotCourses() throws Exception {
        saveCourse("Negotiation basics");
        saveCourse("Closing deals");
        CategoryModel category = new CategoryModel();
        category.id = "7";
        category.name = "Sales";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HotGroupsActivity.launch(host, category);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HotGroupsActivity.class.getName(), intent.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(HotGroupsActivity.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("Closing deals"); i++) {
            idle(1);
            texts.clear();
            collect(page.getWindow().getDecorView(), texts);
        }
        assertTrue(texts.toString(), texts.contains("Closing deals"));
        assertTrue(texts.toString(), texts.contains("Negotiation basics"));
        assertTrue(texts.indexOf("Closing deals") < texts.indexOf("Negotiation basics"));
    }

    /** Creates a course on the server for the signed-in user, as another client would. */
    private void saveCourse(String title) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "www/ajax/e_saveGroup").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String data = "{\"groupInfo\":{\"groupTitle\":\"" + title + "\"}}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
