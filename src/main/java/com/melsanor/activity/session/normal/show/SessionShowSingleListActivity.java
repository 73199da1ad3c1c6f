/*
 * Base screen for a session shown as one RecyclerView list with a two-button footer. loadData
 * clears session and setup, then starts a session-result request and an element-setup request at
 * the same time, plus a submission-time request for questionnaire and exam sessions. Each response
 * is stored and passed on to updateViews, which binds only once both session and setup are
 * present, so whichever of the two arrives later triggers binding. The submission-time bean
 * reaches onSubmissionTimeLoaded through either its own callback or updateViews, whichever finds
 * session and setup in place.
 */
package com.melsanor.activity.session.normal.show;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.adapter.SessionShowBaseAdapter;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.constants.GroupDataListener;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiElementSetupGet;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.composite.Filled2ButtonGroup;

import app.net.NetworkCallback;

import app.session2.SubmissionManager;

/**
 * 基础页面
 */
public abstract class SessionShowSingleListActivity<T> extends SessionShowBaseActivity {

    /**
     * Taken from buttonGroup in initView; they stay null when the layout has no button group.
     */
    protected UmuButton leftButton;
    protected UmuButton rightButton;
	protected RecyclerView recyclerView;
    protected SessionShowBaseAdapter<T> adapter;
    protected Filled2ButtonGroup buttonGroup;
	/** 是否已经获取了参与考试的信息 */
	private boolean hasParticipateStatus = false;
	/** 参与考试的信息 */
	private SubmissionTimeBean submissionTimeBean = null;

	/**
	 * 请求参与考试的信息
	 *
	 * @param parentId 考试Id
	 */
	private void requestParticipateStatus(String parentId) {

		// Results that arrive after the activity starts finishing are dropped; otherwise the bean
		// is stored so that updateViews can pass it on if session or setup is still pending.
		new SubmissionManager().requestSubmissionTime(parentId, bean -> {
			if (isFinishing()) {
				return;
			}

			UMULog.e("SessionShowSingle", "requestParticipateStatus : " + bean.toString());
			submissionTimeBean = bean;
			hasParticipateStatus = true;
			if (null != setup && null != session) {
				// 两个都回来了，才刷新
				onSubmissionTimeLoaded(bean);
			}
		});
	}

    /**
     * Ends both the progress bar and the pull-to-refresh indicator; called on each request failure
     * and when updateViews binds.
     */
    protected void stopLoading() {
        hideProgressBar();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

	@Override
	protected void bindSession(SessionData session) {
		// Once a non-null session is bound, the list is shown and adapter editing follows
		// sessionInUse.
		super.bindSession(session);
		if (session != null) {
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setEditable(sessionInUse);
            }
        }
	}

	@Override
	public void loadData(boolean showProgress) {
		if (showProgress) {
			showProgressBar();
		}
		// Clearing both fields makes updateViews wait for the responses of this load instead of
		// binding data from an earlier one; the submission-time flag is reset for the same reason.
		setup = null;
		session = null;

		hasParticipateStatus = false;
		// Only questionnaire and exam sessions request submission time; for other types
		// hasParticipateStatus stays false, so updateViews never passes a bean on.
		if (sessionType == SessionType.QUESTIONNAIRE.value || sessionType == SessionType.EXAM.value) {
			requestParticipateStatus(sessionId);
		}

		// The second argument is true only for the QUESTION and TALK session types.
		HttpRequestData.httpSessionResult(true, sessionType == SessionType.QUESTION.value || sessionType == SessionType.TALK.value, sessionId, new NetworkCallback<SessionData>() {
			@Override
			public void onSuccess(boolean status, SessionData response) {
				if (isFinishing()) {
					return;
				}
				session = response;
				updateViews();
				// When no group was supplied, fetches it by the session's group id; the group is
				// stored when it arrives and does not call updateViews.
				if (group == null && null != response && null != response.sessionInfo) {
					GroupSessionUtil.fetchGroup(response.sessionInfo.groupId, new GroupDataListener() {
						@Override
						public void onGroupData(GroupData response) {
							group = response;
						}
					});
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(String statusCode, String errorMessage) {
				stopLoading();
			}

			@Override
			public void onFinish() {
			}
		});
		// Element setup is requested with this session as parent and parent type "4"; on success
		// the result is read back from the request object.
		final ApiElementSetupGet request = new ApiElementSetupGet();
		request.parent_id = sessionId;
		request.parent_type = "4";
		ApiAgent.request(request.buildApiObj(), new ApiCallback() {
			@Override
			protected void start() {
			}

			@Override
			public void end() {
			}

			@Override
			public void success(String statusCode, String message, ApiObj apiObj) {
				if (isFinishing()) {
					return;
				}
				setup = request.elementSetupBean;
				updateViews();
			}

			@Override
			public void failure(String stateCode, String validMessage, String errorMessage) {
				stopLoading();
			}
		});
	}

	@Override
	public String getGroupId() {
		String groupId = null;
		if (group != null && group.groupInfo != null) {
			groupId = group.groupInfo.groupId;
		}
		if (TextUtils.isEmpty(groupId) && session != null && session.sessionInfo != null) {
			groupId = session.sessionInfo.groupId;
		}
		return groupId;
	}

	protected void updateViews() {
		// Example: if setup arrives first, this returns at the guard; when the session then
		// arrives, both are set and binding runs.
		if (isFinishing() || setup == null || session == null) {
			return;
		}
		stopLoading();
		supportInvalidateOptionsMenu();
		bindSession(session);
		if (hasParticipateStatus && null != submissionTimeBean) {
			// 两个都回来了，才刷新
			onSubmissionTimeLoaded(submissionTimeBean);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
	}

	/**
	 * Subclasses may return another layout, which must still contain R.id.recyclerView because
	 * initView uses it without a null check.
	 */
	@LayoutRes
	protected int getLayoutId() {
		return R.layout.activity_session_show_single_list;
	}

	@Override
	protected void initView() {
		super.initView();
        buttonGroup =findViewById(R.id.button_group);
        if (buttonGroup != null) {
            leftButton = buttonGroup.getLeftButton();
            rightButton = buttonGroup.getRightButton();
        }
        recyclerView = findViewById(R.id.recyclerView);
        // The list uses a vertical linear layout, and setHasFixedSize tells RecyclerView that
        // changes in adapter content do not change its own size.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setHasFixedSize(true);
	}

	/**
	 * 查询参与考试的信息
	 *
	 * @param sessionBean 时间信息
	 */
	protected void onSubmissionTimeLoaded(SubmissionTimeBean sessionBean) {

	}

	/**
	 * 移除
	 */
	protected void onItemRemoved(T t) {

	}

}
