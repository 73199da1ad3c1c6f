/*
 * Shows a questionnaire session as a list of sections, with a share button, a tiny explain button,
 * an optional header card row and a submission-time row in the header. bindSession fills the
 * adapter from the session's section list and warms QuestionOtherCache for each question;
 * onDestroy clears that cache. EventBus handlers on the main thread remove a question, refresh an
 * other-answer in the adapter, or redraw the submission-time row when the event's session id
 * matches this screen. The submission-time views are looked up in initHeadView, so
 * onSubmissionTimeLoaded depends on that having run.
 */
package com.melsanor.activity.session.normal.show;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.adapter.SessionShowQuestionnaireAdapter;
import com.melsanor.bean.QuestionOtherDetail;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.constants.ShareHelper;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ViewToast;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.RthView;
import com.melsanor.view.rth.bean.RthExtKt;

import java.util.List;

import app.bottomsheet.BottomSheetOptionDialog;
import app.cooperation.CooperationPermissions;
import app.holder.QuestionDataHolder;
import app.holder.QuestionOtherDetailHolder;
import app.holder.SubmissionTimeHolder;
import app.resource.LanguageResources;
import app.share3.ShareAction;
import app.share3.ShareQrCodeAction;
import app.submission.SubmissionTimeFormatter;
import question.QuestionOtherCache;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import role.RoleUtil;

import app.sharedialog.ShareDialog;

public class SessionShowQuestionnaireActivity extends SessionShowSingleListActivity<QuestionData> {

	/**
	 * Submission-time header views, set in initHeadView; the column starts hidden and is shown
	 * only when a period string is available.
	 */
	private TextView submissionTimeText;
	private ViewGroup submissionTimeColumn;
	private TextView submissionTimeModify;
	private TextView submissionTimeStatus;
	/** 分节列表 */
	private List<QuestionData> sectionList;

	/**
	 * Handles a QuestionDataHolder event by dropping the question from the section list and giving
	 * the shorter list back to the adapter. sectionList is the same list object as
	 * session.sectionArr, so the removal also changes the session data. A null question, a missing
	 * adapter, or a question not in the list leaves everything unchanged.
	 */
	protected void removeQuestion(QuestionData question) {
		super.onItemRemoved(question);
		if (question == null || adapter == null) {
			return;
		}
		if (sectionList == null || sectionList.isEmpty() || !sectionList.contains(question)) {
			return;
		}
		// Removes by the index of the first equal element, so when duplicates exist only the first
		// occurrence goes.
		sectionList.remove(sectionList.indexOf(question));
		adapter.setData(sectionList);
	}

