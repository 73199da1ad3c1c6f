/*
 * Edits the questions of a questionnaire session on two hosted pages, a type page and a
 * description page, and returns the whole question list to the caller with result code 1. Launch
 * code puts the list, starting question and flags into the Intent, and keeps the session and group
 * in LegacyDataCache under int tokens that onIntentEvent reads back. initView must run before
 * initData, because setEditMode uses the bottom buttons it fetches. switchFragment hides the
 * current page and shows or creates the other; currentFragment records which page's question the
 * next save covers. Every page change and the toolbar Save go through saveQuestion, which saves
 * remotely only in autoSave mode and copies server ids back into the shared list.
 */
package com.melsanor.activity.session.normal.edit.questionnaire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cache.LegacyDataCache;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.library.constants.EnumConst;
import com.library.util.AppInfo;
import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.session.normal.edit.questionnaire.type.QuestionnaireTypeQuestionFragment;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.activity.session.normal.edit.util.SaveStatus;
import com.melsanor.activity.session.normal.edit.util.SessionSaver;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.GroupData;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SessionData;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.composite.Filled2ButtonGroup;
import com.melsanor.widget.iconfont.UmuIconFont;

import answer.AnswerCallback;
import answer.AnswerCallbackRegistrar;

import app.menu.UmuButtonItem;
import app.resource.LanguageResources;
import app.holder.MediaTypeHolder;
import app.dialog3.DialogHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.core.Flowable;

/***
 * 问卷编辑模块
 */

public class QuestionnaireCreateActivity extends BaseActivity implements AnswerCallbackRegistrar {
	/**
	 * Looked up from LegacyDataCache by token, passed to SessionSaver, and stored again by
	 * onDestroy on a configuration change.
	 */
	private GroupData group;
	/**
	 * In autoSave mode saveQuestion points both its questionArr and sectionArr at questionList
	 * before saving.
	 */
	private SessionData originSession;

	/**
	 * Page last shown by switchFragment; saveAndShowExplain, saveAndShowType and saveAndFinish
	 * save its question.
	 */
	private QuestionnaireSuperFragment currentFragment;
	private int sessionType;
	/**
	 * The value 2 opens the description page first, and any other value opens the type page.
	 */
	private int showType;     //显示类型设置 在编辑时可以有默认的显示模式，是否显示类型设置页面/描述编辑页面
	private List<QuestionData> questionList;
	/**
	 * A page receives typeQuestion or explainQuestion only when switchFragment first creates it;
	 * an existing page receives new questions through applyQuestion.
	 */
	private QuestionData currentQuestion, typeQuestion, explainQuestion;
	private boolean isCreate;
	private FragmentManager fragmentManager;
	/**
	 * Null until the first switchFragment, so the first hideFragment call does nothing.
	 */
	private EnumConst.FragmentType fragmentType;

	private boolean autoSave;
	/**
	 * True while the current question has a successor; the right button then steps to that
	 * question instead of adding a new one.
	 */
	private boolean editMode;

	private QuestionnaireTypeFragment typeFragment;
	private QuestionnaireExplainFragment explainFragment;
	private UmuButton leftButton, rightButton;
	private Filled2ButtonGroup buttonGroup;

	@Override
	protected void onIntentEvent(@NonNull Intent intent) {
		super.onIntentEvent(intent);
		autoSave = intent.getBooleanExtra("PARAM_AUTO_SAVE", false);
		LegacyDataCache legacy = LegacyDataCache.getInstance();
		// Token 0 is used when an extra is missing; on a configuration change onDestroy stores
		// both objects again under the same tokens.
		group = legacy.takeGroup(intent.getIntExtra("PARAM_GROUP", 0));
		originSession = legacy.takeSession(intent.getIntExtra("PARAM_ORIGIN_SESSION", 0));

		questionList = (List<QuestionData>) (intent.getSerializableExtra("questionArray"));
		currentQuestion = (QuestionData) intent.getSerializableExtra("question");
		// A missing extra gives sessionType -1 and showType 1, which opens the type page.
		sessionType = intent.getIntExtra("sessionType", -1);
		showType = intent.getIntExtra("showType", 1);
		isCreate = intent.getBooleanExtra("element_is_create", true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_session_subject_create);

		final View content = this.findViewById(R.id.root);
		// While the keyboard is visible, the root is padded by the combined system bar and IME
		// bottom inset and the button group is hidden; after the keyboard closes, both are
		// restored 200 ms later.
		WindowInsetsHelper.applyPadInsetsPlainWithListener(content, (v, insets) -> {
			if (WindowInsetsUtil.isImeVisible(insets)) {
				v.setPadding(0, 0, 0, WindowInsetsUtil.getSystemBarsAndImeInsets(insets).bottom);
				buttonGroup.setVisibility(View.GONE);
			} else {
				OS.delayRun(() -> {
					v.setPadding(0, 0, 0, 0);
					buttonGroup.setVisibility(View.VISIBLE);
				}, 200);
			}
			return insets;
		});
	}

