/*
 * Shows one session as a list of comments grouped by question, with a header for the current
 * question, a bottom action bar, and keyword and sort controls. When the session first arrives, or
 * a different question is picked, three requests run in parallel: a banner with the comment count,
 * keyword labels, and the first page of comments. Only after all three succeed do the views
 * refresh. Scrolling loads further pages and shows a floating copy of the operate bar. Posted
 * events adjust the question list and the comment count without reloading. The question index,
 * sort type and keyword are shared state that every request reads.
 */
package com.melsanor.activity.session.normal.show;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.comment.CommentOperateView;
import com.melsanor.activity.session.normal.show.comment.CommentTitleView;
import com.melsanor.adapter.SessionShowQuestionAndTalkAdapter;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.api.body.ApiBannerInfo;
import com.melsanor.http.api.body.comment.ApiCommentList;
import com.melsanor.http.api.body.comment.ApiCommentSeparateWords;
import com.melsanor.model.LevelComment;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SeparateWordsItem;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ViewToast;
import com.melsanor.view.CommentNewHintLayout;
import com.melsanor.view.rth.RthView;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.bean.RthBean;
import com.melsanor.widget.atomic.UmuBottomLayout;

import app.callbacks.ValueCallback2;
import app.cooperation.CooperationPermissions;
import app.resource.LanguageResources;
import app.holder.EventBusMessage;
import app.holder.LevelCommentHolder;
import app.holder.QuestionDataHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import role.RoleUtil;

public class SessionShowQuestionAndTalkActivity extends SessionShowSingleListActivity<LevelComment> implements CommentOperateView.OnOperateChangeListener {

	/**
	 * Last comment page that loaded; paging requests pre-increment it, and a failed page request
	 * decrements it again.
	 */
	private int pageIndex;
	/**
	 * True when the session setup's comment sort type is "2"; it gives the default sortType
	 * whenever the base data is reloaded.
	 */
	private boolean isSortByHot;
	/**
	 * 1 and 2 are sent as the request sort_type; 3 sends status "2" instead (see loadComments).
	 */
	@Res.CommentListSortType
	private int sortType;
	/**
	 * Stops updateViews from starting loadBaseData again when its own callback calls updateViews;
	 * loadData clears it.
	 */
	private boolean hasStartedLoad;
	/**
	 * These three flags are reset together by loadBaseData, and each is set by one request's
	 * success; super.updateViews runs only when all three are true.
	 */
	private boolean bannerLoaded;
	private boolean separateWordsLoaded;
	private boolean commentsLoaded;
	/**
	 * Stays false until a comment page has arrived, so the new-comment hint does not start polling
	 * before then.
	 */
	private boolean commentsFetched;

	/**
	 * Never below zero; sources are the banner response and counted LevelCommentHolder events.
	 */
	private int commentCount;
	private String keyWord = null;
	/**
	 * Can step out of range for a moment after a prev/next click; getCurrentQuestionId clamps it
	 * back.
	 */
	private int questionIndex;

	private TextView shareView;
	private UmuBottomLayout bottomLayout;
	private View questionInfoView;
	private TextView prevQuestionButton;
	private TextView nextQuestionButton;
	private TextView questionCountView;
	private TextView questionTitleView;
	private CommentTitleView commentTitleView;

	private ViewGroup rootLayout;
	private CommentNewHintLayout newHintLayout;

	private ViewGroup topParentLayout;
	private CommentOperateView topOperateView;
	private CommentOperateView bottomOperateView;

	private List<QuestionData> questionList;
	private List<SeparateWordsItem> separateWordsItems;

	private List<LevelComment> commentList;

	/**
	 * Clamps questionIndex in place to the list range before reading it, e.g. with 3 questions, 5
	 * becomes 2 and -1 becomes 0. Returns null when there is no session, no question, or no
	 * question info.
	 */
	private String getCurrentQuestionId() {
		if(session == null) {
			return null;
		} else {
			List<QuestionData> questionList = session.questionArr;
			if(questionList == null || questionList.isEmpty()) {
				return null;
			} else {
				questionIndex = Math.max(0, Math.min(questionList.size() - 1, questionIndex));
				QuestionData questionData = questionList.get(questionIndex);
				return questionData != null && questionData.questionInfo != null ? questionData.questionInfo.questionId : null;
			}
		}
	}

	/**
	 * Keyword labels are offered only while comments are listed; with an empty list the operate
	 * views receive null.
	 */
	private List<SeparateWordsItem> getSeparateWordsList() {
		if(commentList == null || commentList.isEmpty()) {
			return null;
		}
		return separateWordsItems;
	}

