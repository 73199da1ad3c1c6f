/*
 * Shows a list of AnswerInfo rows in a bottom-sheet dialog and lets the user pick one answer or
 * toggle several. AnswerSheetBuilder creates the sheet, passes the answers list, the choice mode
 * and a callback to the inner adapter, and then build() refreshes the adapter. show() refreshes it
 * again and opens the dialog. Each row's check state lives in its AnswerInfo's isRight string,
 * where "1" means chosen, so taps write straight into the objects of the list the caller passed.
 * In single-choice mode a tap also closes the dialog after a short delay.
 */
package app.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ValueCallback2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melsanor.R;
import com.melsanor.model.AnswerInfo;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;

import java.util.List;

public class AnswerSheet {
    private final BottomSheetDialog dialog;
    /**
     * This view is never given text here; it serves only as the view whose message queue holds the
     * delayed dismissTask.
     */
    private final TextView titleView;
    private final AnswerAdapter adapter;
    /**
     * Single-choice clicks post this task to close the dialog. It is kept as one instance so that
     * removeCallbacks can cancel a pending post before a new one is made.
     */
    Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            dialog.dismiss();
        }
    };

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void setAnswers(List<AnswerInfo> answers) {
        this.adapter.setAnswers(answers);
    }

    private void setSingleChoice(boolean single) {
        this.adapter.setSingleChoice(single);
    }

    private void setCallback(@NonNull ValueCallback2 callback) {
        this.adapter.setCallback(callback);
    }

    public void show() {
        // Refreshing first makes the rows reflect any isRight changes made to the answer objects
        // since the last bind.
        refreshAdapter();
        dialog.show();
    }

    @SuppressLint("InflateParams")
    private AnswerSheet(Context context) {
        this.dialog = new IBottomSheetDialog(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.widget_bottom_sheet_dialog_recycler_view, null);
        this.titleView = contentView.findViewById(R.id.tv_title);

        final RecyclerView recyclerView = contentView.findViewById(R.id.bottom_sheet_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new AnswerAdapter();
        recyclerView.setAdapter(adapter);

        this.dialog.setContentView(contentView);
    }

    private class AnswerAdapter extends RecyclerView.Adapter<AnswerViewHolder2> {

        /**
         * This is the same list object the builder received. It must be set before the
         * RecyclerView lays out, since getItemCount reads its size without a null check.
         */
        private List<AnswerInfo> answers;
        private boolean singleChoice;
        private ValueCallback2 callback;

        private void setAnswers(List<AnswerInfo> answers) {
            this.answers = answers;
        }

        private void setSingleChoice(boolean singleChoice) {
            this.singleChoice = singleChoice;
        }

        @Override
        public int getItemCount() {
            return this.answers.size();
        }

        @Override
        public void onBindViewHolder(AnswerViewHolder2 holder, int position) {
            final AnswerInfo answerInfo = this.answers.get(position);
            // Single-choice rows use radio icons and multi-choice rows use checkbox icons; any
            // isRight other than "1", including null, shows as unchecked.
            if (this.singleChoice) {
                holder.checkIcon.setImageResource("1".equals(answerInfo.isRight) ? R.drawable.icon_radio_down : R.drawable.icon_radio_up);
            } else {
                holder.checkIcon.setImageResource("1".equals(answerInfo.isRight) ? R.drawable.icon_session_check_down : R.drawable.icon_session_check_up);
            }
            holder.contentView.setText(answerInfo.answerContent);
            // A new listener on every bind ties the row to the answer at this position, so
            // recycled views never act on an earlier answer.
            holder.itemView.setOnClickListener(new AnswerClickListener(answerInfo));
        }

        private class AnswerClickListener implements View.OnClickListener {
            private final AnswerInfo answer;

            public AnswerClickListener(AnswerInfo answer) {
                this.answer = answer;
            }

            @Override
            public void onClick(View v) {
                if (singleChoice) {
                    // Marks only the tapped answer "1" and every other answer "0"; for example,
                    // tapping the second of three gives 0,1,0. Which entry matches depends on
                    // AnswerInfo.equals.
                    for (AnswerInfo info : answers) {
                        info.isRight = info.equals(answer) ? "1" : "0";
                    }
                    notifyDataSetChanged();

                    // Cancelling first keeps only one dismiss pending, so quick repeated taps
                    // restart the 300 ms wait instead of queueing several dismissals.
                    titleView.removeCallbacks(dismissTask);
                    titleView.postDelayed(dismissTask, 300);
                } else {
                    // cur holds the state before the tap. The flag is flipped and only this row's
                    // icon is redrawn, so no full rebind is needed; for example, cur true sets
                    // isRight to "0" and shows the unchecked icon.
                    final boolean cur = "1".equals(answer.isRight);
                    if (cur) {
                        answer.isRight = "0";
                    } else {
                        answer.isRight = "1";
                    }
                    final ImageView checkIcon = v.findViewById(R.id.iv_right);
                    if (checkIcon != null) {
                        checkIcon.setImageResource(cur ? R.drawable.icon_session_check_up: R.drawable.icon_session_check_down);
                    }
                }
                // Runs in both modes after the state change and receives the tapped answer, whose
                // isRight already holds the new value.
                if (callback != null) {
                    callback.callback(answer);
                }
            }
        }

        public void setCallback(ValueCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public AnswerViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams") final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bottom_sheet_examination_answer, null);
            // The layout params are set by hand because the row was inflated without a parent.
            rootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AnswerViewHolder2(rootView);
        }
    }

    private static class AnswerViewHolder2 extends RecyclerView.ViewHolder {

        private ImageView checkIcon;
        private TextView contentView;

        public AnswerViewHolder2(View view) {
            super(view);
            checkIcon = view.findViewById(R.id.iv_right);
            contentView = view.findViewById(R.id.tv_content);
        }
    }

    public static class AnswerSheetBuilder {
        private final AnswerSheet sheet;

        public AnswerSheetBuilder(Context context) {
            this.sheet = new AnswerSheet(context);
        }

        /**
         * Rebinds with whatever answers, mode and callback were set, so the builder calls may come
         * in any order before build().
         */
        public AnswerSheet build() {
            this.sheet.refreshAdapter();
            return this.sheet;
        }

        public AnswerSheetBuilder answers(List<AnswerInfo> answers) {
            this.sheet.setAnswers(answers);
            return this;
        }

        public AnswerSheetBuilder singleChoice(boolean singleChoice) {
            this.sheet.setSingleChoice(singleChoice);
            return this;
        }

        public AnswerSheetBuilder callback(@NonNull ValueCallback2 callback) {
            this.sheet.setCallback(callback);
            return this;
        }
    }
}
