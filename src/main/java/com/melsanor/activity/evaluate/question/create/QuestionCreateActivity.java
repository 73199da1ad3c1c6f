/*
 * Hosts the editor for one question, swapping two fragments in the same container: a type editor
 * and an explanation (paragraph) editor. The starting fragment comes from the question's domType
 * or the showType extra. The bottom buttons either step to the next existing question or start a
 * new question or description. Saving first makes each fragment validate and store its input. Then
 * uploadMedia replaces local file paths in the questionList with uploaded resource paths, and the
 * list goes back as the activity result. Picker results arrive in onActivityResult and are routed
 * to the registered AnswerCallback, the type fragment, or EventBus as MediaTypeHolder events.
 */
package com.melsanor.activity.evaluate.question.create;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.source.auth.SourceServiceFactory;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.library.constants.EnumConst;
import com.library.util.AppInfo;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.evaluate.question.create.type.TypeFragment;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.AnswerExtend;
import com.melsanor.model.AnswerExtendObj;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.composite.Filled2ButtonGroup;
import com.melsanor.widget.iconfont.UmuIconFont;

import answer.AnswerCallback;
import answer.AnswerCallbackRegistrar;

import app.callbacks.ResultCallback;
import app.dialog3.DialogHelper;
import app.holder.MediaTypeHolder;
import app.menu.UmuButtonItem;
import app.resource.LanguageResources;
import app.upload.callback.ProgressUploadListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionCreateActivity extends BaseActivity implements AnswerCallbackRegistrar {
    //Fragments
    private QuestionExplainFragment explainFragment;
    private QuestionTypeFragment typeFragment;
    private FragmentManager fragmentManager;
    /**
     * Which fragment is visible; null until the first switchFragment call, which is why
     * hideFragment must accept a null type.
     */
    private EnumConst.FragmentType fragmentType;
    /**
     * Single slot filled by registerCallback; the latest registration wins, and request codes 100
     * and 102 deliver to it.
     */
    private AnswerCallback photoPickerListener;

    //BottomButton
    private UmuButton leftButton, rightButton;
    private Filled2ButtonGroup buttonGroup;

    //Data
    private List<QuestionData> questionList;
    /**
     * The question being edited; goToNextQuestion advances it through questionList.
     */
    private QuestionData question;
    /**
     * Data handed to a fragment only when that fragment is created; later changes go through
     * setQuestionData or bindQuestion instead.
     */
    private QuestionData typeData;
    private QuestionData explainData;
    private int sessionType;
    //默认是出题的形式
    private int showType;
    /**
     * True while stepping through existing questions that are not the last one; this decides what
     * the right button does.
     */
    private boolean isEditMode;
    private boolean isCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_subject_create);

        View content = findViewById(R.id.root);
        // When the keyboard is open, the root is padded by the bottom inset and the button group
        // is hidden so it does not sit above the keyboard. Relies on buttonGroup having been
        // assigned in initView before the first insets pass.
        WindowInsetsHelper.applyPadInsetsPlainWithListener(content, (v, insets) -> {
            if (WindowInsetsUtil.isImeVisible(insets)) {
                int imeH = WindowInsetsUtil.getSystemBarsAndImeInsets(insets).bottom;
                v.setPadding(0, 0, 0, imeH);
                buttonGroup.setVisibility(View.GONE);
            } else {
                // keyboard closing, reset state
                OS.delayRun(() -> {
                    v.setPadding(0, 0, 0, 0);
                    buttonGroup.setVisibility(View.VISIBLE);
                }, 200);
            }
            return insets;
        });
    }

    @Override
    protected void initListener() {
        onKeyBack(this::handleBack);

        leftButton.setOnClickListener(v -> onAddDescriptionClick());
        rightButton.setOnClickListener(v -> goToNextQuestion());
    }

    @Override
    protected void initData() {
        // Edit mode only applies to an existing question that has a successor. A new question
        // (null) or the last question gets the add-mode buttons. leftButton and rightButton must
        // already be set by initView.
        updateButtons(question != null && !isLastQuestion());
        initFragments();
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setNavigationIcon(UmuIconFont.NavClose);
        toolbarBuilder.setTitle(LanguageResources.getString(R.string.title_edit_question));

        // A paragraph question is always an explanation, so showType is forced to 2 regardless of
        // the extra.
        if (question != null && question.questionInfo != null && question.questionInfo.domType.equals("paragraph")) {
            showType = 2;
        }

        buttonGroup = findViewById(R.id.button_group);
        leftButton = buttonGroup.getLeftButton();
        rightButton = buttonGroup.getRightButton();
    }

    /**
     * Collects every local file that still needs uploading: the first entry of media_url, pic_url
     * and questionExplain.pic_url on each question, and the first picUrl of each answer that has a
     * photo. Empty paths and paths starting with "http" are skipped because they are already
     * remote. After each upload, the matching field is replaced with a one-element list holding
     * the resource path, then the callback reports success or failure.
     */
    public void uploadMedia(List<QuestionData> list, ResultCallback callback) {
        ArrayList<UploadObj> uploadObjs = new ArrayList<>();
        // Both maps are keyed by the UploadObj instances created below. A successful upload can
        // therefore be mapped back to the exact object and field it came from.
        Map<UploadObj, QuestionInfo> questionMap = new HashMap<>();
        Map<UploadObj, AnswerInfo> answerMap = new HashMap<>();
        for (QuestionData questionData : list) {
            QuestionInfo questionInfo = questionData.questionInfo;
            if (questionInfo != null) {
                if (questionInfo.extend != null && questionInfo.extend.media_url != null && !questionInfo.extend.media_url.isEmpty()) {
                    String path = questionInfo.extend.media_url.get(0);
                    if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                        // The sign code records which question field the file belongs to: 1 for
                        // media, 2 for the extend picture, 3 for the explanation picture.
                        // onSuccess switches on it.
                        UploadObj fileTypeUploadObj = new FileTypeUploadObj(NumberUtil.parseInt(questionInfo.extend.media_type), path,
                                TeacherConfig.getTeacherId()).callbackSignCode(1);
                        uploadObjs.add(fileTypeUploadObj);
                        questionMap.put(fileTypeUploadObj, questionInfo);
                    }
                }
                if (questionInfo.extend != null && questionInfo.extend.pic_url != null && !questionInfo.extend.pic_url.isEmpty()) {
                    String path = questionInfo.extend.pic_url.get(0);
                    if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                        UploadObj fileTypeUploadObj = new FileTypeUploadObj(1, path, TeacherConfig.getTeacherId()).callbackSignCode(2);
                        uploadObjs.add(fileTypeUploadObj);
                        questionMap.put(fileTypeUploadObj, questionInfo);
                    }
                }
                if (questionInfo.questionExplain != null && questionInfo.questionExplain.pic_url != null && !questionInfo.questionExplain.pic_url.isEmpty()) {
                    String path = questionInfo.questionExplain.pic_url.get(0);
                    if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                        UploadObj fileTypeUploadObj = new FileTypeUploadObj(1, path, TeacherConfig.getTeacherId()).callbackSignCode(3);
                        uploadObjs.add(fileTypeUploadObj);
                        questionMap.put(fileTypeUploadObj, questionInfo);
                    }
                }
            }
            //答案上图片
            List<AnswerInfo> answerInfoList = questionData.answerArr;
            if (answerInfoList != null) {
                for (AnswerInfo answerInfo : answerInfoList) {
                    if (answerInfo.isHavePhoto()) {
                        String path = answerInfo.extend.picUrl.get(0);
                        if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                            // Answer uploads carry no sign code because answerMap alone already
                            // identifies the target field.
                            FileTypeUploadObj fileTypeUploadObj = new FileTypeUploadObj(1, path,
                                    TeacherConfig.getTeacherId());
                            uploadObjs.add(fileTypeUploadObj);
                            answerMap.put(fileTypeUploadObj, answerInfo);
                        }
                    }
                }
            }
        }
        SourceServiceFactory.create().upload(uploadObjs, new ProgressUploadListener(activity) {
            @Override
            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj
                    rst) {
                if (questionMap.containsKey(uploadObj)) {
                    QuestionInfo tempInfo = questionMap.get(uploadObj);
                    if (tempInfo != null) {
                        // Missing containers are created so the switch below can assign into them
                        // without null checks.
                        if (tempInfo.extend == null) {
                            tempInfo.extend = new ExtendBean();
                        }
                        if (tempInfo.questionExplain == null) {
                            tempInfo.questionExplain = new AnswerExtendObj();
                        }
                        switch (uploadObj.getSignCode()) {
                            case 1:
                                tempInfo.extend.media_url = new ArrayList<>();
                                tempInfo.extend.media_url_file_size = new ArrayList<>();
                                tempInfo.extend.media_url.add(resourcePath);
                                // The size is recorded only when the local file still exists;
                                // otherwise the size list stays empty while the url list has one
                                // entry.
                                File file = new File(filePath);
                                if (file.exists()) {
                                    tempInfo.extend.media_url_file_size.add(String.valueOf(file.length()));
                                }
                                // When media_type is "1", the uploaded media path is also copied
                                // into pic_url, so both lists point at the same resource.
                                if ("1".equals(tempInfo.extend.media_type)) {
                                    tempInfo.extend.pic_url = new ArrayList<>();
                                    tempInfo.extend.pic_url.add(resourcePath);
                                }
                                break;
                            case 2:
                                tempInfo.extend.pic_url = new ArrayList<>();
                                tempInfo.extend.pic_url.add(resourcePath);
                                break;
                            case 3:
                                tempInfo.questionExplain.pic_url = new ArrayList<>();
                                tempInfo.questionExplain.pic_url.add(resourcePath);
                                break;
                        }
                    }
                    // Each entry is removed once applied, so a repeated callback for the same
                    // object does not overwrite the field again.
                    questionMap.remove(uploadObj);
                } else if (answerMap.containsKey(uploadObj)) {
                    AnswerInfo answerInfo = answerMap.get(uploadObj);
                    if (answerInfo != null) {
                        if (answerInfo.extend == null) {
                            answerInfo.extend = new AnswerExtend();
                        }
                        // The picture list is replaced rather than appended to, so the answer
                        // keeps exactly one remote picture.
                        answerInfo.extend.picUrl = new ArrayList<>();
                        answerInfo.extend.picUrlFileSize = new ArrayList<>();
                        answerInfo.extend.picUrl.add(resourcePath);
                        File file = new File(filePath);
                        if (file.exists()) {
                            answerInfo.extend.picUrlFileSize.add(String.valueOf(file.length()));
                        }
                    }
                    answerMap.remove(uploadObj);
                }
            }

            @Override
            public void showErrorToast(String s) {
                // Shows the upload-failed toast and reports failure, so saveAndFinish leaves the
                // activity open.
                ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Upload_failed));
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onUploadComplete(String resourceId) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only typeFragment receives these direct lifecycle calls; explainFragment gets none here.
        if (typeFragment != null) {
            typeFragment.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (typeFragment != null) {
            typeFragment.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (typeFragment != null) {
            typeFragment.onResume();
        }
        // Sets the global edit-state flag on every resume; nothing in this class clears it.
        AppInfo.isJPushEditState = true;
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // Defaults when extras are absent: sessionType -1, showType 1 (type editor), and isCreate
        // true.
        questionList = (List<QuestionData>) intent.getSerializableExtra("questionArray");
        question = (QuestionData) intent.getSerializableExtra("question");
        sessionType = intent.getIntExtra("sessionType", -1);
        showType = intent.getIntExtra("showType", 1);
        isCreate = intent.getBooleanExtra("element_is_create", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100, 103 and 106 take the first picked image URL and do not check
        // resultCode. Codes 102, 105, 108 and 201 require RESULT_OK.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // Only the first selected image is passed to the registered callback.
                    ArrayList<String> dataList = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
                    if (dataList != null && !dataList.isEmpty()) {
                        if (this.photoPickerListener != null) {
                            this.photoPickerListener.setPhotoImgPath(dataList.get(0));
                        }
                    }
                }
                break;
            case 102:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<AnswerInfo> list = (ArrayList<AnswerInfo>) data.getSerializableExtra("resultInfo");
                    if (list != null && photoPickerListener != null) {
                        photoPickerListener.onAnswersReady(list);
                    }
                }
                break;
            case 108:
                if (resultCode == RESULT_OK && data != null && typeFragment != null) {
                    // The returned resultInfo string is handed to the type fragment as its new dom
                    // type value.
                    typeFragment.onDomTypeChanged(data.getStringExtra("resultInfo"));
                }
                break;
            case 106:
                if (data != null) {
                    ArrayList<String> urls = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
                    if (urls != null && !urls.isEmpty() && typeFragment != null) {
                        typeFragment.onDomTypeChanged(urls.get(0));
                    }
                }
                break;
            case 105:
                if (resultCode == RESULT_OK && data != null) {
                    // These results go out as EventBus events with type code 1, not as direct
                    // calls, so whichever subscriber is listening receives them.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MediaTypeHolder(1, data.getStringExtra("resultInfo")));
                }
                break;
            case 103:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
                    if (list != null && !list.isEmpty()) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MediaTypeHolder(1, list.get(0)));
                    }
                }
                break;
            case 201:
                if (resultCode == RESULT_OK && data != null) {
                    String videoPath = data.getStringExtra("videoUrl");
                    // Prefers the plain videoUrl extra. If it is empty, falls back to the
                    // transcoding_url of the returned ResourceVideoBean, which may still leave
                    // videoPath null.
                    if (TextUtils.isEmpty(videoPath)) {
                        ResourceVideoBean videoResourceObj = (ResourceVideoBean) data.getSerializableExtra("videoResourceObj");
                        if (videoResourceObj != null) {
                            videoPath = videoResourceObj.transcoding_url;
                        }
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MediaTypeHolder(3, videoPath));
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbarBuilder.setMenu(menu)
                .clear();
        toolbarBuilder.addItem(new UmuButtonItem(LanguageResources.getString(com.melsanor.business.common.R.string.Save), com.melsanor.support.ui.R.style.ContainedButtonSmallBrand, item -> {
                    // Save runs only if the visible fragment accepts its input. Returning true
                    // consumes the click either way.
                    if (canSave()) {
                        saveAndFinish();
                    }
                    return true;
                }))
                .setNavigationClickListener(v -> handleBack())
                .apply();
        return super.onCreateOptionsMenu(menu);
    }

    private void onAddDescriptionClick() {
        // In the type editor, the current question must save successfully before a description
        // page opens.
        if (fragmentType == EnumConst.FragmentType.TYPE) {
            if (typeFragment != null && !typeFragment.saveQuestion()) {
                return;
            }
        }
        // Passing null makes the explanation editor start a new, empty paragraph question.
        showExplainFragment(null);
    }

    private void updateButtons(boolean isEditMode) {
        this.isEditMode = isEditMode;
        // Edit mode: the left button is hidden and the right button steps to the next existing
        // question. Add mode: both buttons offer adding a description or another question, styled
        // by ElementInUseHelper when editing an existing element.
        if (isEditMode) {
            leftButton.setVisibility(View.GONE);
            rightButton.setText(LanguageResources.getString(R.string.edit_next_topic));
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(LanguageResources.getString(R.string.add_description));
            rightButton.setText(LanguageResources.getString(R.string.add_next_topic));
            if (!isCreate) {
                ElementInUseHelper.applyInUseStyle(sessionType, false, leftButton);
                ElementInUseHelper.applyInUseStyle(sessionType, true, rightButton);
            }
        }
    }

    /**
     * fragment生命周期管理
     */
    private void initFragments() {
        // Removes any fragment the manager already holds, such as ones restored after recreation,
        // so the references below start null and switchFragment creates fresh instances.
        fragmentManager = getSupportFragmentManager();
        List<Fragment> list = fragmentManager.getFragments();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (list != null && list.size() > 0) {
            for (Fragment fragment : list) {
                if (fragment == null) continue;
                transaction.remove(fragment);
            }
        }
        transaction.commit();
        explainFragment = null;
        typeFragment = null;
        switch (showType) {
            case 1:
                // The chosen data is stored before switching because switchFragment reads typeData
                // or explainData only while creating the fragment.
                typeData = question;
                switchFragment(EnumConst.FragmentType.TYPE);
                break;
            case 2:
                explainData = question;
                switchFragment(EnumConst.FragmentType.EXPLAIN);
                break;
            default:
                typeData = question;
                switchFragment(EnumConst.FragmentType.TYPE);
                break;
        }
    }

    /**
     * 隐藏当前存在的fragment
     */
    private void hideFragment(FragmentTransaction transaction, EnumConst.FragmentType type) {
        // A null type means nothing is shown yet, so there is nothing to hide.
        QuestionSuperFragment currentFragment = null;
        if (type == null) {
            return;
        }
        if (transaction == null) {
            return;
        }
        switch (type) {
            case TYPE:
                currentFragment = typeFragment;
                break;
            case EXPLAIN:
                currentFragment = explainFragment;
                break;
        }
        transaction.hide(currentFragment);
    }

    /**
     * Sign-in sessions skip the explanation check. QuestionExplainFragment.hasPendingChanges
     * always returns false, so in practice the result depends on typeFragment.hasChanges.
     */
    private boolean hasUnsavedChanges() {
        return (sessionType != SessionType.SIGN_IN.value
                && explainFragment != null
                && explainFragment.hasPendingChanges())
                || (typeFragment != null
                && typeFragment.hasChanges());
    }

    /**
     * indexOf matches by equals. A missing list or a question not found in it (index -1) counts as
     * last. Example with three questions: index 1 gives 1 >= 2, false; index 2 gives 2 >= 2, true.
     */
    private boolean isLastQuestion() {
        if (questionList == null) {
            return true;
        }
        int index = questionList.indexOf(question);
        return index == -1 || index >= questionList.size() - 1;
    }

    /**
     * Validates and stores input only in the visible fragment. With no fragment shown yet, it
     * returns true.
     */
    private boolean canSave() {
        boolean success = true;
        if (fragmentType == EnumConst.FragmentType.EXPLAIN) {
            if (explainFragment != null) {
                success = explainFragment.saveDescription();
            }
        } else if (fragmentType == EnumConst.FragmentType.TYPE) {
            if (typeFragment != null && !typeFragment.saveQuestion()) {
                success = false;
            }
        }
        return success;
    }

    /**
     * Uploads pending media for the whole list first. Only on success does it return the list
     * under "questionArray" with result code 1 and finish. On failure the activity stays open
     * after the toast.
     */
    private void saveAndFinish() {
        uploadMedia(questionList, new ResultCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent();
                intent.putExtra("questionArray", (Serializable) questionList);
                setResult(1, intent);
                finish();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void handleBack() {
        // In the explanation editor, an edited text gets its own dialog. Its positive button has
        // no handler and only closes the dialog; its negative button runs saveAndFinish.
        if (fragmentType == EnumConst.FragmentType.EXPLAIN) {
            if (explainFragment != null && explainFragment.isTextChanged()) {
                new MaterialDialog.Builder(activity)
                        .title(LanguageResources.getString(R.string.Confirm_discard_changes))
                        .content(LanguageResources.getString(R.string.exam_abandon_paragraph_edit))
                        .positiveText(LanguageResources.getString(R.string.Continue_Editing))
                        .negativeText(LanguageResources.getString(R.string.Discard))
                        .onNegative((dialog, which) -> saveAndFinish())
                        .show();
                return;
            }
        }

        // The first listener calls saveAndFinish directly. The second asks the visible fragment to
        // save first and finishes only if that succeeds.
        if (hasUnsavedChanges()) {
            DialogHelper.showSimpleDialog(
                    activity,
                    "",
                    LanguageResources.getString(R.string.your_changes_have_not_been_saved_Discard_changes_evaluate),
                    LanguageResources.getString(R.string.Discard),
                    LanguageResources.getString(R.string.Continue_Editing),
                    (dialog, which) -> saveAndFinish(),
                    (dialog, which) -> {
                        if (canSave()) {
                            saveAndFinish();
                        }
                    }
            );
        } else {
            saveAndFinish();
        }
    }

    /**
     * Returns false, leaving the screen unchanged, when the type editor refuses to save or the
     * existing explanation editor refuses to rebind. bindQuestion saves the current text first, so
     * an empty explanation blocks the switch.
     */
    private boolean showExplainFragment(QuestionData data) {
        if (typeFragment != null && !typeFragment.saveQuestion()) {
            return false;
        }
        if (explainFragment != null) {
            if (!explainFragment.bindQuestion(data)) {
                return false;
            }
        } else {
            explainData = data;
        }
        switchFragment(EnumConst.FragmentType.EXPLAIN);
        return true;
    }

    /**
     * Once an explanation editor exists, its text must save successfully (non-empty) before the
     * type editor can be shown again, even if it is hidden.
     */
    private boolean showTypeFragment(QuestionData data) {
        if (explainFragment != null && !explainFragment.saveDescription()) {
            return false;
        }
        if (typeFragment != null) {
            if (!typeFragment.setQuestionData(data)) {
                return false;
            }
        } else {
            typeData = data;
        }
        switchFragment(EnumConst.FragmentType.TYPE);
        return true;
    }

    private void goToNextQuestion() {
        // In add mode, or at the last question, the right button saves any shown explanation and
        // opens the type editor on a new question (null).
        if (isLastQuestion() || !isEditMode) {
            if (fragmentType == EnumConst.FragmentType.EXPLAIN && explainFragment != null) {
                if (!explainFragment.saveDescription()) {
                    return;
                }
            }
            showTypeFragment(null);
            return;
        }
        if (questionList != null) {
            int index = questionList.indexOf(question);
            // Example with questions [A, B, C] and question A: next is B. If B is shown, question
            // becomes B, which is not last. The next press moves to C, which is last, so the
            // buttons switch to add mode.
            QuestionData nextQuestion = (index != -1 && index < questionList.size() - 1) ? questionList.get(index + 1) : null;
            if (nextQuestion != null && nextQuestion.questionInfo != null && nextQuestion.questionInfo.domType != null) {
                // A paragraph goes to the explanation editor and anything else to the type editor.
                // question advances only if the chosen fragment accepted the switch.
                boolean shown = nextQuestion.questionInfo.domType.equals("paragraph") ? showExplainFragment(nextQuestion) : showTypeFragment(nextQuestion);
                if (shown) {
                    question = nextQuestion;
                    if (isLastQuestion()) {
                        updateButtons(false);
                    }
                }
            }
        }
    }

    private void switchFragment(EnumConst.FragmentType type) {
        // Re-selecting the visible type is a no-op, which avoids an empty transaction and keeps
        // the fragment's state.
        if (type == fragmentType) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments stay added to fl_content and are hidden or shown rather than replaced, so
        // each keeps its edits while the other is visible.
        hideFragment(transaction, fragmentType);
        fragmentType = type;
        switch (type) {
            case TYPE:
                if (typeFragment == null) {
                    // typeData is read only here, at creation; an existing fragment gets new data
                    // through setQuestionData instead.
                    typeFragment = TypeFragment.newInstance(questionList, typeData, sessionType, isCreate);
                    transaction.add(R.id.fl_content, typeFragment);
                } else {
                    transaction.show(typeFragment);
                }
                break;
            case EXPLAIN:
                if (explainFragment == null) {
                    explainFragment = QuestionExplainFragment.newInstance(questionList, explainData, sessionType, isCreate);
                    transaction.add(R.id.fl_content, explainFragment);
                } else {
                    transaction.show(explainFragment);
                }
                break;
        }
        transaction.commit();
    }

    @Override
    public void registerCallback(AnswerCallback callback) {
        this.photoPickerListener = callback;
    }
}
