/*
 * Flattens a list of QuestionData into ViewItem rows, each naming a view type and the question
 * (and option) it renders, and shows them in a RecyclerView between a first and a last row that
 * the superclass handles. setData stores the list, rebuilds the rows through buildItems and then
 * notifies; getItemViewType maps adapter position p to items[p-1], and onCreateViewHolder and
 * onBindViewHolder switch on the same type codes, so those three must stay in step. A displayMode
 * of 10 adds scoring-rule, right-answer, difficulty, knowledge-point and statistics rows, and it
 * gives textareas a different holder. A scroll listener calls onHide on the scrollTracker's
 * listener and clears it once the position held in scrollTracker.maxWidth leaves the visible
 * range.
 */
package com.melsanor.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.show.SessionShowSingleListActivity;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.UserAnswerItem;
import com.melsanor.util.question.viewholders.AnswerExplainViewHolder;
import com.melsanor.util.question.viewholders.AnswerOtherViewHolder;
import com.melsanor.util.question.viewholders.AnswerViewHolder;
import com.melsanor.util.question.viewholders.ExamAnswerStatisticalViewHolder;
import com.melsanor.util.question.viewholders.ExamDifficultyViewHolder;
import com.melsanor.util.question.viewholders.ExamKnowledgePointsViewHolder;
import com.melsanor.util.question.viewholders.ExamTextAreaViewHolder;
import com.melsanor.util.question.viewholders.FillBlankViewHolder;
import com.melsanor.util.question.viewholders.MultipleChoiceScoringRuleViewHolder;
import com.melsanor.util.question.viewholders.NumViewHolder;
import com.melsanor.util.question.viewholders.OptionRightAnswerViewHolder;
import com.melsanor.util.question.viewholders.ParagraphViewHolder;
import com.melsanor.util.question.viewholders.TextAreaViewHolder;
import com.melsanor.util.question.viewholders.TitleViewHolder;

import java.util.ArrayList;
import java.util.List;

import exam.ExamFeature;
import collection.CollectionUtil2;
import question.QuestionViewBuilder;

public class SessionShowQuestionnaireBaseAdapter extends SessionShowBaseAdapter<QuestionData> {

	/**
	 * Rows in display order; null until setData runs, so getItemCount then reports only the two
	 * outer rows.
	 */
	protected ArrayList<ViewItem> items;
	/**
	 * Read only in buildItems and bindTitle, so a change shows up only after the next setData
	 * rebuilds the rows.
	 */
	protected int displayMode;
	private LinearLayoutManager layoutManager;
	/**
	 * Binds option rows and holds the listener and position that the scroll listener checks.
	 */
	private QuestionViewBuilder scrollTracker;

