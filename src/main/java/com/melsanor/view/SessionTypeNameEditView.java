/*
 * Edits the custom name of a session type and reports whether that name is too wide. A type is
 * shown through an icon, a placeholder hint and a hint line, and an original name is recorded as
 * the baseline. Every text change goes through afterTextChanged, which recolours and recounts the
 * width label and tells the listener only when the overflow state flips. A lazily built popup
 * previews the name, or the type's default title when the field is empty. Call setTypeAndName, or
 * setType before setTypeName, so the type and hints are in place before the text arrives.
 */
package com.melsanor.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.library.util.EditTextUtil;
import com.library.util.LanguageUtil;
import com.library.util.Res;
import com.library.util.RtlUtil;
import com.melsanor.R;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.support.ui.popup.AnchoredPopupWindow;
import com.melsanor.util.ActivityUtil;

import app.resource.LanguageResources;
import app.media4.TextWidthUtil;

/**
 * 类功能描述 - 活动标题
 *
 */
public class SessionTypeNameEditView extends LinearLayout implements View.OnClickListener, TextWatcher {

    /**
     * Type code shown by the icon and used for the default title; updateType keeps it in step with
     * the icon and hints.
     */
    private int type;

    private EditText editText;


    //名字超出
    private boolean overflowState;
    private OverflowStateListener overflowListener;
    private ElementIconView iconView;

    /**
     * Name view inside the preview popup; it stays null until the first preview click builds the
     * popup.
     */
    private TextView previewTextView;

    private AnchoredPopupWindow previewPopup;

    /**
     * Name as last passed to setTypeName, untrimmed; isTypeNameChanged compares against it.
     */
    private String originalTypeName;

    private TextView lengthLimitView;

    private TextView hintView;

    public SessionTypeNameEditView(Context context) {
        super(context);
        initView(context);
    }

