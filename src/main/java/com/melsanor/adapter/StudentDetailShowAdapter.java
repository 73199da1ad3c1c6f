/*
 * Shows a student's custom form answers as a list: one header row, one row per question after
 * paragraphs and null entries are dropped, and a blank spacer at the end. setQuestions filters the
 * input, tells the fragment whether the question area is visible, and refreshes the list after a
 * 200 ms delay posted on the RecyclerView. Creating the header row hands its view to the fragment
 * through initHeadView and then calls refresh(true), so header setup depends on that fragment.
 */
package com.melsanor.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.enroll.StudentDetailShowFragment;
import com.melsanor.model.EnrollStudent;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

/**
 * 学员信息详情, 自定义表单显示
 */
public class StudentDetailShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Holds the filtered list, which stays null until setQuestions runs; question rows index it at
	 * adapter position minus one.
	 */
	private List<EnrollStudent.QuestionEntity> questions;

	private final LayoutInflater inflater;

	private final BaseActivity activity;

	private final StudentDetailShowFragment fragment;

	private final RecyclerView recyclerView;


	public StudentDetailShowAdapter(BaseActivity activity, RecyclerView recyclerView, StudentDetailShowFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
		this.recyclerView = recyclerView;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setQuestions(List<EnrollStudent.QuestionEntity> questions) {
		// Each call replaces the previous list with a new one. The passed list must not be null,
		// since the for-each loop would throw.
		this.questions = new ArrayList<>();
		for(EnrollStudent.QuestionEntity question: questions) {
			if(question == null ||
			   "paragraph".equals(question.domType)) {
				// 段落不显示
				continue;
			}
			this.questions.add(question);
		}

		// Visibility is decided from the filtered list, so a list made only of paragraphs
		// counts as empty.
		this.fragment.setQuestionVisibility(this.questions.isEmpty() ? View.GONE : View.VISIBLE);

		// The refresh runs 200 ms later on the RecyclerView, and any exception from
		// notifyDataSetChanged is printed rather than thrown.
		recyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
			try {
				notifyDataSetChanged();
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			}
		}, 200);
	}

	@Override
	public int getItemCount() {
		int count = questions == null ? 0 : questions.size();
		// Example: 3 questions give 5 rows, with the header at 0, questions at 1 to 3 and the
		// spacer at 4; with no questions the header and spacer still show.
		return count + 2;	// 添加第一行头部, 最后一行白色
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public int getItemViewType(int position) {
		if(position == 0) {
			return 0;	//head
		}else if (position == getItemCount() - 1) {
			return 2;	//bottom_space
		}else {
			return 1;	//question
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int type = getItemViewType(position);
		switch(type) {
			case 1: {
				SectionViewHolder sectionHolder = (SectionViewHolder) holder;
				// Position 1 maps to the first question, and the displayed number is the adapter
				// position, so numbering starts at 1.
				EnrollStudent.QuestionEntity question = questions.get(position - 1);
				if(question != null && question.domType != null) {
					//number
					if(question.domType.equals("paragraph")) {  //段落不显示number
						sectionHolder.numberText.setVisibility(View.GONE);
					}else {
						sectionHolder.numberText.setVisibility(View.VISIBLE);
						sectionHolder.numberText.setText(LanguageResources.getFormattedString(R.string.title_order, position));
					}

					//name
					String typeStr = question.questionTitle != null ? question.questionTitle : "";
					// The question's type string is appended directly after the title, and a null
					// title counts as empty.
					typeStr = typeStr.concat(question.getTypeString(activity));
					sectionHolder.nameText.setText(typeStr);

					//content
					StringBuilder content = new StringBuilder();
					List<String> list = question.answerList;
					// answerList must not be null. Answers are joined by newlines with none after
					// the last, so [A, B] becomes A\nB.
					int size = list.size();
					for(int i=0; i<size; i++) {
						content.append(list.get(i));
						if(i != size - 1) {
							content.append("\n");
						}
					}
					sectionHolder.contentText.setText(content.toString());
				}
			}break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch(viewType) {
			case 0: {
				View view = inflater.inflate(R.layout.adapter_sign_in_student_show_head, parent, false);
				TextView suspiciousCheatTv = view.findViewById(R.id.tv_suspicious_cheat);
				suspiciousCheatTv.setText(LanguageResources.getString(R.string.suspicious_heat));
				// The fragment sets up the header view and then refreshes; this happens every time
				// a header holder is created.
				fragment.initHeadView(view);
				fragment.refresh(true);
				holder = new HeadViewHolder(view);
			}break;

			case 1: {
				View view = inflater.inflate(R.layout.adapter_sign_in_student_show_section, parent, false);
				SectionViewHolder sectionHolder = new SectionViewHolder(view);
				sectionHolder.numberText = view.findViewById(R.id.tv_number);
				sectionHolder.nameText = view.findViewById(R.id.tv_name);
				sectionHolder.contentText = view.findViewById(R.id.tv_content);
				// The more arrow is hidden, and these rows get no click listener here.
				view.findViewById(R.id.iv_more).setVisibility(View.GONE);
				holder = sectionHolder;
			}break;

			case 2: {
				// The spacer is a plain View whose height is the spacing_huge dimension.
				View view = new View(this.activity);
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_huge)));
				holder = new BottomSpaceViewHolder(view);
			}break;
		}
		return holder;
	}


	public static class HeadViewHolder extends RecyclerView.ViewHolder {

		public HeadViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class SectionViewHolder extends RecyclerView.ViewHolder {

		public TextView numberText;

		public TextView nameText;

		public TextView contentText;

		public SectionViewHolder(View itemView) {
			super(itemView);
		}
	}

	public static class BottomSpaceViewHolder extends RecyclerView.ViewHolder {

		public BottomSpaceViewHolder(View itemView) {
			super(itemView);
		}
	}
}
