package com.melsanor.activity.session.normal.show.photo.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.Screens.layOut;
import static start.Screens.shows;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.show.audit.PhotoAuditActivity;
import com.melsanor.activity.session.normal.show.photo.ElementShowPhotoActivity;
import com.melsanor.activity.session.normal.show.photo.PhotoCommentDetailsActivity;
import com.melsanor.activity.session.normal.show.photo.PhotoLikeListActivity;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.activity.session.normal.show.photo.browse.PhotoBrowseWithDetailsActivity;
import com.melsanor.activity.session.normal.show.photo.upload.adapter.UploadPhotoAdapter;
import com.melsanor.adapter.SessionPhotoAdapter;
import com.melsanor.business.widget.recycle.MultiRecyclerLayout;
import com.melsanor.http.api.body.comment.ApiCommentSave;
import com.melsanor.http.api.body.photo.ApiPhotoLike;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.CourseNavigator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import start.Screens;
import stubs.server.Backend;

/** A learner's photo sent to a photo session: uploaded to the server's bucket, then shown on the teacher's pages. */
@RunWith(RobolectricTestRunner.class)
public class ElementPhotoUploadActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();
    private String groupId;
    private String elementId;
    private ActivityController<ElementShowPhotoActivity> shown;

    @After
    public void closePage() {
        if (shown != null) {
            shown.destroy();
        }
    }

    /** Job: the review area (result/photo by status) holds a photo waiting for audit; "Allow all" (photoPublish) shows it. */
    @Test
    public void theTeacherAllowsAPhotoWaitingInTheReviewArea() throws Exception {
        learnerSendsAPhoto(true);
        View page = teacherOpensThePhotoPage();
        page.findViewById(R.id.tv_watch).performClick();
        ActivityController<PhotoAuditActivity> audit = Robolectric.buildActivity(PhotoAuditActivity.class,
                shadowOf(shown.get()).getNextStartedActivity()).setup();
        View root = audit.get().getWindow().getDecorView();
        SignIn.waitFor(() -> shows(root, "Allow all") && Screens.textView(root, "1") != null);
        Screens.textView(root, "Allow all").performClick();
        for (int i = 0; i < 100 && shownPhotos() == 0; i++) {
            SignIn.idle();
        }
        assertEquals(1, shownPhotos());
        audit.destroy();
    }

    /** Job: with the first of two shown photos blocked in the review area's Approved tab, a tap on the photo that moved up opens that photo large. */
    @Test
    public void aTapAfterABlockOpensThePhotoThatMovedUp() throws Exception {
        learnerSendsPhotos(false, "team.png", "lens.png");
        teacherOpensThePhotoPage().findViewById(R.id.tv_watch).performClick();
        PhotoAuditActivity audit = Robolectric.buildActivity(PhotoAuditActivity.class,
                shadowOf(shown.get()).getNextStartedActivity()).setup().get();
        // the Approved tab's list, which only lowers its count after a block
        View approved = audit.getSupportFragmentManager().getFragments().get(1).getView();
        RecyclerView list = ((MultiRecyclerLayout) approved.findViewById(R.id.recyclerLayout)).getRecyclerView();
        List<?> photos = ((SessionPhotoAdapter) list.getAdapter()).getItems();
        SignIn.waitFor(() -> photos.size() == 2);
        layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_shield).performClick();
        SignIn.waitFor(() -> photos.size() == 1);
        layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_photo).performClick();
        assertEquals(0, shadowOf(audit).getNextStartedActivity().getIntExtra("position", -1));
    }

    /** Job: a learner's like and comment (photo/like, comment/save on the photo) show on the teacher's page, like list and comment page. */
    @Test
    public void aLearnersLikeAndCommentShowOnTheTeachersPages() throws Exception {
        learnerLikesAndComments();
        View page = teacherOpensThePhotoPage(true);
        SignIn.waitFor(() -> shows(page, "Nice light") && page.findViewById(R.id.tv_like_more).getVisibility() == View.VISIBLE);
        assertTrue(shows(page, "Nice light"));
        page.findViewById(R.id.tv_like_more).performClick();
        PhotoLikeListActivity likes = Robolectric.buildActivity(PhotoLikeListActivity.class,
                shadowOf(shown.get()).getNextStartedActivity()).setup().get();
        RecyclerView likers = likes.findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> likers.getAdapter().getItemCount() > 0);
        assertEquals(1, likers.getAdapter().getItemCount());

        // the like list's start let the page's window lay it out again at the device's size: lay it out as shows() does
        assertTrue(shows(page, "Nice light"));
        Screens.textViewContaining(page, "Nice light").performClick();
        PhotoCommentDetailsActivity details = Robolectric.buildActivity(PhotoCommentDetailsActivity.class,
                shadowOf(shown.get()).getNextStartedActivity()).setup().get();
        View detailsRoot = details.getWindow().getDecorView();
        SignIn.waitFor(() -> shows(detailsRoot, "Nice light"));
        assertTrue(shows(detailsRoot, "Nice light"));
    }

    /** Job: the photo opened large (PhotoBrowseWithDetailsActivity, v1/photo/list) shows the learner's like and comment. */
    @Test
    public void aPhotoOpenedLargeShowsItsLikeAndComment() throws Exception {
        learnerLikesAndComments();
        View page = teacherOpensThePhotoPage();
        page.findViewById(R.id.iv_photo).performClick();
        PhotoBrowseWithDetailsActivity large = Robolectric.buildActivity(PhotoBrowseWithDetailsActivity.class,
                shadowOf(shown.get()).getNextStartedActivity()).setup().get();
        View root = large.getWindow().getDecorView();
        SignIn.waitFor(() -> shows(root, "1 comment"));
        assertTrue(shows(root, "1 comment"));
        assertEquals("1", ((TextView) large.findViewById(R.id.tv_like)).getText().toString());
    }

    /** Job: a photo the teacher hides (photoPublish, status 3) leaves the photo page's list on a pull to refresh. */
    @Test
    public void aHiddenPhotoLeavesTheListOnRefresh() throws Exception {
        learnerSendsAPhoto(false);
        teacherOpensThePhotoPage();
        String photoId = signedIn.server.post("api/v1/photo/list", "element_id", elementId).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("photo_info").get("id").getAsString();
        signedIn.server.post("www/ajax/photoPublish", "sessionId", elementId, "ids", photoId, "status", "3");
        shown.get().onRefresh();
        RecyclerView list = shown.get().findViewById(R.id.recyclerView);
        // with no photo the list holds only its head row
        SignIn.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Job: with the first of three new photos deleted, Edit on the row that moved up crops that row's photo, not the one below it. */
    @Test
    public void editAfterADeleteCropsThePhotoOfThatRow() throws Exception {
        List<ElementPhotoCartBean> carts = new ArrayList<>();
        for (String name : new String[]{"first.png", "second.png", "third.png"}) {
            carts.add(photoCart(name));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.showPhotoUpload(host, "element", carts);
        ElementPhotoUploadActivity page = Robolectric.buildActivity(ElementPhotoUploadActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = Screens.layOut(page.findViewById(R.id.recyclerView));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_delete).performClick();
        Screens.layOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.v_edit).performClick();
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "second-cropped.png");
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, Uri.fromFile(cropped), null, null, null, 0, 1)));
        List<ElementPhotoCartBean> photos = ((UploadPhotoAdapter) list.getAdapter()).getData();
        assertEquals(cropped.getPath(), photos.get(0).photoInfoBean.path);
        assertTrue(photos.get(1).photoInfoBean.path.endsWith("third.png"));
    }

    /** The learner's photo, then the learner's like and comment on it, sent as the photo page sends them. */
    private void learnerLikesAndComments() throws Exception {
        learnerSendsAPhoto(false);
        String photoId = signedIn.server.post("api/v1/photo/list", "element_id", elementId).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().getAsJsonObject("photo_info").get("id").getAsString();
        ApiPhotoLike like = new ApiPhotoLike();
        like.elementId = elementId;
        like.photoId = photoId;
        like.likeType = "1";
        SignIn.send(like);
        ApiCommentSave comment = new ApiCommentSave();
        comment.parent_id = elementId;
        comment.subject_id = photoId;
        comment.subject_type = "1";
        comment.comment = "Nice light";
        SignIn.send(comment);
    }

    private int shownPhotos() throws Exception {
        return signedIn.server.post("www/ajax/result/photo", "session_id", elementId, "status", "1").getAsJsonObject("data")
                .getAsJsonArray("list").size();
    }

    /** A photo session (photos waiting for audit when audited) and a learner's photo sent through the upload page. */
    private void learnerSendsAPhoto(boolean audited) throws Exception {
        learnerSendsPhotos(audited, "team.png");
    }

    /** The same with a photo of each name, sent together. */
    private void learnerSendsPhotos(boolean audited, String... names) throws Exception {
        groupId = signedIn.server.createCourse("Course");
        elementId = signedIn.server.saveSession(groupId, "{\"sessionInfo\":{\"sessionTitle\":\"Team photo\",\"sessionType\":4}}");
        if (audited) {
            signedIn.server.post("api/v1/element/save", "element_id", elementId, "element_data", "{\"auto_check\":0}");
        }
        signedIn.server.backend().addAccount("learner@example.com", "secret2");

        assertNotNull(SignIn.awaitStarted(SignIn.submit("learner@example.com", "secret2")));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<ElementPhotoCartBean> carts = new ArrayList<>();
        for (String name : names) {
            carts.add(photoCart(name));
        }
        CourseNavigator.showPhotoUpload(host, elementId, carts);
        Intent upload = shadowOf(host).getNextStartedActivity();
        ElementPhotoUploadActivity page = Robolectric.buildActivity(ElementPhotoUploadActivity.class, upload).setup().get();
        shadowOf(page).clickMenuItem(R.id.menu_submit);
        SignIn.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
    }

    /** The teacher signs in again and opens the session from the course; its list (small, the default) holds a photo. */
    private View teacherOpensThePhotoPage() throws Exception {
        return teacherOpensThePhotoPage(false);
    }

    /** The same, in large rows (show type 1, as the page's style menu saves it) when large. */
    private View teacherOpensThePhotoPage(boolean large) throws Exception {
        assertNotNull(SignIn.awaitStarted(SignIn.submit(Backend.SEED_ACCOUNT, Backend.SEED_PASSWORD)));
        if (large) {
            signedIn.server.post("api/v1/photo/save-setting", "element_id", elementId, "sort_type", "1", "show_type", "1");
        }
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = groupId;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openElementByType(host, group, elementId, 4, false);
        shown = Robolectric.buildActivity(ElementShowPhotoActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        RecyclerView list = shown.get().findViewById(R.id.recyclerView);
        // with no photo the list holds only its head row
        SignIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        assertTrue(list.getAdapter().getItemCount() > 1);
        View root = shown.get().getWindow().getDecorView();
        shows(root, "");
        return root;
    }

    /** An 8 by 8 PNG in the cache, as a photo picked for upload. */
    private static ElementPhotoCartBean photoCart(String fileName) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ElementPhotoCartBean cart = new ElementPhotoCartBean();
        cart.photoInfoBean = new ElementPhotoInfoBean();
        cart.photoInfoBean.path = picture.getPath();
        return cart;
    }
}