	public SessionShowQuestionnaireBaseAdapter(SessionShowSingleListActivity activity, RecyclerView recyclerView, String sessionId) {
		super(activity, recyclerView, sessionId);
		scrollTracker = QuestionViewBuilder.create(activity);
		// The listener is added only for a non-null RecyclerView with a LinearLayoutManager;
		// otherwise layoutManager stays null and nothing is ever hidden.
		if (recyclerView != null) {
			RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
			if (lm instanceof LinearLayoutManager) {
				layoutManager = (LinearLayoutManager) lm;
				recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
					}

					@Override
					public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						// Example: with maxWidth 5 and visible positions 7 to 12, 5 < 7 makes
						// offScreen true; with visible positions 3 to 9 it stays false.
						boolean offScreen = scrollTracker.maxWidth < layoutManager.findFirstVisibleItemPosition() ||
								scrollTracker.maxWidth > layoutManager.findLastVisibleItemPosition();
						if (offScreen) {
							if (scrollTracker.listener != null) {
								scrollTracker.listener.onHide();
								// Cleared so later scroll events do not call onHide a second time
								// for the same listener.
								scrollTracker.listener = null;
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Example: a checkbox question with three options, one marked right, in mode 10, with no
	 * explanation, no score and the exam feature off yields rows 10, 11, 11, 11, 21, 20, 23.
	 */
	private void buildItems() {
		items = new ArrayList<>();
		int size = dataList.size();
		for (int i = 0; i < size; i++) {
			QuestionData questionData = dataList.get(i);
			// Skipped entries add no rows, but later rows still store their own dataList index i,
			// so the indices stay valid.
			if (questionData == null || questionData.questionInfo == null) continue;

			String mQuestionType = questionData.questionInfo.domType;
			if (mQuestionType == null) continue;

			// A paragraph gets a single row 14 and no title row.
			if (mQuestionType.equals("paragraph")) {
				ViewItem item = new ViewItem();
				item.type = 14;
				item.questionIndex = i;
				items.add(item);
				continue;
			}
			ViewItem item = new ViewItem();
			item.type = 10;
			item.questionIndex = i;
			items.add(item);

			if (mQuestionType.equals("textarea")) {
				item = new ViewItem();
				// Mode 10 shows the textarea with the exam holder (17); any other mode uses the
				// plain one (12).
				item.type = (displayMode == 10) ? 17 : 12;
				item.questionIndex = i;
				items.add(item);
				continue;
			}
			if (mQuestionType.equals("number")) {
				item = new ViewItem();
				item.type = 13;
				item.questionIndex = i;
				items.add(item);
				continue;
			}
			if (mQuestionType.equals("input")) {
				item = new ViewItem();
				item.type = 16;
				item.questionIndex = i;
				items.add(item);
				continue;
			}

			// Every other domType is treated as an option question whose rows come from answerArr.
			boolean hasRightAnswer = false;

			List<AnswerInfo> answerArr = questionData.answerArr;
			if (answerArr != null) {
				for (AnswerInfo answerInfo : answerArr) {
					// The constant is on the left, so a null isRight counts as not right and does
					// not throw.
					if ("1".equals(answerInfo.isRight)) {
						hasRightAnswer = true;
						break;
					}
				}
				for (int j = 0; j < answerArr.size(); j++) {
					item = new ViewItem();
					item.type = 11;
					item.questionIndex = i;
					item.answerIndex = j;
					// Every option row of a question carries the same flag, so each row knows
					// whether the question has a correct answer at all.
					item.rightAnswer = hasRightAnswer;
					items.add(item);

					// An "other" option gets an extra row 18 right after its own option row,
					// sharing the same answerIndex.
					if (answerArr.get(j).isAnswerOther()) {
						item = new ViewItem();
						item.type = 18;
						item.questionIndex = i;
						item.answerIndex = j;
						items.add(item);
					}
				}
			}
			//模式为10且为多选时，显示计分规则条目
			if (displayMode == 10 && mQuestionType.equals("checkbox")) {
				item = new ViewItem();
				item.type = 21;
				item.questionIndex = i;
				items.add(item);
			}

			//是否显示正确答案标签
			if (hasRightAnswer && displayMode == 10) {
				item = new ViewItem();
				item.type = 20;
				item.questionIndex = i;
				items.add(item);
			}

			// The explanation row is added in every mode, not only mode 10.
			if (questionData.questionInfo.isHaveAnswerExplain()) {
				item = new ViewItem();
				item.type = 15;
				item.questionIndex = i;
				items.add(item);
			}
			// The difficulty row is always added in mode 10; the knowledge-point row also needs
			// the feature and data checked in addKnowledgePointItem.
			if (displayMode == 10) {
				addDifficultyItem(i);
				addKnowledgePointItem(i, questionData.questionInfo);
			}

			//显示答题统计
			if (hasRightAnswer && displayMode == 10 && NumberUtil.parseFloat(questionData.getScore()) > 0) {
				if (questionData.userAnswerArrList != null) {
					List<UserAnswerItem> list = questionData.userAnswerArrList.list;
					if (list != null && !list.isEmpty()) {
						item = new ViewItem();
						item.type = 19;
						item.questionIndex = i;
						items.add(item);
					}
				}
			}
		}
	}

	private void addDifficultyItem(int index) {
		ViewItem item = new ViewItem();
		item.type = 23;
		item.questionIndex = index;
		items.add(item);
	}

	private void addKnowledgePointItem(int index, QuestionInfo questionInfo) {
		// Adds the row only when ExamFeature is enabled and the question has knowledge points.
		if (ExamFeature.isEnabled() && !CollectionUtil2.isEmpty(questionInfo.knowledgePoints)) {
			ViewItem item = new ViewItem();
			item.type = 22;
			item.questionIndex = index;
			items.add(item);
		}
	}

	@Override
	public int getItemCount() {
		int size = items == null ? 0 : items.size();
		// The extra 1 at each end are the first and last rows handled by the superclass; with no
		// rows built the count is 2.
		return 1 + size + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The first and last positions take the superclass's types, so they fall outside the items
		// mapping.
		if (position == 0 || position == (getItemCount() - 1)) {
			return super.getItemViewType(position);
		}
		// Position p maps to items[p-1]; a missing or null row falls through to type 14.
		if (items != null && items.size() > position - 1) {
			ViewItem item = items.get(position - 1);
			if (item != null) {
				return item.type;
			}
		}

		return 14;
	}


	/**
	 * bind items，用于绑定问卷
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int type = getItemViewType(position);

		switch (type) {
			case 10:
				// The cast below relies on onCreateViewHolder having made a TitleViewHolder for
				// the same code.
				ViewItem vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				TitleViewHolder hd = (TitleViewHolder) holder;
				hd.bindTitle(position, displayMode, dataList.get(vi.questionIndex), null);
				break;
			case 11:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				AnswerViewHolder ah = (AnswerViewHolder) holder;
				// Option rows are bound through scrollTracker rather than by the holder itself,
				// passing the option index and the question-wide right-answer flag.
				scrollTracker.bindAnswer(ah, dataList.get(vi.questionIndex), vi.answerIndex, vi.rightAnswer, null);
				break;
			case 18:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				AnswerOtherViewHolder other = (AnswerOtherViewHolder) holder;
				other.bindOther(dataList.get(vi.questionIndex), vi.answerIndex, activity);
				break;
			case 17:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				ExamTextAreaViewHolder etextarea = (ExamTextAreaViewHolder) holder;
				QuestionData data = dataList.get(vi.questionIndex);
				// editable and subtitle come from the superclass; the textarea row also binds the
				// difficulty for the same question.
				etextarea.bindData(data, sessionId, editable, true, subtitle, null, activity, false);
				etextarea.bindDifficulty(data);
				break;
			case 16:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				FillBlankViewHolder fill = (FillBlankViewHolder) holder;
				QuestionData data1 = dataList.get(vi.questionIndex);
				fill.bindFillBlank(data1, sessionId, editable, true, subtitle, null, activity, false);
				fill.bindDifficultyAndKnowledge(data1);
				break;
			case 12:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				TextAreaViewHolder textarea = (TextAreaViewHolder) holder;
				textarea.bindTextArea(dataList.get(vi.questionIndex));
				break;
			case 13:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				NumViewHolder num = (NumViewHolder) holder;
				num.bindNum(dataList.get(vi.questionIndex));
				break;
			case 14:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				ParagraphViewHolder p = (ParagraphViewHolder) holder;
				p.bindParagraph(dataList.get(vi.questionIndex));
				break;
			case 15:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				AnswerExplainViewHolder explain = (AnswerExplainViewHolder) holder;
				explain.bindExplain(dataList.get(vi.questionIndex), null, activity);
				break;
			case 20:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				OptionRightAnswerViewHolder rightViewHolder = (OptionRightAnswerViewHolder) holder;
				rightViewHolder.bindRightAnswer(dataList.get(vi.questionIndex), null);
				break;
			case 19:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				ExamAnswerStatisticalViewHolder statistical = (ExamAnswerStatisticalViewHolder) holder;
				data = dataList.get(vi.questionIndex);
				statistical.bindStatistics(data, sessionId, true, subtitle, null, activity);
				break;
			case 21:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				MultipleChoiceScoringRuleViewHolder scoringRuleViewHolder = (MultipleChoiceScoringRuleViewHolder) holder;
				scoringRuleViewHolder.bindScoringRule(dataList.get(vi.questionIndex));
				break;
			case 22:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				((ExamKnowledgePointsViewHolder) holder).bind(dataList.get(vi.questionIndex));
				break;
			case 23:
				vi = items.get(position - 1);
				if (vi == null) {
					return;
				}
				((ExamDifficultyViewHolder) holder).bind(dataList.get(vi.questionIndex));
				break;
			default:
				break;
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// The superclass holder is kept for codes not listed below, such as the first and last
		// rows, and is replaced for every listed code.
		RecyclerView.ViewHolder holder = super.onCreateViewHolder(parent, viewType);

		switch (viewType) {
			case 10:
				holder = TitleViewHolder.create(parent, true);
				break;
			case 11:
				holder = new AnswerViewHolder(parent);
				break;
			case 18:
				holder = new AnswerOtherViewHolder(parent);
				break;
			case 12:
				holder = new TextAreaViewHolder(parent);
				break;
			case 17:
				holder = new ExamTextAreaViewHolder(parent);
				break;
			case 16:
				holder = new FillBlankViewHolder(parent);
				break;
			case 13:
				holder = new NumViewHolder(parent);
				break;
			case 14:
				holder = new ParagraphViewHolder(parent);
				break;
			case 15:
				holder = new AnswerExplainViewHolder(parent);
				break;
			case 20:
				holder = new OptionRightAnswerViewHolder(parent);
				break;
			case 19:
				holder = new ExamAnswerStatisticalViewHolder(parent);
				break;
			case 21:
				holder = new MultipleChoiceScoringRuleViewHolder(parent);
				break;
			case 22:
				holder = new ExamKnowledgePointsViewHolder(parent);
				break;
			case 23:
				holder = new ExamDifficultyViewHolder(parent);
				break;
			default:
				break;
		}

		return holder;
	}

	/**
	 * 初始化问卷数据
	 */
	@Override
	public void setData(List<QuestionData> questionList) {
		// A null list becomes an empty list, so buildItems makes no rows and only the two outer
		// rows are shown.
		this.dataList = questionList == null ? new ArrayList<>() : questionList;

		// Rows must be rebuilt before the notify, because getItemCount and getItemViewType read
		// items.
		buildItems();

		notifyDataSetChanged();
	}

	/**
	 * 用于区分不同的item
	 */
	public class ViewItem {
		public int type;// 视图类型，对应onCreateViewHolder中的各ViewHolder
		/**
		 * Index into dataList, not into items.
		 */
		public int questionIndex;
		public int answerIndex;// 选项位置
		public boolean rightAnswer;//该题是否设有正确答案

		public ViewItem() {
		}
	}
}