	@Override
	protected void initView() {
		installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbarBuilder.setNavigationIcon(UmuIconFont.NavClose);
		toolbarBuilder.setTitle(LanguageResources.getString(R.string.title_edit_question));

		if (null != currentQuestion) {
			if (null != currentQuestion.questionInfo && "paragraph".equals(currentQuestion.questionInfo.domType)) {
				showType = 2; //描述类型问题强制描述模式
			}
		}

		//获取底部的叠放按钮组
		buttonGroup = (Filled2ButtonGroup) this.findViewById(R.id.button_group);
		// setEditMode in initData and the listeners in initListener both use these buttons.
		leftButton = buttonGroup.getLeftButton();
		rightButton = buttonGroup.getRightButton();
	}

	@Override
	protected void initData() {
		// For a list of three questions, a current question at index 1 turns edit mode on; index
		// 2, or no match (-1), leaves it off.
		setEditMode(currentQuestion != null && !isLastQuestion());
		resetFragments();
	}

	@Override
	protected void initListener() {
		// The back key and the toolbar navigation click, set in onCreateOptionsMenu, both go to
		// confirmExit.
		onKeyBack(this::confirmExit);
		leftButton.setOnClickListener(v -> onLeftClick());
		rightButton.setOnClickListener(v -> onNextClick());
	}

	private void onLeftClick() {
		// On the type page an invalid form keeps the user there. Otherwise
		// saveAndShowExplain(null) saves and opens the description page with no question loaded.
		if (fragmentType == EnumConst.FragmentType.TYPE) {
			if (typeFragment != null && !typeFragment.validateAndSave()) return;
		}

		// The page switch happens inside the stream's doOnNext, so subscribing with no handler
		// still performs it.
		saveAndShowExplain(null).subscribe();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes pair with the screens that were launched. Cases 100, 103 and 106 act on any
		// returned photo list, whatever the result code.
		switch (requestCode) {
			// 配图
			case 100: {
				if (data != null) {
					ArrayList<String> imgList = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
					if (imgList != null && !imgList.isEmpty()) {
						String imageUrl = imgList.get(0);
						// Only the first returned photo URL is used, and only when a fragment has
						// registered the callback.
						if (this.callback != null)
							callback.setPhotoImgPath(imageUrl);
					}
				}
			}
			break;
			case 108: {
				// -1 is Activity.RESULT_OK, so cases 108 and 102 act only on a successful result.
				if (-1 == resultCode && null != data) {
					if (typeFragment != null)
						typeFragment.onTypeSelected(data.getStringExtra("resultInfo"));
				}
			}
			break;
			case 102: {
				if (-1 == resultCode && null != data) {
					// The answer list is passed to the registered callback as a raw ArrayList.
					ArrayList beanList = (ArrayList) data.getSerializableExtra("resultInfo");
					if (null != beanList && null != callback) {
						callback.onAnswersReady(beanList);
					}
				}
			}
			break;
			case 103:
				if (data != null) {
					ArrayList<String> imgList = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
					if (imgList != null && !imgList.isEmpty()) {
						// Cases 103 and 105 post the same holder code 1 to EventBus subscribers,
						// the first with a picked photo and the second with a returned string.
						EventBus.getDefault().post(new MediaTypeHolder(1, imgList.get(0)));
					}
				}
				break;
			case 105:
				if (resultCode == RESULT_OK && data != null) {
					EventBus.getDefault().post(new MediaTypeHolder(1, data.getStringExtra("resultInfo")));
				}
				break;
			case 106:
				if (data != null) {
					ArrayList<String> imgList = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
					if (imgList != null && !imgList.isEmpty()) {
						// Uses the same typeFragment entry point as case 108, but passes the first
						// photo URL.
						if (typeFragment != null)
							typeFragment.onTypeSelected(imgList.get(0));
					}
				}
				break;
			case 201:
				if (resultCode == RESULT_OK && data != null) {
					String videoUrl = data.getStringExtra("videoUrl");
					// If the videoUrl extra is empty, the URL falls back to the transcoding_url of
					// the returned video resource.
					if (TextUtils.isEmpty(videoUrl)) {
						ResourceVideoBean video = (ResourceVideoBean) data.getSerializableExtra("videoResourceObj");
						if (video != null) videoUrl = video.transcoding_url;
					}
					EventBus.getDefault().post(new MediaTypeHolder(3, videoUrl));
				}
				break;
		}
	}