    public SessionTypeNameEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SessionTypeNameEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The edit field gets this view as its watcher, so every later setText, including the one in
     * setTypeName, runs afterTextChanged.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_session_head_type_edit, this);
        ((TextView) findViewById(R.id.session_type_name)).setText(LanguageResources.getString(R.string.session_type_name));
        iconView = findViewById(R.id.iv_session_type);
        editText = findViewById(R.id.et_session_type_title);
        lengthLimitView = findViewById(R.id.tv_type_name_length_limit);
        hintView = findViewById(R.id.tv_hint_type_name);
        TextView previewTv = findViewById(R.id.tv_type_name_preview);
        previewTv.setText(LanguageResources.getString(R.string.preview_without_num));
        previewTv.setOnClickListener(this);
        editText.addTextChangedListener(this);
    }


    public interface OverflowStateListener {
        void onOverflowStateChanged(boolean isOverflow);
    }

    public void setOnOverflowStateChangeListener(OverflowStateListener listener) {
        this.overflowListener = listener;
    }


    /**
     * The limit is 20 display-width units, or 40 when the language is TH, tested on the trimmed
     * text. With display width 21, the name overflows in most languages but not in TH.
     */
    private boolean isOverflow(Editable editable) {
        int nameMaxWidth = 20;
        if (LanguageUtil.getLanguage() == LanguageUtil.Language.TH) {
            nameMaxWidth = 40;
        }
        String typeName = editable.toString().trim();
        return TextWidthUtil.getDisplayWidth(typeName) > nameMaxWidth;
    }

    public void requestEditFocus() {
        editText.requestFocus();
        EditTextUtil.showSoftInputFromWindow(getContext(), editText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check uses trimmed text, while the count shown below uses the raw text with its
        // spaces.
        boolean isOverflow = isOverflow(s);
        boolean nameStateChanged = overflowState != isOverflow;
        overflowState = isOverflow;
        int textColorResId = isOverflow ? com.melsanor.support.ui.R.color.Error : com.melsanor.support.ui.R.color.Text2;
        lengthLimitView.setTextColor(ContextCompat.getColor(getContext(), textColorResId));
        int count = TextWidthUtil.getDisplayWidth(s.toString());
        LanguageUtil.Language language = LanguageUtil.getLanguage();
        // For languages other than English, ES and FR the width is halved with integer division,
        // so a width of 7 shows as 3.
        if (language != LanguageUtil.Language.English &&
                language != LanguageUtil.Language.ES &&
                language != LanguageUtil.Language.FR) {
            count = count / 2;
        }
        lengthLimitView.setText(LanguageResources.getFormattedString(R.string.type_name_word_count, count));
        // The listener hears only transitions, so it gets no call when the field first loads with
        // a name that fits.
        if (nameStateChanged && overflowListener != null) {
            overflowListener.onOverflowStateChanged(isOverflow);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    public void setTypeAndName(int type, String title) {
        setType(type);
        setTypeName(title);
    }

    /**
     * Only leading and trailing spaces are removed; an all-space name comes back as an empty
     * string.
     */
    public String getTypeName() {
        String editTitle = editText.getText().toString();
        return editTitle.trim();
    }

    /**
     * The trimmed current text is compared with the untrimmed original, so "a " loaded and left as
     * is counts as a difference.
     */
    public boolean isTypeNameChanged() {
        return TeacherConfig.isStringDifferent(getTypeName(), originalTypeName);
    }

    public boolean isNameOverflow() {
        return isOverflow(editText.getText());
    }

    @Override
    public void onClick(View view) {
        Context context = getContext();
        // The popup, its icon and the name view are built on the first click, using the type
        // current at that moment. Later clicks reuse them and only refresh the name text.
        if (previewPopup == null) {
            previewPopup = new AnchoredPopupWindow(context, false);

            LayoutInflater inflater = LayoutInflater.from(context);
            View contentView = inflater.inflate(R.layout.popup_element_type_name_preview, null);
            contentView.setBackground(RtlUtil.autoMirror(ContextCompat.getDrawable(context, R.drawable.bg_session_type_name_preview)));
            ElementIconView popupIv = contentView.findViewById(R.id.iv_popup_type);
            popupIv.setType(type);
            previewTextView = contentView.findViewById(R.id.tv_popup_type_name);
            previewPopup.setContentView(contentView);
        }
        String name = editText.getText().toString().trim();
        previewTextView.setText(TextUtils.isEmpty(name) ? SessionDisplayHelper.getSessionTitle(
                getContext(), type) : name);
        // The keyboard is hidden before the popup opens, and the popup is not shown twice if it is
        // already up.
        EditTextUtil.hideSoftInputFromWindow(ActivityUtil.getActivity(getContext()));
        if (!previewPopup.isShowing()) {
            previewPopup.showAnchored(view);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    public void setFocusState(boolean enable) {
        EditTextUtil.setFocusState(editText, enable);
    }

    /**
     * Passes 2 as the mode, which matters only when type is 16.
     */
    public void setType(int type) {
        updateType(type, 2);
    }

    /**
     * Fixes the type at 16, so the hint comes from the homework label for the given mode.
     */
    public void setHomeworkType(int mode) {
        updateType(16, mode);
    }

    public void updateType(int type, @Res.HomeworkType int mode) {
        this.type = type;
        iconView.setType(type);
        String title;
        // Type 16 takes a short label chosen by mode; any other type takes the session title for
        // the type. The chosen title becomes both the field's placeholder and the argument of the
        // hint line.
        if (type == 16) {
            title = SessionDisplayHelper.getHomeworkShortLabelOrNull(
                    getContext(), mode);
        } else {
            title = SessionDisplayHelper.getSessionTitle(getContext(), type);
        }
        editText.setHint(title);
        hintView.setText(LanguageResources.getFormattedString(R.string.hint_type_name, title));
    }

    public void setTypeName(String typeName) {
        // The baseline is stored before setText, because setText triggers afterTextChanged and any
        // listener it calls may already query isTypeNameChanged.
        originalTypeName = typeName;
        editText.setText(typeName);
        // The cursor moves to the end only when the field holds focus, so loading a name doesn't
        // place a cursor in an unfocused field.
        if (editText.hasFocus()) {
            editText.setSelection(editText.length());
        }
    }
}
