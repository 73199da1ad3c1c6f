package com.melsanor.activity.session.normal.edit;

import android.app.Activity;
import android.content.Intent;

import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.CourseNavigator;

import java.util.List;

import org.robolectric.Robolectric;

/** Opens a session editor as the course's "new from template" entry does, for tests of the editors. */
public final class SessionTemplates {
    private SessionTemplates() {
    }

    /** Makes a session of this type in the course from a template with these questions (or none); returns the screen it started. */
    public static Intent newFromTemplate(String groupId, int sessionType, List<QuestionData> questions) throws InterruptedException {
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        SessionData template = new SessionData();
        template.sessionInfo = new SessionInfo();
        template.sessionInfo.sessionType = sessionType;
        template.sectionArr = questions;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.createSessionFromTemplate(host, group, template);
        return SignIn.awaitStarted(host);
    }
}
