/*
 * Lays out one student's enroll answers in a RecyclerView as a header row, then one row per
 * question, then a blank spacer row. setQuestions drops paragraph and null entries and tells the
 * owning fragment whether the question area should show. It then refreshes the list after a short
 * delay. The header row's views are handed to the fragment, which fills them through initHeadView
 * and refresh. Each question row shows an order number, the title with its type text, and the
 * answers one per line.
 */
package com.melsanor.activity.session.normal.edit.enroll.verify.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.activity.session.normal.edit.enroll.verify.EnrollDetailFragment;
import com.melsanor.model.EnrollStudent;
import app.resource.LanguageResources;

import java.util.ArrayList;
import java.util.List;

public class EnrollDetailShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final BaseActivity activity;
	private final LayoutInflater inflater;

	private final EnrollDetailFragment fragment;
	private final RecyclerView recyclerView;
	/**
	 * Stays null until setQuestions runs; getItemCount treats null as no questions.
	 */
	private List<EnrollStudent.QuestionEntity> questions;

	public EnrollDetailShowAdapter(BaseActivity activity, RecyclerView recyclerView, EnrollDetailFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
		this.recyclerView = recyclerView;
		inflater = LayoutInflater.from(activity);
	}

	public void setQuestions(List<EnrollStudent.QuestionEntity> dataSources) {
		// A new list is built on every call, so earlier contents are replaced and not merged.
		// dataSources must not be null, because the loop reads it directly.
		this.questions = new ArrayList<>();
		for (EnrollStudent.QuestionEntity entity : dataSources) {
			if (entity == null || "paragraph".equals(entity.domType)) {
				continue;
			}
			questions.add(entity);
		}
		// The visibility check uses the filtered questions list, not the unfiltered input list.
		this.fragment.setQuestionVisibility(questions.isEmpty() ? View.GONE : View.VISIBLE);
		// The refresh runs 200 ms later on the RecyclerView's queue. Any exception from
		// notifyDataSetChanged is printed and swallowed.
		recyclerView.postDelayed(() -> {
			try {
				notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, 200);
	}

	@Override
	public int getItemCount() {
		// Two rows are added for the header and the spacer. With 3 questions there are 5 rows:
		// position 0 is the header, 1 to 3 are questions and 4 is the spacer. With no questions
		// only the header and spacer remain.
		return (null == questions ? 0 : questions.size()) + 2;
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		View itemView;
		switch (viewType) {
			case 0:
				itemView = inflater.inflate(com.melsanor.R.layout.adapter_enroll_student_show_head, parent, false);
				viewHolder = new HeadViewHolder(itemView);
				// The header holder binds nothing itself; the fragment takes the inflated view and
				// refreshes it each time a header holder is created.
				fragment.initHeadView(itemView);
				fragment.refresh();
				break;
			case 1:
				itemView = inflater.inflate(com.melsanor.R.layout.adapter_enroll_student_show_section, parent, false);
				viewHolder = new SectionViewHolder(itemView);
				((SectionViewHolder) viewHolder).numberView = itemView.findViewById(com.melsanor.R.id.tv_number);
				((SectionViewHolder) viewHolder).nameView = itemView.findViewById(com.melsanor.R.id.tv_name);
				((SectionViewHolder) viewHolder).contentView = itemView.findViewById(com.melsanor.R.id.tv_content);
				// The more icon in the shared section layout is hidden on this read-only screen.
				itemView.findViewById(com.melsanor.R.id.iv_more).setVisibility(View.GONE);
				break;
			case 2:
				// The spacer is a bare View built in code, with no layout file.
				itemView = new View(activity);

				// The spacer fills the full width and is spacing_huge tall.
				itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_huge)));
				viewHolder = new BottomSpaceViewHolder(itemView);
				break;
			// getItemViewType only returns 0, 1 or 2, so this branch is not reached by the shown
			// code.
			default:
				break;
		}
		return viewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		// getItemCount is never below 2, so position 0 and the last position are always different
		// rows.
		if (position == 0) {
			return 0;
		} else if (position == getItemCount() - 1) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		if (getItemViewType(position) == 1) {
			// The header takes position 0, so row position p shows questions[p - 1]; position 1
			// shows the first question.
			EnrollStudent.QuestionEntity entity = questions.get(position - 1);
			SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
			if (null != entity && null != entity.domType) {
				if (entity.domType.equals("paragraph")) {
					sectionViewHolder.numberView.setVisibility(View.GONE);
				} else {
					sectionViewHolder.numberView.setVisibility(View.VISIBLE);
					// The order number is the adapter position, which equals the question's index
					// plus one; the first question is numbered 1.
					sectionViewHolder.numberView.setText(LanguageResources.getFormattedString(com.melsanor.R.string
							.title_order, position));
				}

				String title = entity.questionTitle;
				if (null == title) {
					title = "";
				}
				// A null title is treated as empty before the type text is appended.
				title = title.concat(entity.getTypeString(activity));
				sectionViewHolder.nameView.setText(title);

				List<String> answers = entity.answerList;
				StringBuilder stringBuilder = new StringBuilder();
				// Answers are joined with a newline between them and none after the last, so ["A",
				// "B"] shows as two lines. answerList must not be null.
				int len = answers.size();
				for (int i = 0; i < len; i++) {
					stringBuilder.append(answers.get(i));
					if (i != len - 1) {
						stringBuilder.append("\n");
					}
				}
				sectionViewHolder.contentView.setText(stringBuilder.toString());
			}
		}
	}

	private static class HeadViewHolder extends RecyclerView.ViewHolder {

		public HeadViewHolder(View itemView) {
			super(itemView);
		}
	}

	private static class SectionViewHolder extends RecyclerView.ViewHolder {
		public TextView numberView;
		public TextView nameView;
		public TextView contentView;

		public SectionViewHolder(View itemView) {
			super(itemView);
		}

	}

	public static class BottomSpaceViewHolder extends RecyclerView.ViewHolder {

		public BottomSpaceViewHolder(View view) {
			super(view);
		}
	}
}