	private void finishWithResult() {
		// Result code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK; the list goes back under the
		// same key that launch uses.
		Intent intent = new Intent();
		intent.putExtra("questionArray", (Serializable) questionList);
		setResult(1, intent);
		finish();
	}

	private void setEditMode(boolean on) {
		editMode = on;
		// Edit mode hides the left button. Otherwise both buttons show, and for an existing
		// element (isCreate false) they take the in-use style, with false for the left button and
		// true for the right.
		if (on) {
			leftButton.setVisibility(View.GONE);
			rightButton.setText(LanguageResources.getString(R.string.session_question_menu_edit));
		} else {
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setText(LanguageResources.getString(R.string.add_description));
			rightButton.setText(LanguageResources.getString(R.string.session_question_next));

			if (!isCreate) {
				ElementInUseHelper.applyInUseStyle(sessionType, false, leftButton);
				ElementInUseHelper.applyInUseStyle(sessionType, true, rightButton);
			}
		}
	}


	private void confirmExit() {
		if (fragmentType == EnumConst.FragmentType.EXPLAIN) {
			// A changed description gets its own discard prompt; only its Discard choice finishes,
			// and Continue Editing just closes the prompt.
			boolean descChanged = explainFragment != null && explainFragment.isDescChanged();
			if (descChanged) {
				final QuestionnaireCreateActivity activity = this;
				new MaterialDialog.Builder(this.activity)
						.title(LanguageResources.getString(R.string.Confirm_discard_changes))
						.content(LanguageResources.getString(R.string.exam_abandon_paragraph_edit))
						.positiveText(LanguageResources.getString(R.string.Continue_Editing))
						.negativeText(LanguageResources.getString(R.string.Discard))
						.onNegative((d, which) -> activity.finishWithResult())
						.show();
				return;
			}
		}
		// With no unsaved changes the activity finishes at once, without a prompt.
		if (hasUnsavedChanges()) {
			final QuestionnaireCreateActivity activity = this;
			DialogHelper.showSimpleDialog(this.activity,
					LanguageResources.getString(R.string.Confirm_discard_changes),
					LanguageResources.getString(R.string.Your_changes_have_not_been_saved_Discard_changes_qustion),
					LanguageResources.getString(R.string.Discard),
					LanguageResources.getString(R.string.Continue_Editing),
					(d, which) -> activity.finishWithResult(),
					// "Continue editing" only closes the dialog and the user stays on the page.
					null);
		} else {
			finishWithResult();
		}
	}

