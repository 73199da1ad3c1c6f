/*
 * Text variant of the attitude sheet, where an input box supplies the comment content. A counter
 * below the box shows the length against a limit and turns to the error color when the limit is
 * exceeded. Each edit recomputes the counter, enables submit only for non-empty text within the
 * limit, and blocks cover dismissal while text is present.
 */
package app.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.media4.TextWidthUtil;
import app.resource.LanguageResources;

import com.library.util.EditTextUtil;
import com.library.util.LanguageUtil;
import com.melsanor.R;
import com.melsanor.dao.Attitude;
import com.melsanor.support.ui.widget.UMUEditText;

/**
 * Homework comments - text
 */
public class CommentTextSheet extends AttitudeSheet implements TextWatcher {

    private TextView lengthLimitText;
    private UMUEditText commentInput;
    private Context appContext;

    public CommentTextSheet(Activity activity) {
        super(activity);
        this.appContext = activity.getApplicationContext();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_bottom_sheet_dialog_homework_comment_text;
    }

    @Override
    protected void bindViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_upvote)).setText(LanguageResources.getString(R.string.timeline_upvote));
        ((TextView) rootView.findViewById(R.id.tv_downvote)).setText(LanguageResources.getString(R.string.timeline_downvote));
        ((TextView) rootView.findViewById(R.id.tv_submit)).setText(LanguageResources.getString(com.library.base.R.string.OK));
        ((TextView) rootView.findViewById(R.id.tv_cancel)).setText(LanguageResources.getString(com.library.base.R.string.Cancel));
        ((TextView) rootView.findViewById(R.id.tv_private)).setText(LanguageResources.getString(R.string.homework_single_comment_private));
        ((TextView) rootView.findViewById(R.id.tv_private_hint)).setText(LanguageResources.getString(R.string.homework_single_comment_private_hint_text));
        this.lengthLimitText = rootView.findViewById(R.id.tv_comment_length_limit);

        this.commentInput = rootView.findViewById(R.id.et_comment);
        this.commentInput.setHint(LanguageResources.getString(R.string.hint_homework_comment_hint));
        this.commentInput.addTextChangedListener(this);
    }

    @Override
    protected boolean isEmpty() {
        // The attitude counts as empty only when there is no vote and no text, so a vote alone is
        // enough to submit.
        return this.attitude == null || (this.attitude.isPraise == null && TextUtils.isEmpty(this.attitude.content));
    }

    @Override
    protected boolean fillAttitude() {
        if (this.attitude != null) {
            // Copies the input into content on submit. This method always returns true, so only
            // isEmpty can stop a submit.
            this.attitude.type = 3;
            this.attitude.content = this.commentInput.getText().toString();
        }
        return true;
    }

    @Override
    public void setAttitude(Attitude attitude) {
        super.setAttitude(attitude);
        // setText fires afterTextChanged, which turns cancelable off if the content is non-empty.
        // The setCancelable(true) that follows undoes this, so a loaded comment can still be
        // dismissed from the cover.
        this.commentInput.setText(attitude.content);
        this.commentInput.setSelection(this.commentInput.length());
        setCancelable(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The limit is 1024 display-width units of the trimmed text, the same for every language.
        boolean isLengthExceed = TextWidthUtil.getDisplayWidth(s.toString().trim()) > 1024;
        this.lengthLimitText.setTextColor(ContextCompat.getColor(appContext, isLengthExceed ? com.melsanor.support.ui.R.color.Error : com.melsanor.support.ui.R.color.Text2));
        int displayWidth = TextWidthUtil.getDisplayWidth(s.toString().trim());
        LanguageUtil.Language language = LanguageUtil.getLanguage();
        boolean isEn = language == LanguageUtil.Language.English
            || language == LanguageUtil.Language.ES
            || language == LanguageUtil.Language.FR;
        int length = displayWidth;
        int limit = 1024;
        // Outside English, Spanish and French, the counter shows half the width against 512; for
        // example, a width of 300 shows 150 of 512, while in those three languages it shows 300 of
        // 1024.
        if (!isEn) {
            length = displayWidth / 2;
            limit = 512;
        }
        this.lengthLimitText.setText(LanguageResources.getFormattedString(R.string.type_name_word_count_custom_total, length, limit));
        // This uses the untrimmed length, so whitespace alone still enables submit and disables
        // cover dismissal.
        final boolean enable = s.length() > 0;
        setCancelable(!enable);
        this.submitButton.setEnabled(!isLengthExceed && enable);
    }

    @Override
    public void hide() {
        super.hide();
        // Clearing the input fires afterTextChanged, which resets the counter, disables submit and
        // makes the sheet cancelable again.
        this.commentInput.setText("");
        EditTextUtil.hideSoftInputFromWindow(this.activity);
    }
}