	/**
	 * Builds the header card view once, from the cards listed for view type "710", and inserts it
	 * as the first child of headView; later calls reuse it. Building is skipped while group is
	 * null, when no cards exist or when headView is missing, and in those cases the method returns
	 * before the permission check below.
	 */
	@Override
	protected void onSessionChanged() {
		super.onSessionChanged();
		if (rthView == null) {
			if (group == null) {
				return;
			}
			final List list = RthDataManager.getCardsByViewType("710");
			if (list == null || list.isEmpty() || headView == null) {
				return;
			}
            rthView = RthView.create(activity, filterRthList(list), false, false, action -> {
                if (action == null || TextUtils.isEmpty(action.act_type)) {// 避免act_type为空时空指针异常
                    return;
                }
                // Action type "11" opens the session through the navigator; "13" triggers the
                // right button's click handler, so it behaves exactly like tapping that button.
                if (action.act_type.equals("11")) {
                    ActivityNavigator.openSessionByType(activity, group, session);
                } else if (action.act_type.equals("13")) {
                    rightButton.callOnClick();
                }
            });
			rthView.setOperation(true);
			headView.addView(rthView, 0);
		}
		// When the first shown card's right action is "13", the permission dispatcher sets that
		// card's right text to the permission message naming the operator role (third callback) or
		// the viewer role (fourth callback); the first two callbacks do nothing.
		if ("13".equals(RthExtKt.optRightActionType(rthView.showFirst()))) {
			CooperationPermissions.dispatchByGroupData(group, () -> {
			}, () -> {
			}, () -> rthView.setRightText(LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.roleOf("operator"))), () -> rthView.setRightText(LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.roleOf("viewer"))));
		}

	}

	@Override
	protected void bindSession(SessionData session) {
		super.bindSession(session);
		if (session == null) {
			return;
		}
		// sectionList refers to session.sectionArr itself, and the adapter receives that same
		// list.
		this.sectionList = session.sectionArr;
		adapter.setData(sectionList);

		SessionInfo sessionInfo = session.sessionInfo;
		// The left button shows the permission-in-menu text for a private session and the share
		// text otherwise; onShareStateChanged later resets it to share.
		leftButton.setText(sessionInfo != null && sessionInfo.isPrivate() ? LanguageResources.getString(R.string.permission_set_in_menu) : LanguageResources.getString(R.string.share));

		// 微访谈
		String tinyExplain = LanguageResources.getString(R.string.tiny_explain);
		rightButton.setText(tinyExplain);
		// Warms QuestionOtherCache with the last other answer for each question; a null
		// questionArr skips this step.
		List<QuestionData> questionArr = session.questionArr;
		if (questionArr != null) {
			for (QuestionData question : questionArr) {
				QuestionOtherCache.prefetchLastOtherAnswer(question);
			}
		}
	}

	/**
	 * Whatever text bindSession chose, a share-state change sets the left button back to the plain
	 * share label.
	 */
	@Override
	protected void onShareStateChanged() {
		super.onShareStateChanged();
		leftButton.setText(LanguageResources.getString(R.string.share));
	}

	/**
	 * For a session in use, offers three sharing choices in a bottom sheet; otherwise, including
	 * when session or its info is null, falls straight through to the base share.
	 */
	@Override
	protected void share() {
		if (session == null || session.sessionInfo == null || !session.sessionInfo.isSessionInUse()) {
			super.share();
			return;
		}
		BottomSheetOptionDialog dialog = new BottomSheetOptionDialog(activity);
		dialog.addResIconItem(R.drawable.icon_share, LanguageResources.getString(R.string.share_session_url));
		dialog.addResIconItem(R.drawable.icon_popup_share_result, LanguageResources.getString(R.string.share_session_results));
		dialog.addResIconItem(R.drawable.icon_popup_share_result_img, LanguageResources.getString(R.string.share_session_img));
		dialog.setOnOptionClickListener(new BottomSheetOptionDialog.OnOptionClickListener() {
			@Override
			public void onOptionClick(String whichOne) {
				// The chosen option is identified by comparing its label with the same localized
				// strings used to build the sheet, so the three labels must differ for every
				// branch to be reachable.
				if (LanguageResources.getString(R.string.share_session_url).equals(whichOne)) {
					SessionShowQuestionnaireActivity.super.share();
				} else if (LanguageResources.getString(R.string.share_session_results).equals(whichOne)) {
					// The result share dialog gets the result title, description and a URL built
					// from the session id; its listener then adds extra data for some action types
					// before the share runs.
					ShareDialog.Builder builder = new ShareDialog.Builder(activity).setShowSessionResult(true)
							.setShareType(111).setObjId(sessionId).setTitle(ShareHelper.getResultShareTitle(activity, group, session.sessionInfo)).setDescription(ShareHelper.getResultShareDesc(activity, group, session.sessionInfo)).setUrl(ShareHelper.buildSessionShareUrl(session.sessionInfo.sessionId)).setSessionType(session.sessionInfo.sessionType).setTypeName(session.getTypeName()).setOnShareActionListener(new ShareDialog.OnShareActionListener() {
								@Override
								public boolean onShareAction(ShareDialog dialog, int actionType, ShareAction action) {
									switch (actionType) {
										// Action type 4 is cast to ShareQrCodeAction and given the
										// group id, result card view, result QR data, group title
										// and session title; type 10 only gets the session title;
										// other types are left as they are.
										case 4:
											((ShareQrCodeAction) action).setTitle(getGroupId()).setCardUrl(session.sessionInfo.result_card_view).setDescription(session.sessionInfo.resultQrc).setIcon(group.groupInfo.groupTitle).setAuthor(session.sessionInfo.sessionTitle);
											break;
										case 10:
											action.setObjTitle(session.sessionInfo.sessionTitle);
											break;
										default:
											break;
									}
									return false;
								}
							});
					builder.show();
				} else if (LanguageResources.getString(R.string.share_session_img).equals(whichOne)) {
					if (session != null && session.sessionInfo != null) {
						ActivityNavigator.openQuestionnaireResultPreview(activity, session.sessionInfo.sessionId);
					}
				}
			}
		});
		dialog.show();
	}

	/**
	 * Hides the submission-time row when the formatter gives an empty period for the bean;
	 * otherwise shows the row, styles the status view from the bean and sets the period text.
	 */
	@Override
	protected void onSubmissionTimeLoaded(SubmissionTimeBean bean) {
		String period = SubmissionTimeFormatter.describePeriod(activity, bean);

		if (TextUtils.isEmpty(period)) {
			submissionTimeColumn.setVisibility(View.GONE);
		} else {
			submissionTimeColumn.setVisibility(View.VISIBLE);
			SubmissionTimeFormatter.applyStatusStyle(activity, bean, submissionTimeStatus);
			submissionTimeText.setText(period);
		}
	}

	/**
	 * Creates the questionnaire adapter over recyclerView and sessionId; the other-answer event
	 * casts adapter back to this type to call its refresh.
	 */
	@Override
	protected void initData() {
		adapter = new SessionShowQuestionnaireAdapter((SessionShowSingleListActivity) activity, recyclerView, sessionId);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * The right button logs an analytics event and then opens the tiny explain screen; the
	 * permission dispatcher's third and fourth callbacks restyle it as an optional button showing
	 * the permission message for the operator or viewer role.
	 */
	@Override
	protected void initView() {
		super.initView();
		leftButton.setOnClickListener(v -> onShareClick());

		// 微访谈
		rightButton.setOnClickListener(v -> {
			AnalyticsUtil.logEvent("Android_Tiny_Reply_Questionnaire_Select");
			ActivityNavigator.openTinyExplain(activity, group, session);
		});
		CooperationPermissions.dispatchByGroupData(group, () -> {
		}, () -> {
		}, () -> ViewToast.setOptionalButtonStyle(rightButton, false, LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.roleOf("operator"))), () -> ViewToast.setOptionalButtonStyle(rightButton, false, LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.roleOf("viewer"))));
	}

	@Override
	@SuppressLint("NonConstantResourceId")
	public void onClick(View v) {
		// Base click handling runs first; only the modify label of the submission-time row is
		// handled here, opening the modify screen for this session id and type.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_submission_time_modify:
				ActivityNavigator.openSubmissionTimeModify(activity, sessionId, sessionType);
				break;
		}
	}

	/**
	 * Main-thread EventBus handler that delegates the removal to removeQuestion.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(QuestionDataHolder holder) {
		removeQuestion(holder.data);
	}

	/**
	 * Returns an empty string, never null, when the group or its info is missing.
	 */
	public String getGroupTitle() {
		if (group != null && group.groupInfo != null) {
			return group.groupInfo.groupTitle;
		}
		return "";
	}

	/**
	 * Clears the answer cache that bindSession filled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		QuestionOtherCache.clear();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(QuestionOtherDetailHolder holder) {
		QuestionOtherDetail detail = holder.detail;
		if (null != detail && adapter != null) {
			((SessionShowQuestionnaireAdapter) adapter).refreshOtherAnswer(detail);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SubmissionTimeHolder holder) {
		// Events with an empty session id or no bean are ignored, and a bean for another session
		// is dropped by the id comparison below.
		String sessionId = holder.sessionId;
		SubmissionTimeBean bean = holder.bean;
		if (TextUtils.isEmpty(sessionId) || null == bean) {
			return;
		}

		// 判断考试一致
		if (sessionId.equals(this.sessionId)) {
			onSubmissionTimeLoaded(bean);
		}
	}

	/**
	 * Looks up the submission-time views in the inflated header, hides the column until a period
	 * is loaded, and routes clicks on the modify label to onClick.
	 */
	@Override
	public void initHeadView(View view) {
		super.initHeadView(view);
		submissionTimeColumn = view.findViewById(R.id.rl_submission_time_column);
		submissionTimeColumn.setVisibility(View.GONE);
		submissionTimeStatus = view.findViewById(R.id.tv_submission_time_status);
		submissionTimeText = view.findViewById(R.id.tv_submission_time_text);
		submissionTimeModify = view.findViewById(R.id.tv_submission_time_modify);
		submissionTimeModify.setText(LanguageResources.getString(R.string.session_submit_time_modify));
		submissionTimeModify.setOnClickListener(this);
	}

}