	private Flowable<Boolean> saveQuestion(QuestionData question) {
		// Without autoSave this reports success at once, so callers switch pages or finish without
		// any network save.
		if (autoSave) {
			// Both fields now refer to the same list object as questionList.
			originSession.questionArr = originSession.sectionArr = questionList;

			// A session for which isOnlyParagraph() returns true skips the remote save and falls
			// through to the immediate true.
			if (!originSession.isOnlyParagraph()) {
				// The index is taken before saving so the saved session's list can be read at the
				// same position, which assumes the server keeps the local order.
				int index = questionList.indexOf(question);
				final QuestionnaireCreateActivity activity = this;
				return new SessionSaver(this, questionList, originSession, group, sessionType)
						.observe()
						.map(result -> {
							// Any status other than Success maps to false, so callers do not
							// switch pages or finish.
							if (result.getStatus() == SaveStatus.Success) {
								SessionData session = result.getSessionData();

								List<QuestionData> questions = session.questionArr;
								question.syncWithRemote(questions.get(index));
								// The synced question is written back to the same index, or
								// appended if the index is past the end.
								activity.setQuestionAt(index, question);

								// take over the saved ids of the leading sign-in questions
								if (activity.originSession.sessionInfo != null
										&& activity.originSession.sessionInfo.sessionType == SessionType.SIGN_IN.value) {
									// In sign-in sessions, each of the first up to four local
									// questions that has a blank id takes the saved id at the same
									// index; a list of two questions checks both.
									int count = Math.min(4, activity.questionList.size());
									for (int i = 0; i < count; i++) {
										QuestionData q1 = activity.questionList.get(i);
										QuestionInfo qi1 = q1.questionInfo;
										if (qi1 != null && TextUtils.isEmpty(qi1.questionId)) {
											QuestionData q2 = questions.get(i);
											QuestionInfo qi2 = q2.questionInfo;
											if (qi2 != null) {
												qi1.questionId = qi2.questionId;
											}
										}
									}
								}

								// take over the saved ids of the paragraphs
								for (int i = 0; i < activity.questionList.size(); i++) {
									QuestionData q1 = activity.questionList.get(i);
									QuestionInfo qi1 = q1.questionInfo;
									if (qi1 != null && "paragraph".equals(qi1.domType)) {
										if (TextUtils.isEmpty(qi1.questionId)) {
											QuestionData q2 = questions.get(i);
											QuestionInfo qi2 = q2.questionInfo;
											if (qi2 != null && "paragraph".equals(qi2.domType)) {
												qi1.questionId = qi2.questionId;
											}
										}
									}
								}

								return true;
							}
							return false;

						}).toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST);
			}
		}

