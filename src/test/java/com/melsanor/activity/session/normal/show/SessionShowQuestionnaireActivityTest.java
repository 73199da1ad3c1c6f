package com.melsanor.activity.session.normal.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melsanor.R;
import com.melsanor.activity.common.photo.browse.PhotoBrowseActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.SessionTemplates;
import com.melsanor.activity.session.normal.edit.QuestionnaireActivity;
import com.melsanor.activity.session.normal.edit.questionnaire.QuestionnaireCreateActivity;
import com.melsanor.element.questionnaire.question.detail.QuestionnaireQuestionDetailActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.util.ActivityNavigator;

import app.resource.LanguageResources;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** The questionnaire's page in a course: it shows the results of the questions made in the app, and shares the questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class SessionShowQuestionnaireActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    private final GroupData group = new GroupData();
    private Activity host;

    /** Job: a questionnaire made in the app shows its open-ended question on its page and, through "View all", in its detail. */
    @Test
    public void pageShowsTheQuestionAndViewAllItsDetail() throws Exception {
        String id = questionnaireWithAnOpenEndedQuestion();
        ActivityNavigator.openElementByType(host, group, id, 1, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SessionShowQuestionnaireActivity.class.getName(), intent.getComponent().getClassName());
        SessionShowQuestionnaireActivity page = Robolectric.buildActivity(SessionShowQuestionnaireActivity.class, intent).setup().get();
        View list = page.findViewById(R.id.recyclerView);
        SignIn.waitFor(() -> Screens.shows(list, "What did you like most?"));
        Screens.tap(list, "View all (0)");
        QuestionnaireQuestionDetailActivity detail = Robolectric.buildActivity(QuestionnaireQuestionDetailActivity.class,
                SignIn.awaitStarted(page)).setup().get();
        SignIn.waitFor(() -> Screens.shows(detail.getWindow().getDecorView(), "What did you like most?"));
        assertTrue(Screens.shows(detail.getWindow().getDecorView(), "What did you like most?"));
    }

    /** Job: the questionnaire's result preview shows its open-ended question. */
    @Test
    public void resultPreviewShowsTheQuestion() throws Exception {
        String id = questionnaireWithAnOpenEndedQuestion();
        previewShowsTheQuestion(id);
    }

    /** The result preview also shows an open-ended question that comes without options (as one made on the web can). */
    @Test
    public void resultPreviewShowsAnOpenEndedQuestionWithoutOptions() throws Exception {
        String id = questionnaireWithAnOpenEndedQuestion();
        JsonObject session = signedIn.server.post("www/ajax/sessionResult", "sessionId", id).getAsJsonObject("data");
        session.getAsJsonArray("sectionArr").get(0).getAsJsonObject().add("answerArr", new JsonArray());
        signedIn.server.post("api/session/savesession", "session_id", id, "session_data", session.toString());
        previewShowsTheQuestion(id);
    }

    /** Job: an open questionnaire's Share shows the share sheet, whose "Copy link" puts the session's url on the clipboard. */
    @Test
    public void shareCopiesTheSessionsLink() throws Exception {
        String id = questionnaireWithAnOpenEndedQuestion();
        SessionShowQuestionnaireActivity page = sharedPage(id);
        String copy = LanguageResources.getString(R.string.share_copy_url);
        SignIn.waitFor(() -> Screens.dialogShowing(copy) != null);
        Screens.tap(Screens.dialogShowing(copy).getWindow().getDecorView(), copy);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String url = signedIn.server.post("www/ajax/sessionResult", "sessionId", id)
                .getAsJsonObject("data").getAsJsonObject("sessionInfo").get("shareUrl").getAsString();
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Job: an open questionnaire's Share > QR code opens the viewer on its QR code picture. */
    @Test
    public void shareQrCodeOpensTheViewer() throws Exception {
        SessionShowQuestionnaireActivity page = sharedPage(questionnaireWithAnOpenEndedQuestion());
        String qr = LanguageResources.getString(R.string.qr_code);
        SignIn.waitFor(() -> Screens.dialogShowing(qr) != null);
        Screens.tap(Screens.dialogShowing(qr).getWindow().getDecorView(), qr);
        assertEquals(PhotoBrowseActivity.class.getName(), SignIn.awaitStarted(page).getComponent().getClassName());
    }

    /** Job: the share sheet, as the screen lays it out, gives each item its room: a finger's tap on "Copy code word and link" copies the session's code word. */
    @Test
    public void fingersTapOnCodewordInTheShareSheetCopiesIt() throws Exception {
        sharedPage(questionnaireWithAnOpenEndedQuestion());
        SignIn.idle();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.design_bottom_sheet);
        Screens.touch(sheet, Screens.textView(sheet, LanguageResources.getString(R.string.share_codeword_url)));
        String copied = LanguageResources.getString(R.string.codeword_copy_success);
        SignIn.waitFor(() -> Screens.dialogShowing(copied) != null);
        assertNotNull(Screens.dialogShowing(copied));
    }

    /** The page of questionnaire id, opened to all, with its Share tapped (the share sheet showing). */
    private SessionShowQuestionnaireActivity sharedPage(String id) throws Exception {
        signedIn.server.post("api/group/setsessionpermission", "session_id", id, "access_permission", "1");
        ActivityNavigator.openElementByType(host, group, id, 1, false);
        SessionShowQuestionnaireActivity page = Robolectric.buildActivity(SessionShowQuestionnaireActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String share = LanguageResources.getString(R.string.share);
        SignIn.waitFor(() -> Screens.shows(page.findViewById(R.id.button_group), share));
        Screens.tap(page.findViewById(R.id.button_group), share);
        return page;
    }

    /** Opens the result preview of questionnaire id and checks that it shows its open-ended question. */
    private void previewShowsTheQuestion(String id) throws Exception {
        ActivityNavigator.openQuestionnaireResultPreview(host, id);
        QuestionnaireResultPreviewActivity preview = Robolectric.buildActivity(QuestionnaireResultPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        SignIn.waitFor(() -> Screens.shows(preview.findViewById(R.id.ll_question), "What did you like most?"));
        assertTrue(Screens.shows(preview.findViewById(R.id.ll_question), "What did you like most?"));
    }

    /** A questionnaire with an open-ended question, made in the editor (from host) in a new course (group); its id. */
    private String questionnaireWithAnOpenEndedQuestion() throws Exception {
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = signedIn.server.createCourse("Course");
        host = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionnaireActivity editor = Robolectric.buildActivity(QuestionnaireActivity.class,
                SessionTemplates.newFromTemplate(group.groupInfo.groupId, 1, null)).setup().get();
        SignIn.idle();
        Intent add = new Intent(SignIn.awaitStarted(Screens.tap(editor, "Add question")));
        QuestionnaireCreateActivity question = Robolectric.buildActivity(QuestionnaireCreateActivity.class, add).setup().get();
        SignIn.idle();
        Screens.tap(question, "Open-ended");
        SignIn.idle();
        // the question's title field, made by its title layout
        ((EditText) ((ViewGroup) question.findViewById(R.id.mtl_widget)).getChildAt(0)).setText("What did you like most?");
        Screens.tap(question, "Save");
        shadowOf(editor).receiveResult(add, shadowOf(question).getResultCode(), shadowOf(question).getResultIntent());
        SignIn.idle();
        ((EditText) editor.findViewById(R.id.et_session_title)).setText("Feedback");
        Screens.tap(editor, "Save");
        SignIn.awaitStarted(editor);
        return signedIn.server.post("api/v2/element/list", "parent_id", group.groupInfo.groupId)
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("element_id").getAsString();
    }
}