	/**
	 * 获取初始数据 横幅信息 答疑筛选关键词 评论列表
	 */
	private void loadBaseData(ValueCallback2 callback) {
		// All three flags are cleared first, so any earlier partial load cannot count toward this
		// round.
		bannerLoaded = false;
		separateWordsLoaded = false;
		commentsLoaded = false;
		String questionId = getCurrentQuestionId();
		if(questionId == null) {
			stopLoading();
			return;
		}
		ApiBannerInfo bannerInfo = new ApiBannerInfo();
		bannerInfo.element_id = sessionId;
		bannerInfo.question_id = questionId;
		ApiAgent.request(bannerInfo.buildApiObj(), new ApiCallback() {
			@Override
			protected void start() {
			}
			@Override
			public void end() {
			}
			@Override
			public void failure(String codeStr, String message, String url) {
				// A failure of any of the three requests only stops the spinner; that flag stays
				// false, so the callback never fires for this round.
				stopLoading();
			}
			@Override
			public void success(String codeStr, String message, ApiObj response) {
				bannerLoaded = true;
				// The banner callback does not check isFinishing, unlike the other two callbacks.
				SessionShowQuestionAndTalkActivity.this.bannerInfo = bannerInfo;
				commentCount = Math.max(0, bannerInfo.result_comment_normal_count);
				tryFinishLoading(callback);
				if(countLayout != null) {
					countLayout.bindSessionData(sessionType, SessionShowQuestionAndTalkActivity.this.bannerInfo);
				}
			}
		});

		ApiCommentSeparateWords separateWords = new ApiCommentSeparateWords();
		separateWords.parent_id = sessionId;
		separateWords.question_id = questionId;
		ApiAgent.request(separateWords.buildApiObj(), new ApiCallback() {
			@Override
			protected void start() {
			}
			@Override
			public void end() {
			}
			@Override
			public void failure(String codeStr, String message, String url) {
				stopLoading();
			}
			@Override
			public void success(String codeStr, String message, ApiObj response) {
				if(isFinishing()) {
					return;
				}
				try {
					separateWordsItems = separateWords.separateWordsItems;
				} catch (Exception e) {
					e.printStackTrace();
				}
				separateWordsLoaded = true;
				tryFinishLoading(callback);
			}
		});

		// This local shadows the commentList field; the success handler reaches the field through
		// the outer 'this'.
		ApiCommentList commentList = new ApiCommentList();
		commentList.group_id = getGroupId();
		commentList.parent_id = sessionId;
		commentList.question_id = questionId;
		// Initial load always uses the setup default order, "2" for hot and "1" otherwise,
		// regardless of the current sortType.
		commentList.sort_type = isSortByHot ? "2" : "1";
		commentList.page = 1;
		commentList.size = 20;
		ApiAgent.request(commentList.buildApiObj(), new ApiCallback() {
			@Override
			protected void start() {
			}
			@Override
			public void end() {
			}
			@Override
			public void failure(String codeStr, String message, String url) {
				stopLoading();
			}
			@Override
			public void success(String codeStr, String message, ApiObj response) {
				if(isFinishing()) {
					return;
				}
				// A fresh first page resets paging, so the next scroll-triggered load asks for
				// page 2.
				pageIndex = 1;
				try {
					SessionShowQuestionAndTalkActivity.this.commentList.clear();
					if(commentList.comments != null) {
						SessionShowQuestionAndTalkActivity.this.commentList.addAll(commentList.comments);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				commentsLoaded = true;
				tryFinishLoading(callback);
				// Set after tryFinishLoading and before the hint call, so setNewHintVisible(true)
				// actually starts the question check.
				commentsFetched = true;
				setNewHintVisible(true);
			}
		});
	}

	/**
	 * Called after each of the three successes; the callback runs from whichever success finds all
	 * three flags set. The keyword labels are pushed to the operate views only when a callback is
	 * supplied.
	 */
	private void tryFinishLoading(ValueCallback2 callback) {
		if(bannerLoaded && separateWordsLoaded && commentsLoaded) {
			if(callback != null) {
				List<SeparateWordsItem> separateWordsList = getSeparateWordsList();
				if(bottomOperateView != null) {
					bottomOperateView.setData(separateWordsList);
				}
				if(topOperateView != null) {
					topOperateView.setData(separateWordsList);
				}
				callback.callback(null);
			}
		}
	}

	/**
	 * 刷新答疑分词 成功时回调 true 失败时回调 false
	 */
	private void loadSeparateWords(boolean showProgressBar, ValueCallback2 callback) {
		// With no current question the callback gets false at once and no request is made.
		String questionId = getCurrentQuestionId();
		if(questionId == null) {
			if(callback != null) {
				callback.callback(false);
			}
			return;
		}
		ApiCommentSeparateWords separateWords = new ApiCommentSeparateWords();
		separateWords.parent_id = sessionId;
		separateWords.question_id = questionId;
		ApiAgent.request(separateWords.buildApiObj(), new ApiCallback() {
			@Override
			protected void start() {
				if(showProgressBar) {
					showProgressBar();
				}
			}
			@Override
			public void end() {
				if(showProgressBar) {
					stopLoading();
				}
			}
			@Override
			public void failure(String codeStr, String message, String url) {
				if(callback != null) {
					callback.callback(false);
				}
			}
			@Override
			public void success(String codeStr, String message, ApiObj response) {
				// When the activity is finishing, the callback is never invoked, so a caller
				// waiting on it gets neither true nor false.
				if(isFinishing()) {
					return;
				}

				try {
					separateWordsItems = separateWords.separateWordsItems;
					List<SeparateWordsItem> separateWordsList = getSeparateWordsList();
					if(bottomOperateView != null) {
						bottomOperateView.setData(separateWordsList);
					}
					if(topOperateView != null) {
						topOperateView.setData(separateWordsList);
					}
					if(callback != null) {
						callback.callback(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Rebuilds the bottom bar from scratch each time. The old bar is detached first, so an empty
	 * question list leaves no bar at all.
	 */
	private void refreshBottomLayout() {
		if(session == null) {
			return;
		}
		if(bottomLayout != null) {
			rootLayout.removeView(bottomLayout);
		}
		if(questionList == null || questionList.isEmpty()) {
			return;
		}
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		bottomLayout = (UmuBottomLayout) layoutInflater.inflate(com.melsanor.support.ui.R.layout.include_bottom_root, rootLayout, false);
		boolean hasComments = commentCount > 0;
		int layoutId;
		// Four layouts, chosen by question count and comment presence, e.g. 1 question with 0
		// comments gives discuss_1, and 3 questions with 5 comments give discuss_3.
		if(questionList.size() == 1) {
			layoutId = hasComments ? R.layout.partial_bottom_discuss_2 : R.layout.partial_bottom_discuss_1;
		} else {
			layoutId = hasComments ? R.layout.partial_bottom_discuss_3 : R.layout.partial_bottom_discuss_4;
		}
		View bottomView = layoutInflater.inflate(layoutId, bottomLayout, false);
		bottomLayout.addView(bottomView);
		rootLayout.addView(bottomLayout);

		// 上一题
		View prevQuestionLayout = bottomView.findViewById(R.id.ll_bottom_question_pre);
		// Each control is looked up and wired only if the chosen layout contains it.
		if(prevQuestionLayout != null) {
			TextView prevQuestionView = bottomView.findViewById(R.id.pre_question);
			prevQuestionView.setText(LanguageResources.getString(R.string.pre_question));
			prevQuestionLayout.setEnabled(questionIndex > 0);
			prevQuestionLayout.setOnClickListener(this);
		}

		// 下一题
		View nextQuestionLayout = bottomView.findViewById(R.id.ll_bottom_question_next);
		if(nextQuestionLayout != null) {
			TextView nextQuestionView = bottomView.findViewById(R.id.next_question);
			nextQuestionView.setText(LanguageResources.getString(R.string.next_question));
			int questionCount = questionList == null ? 0 : questionList.size();
			// Disabled on the last question, e.g. index 2 of 3 gives 2 < 2, which is false.
			nextQuestionLayout.setEnabled(questionIndex < questionCount - 1);
			nextQuestionLayout.setOnClickListener(this);
		}

		// 管理板块
		View manageSpeak = bottomView.findViewById(R.id.ll_bottom_manage_speak);
		if(manageSpeak != null) {
			TextView manage = manageSpeak.findViewById(R.id.manage_speak);
			manage.setText(LanguageResources.getString(R.string.manage_speak));
			manageSpeak.setOnClickListener(this);
			// Only the fourth group-permission branch acts here: it greys out the manage entry
			// with a toast naming the viewer role.
			CooperationPermissions.dispatchByGroupData(getGroup(), ()->{

			}, ()->{

			}, ()->{

			}, ()->{
				ViewToast.greyOutView(manageSpeak, LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.getRoleName("viewer")));
			});
		}

		// 分享按钮
		shareView = bottomView.findViewById(R.id.tv_share);
		if(shareView != null) {
			// Reads session.sessionInfo without a null check, so this relies on sessionInfo being
			// present whenever a share view exists.
			boolean isPrivate = session.sessionInfo.isPrivate();
			shareView.setText(isPrivate ?
					LanguageResources.getString(R.string.permission_set_in_menu) :
					LanguageResources.getString(R.string.share));
			shareView.setOnClickListener(this);
		}

		// 开始发言
		TextView speakView = bottomView.findViewById(R.id.tv_bottom_speak);
		if(speakView != null) {
			speakView.setText(LanguageResources.getString(R.string.speak));
			speakView.setOnClickListener(this);
		}

		// The new bar also becomes the adapter's header view, replacing the one detached above.
		if(adapter != null) {
			((SessionShowQuestionAndTalkAdapter)adapter).setHeaderView(bottomLayout);
		}
	}

	/**
	 * 滚动列表才显示
	 * 更新TopOperate
	 * 分别是搜索关键词 分词标签 排序和筛选
	 */
	private void updateTopOperateView() {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// Hidden while either of the first two list positions is still the first visible item.
		// Past that, the floating copy is shown.
		if(layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition() < 2) {
			if(topOperateView != null) {
				topOperateView.setVisibility(View.GONE);
			}
		} else {
			if(topOperateView == null) {
				// Created lazily on first need. It assumes bottomOperateView has already been
				// bound, since its state is copied below.
				topOperateView = (CommentOperateView) LayoutInflater.from(activity).inflate(R.layout.adapter_session_show_talk_operate, topParentLayout, false);
				topParentLayout.addView(topOperateView);
				topOperateView.setTopView(true);
				topOperateView.setOnOperateChangeListener(this);
				topOperateView.setData(getSeparateWordsList());
				// 第一次创建 同步一下
				topOperateView.setNextDisplaySeparateWordsFirstPosition(bottomOperateView.getNextDisplaySeparateWordsFirstPosition());
				topOperateView.onWordsItemSelected(bottomOperateView.getSelectSeparateWordsItem());
				topOperateView.setDisplaySeparateWordsItems(bottomOperateView.getDisplaySeparateWordsItems());
				topOperateView.onSortTypeChanged(bottomOperateView.getSortType());
				// Each view is given the other as its interaction partner, so a change made in one
				// is mirrored to the other.
				topOperateView.setCommentOperateInteraction(bottomOperateView);
				bottomOperateView.setCommentOperateInteraction(topOperateView);
			} else {
				topOperateView.setVisibility(View.VISIBLE);
			}

			CooperationPermissions.dispatchByGroupData(getGroup(), ()->{

			}, ()->{

			}, ()->{

			}, ()->{
				topOperateView.setSpeakLabelSetVisibility(false);
			});
		}
	}

	/**
	 * Showing starts a check for new comments on the current question only after comments were
	 * fetched. Hiding resets the hint's version and stops checking.
	 */
	private void setNewHintVisible(boolean visible) {
		if(newHintLayout != null) {
			if(visible) {
				if(commentsFetched) {
					newHintLayout.startQuestionCheck(getCurrentQuestionId());
				}
			} else {
				newHintLayout.resetVersion();
				newHintLayout.stopChecking();
			}
		}
	}

	/**
	 * The parameter shadows the field. It is clamped locally only, and the field itself is clamped
	 * later by getCurrentQuestionId. E.g. on the last of 3 questions a next click sets the field
	 * to 3, this uses 2, and loadBaseData clamps the field back to 2.
	 */
	private void selectQuestion(int questionIndex, boolean resetScrollState) {
		if(questionList == null || questionList.isEmpty()) {
			return;
		}
		questionIndex = Math.max(0, Math.min(questionList.size() - 1, questionIndex));
		QuestionData questionData = questionList.get(questionIndex);
		if(questionData == null || questionData.questionInfo == null) {
			return;
		}

		((SessionShowQuestionAndTalkAdapter)adapter).setKeyword(questionData.questionInfo.questionId);
		// Switching questions drops any manual sort choice back to the setup default.
		sortType = isSortByHot ? 2 : 1;
		showProgressBar();
		loadBaseData(new ValueCallback2() {
			@Override
			public void callback(Object object) {
				stopLoading();

				if(bottomOperateView != null) {
					bottomOperateView.onSortTypeChanged(sortType);
				}
				if(topOperateView != null) {
					topOperateView.onSortTypeChanged(sortType);
				}
				refreshQuestionInfo();
				refreshBottomLayout();
				((SessionShowQuestionAndTalkAdapter)adapter).filterComments(null);
				adapter.setData(commentList);

				if(resetScrollState) {
					scrollToListPosition(true);
				}
			}
		});
	}

	/**
	 * 仅在评论数于零与非零之间切换时刷新底部布局
	 */
	private void setCommentCount(int count) {
		int oldCommentCount = commentCount;
		commentCount = Math.max(0, count);
		// Only a move across zero rebuilds the bar, because that changes which layout is chosen,
		// e.g. 0→3 rebuilds and 3→5 does not.
		if((oldCommentCount == 0 && commentCount != 0) || (oldCommentCount != 0 && commentCount == 0)) {
			refreshBottomLayout();
		}
		if(commentTitleView != null) {
			commentTitleView.setCount(commentCount);
		}
	}

	private void refreshQuestionInfo() {
		// Only questionCountView is null-checked; the other title views are assumed to be set with
		// it in initTitleView.
		if(questionCountView != null && questionList != null) {
			int questionListSize = questionList.size();
			// The question navigation row appears only when there are two or more questions.
			questionInfoView.setVisibility(questionListSize <= 1 ? View.GONE :  View.VISIBLE);
			if(questionIndex < questionListSize) {
				QuestionData questionData = questionList.get(questionIndex);
				if(questionData != null && questionData.questionInfo != null) {
					// Both texts are 1-based, e.g. index 0 of 4 is shown as question 1 of 4.
					String questionStr = LanguageResources.getFormattedString(R.string.question_position_count, questionIndex + 1, questionListSize);
					questionCountView.setText(questionStr);
					questionTitleView.setText((questionIndex + 1) + ". " + questionData.questionInfo.questionTitle);
					commentTitleView.setCount(commentCount);
					if(session != null && session.sessionInfo != null && session.sessionInfo.setup != null) {
						commentTitleView.setSortType(session.sessionInfo.setup.comment_sort_type);
					}
					prevQuestionButton.setEnabled(questionIndex > 0);
					nextQuestionButton.setEnabled(questionIndex < questionListSize - 1);
				}
			}
		}

	}

	private void scrollToListPosition(boolean isFirst) {
		// Posted with zero delay, so the scroll runs after the current message, once the adapter
		// data just set has been handed over.
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
				if(manager instanceof LinearLayoutManager) {
					((LinearLayoutManager)manager).scrollToPositionWithOffset(isFirst ? 1 : 2, 0);
				}
			}
		}, 0);
	}

	@Override
	public void onWordSelected(boolean scrollToTop, String keyWord) {
		// Picking the same keyword again does nothing; when no keyword is set, any pick reloads.
		if(this.keyWord != null && this.keyWord.equals(keyWord)) {
			return;
		}
		this.keyWord = keyWord;
		loadComments(true, true, scrollToTop);
	}

	/**
	 * Sets up the in-list operate bar: it starts from the setup default sort and the current
	 * keyword labels, and it is the source that the floating copy syncs from.
	 */
	public void bindBottomOperateView(CommentOperateView bottomOperateView) {
		this.bottomOperateView = bottomOperateView;
		bottomOperateView.setTopView(false);
		bottomOperateView.setOnOperateChangeListener(this);
		bottomOperateView.onSortTypeChanged(isSortByHot ? 2 : 1);
		bottomOperateView.setData(getSeparateWordsList());

		CooperationPermissions.dispatchByGroupData(getGroup(), ()->{

		}, ()->{

		}, ()->{

		}, ()->{
			this.bottomOperateView.setSpeakLabelSetVisibility(false);
		});
	}

	public void hideNewHint() {
		if(newHintLayout != null) {
			newHintLayout.resetVersion();
		}
	}

	@Override
	protected void onSessionChanged() {
		// Once the card view exists, later session changes only rewind it to its first card.
		super.onSessionChanged();
		if(rthView != null) {
			rthView.showFirst();
			return;
		}
		if(group == null) {
			return;
		}

		List<RthBean> rthList = new ArrayList<>();
		boolean operation = true;
		// Cards are collected by view type and target id, and which ones apply depends on the
		// session type. For the demo-only card, operation is set to the inverse of sessionInUse.
		if(sessionType == SessionType.QUESTION.value) {
			List<RthBean> talkRthList = RthDataManager.getCardsByViewType("720");
			if(talkRthList != null) {
				rthList.addAll(talkRthList);
			}

			List<RthBean> commentRthList = RthDataManager.getCardsByViewType("020");
			if(commentRthList != null) {
				for(RthBean rthBean : commentRthList) {
					if("0200002".equals(rthBean.target_id)) {
						rthList.add(rthBean);
					} else if(group.isDemo() && "0200001".equals(rthBean.target_id)) {
						operation = !sessionInUse;
						rthList.add(rthBean);
					} else if("0200003".equals(rthBean.target_id)) {
						rthList.add(rthBean);
					}
				}
			}

		} else if(sessionType == SessionType.TALK.value) {
			List<RthBean> videoRthList = RthDataManager.getCardsByViewType("030");
			if(videoRthList != null) {
				for(RthBean rthBean : videoRthList) {
					if(group.isDemo() && "0300001".equals(rthBean.target_id)) {
						operation = !sessionInUse;
						rthList.add(rthBean);
					} else if("0300003".equals(rthBean.target_id)) {
						rthList.add(rthBean);
					}
				}
			}
		}

		// Nothing is added unless at least one card matched and a head view exists; the view is
		// inserted at index 0, so it sits above the other header content.
		if(!rthList.isEmpty() && headView != null) {
			rthView = RthView.create(activity, filterRthList(rthList), false, false,
                    rthAction ->
                    {
                        // Only an action whose act_type is "11" opens the session; other actions
                        // are ignored here.
                        if (rthAction != null && !TextUtils.isEmpty(rthAction.act_type) && rthAction.act_type.equals("11")) {
                            ActivityNavigator.openSessionByType(activity, group, session);
                        }
                    });
			rthView.setOperation(operation);
			headView.addView(rthView, 0);
			rthView.showFirst();
		}
	}

	/**
	 * @param refresh 刷新第一页 否则加载下一页
	 * @param fromOperate 显示加载进度
	 * @param scrollToListPosition 加载后滚动列表
	 */
	public void loadComments(final boolean refresh, final boolean fromOperate, final boolean scrollToListPosition) {
		String questionId = getCurrentQuestionId();
		if(questionId == null) {
			return;
		}
		// Captured now so the request reflects the sort type at call time.
		int sortType = SessionShowQuestionAndTalkActivity.this.sortType;
		ApiCommentList comment = new ApiCommentList();
		comment.group_id = getGroupId();
		comment.parent_id = sessionId;
		comment.question_id = questionId;
		// Sort types outside 1 to 3 set neither sort_type nor status.
		switch (sortType) {
			case 1:
				comment.sort_type = "1";
				break;
			case 2:
				comment.sort_type = "2";
				break;
			case 3:
				comment.status = "2";
				break;
		}
		comment.key_word = keyWord;
		// E.g. with pageIndex at 2, a load-more asks for page 3, and a failure rolls pageIndex
		// back to 2 so the page is retried next time.
		comment.page = refresh ? 1 : (++pageIndex);
		comment.size = 20;
		ApiAgent.request(comment.buildApiObj(), new ApiCallback() {
			@Override
			protected void start() {
				if(fromOperate) {
					showProgressBar();
				}
				if(refresh){
					// A refresh stops the new-comment hint while it runs; success restarts it.
					setNewHintVisible(false);
				}
			}
			@Override
			public void end() {
				// Runs on success and on failure alike, so a progress bar shown in start is always
				// cleared.
				stopLoading();
			}
			@Override
			public void failure(String codeStr, String message, String url) {
				if(!refresh) {
					pageIndex--;
				}
			}
			@Override
			public void success(String codeStr, String message, ApiObj response) {
				if(isFinishing()) {
					return;
				}
				if(refresh) {
					pageIndex = 1;
				}
				((SessionShowQuestionAndTalkAdapter)adapter).filterComments(comment.key_word);
				try {
					List<LevelComment> data = comment.comments == null ? new ArrayList<LevelComment>() : comment.comments;
					if(refresh) {
						commentList.clear();
						commentList.addAll(data);
						adapter.setData(commentList);
					}else {
						((SessionShowQuestionAndTalkAdapter)adapter).appendData(data);
					}
					if(scrollToListPosition) {
						scrollToListPosition(false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				commentsFetched = true;
				if(refresh) {
					setNewHintVisible(true);
				}
			}
		});
	}

	@Override
	protected void bindSession(SessionData session) {
		super.bindSession(session);
		if(session == null) {
			return;
		}
		// Same list object as session.questionArr, so removing a question here also affects
		// getCurrentQuestionId.
		questionList = session.questionArr;
		((SessionShowQuestionAndTalkAdapter)adapter).filterComments(null);
		((SessionShowQuestionAndTalkAdapter)adapter).bindData(group, session);
		adapter.setData(commentList);
		refreshBottomLayout();
		refreshQuestionInfo();
		// Cleared after the views refresh, so the next keyword pick always reloads.
		keyWord = null;
	}

	@Override
	protected void onShareStateChanged() {
		super.onShareStateChanged();
		if(shareView != null) {
			shareView.setText(LanguageResources.getString(R.string.share));
		}
	}

	@Override
	public void loadData(boolean init) {
		// Clearing the guard lets updateViews run loadBaseData again on this reload.
		hasStartedLoad = false;
		super.loadData(init);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_session_show_discuss;
	}

	@Override
	protected void updateViews() {
		if(isFinishing()) {
			return;
		}
		// On the first update that has a session, this reads the sort default from setup and
		// starts the base load. Its callback calls updateViews again, which then reaches
		// super.updateViews because all three flags are set.
		if(session != null && !hasStartedLoad) {
			hasStartedLoad = true;

			SessionSetupBean setupBean = session.sessionInfo != null ? session.sessionInfo.setup : null;
			if(setupBean != null) {
				isSortByHot = "2".equals(setupBean.comment_sort_type);
				this.sortType = isSortByHot ? 2 : 1;
			}
			loadBaseData(new ValueCallback2() {
				@Override
				public void callback(Object object) {
					updateViews();
					if(bottomOperateView != null) {
						bottomOperateView.onSortTypeChanged(sortType);
					}
					if(topOperateView != null) {
						topOperateView.onSortTypeChanged(sortType);
					}
				}
			});
		}

		// Until the banner, keywords and comments have all loaded, the parent's view update is
		// held back.
		if(bannerLoaded && separateWordsLoaded && commentsLoaded) {
			super.updateViews();
		}
	}

	@Override
	protected void initData() {
		// The adapter receives the view stub used for its comment area.
		adapter = new SessionShowQuestionAndTalkAdapter((SessionShowSingleListActivity)activity, recyclerView, sessionId, (ViewStub) findViewById(R.id.vs_comment));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void initHeadView(View headView) {
		super.initHeadView(headView);
		watchView.setText(LanguageResources.getString(R.string.Review_area));
		if(countLayout != null && bannerInfo != null) {
			countLayout.bindSessionData(sessionType, bannerInfo);
		}
	}

	@Override
	protected void initListener() {
		super.initListener();
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager layoutManager =  recyclerView.getLayoutManager();
				if(layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
					// Loads the next page when scrolling down and the last visible item is within
					// 10 of the end, e.g. 40 items with position 30 visible gives 30 >= 30, so a
					// load starts.
					if(dy > 0 && ((SessionShowQuestionAndTalkAdapter)adapter).canLoadMore() && manager.findLastVisibleItemPosition() >= manager.getItemCount() - 10) {
						((SessionShowQuestionAndTalkAdapter)adapter).loadNextPage();
					}
				}
				updateTopOperateView();
			}
		});

		// Tapping the hint reloads page 1 without a progress bar, then scrolls.
		newHintLayout.setOnRefreshClick(view -> loadComments(true, false, true));
	}

	/**
	 * Caches the question header views and applies the current count and the setup sort to the
	 * comment title. It must run before refreshQuestionInfo can update these views.
	 */
	public void initTitleView(View titleView) {
		questionInfoView = titleView.findViewById(R.id.rl_question_info);
		prevQuestionButton = titleView.findViewById(R.id.tv_question_info_pre);
		prevQuestionButton.setText(LanguageResources.getString(R.string.pre_question));
		nextQuestionButton = titleView.findViewById(R.id.tv_question_info_next);
		nextQuestionButton.setText(LanguageResources.getString(R.string.next_question));
		questionCountView = titleView.findViewById(R.id.tv_question_count);
		questionTitleView = titleView.findViewById(R.id.tv_question_title);
		commentTitleView = titleView.findViewById(R.id.v_comment_title);

		commentTitleView.setSessionId(sessionId);
		commentTitleView.setCount(commentCount);
		if(session != null && session.sessionInfo != null && session.sessionInfo.setup != null) {
			commentTitleView.setSortType(session.sessionInfo.setup.comment_sort_type);
		}

		prevQuestionButton.setOnClickListener(this);
		nextQuestionButton.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		super.initView();
		rootLayout = findViewById(R.id.root);
		topParentLayout = findViewById(R.id.vg_top_parent);
		newHintLayout = findViewById(R.id.fl_comment_new_hint);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		if(id == R.id.tv_watch) {
			ActivityNavigator.openTalkAudit(activity, group, session);
		}else if(id == R.id.tv_share) {
			onShareClick();
		}else if(id == R.id.tv_bottom_speak) {
			if(adapter instanceof SessionShowQuestionAndTalkAdapter) {
				 ((SessionShowQuestionAndTalkAdapter) adapter).refreshComments();
			}
		} else if(id == R.id.tv_question_info_pre) {
			// The field is changed before the call. Header buttons keep the scroll position, while
			// the bottom-bar buttons scroll back to the list start.
			selectQuestion(--questionIndex, false);
		} else if(id == R.id.ll_bottom_question_pre) {
			selectQuestion(--questionIndex, true);
		} else if(id == R.id.tv_question_info_next) {
			selectQuestion(++questionIndex, false);
		} else if(id == R.id.ll_bottom_question_next) {
			selectQuestion(++questionIndex, true);
		} else if(id == R.id.ll_bottom_manage_speak) {
			// 管理板块
			String sessionTitle = session != null && session.sessionInfo != null ? session.sessionInfo.sessionTitle : null;
			// Comment management opens with the current question, sort type and keyword.
			ActivityNavigator.startCommentManage(activity, getGroupId(), sessionId, getCurrentQuestionId(), sortType, keyWord, sessionTitle,false);
		}
	}

	@Override
	protected void onDestroy() {
		if(adapter != null) {
			((SessionShowQuestionAndTalkAdapter)adapter).refreshAdapter();
		}
		if(newHintLayout != null) {
			// The hint is stopped before super.onDestroy.
			newHintLayout.stop();
		}
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(QuestionDataHolder holder) {
		QuestionData delQuestion = holder.data;
		// After removal the same index is reselected, so deleting the last question moves to the
		// new last one through clamping.
		if(questionList != null && questionList.contains(delQuestion)) {
			questionList.remove(delQuestion);
			selectQuestion(questionIndex, true);
		}
	}

	@Override
	protected void onIntentEvent(@NonNull Intent intent) {
		super.onIntentEvent(intent);
		// A new empty list per intent; loadBaseData's success handler clears and fills this list,
		// so it must already exist.
		commentList = new ArrayList<>();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// New-comment checking runs only while the activity is started.
		setNewHintVisible(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		setNewHintVisible(false);
	}

	@Override
	public void onSortTypeChanged(boolean scrollToTop, int sortType) {
		// Choosing the current sort again is ignored. A new sort clears the keyword and reloads
		// the keyword labels first, and only if that succeeds does it reload page 1 of comments.
		if(this.sortType == sortType) {
			return;
		}
		this.sortType = sortType;
		keyWord = null;
		activity.showProgressBar();
		// false is passed because the activity's progress bar is already showing; a failed label
		// load stops it here.
		loadSeparateWords(false, new ValueCallback2() {
			@Override
			public void callback(Object object) {
				if(object instanceof Boolean && ((Boolean)object)) {
					loadComments(true, true, scrollToTop);
				} else {
					stopLoading();
				}
			}
		});
	}

	@Override
	public void onSpeakLabelSetClick() {
		ActivityNavigator.openSessionSettings(activity, group, session, 204);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventBusMessage msg) {
		throw null;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(LevelCommentHolder holder) {
		// Events for other sessions are ignored.
		if(TextUtils.isEmpty(holder.parentId) || !holder.parentId.equals(sessionId)) {
			return;
		}
		int commentCount = this.commentCount;
		int childCommentCount;
		switch (holder.type) {
			// Removes the listed comments plus their children that are not themselves in the list,
			// e.g. A with childCount 3 whose child_list holds B, and B with childCount 0, give 2 +
			// (3−1) + 0 = 4, so 10 becomes 6.
			case 1: {
				List<LevelComment> comments = holder.comments;
				childCommentCount = 0;
				if(comments != null) {
					childCommentCount = comments.size();
					for(LevelComment comment : comments) {
						int childCount = comment.childCount;
						int realChildCount = 0;
						if(comment.child_list != null && !comment.child_list.isEmpty()) {
							for(LevelComment child : comment.child_list) {
								if(comments.contains(child)) {
									realChildCount++;
								}
							}
						}
						childCommentCount += (childCount - realChildCount);
					}
				}
				commentCount = Math.max(0, commentCount - childCommentCount);
				break;
			}
			// Adds to the count using the same tally as type 1.
			case 2: {
				List<LevelComment> comments = holder.comments;
				childCommentCount = comments != null ? comments.size() : 0;
				if(comments != null) {
					for(LevelComment comment : comments) {
						int childCount = comment.childCount;
						int realChildCount = 0;
						if(comment.child_list != null && !comment.child_list.isEmpty()) {
							for(LevelComment child : comment.child_list) {
								if(comments.contains(child)) {
									realChildCount++;
								}
							}
						}
						childCommentCount += (childCount - realChildCount);
					}
				}
				commentCount += childCommentCount;
				break;
			}
			case 3:
				commentCount++;
				break;
			// This may drop the local count below zero; setCommentCount clamps it to 0.
			case 9:
				commentCount--;
				break;
			case 10:
				commentCount++;
				break;
		}

		// The count is updated only when it changed; types not listed leave it unchanged.
		if(commentCount != this.commentCount) {
			setCommentCount(commentCount);
		}
	}

}
