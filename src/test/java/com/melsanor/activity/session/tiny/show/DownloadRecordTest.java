package com.melsanor.activity.session.tiny.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.resource.LanguageResources;

import start.Screens;

/** A document session's page asks for its download records and shows them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRecordTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    /** Job: the teacher's document session page gets its download-record list (none yet) and shows the records area with the time they are kept from. */
    @Test
    public void theDocumentPageShowsItsDownloadRecords() throws Exception {
        String groupId = signedIn.server.createCourse("Course");
        String resourceId = signedIn.server.saveResource("{\"resource_type\":2,\"file_name\":\"Rules.pdf\",\"page_count\":\"3\"}");
        String id = signedIn.server.saveDocumentSession(groupId, "Rules", resourceId);
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openElementByType(host, group, id, 14, false);
        ActivityController<TinySessionShowActivity> shown = Robolectric.buildActivity(TinySessionShowActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        View page = shown.get().getWindow().getDecorView();
        String title = LanguageResources.getString(R.string.download_record);
        // laid out on a tall screen, so the list binds its rows down to the records area
        SignIn.waitFor(() -> Screens.layOut(page).findViewById(R.id.tv_download_title) != null
                && title.equals(((TextView) page.findViewById(R.id.tv_download_title)).getText().toString()));
        Screens.layOut(page);
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_download_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_download_empty).getVisibility());
        TextView since = page.findViewById(R.id.ll_download_time_slot);
        assertEquals(View.VISIBLE, since.getVisibility());
        assertTrue(since.getText().length() > 0);
        shown.destroy();
    }
}
