package com.melsanor.activity.session.normal.edit.questionnaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melsanor.R;
import com.melsanor.activity.expand.set.expand.ContentUpdateActivity;
import com.melsanor.activity.login.SignIn;
import com.melsanor.activity.session.normal.edit.SessionTemplates;
import com.melsanor.activity.session.normal.edit.QuestionnaireActivity;
import com.melsanor.activity.session.normal.edit.questionnaire.type.question.QuestionMultiCreateFragment;
import com.melsanor.activity.session.normal.edit.questionnaire.type.question.QuestionNumCreateFragment;
import com.melsanor.model.AnswerInfo;
import com.melsanor.view.SubjectOptionCreateLinearLayout;
import com.melsanor.widget.composite.Filled2ButtonGroup;
import com.rey.material.widget.Switch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.resource.LanguageResources;
import start.Screens;

/** The question editor the questionnaire editor opens to add a question. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireCreateActivityTest {
    @Rule
    public final SignIn.Session signedIn = new SignIn.Session();

    private String groupId;
    private QuestionnaireActivity questionnaire;
    private Intent editorIntent;

    /** A new survey's editor in a new course, and the question editor its "Add question" opens. */
    private QuestionnaireCreateActivity openQuestionEditor() throws Exception {
        groupId = signedIn.server.createCourse("Course");
        questionnaire = Robolectric.buildActivity(QuestionnaireActivity.class, SessionTemplates.newFromTemplate(groupId, 1, null)).setup().get();
        SignIn.idle();
        ((Filled2ButtonGroup) questionnaire.findViewById(R.id.button_group)).getRightButton().performClick();
        editorIntent = SignIn.awaitStarted(questionnaire);
        assertEquals(QuestionnaireCreateActivity.class.getName(), editorIntent.getComponent().getClassName());
        QuestionnaireCreateActivity page = Robolectric.buildActivity(QuestionnaireCreateActivity.class, editorIntent).setup().get();
        SignIn.idle();
        return page;
    }

    /** The view of the question type's editor (a child of the type page) that shows now. */
    private static View typeEditor(QuestionnaireCreateActivity page, Class<?> type) {
        for (Fragment typePage : page.getSupportFragmentManager().getFragments()) {
            for (Fragment child : typePage.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Job: a question without a title is refused with a hint, the editor stays, and nothing reaches the course. */
    @Test
    public void questionWithoutTitleIsRefused() throws Exception {
        QuestionnaireCreateActivity page = openQuestionEditor();
        ((Filled2ButtonGroup) page.findViewById(R.id.button_group)).getRightButton().performClick();
        SignIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LanguageResources.getString(R.string.Please_enter_your_question), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(0, signedIn.server.post("api/v2/element/list", "parent_id", groupId)
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    /** Job: the buttons stand below the form in the editor's window: a finger's tap on "Add description" there opens the question's description. */
    @Test
    public void addDescriptionTappedBelowTheFormOpensTheDescription() throws Exception {
        QuestionnaireCreateActivity page = openQuestionEditor();
        View screen = page.getWindow().getDecorView();
        Screens.tap(screen, "Open-ended");
        ((EditText) ((ViewGroup) page.findViewById(R.id.mtl_widget)).getChildAt(0)).setText("What did you think of the trip?");
        SignIn.idle();
        Screens.touch(screen, Screens.textView(screen, LanguageResources.getString(R.string.add_description)));
        SignIn.waitFor(() -> page.findViewById(R.id.et_desc) != null && page.findViewById(R.id.et_desc).isShown());
        assertTrue(page.findViewById(R.id.et_desc) != null && page.findViewById(R.id.et_desc).isShown());
        // Both pages snapshot the question list when they bind, the baseline of the editor's change checks.
        assertEquals(2, page.getSupportFragmentManager().getFragments().size());
        for (Fragment editor : page.getSupportFragmentManager().getFragments()) {
            assertNotNull(((QuestionnaireSuperFragment) editor).questionListBackup);
        }
    }

    /** Job: under "Advanced settings", a tap on "Required" turns its switch off: the saved survey keeps the question optional (required "1"; "0", the default, is required). */
    @Test
    public void requiredRowMakesTheSavedQuestionOptional() throws Exception {
        QuestionnaireCreateActivity page = openQuestionEditor();
        View screen = page.getWindow().getDecorView();
        ((EditText) ((ViewGroup) page.findViewById(R.id.mtl_widget)).getChildAt(0)).setText("Which day suits you?");
        ViewGroup options = page.findViewById(R.id.ll_options);
        ((EditText) options.getChildAt(0).findViewById(R.id.content)).setText("Monday");
        ((EditText) options.getChildAt(1).findViewById(R.id.content)).setText("Friday");
        Screens.tap(screen, "Advanced settings");
        SignIn.idle();
        Screens.tap(screen, "Required");
        screen.findViewById(R.id.nav_button).performClick();
        SignIn.waitFor(page::isFinishing);
        shadowOf(questionnaire).receiveResult(editorIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        ((EditText) questionnaire.findViewById(R.id.et_session_title)).setText("Meeting day");
        SignIn.idle();
        questionnaire.getWindow().getDecorView().findViewById(R.id.nav_button).performClick();
        SignIn.awaitStarted(questionnaire);

        String elementId = signedIn.server.post("api/v2/element/list", "parent_id", groupId).getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("element_id").getAsString();
        assertEquals("1", signedIn.server.post("www/ajax/sessionResult", "sessionId", elementId).getAsJsonObject("data")
                .getAsJsonArray("sectionArr").get(0).getAsJsonObject().getAsJsonObject("questionInfo")
                .getAsJsonObject("setup").get("required").getAsString());
    }

    /** Job: "Continue editing" in the back key's "Discard changes?" prompt of a filled-in question keeps the editor open. */
    @Test
    public void continueEditingKeepsTheEditorOpen() throws Exception {
        QuestionnaireCreateActivity page = openQuestionEditor();
        ((EditText) ((ViewGroup) page.findViewById(R.id.mtl_widget)).getChildAt(0)).setText("Which day suits you?");
        ViewGroup options = page.findViewById(R.id.ll_options);
        ((EditText) options.getChildAt(0).findViewById(R.id.content)).setText("Monday");
        ((EditText) options.getChildAt(1).findViewById(R.id.content)).setText("Friday");
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        String keepEditing = LanguageResources.getString(R.string.Continue_Editing);
        SignIn.waitFor(() -> Screens.dialogShowing(keepEditing) != null);
        Screens.tap(Screens.dialogShowing(keepEditing).getWindow().getDecorView(), keepEditing);
        SignIn.waitFor(page::isFinishing);
        assertFalse(page.isFinishing());
    }

    /** Job: under "Advanced settings", a tap on "Option order" opens its choice of orders. */
    @Test
    public void optionOrderRowOpensItsChoice() throws Exception {
        QuestionnaireCreateActivity page = openQuestionEditor();
        View screen = page.getWindow().getDecorView();
        Screens.tap(screen, "Advanced settings");
        SignIn.idle();
        Screens.tap(screen, "Option order");
        // the order picker at the first order, the row's (Robolectric's picker shows the index, not the label)
        assertNotNull(Screens.dialogShowing("0"));
    }

    /** Job: "Add option" adds an option; 'Add "Other"' turns the other answer on, whose title row opens its editor and whose details row turns them optional. */
    @Test
    public void optionRowsAddOptionsAndTheOtherAnswer() throws Exception {
        QuestionnaireCreateActivity page = openQuestionEditor();
        View screen = page.getWindow().getDecorView();
        ViewGroup options = page.findViewById(R.id.ll_options);
        int count = options.getChildCount();
        Screens.tap(screen, "Add option");
        assertEquals(count + 1, options.getChildCount());

        Screens.tap(screen, "Add \"Other\"");
        assertTrue(((Switch) page.findViewById(R.id.switch_other_add)).isChecked());
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_other_expend).getVisibility());
        Screens.tap(screen, "Details required for \"Other\"");
        assertFalse(((Switch) page.findViewById(R.id.switch_other_mandatory)).isChecked());
        Screens.tap(screen, "Other");
        assertEquals(ContentUpdateActivity.class.getName(), SignIn.awaitStarted(page).getComponent().getClassName());
    }

    /** Job: "Other" has no row, so with it last in the list (as a passed check leaves it) a repeated option is still marked red. */
    @Test
    public void repeatedOptionIsMarkedWithOtherLastInTheList() throws Exception {
        QuestionnaireCreateActivity page = openQuestionEditor();
        SubjectOptionCreateLinearLayout options = page.findViewById(R.id.ll_options);
        AnswerInfo other = new AnswerInfo("Other");
        other.type = "1";
        options.setOptions("radio", new ArrayList<>(Arrays.asList(new AnswerInfo("Monday"), new AnswerInfo("Monday"), other)), 1, 1, true);
        options.highlightDuplicates();
        assertEquals(page.getResources().getColor(android.R.color.holo_red_light),
                ((EditText) options.getChildAt(1).findViewById(R.id.content)).getCurrentTextColor());
    }

    /** Job: for multiple answers, "Limit number of options" turns the limit on and "At most" opens its choice. */
    @Test
    public void optionLimitRowsOfAMultipleAnswerQuestion() throws Exception {
        QuestionnaireCreateActivity page = openQuestionEditor();
        Screens.tap(page.getWindow().getDecorView(), "Multiple answers");
        SignIn.idle();
        View editor = typeEditor(page, QuestionMultiCreateFragment.class);
        Screens.tap(editor, "Advanced settings");
        SignIn.idle();
        Screens.tap(editor, "Limit number of options");
        SignIn.idle();
        assertTrue(((Switch) editor.findViewById(R.id.switch_option_count_limit)).isChecked());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_option_count_limit_detail).getVisibility());
        Screens.tap(editor, "At most");
        assertNotNull(Screens.dialogShowing(((TextView) editor.findViewById(R.id.tv_count_most)).getText().toString()));
    }

    /** Job: for a number question, "Default value" opens its choice of values. */
    @Test
    public void defaultValueRowOfANumberQuestionOpensItsChoice() throws Exception {
        QuestionnaireCreateActivity page = openQuestionEditor();
        Screens.tap(page.getWindow().getDecorView(), "No.");
        SignIn.idle();
        View editor = typeEditor(page, QuestionNumCreateFragment.class);
        Screens.tap(editor, "Advanced settings");
        SignIn.idle();
        Screens.tap(editor, "Default value");
        assertNotNull(Screens.dialogShowing(((TextView) editor.findViewById(R.id.tv_data)).getText().toString()));
    }
}