		// Flowable.just emits at once during subscribe, so doOnNext handlers run before subscribe
		// returns.
		return Flowable.just(true);
	}

	public static void launch(Activity activity, List<QuestionData> questions, QuestionData start, int sessionType, int showType, boolean create, int reqCode) {
		// Plain launch without session, group or autoSave; the null session and group are still
		// stored under fresh tokens.
		launchWithSession(activity, null, null, questions, start, sessionType, showType, create, false, reqCode);
	}

	public static void launchWithSession(Activity activity, SessionData originSession, GroupData group, List<QuestionData> questions, QuestionData start, int sessionType, int showType, boolean create, boolean autoSave, int reqCode) {
		Intent intent = new Intent(activity, QuestionnaireCreateActivity.class);
		intent.putExtra("questionArray", (Serializable) questions);
		intent.putExtra("question", start);

		intent.putExtra("sessionType", sessionType);
		intent.putExtra("showType", showType);
		intent.putExtra("element_is_create", create);

		intent.putExtra("PARAM_AUTO_SAVE", autoSave);
		LegacyDataCache legacy = LegacyDataCache.getInstance();
		// Only the two tokens travel in the Intent; the session and group objects stay in
		// LegacyDataCache.
		int token = LegacyDataCache.nextId();
		intent.putExtra("PARAM_ORIGIN_SESSION", token);
		legacy.putSession(token, originSession);
		int token2 = LegacyDataCache.nextId();
		intent.putExtra("PARAM_GROUP", token2);
		legacy.putGroup(token2, group);
		activity.startActivityForResult(intent, reqCode);
	}

	private void hideFragment(FragmentTransaction transaction, EnumConst.FragmentType fragmentType) {

		// Does nothing before the first page is shown, when fragmentType is null.
		if (null == fragmentType || null == transaction) {
			return;
		}
		Fragment fragment = null;
		switch (fragmentType) {
			case TYPE: {
				fragment = typeFragment;
			}
			break;
			case EXPLAIN: {
				fragment = explainFragment;
			}
			break;
		}

		transaction.hide(fragment);
	}

	private void resetFragments() {
		// Removes every fragment the manager already holds, for example ones restored after
		// recreation, and clears both references so switchFragment builds fresh pages.
		fragmentManager = getSupportFragmentManager();
		List<Fragment> fragments = fragmentManager.getFragments();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		if (null != fragments && fragments.size() > 0) {
			for (Fragment fragment : fragments) {
				if (null != fragment) {
					transaction.remove(fragment);
				}
			}
		}

		transaction.commit();
		explainFragment = null;
		typeFragment = null;
		// showType 2 opens the description page with the current question; any other value opens
		// the type page.
		switch (showType) {
			case 2: {
				explainQuestion = currentQuestion;
				switchFragment(EnumConst.FragmentType.EXPLAIN);
			}
			break;
			case 1:
			default: {
				typeQuestion = currentQuestion;
				switchFragment(EnumConst.FragmentType.TYPE);
			}
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is cleared and gets a single Save button. Save validates only the visible page
		// through canSave, then saves and finishes.
		toolbarBuilder.setMenu(menu)
				.clear();
		toolbarBuilder.addItem(new UmuButtonItem(LanguageResources.getString(com.melsanor.business.common.R.string.Save),
						com.melsanor.support.ui.R.style.ContainedButtonSmallBrand,
						item -> {
							if (canSave()) saveAndFinish();
							return true;
						}))
				.setNavigationClickListener(v -> confirmExit())
				.apply();
		return super.onCreateOptionsMenu(menu);
	}

	private boolean hasUnsavedChanges() {
		// Outside sign-in sessions, a description page that is valid for save counts as a change;
		// otherwise the type page decides.
		boolean hasExplainChanges = sessionType != SessionType.SIGN_IN.value
				&& explainFragment != null && explainFragment.isValidForSave();
		if (hasExplainChanges) return true;
		return typeFragment != null && typeFragment.hasUnsavedChanges();
	}

	private boolean isLastQuestion() {
		if (questionList == null) return true;
		int curIndex = questionList.indexOf(currentQuestion);
		// With five questions, index 4 gives 4 >= 4, so it is the last; a question not found (-1)
		// or a null list also counts as last.
		return curIndex == -1 || curIndex >= questionList.size() - 1;
	}

	private boolean canSave() {
		if (fragmentType == EnumConst.FragmentType.EXPLAIN) {
			// Only the visible page is validated; a page that was never created passes.
			return explainFragment == null || explainFragment.validateAndSaveDesc();
		} else if (fragmentType == EnumConst.FragmentType.TYPE) { //类型为类型配置页面，则需校验
			return typeFragment == null || typeFragment.validateAndSave();
		}
		return true;
	}

	/**
	 * 保存其他页面(类型页面)，然后跳转到解释页面
	 */
	private Flowable<Boolean> saveAndShowExplain(QuestionData next) {
		// Captured before validation, so the question of the page being left is saved, not the
		// next one.
		QuestionData origin = currentFragment != null ? currentFragment.question : null;
		// 校验并保存类型页面
		if (typeFragment != null && !typeFragment.validateAndSave()) {
			return Flowable.just(false);
		}
		// 校验解释页面
		if (explainFragment != null && !explainFragment.applyQuestion(next)) {
			return Flowable.just(false);
		}

		final QuestionnaireCreateActivity activity = this;
		return saveQuestion(origin).doOnNext(saved -> {
			if ((saved)) {
				// Set before switchFragment so a newly created description page receives the next
				// question.
				activity.explainQuestion = next;
				activity.switchFragment(EnumConst.FragmentType.EXPLAIN);
			}
		});
	}

	/**
	 * 保存其他页面(说明页面)，然后跳转到类型页面
	 */
	private Flowable<Boolean> saveAndShowType(QuestionData next) {
		// Mirrors saveAndShowExplain with the roles swapped: the description page is validated,
		// and the type page receives the next question.
		QuestionData origin = currentFragment != null ? currentFragment.question : null;
		// 校验解释页面
		if (explainFragment != null && !explainFragment.validateAndSaveDesc()) {
			return Flowable.just(false);
		}
		// 校验类型页面
		if (typeFragment != null && !typeFragment.applyQuestion(next)) {
			return Flowable.just(false);
		}

		final QuestionnaireCreateActivity activity = this;
		return saveQuestion(origin).doOnNext(saved -> {
			if ((saved)) {
				activity.typeQuestion = next;
				activity.switchFragment(EnumConst.FragmentType.TYPE);
			}
		});
	}

	private void onNextClick() {
		// On the last question, or outside edit mode, the right button saves and opens the type
		// page with no question, starting a new one.
		boolean bottomMode = isLastQuestion() || !editMode;
		if (bottomMode) {
			if (fragmentType == EnumConst.FragmentType.EXPLAIN) {
				// The description page is validated here, and saveAndShowType validates it again.
				if (explainFragment != null && !explainFragment.validateAndSaveDesc()) {
					return; // 解释页面需校验
				}
			}
			// 最后一题/底部按钮，保存当前页提交，切换到类型页面
			saveAndShowType(null).subscribe();
		} else {
			// editMode 即在有下一题的情况下，保存当前页提交，切换到下一题编辑页面
			QuestionData next = null;
			if (questionList != null) {
				int curIndex = questionList.indexOf(currentQuestion);
				// With four questions and the current question at index 1, the next question is at
				// index 2.
				boolean nextEnable = curIndex != -1 && curIndex < questionList.size() - 1;
				if (nextEnable) next = questionList.get(curIndex + 1);
			}
			// A next question without questionInfo or domType is ignored, and the button does
			// nothing.
			if (next != null && next.questionInfo != null && next.questionInfo.domType != null) {
				QuestionData finalNext = next;
				// The next question's type decides which page opens; the current question moves
				// forward only after a successful save.
				if (next.questionInfo.domType.equals("paragraph")) { //描述模式
					saveAndShowExplain(next).subscribe(saved -> {
						if (saved) {
							QuestionnaireCreateActivity.this.setCurrentQuestion(finalNext);
						}
					});
				} else { //题型设置模式
					saveAndShowType(next).subscribe(saved -> {
						if (saved) {
							QuestionnaireCreateActivity.this.setCurrentQuestion(finalNext);
						}
					});
				}
			}
		}
	}

	private void setCurrentQuestion(QuestionData question) {
		currentQuestion = question;
		// Leaves edit mode once the last question is reached; nothing here turns it back on.
		if (isLastQuestion()) setEditMode(false);
	}

	private void saveAndFinish() {
		final QuestionnaireCreateActivity activity = this;
		// Finishes only when the save reports true; a failed save keeps the activity open.
		saveQuestion(currentFragment.question).subscribe(saved -> {
			if ((saved)) {
				activity.finishWithResult();
			}
		});
	}

	/**
	 * 切换到对应的页面
	 *
	 * @param type 类型标识
	 */
	private void switchFragment(EnumConst.FragmentType type) {
		// Asking for the page already shown does nothing, so the first call from resetFragments
		// depends on fragmentType still being null.
		if (type == fragmentType) return;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragment(transaction, fragmentType);
		fragmentType = type;
		switch (type) {
			case TYPE: {
				// Each page is created once, with the question current at that moment.
				if (null == typeFragment) {
					typeFragment = QuestionnaireTypeQuestionFragment
							.newInstance(questionList, typeQuestion, sessionType, isCreate);
					transaction.add(R.id.fl_content, typeFragment);
				} else
					transaction.show(typeFragment);
				currentFragment = typeFragment;
			}
			break;
			case EXPLAIN: {
				if (null == explainFragment) {
					explainFragment = QuestionnaireExplainFragment.newInstance(questionList,
							explainQuestion, sessionType, isCreate);
					transaction.add(R.id.fl_content, explainFragment);
				} else
					transaction.show(explainFragment);
				currentFragment = explainFragment;
			}
			break;
		}

		transaction.commit();
	}

	private void setQuestionAt(int index, QuestionData question) {
		// An index at or past the end appends; with three questions, index 3 adds a fourth.
		if (index >= questionList.size()) {
			questionList.add(question);
		} else {
			questionList.set(index, question);
		}
	}

	/**
	 * Set by a fragment through registerCallback, and null until then; receives results for
	 * requests 100 and 102.
	 */
	private AnswerCallback callback;

	@Override
	public void registerCallback(AnswerCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onDestroy() {
		if (typeFragment != null) {
			// The type page also gets explicit onDestroy, onPause and onResume calls from the
			// matching activity callbacks.
			typeFragment.onDestroy();
		}
		// On a configuration change the objects are stored again under their original tokens, so
		// the recreated instance finds them in onIntentEvent.
		if (isChangingConfigurations()) {
			LegacyDataCache legacy = LegacyDataCache.getInstance();
			if (group != null) {
				int token = getIntent().getIntExtra("PARAM_GROUP", 0);
				legacy.putGroup(token, group);
			}
			if (originSession != null) {
				int token = getIntent().getIntExtra("PARAM_ORIGIN_SESSION", 0);
				legacy.putSession(token, originSession);
			}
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
		// Sets the global AppInfo.isJPushEditState flag on every resume; this activity never
		// resets it to false.
		AppInfo.isJPushEditState = true;
	}
}
