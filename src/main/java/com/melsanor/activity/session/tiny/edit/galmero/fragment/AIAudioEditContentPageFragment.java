/*
 * Provides a full-screen text editor for one content field: it loads the starting text and a
 * character limit from the fragment arguments, limits input as the user types, shows a running
 * count, and hands the result back to the hosting activity through BundleCallback before going
 * back. Each edit first passes ContentLengthFilter, which strips characters using the configured
 * regex and caps length (chars up to code 128 count as half, others as one). It then reaches
 * textWatcher, which recounts by display width, truncates, and redraws the counter and save
 * button. The paste menu sets inputMode, which the filter reads to toast once and then resets.
 * maxCount must be settled in onCreate before onCreateView builds the filter.
 */
package com.melsanor.activity.session.tiny.edit.galmero.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.base.BaseFragment;
import com.library.util.LanguageUtil;
import com.library.util.OS;
import com.library.util.RegExUtils;
import com.library.util.SoftInputUtil;
import com.melsanor.activity.session.tiny.edit.galmero.view.AIAudioEditHeader;
import com.melsanor.activity.session.tiny.edit.galmero.view.AIAudioEditText;
import com.melsanor.business.aislides.R;
import com.melsanor.business.dynamic.config.bean.dynamic.galmero.AIASConfigBean;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.text.RichTextView;
import com.melsanor.util.WindowInsetsHelper;

import java.util.Objects;

import app.callback2.BundleCallback;
import app.media4.TextWidthUtil;
import app.media4.ToastHelper;
import galmero.GalmeRoManager;
import app.dialog3.DialogHelper;
import mvp.BaseView;
import mvp.LoadingHelper;
import app.resource.LanguageResources;

public class AIAudioEditContentPageFragment extends BaseFragment implements BaseView {

    private RichTextView countText;
    private AIAudioEditText editText;
    private AIAudioEditHeader headerView;
    /**
     * Text passed in the arguments; onKeyBack compares against it to decide whether to ask before
     * leaving, and restores it when the user discards changes.
     */
    private String originalContent;
    /**
     * Set to "edit_paste_mode" by the paste menu callback and back to "edit_default_mode" by other
     * menu items or by the filter after it has shown one paste toast.
     */
    private String inputMode;
    /**
     * 可输入的最大字数
     */
    private int maxCount = 2000;
    /**
     * 已输入字数
     */
    private int currentCount = 0;
    /**
     * Replaces every inserted chunk with a filtered, length-capped copy, so it never returns null
     * and never keeps the source's spans except underline.
     */
    public class ContentLengthFilter implements InputFilter {
        private final int maxLength;
        private final String regex;

        public ContentLengthFilter(int maxLength) {
            this.maxLength = maxLength;
            // The regex comes from the input text config and stays null when that config is
            // absent.
            AIASConfigBean.LimitBean.InputTextBean inputTextConfig = new GalmeRoManager().getInputTextConfig();
            regex = inputTextConfig == null ? null : inputTextConfig.getRegex();

        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            UMULog.e("CharSequence", source + " *** " + start + " *** " + end + " *** " + dest.toString() + " *** " + dstart + " *** " + dend);
            // s1 is the field as it would read with the replaced range removed, and s2 is the
            // inserted text; both are passed through the same regex matching before anything is
            // counted.
            String s1 = RegExUtils.matchChEnNumSymbol(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString(), regex);
            String s2 = RegExUtils.matchChEnNumSymbol(source.toString(), regex);

            //带下划线的文本只做字符过滤，不做长度截断
            SpannableString spannableString = new SpannableString(source);
            Object[] spans = spannableString.getSpans(0, spannableString.length(), Object.class);
            if (spans != null) {
                for (Object span : spans) {
                    if (span instanceof UnderlineSpan) {
                        // Underlined input, such as an IME composing region, is only
                        // regex-filtered, and the underline is reapplied to the whole filtered
                        // text.
                        if (s2.contentEquals(source)) {
                            return source;
                        }
                        SpannableString result = new SpannableString(s2);
                        result.setSpan(new UnderlineSpan(), 0, s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        return result;
                    }
                }
            }

            //累计长度：ASCII 字符算0.5，其他字符算1
            float dlength = 0;
            //输入框中已有文本的遍历位置
            int dop = 0;
            // The loop stops on the character that pushes the total past maxLength, so a total
            // exactly equal to maxLength is still allowed.
            while (dlength <= maxLength && dop < s1.length()) {
                if (s1.charAt(dop++) <= 128) {
                    dlength = (float) (dlength + 0.5);
                } else {
                    dlength += 1;
                }
            }

            // With maxLength 2 and s1 "abcdef", the total passes 2 at 'e' with dop 5, so "abcd" is
            // returned.
            if (dlength > maxLength) {
                //如果原字符串已经超出范围则截取原字符串并返回
                return s1.subSequence(0, dop - 1);
            }

            //在已有长度上继续累计要输入的文本
            int sindex = 0;
            // Continues the same running total over the inserted text, starting from the width
            // already used by s1.
            while (dlength <= maxLength && sindex < s2.length()) {
                if (s2.charAt(sindex++) <= 128) {
                    dlength = (float) (dlength + 0.5);
                } else {
                    dlength += 1;
                }
            }

            if (dlength > maxLength) {
                // Steps back over the character that crossed the limit. With maxLength 2, s1 "abc"
                // (1.5) and s2 "de", 'd' makes 2.0 and 'e' makes 2.5, so sindex goes from 2 to 1
                // and only "d" is inserted.
                sindex--;

                // A paste that was cut short shows the exceed toast, with the limit filled in,
                // only once, because the mode is then reset.
                if("edit_paste_mode".equals(inputMode)){
                    if(getActivity() != null){
                        // The toast text is formatted with the field limit.
                        ToastHelper.showToastFor(LanguageResources.getFormattedString(R.string.ai_audio_slides_content_count_exceed, maxLength),Gravity.CENTER);
                    }
                    inputMode= "edit_default_mode";
                }
            }else{
                // A paste that fit also gets its own toast once before the mode is reset.
                if("edit_paste_mode".equals(inputMode)){
                    if(getActivity() != null){
                        ToastHelper.showToastFor(LanguageResources.getString(R.string.ai_audio_slides_content_count_exceed_copy),Gravity.CENTER);
                    }
                    inputMode= "edit_default_mode";
                }
            }

            UMULog.d("sindex: " + sindex);
            CharSequence subSequence = s2.subSequence(0, sindex);
            UMULog.d("Str: " + subSequence.toString());
            return subSequence;
        }
    }

    /**
     *
     * @param bundle 原始文本内容与最大字数
     */
    public static BaseFragment newInstance(Bundle bundle){
        // The bundle is read for "EDIT_CONTENT_REQUEST_CODE_KEY" (starting text) in initView and
        // "EDIT_MAX_COUNT" (limit) in onCreate.
        BaseFragment fr =new AIAudioEditContentPageFragment();
        fr.setArguments(bundle);
        return fr;
    }

    /**
     * Sends the text and a count clamped to maxCount back through the activity's
     * onInstanceRestored, then closes this page; the count travels as a string.
     */
    private void returnContent(String text,int count) {
        if (getActivity() == null) {
            return;
        }
        BundleCallback bundleCallback = (BundleCallback)getActivity();
        Bundle bundle = new Bundle();
        bundle.putString("EDIT_CONTENT_REQUEST_CODE_KEY", text);
        bundle.putString("EDIT_CONTENT_TEXT_COUNT", String.valueOf(Math.min(count,maxCount)));
        bundleCallback.onInstanceRestored(bundle);
        doBackPressed();
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    /**
     * Restyles the header's save button; textWatcher passes "" for an empty field and "onFinish"
     * otherwise.
     */
    public void updateSaveButton(String type) {
        if (getActivity() == null) {
            return;
        }

        headerView.setButtonStyle(getActivity(),LanguageResources.getString(R.string.ai_audio_slides_edit_content_right_save),type);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        //获取参数
        if(getArguments() != null){
            originalContent =  getArguments().getString("EDIT_CONTENT_REQUEST_CODE_KEY");
            // The counter starts at currentCount, which is still 0 here, against the possibly
            // overridden maxCount.
            countText.setText(LanguageResources.getFormattedString(R.string.ai_audio_slides_edit_content_count,currentCount ,maxCount));
            headerView.setTitle(LanguageResources.getString(R.string.ai_audio_slides_edit_content_title));
            editText.setText(getArguments().getString("EDIT_CONTENT_REQUEST_CODE_KEY"));
            if(editText.getText() != null){
                // Puts the cursor after the loaded text.
                editText.setSelection(editText.getText().toString().length());
            }

        }
    }

    @Override
    public boolean isSupportKeyBack() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header is created here so onCreateView can attach it to the layout.
        headerView = new AIAudioEditHeader();

        //设置最大的字数
        Bundle bundle = getArguments();
        if(bundle != null){
            int length = bundle.getInt("EDIT_MAX_COUNT");
            UMULog.e("AIAudioEditContent", "maxLength "+ length);
            // A missing or non-positive "EDIT_MAX_COUNT" leaves the default of 2000.
            if(length > 0){
                maxCount = length;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.melsanor.R.layout.fragment_ai_audio_edit_content_layout, null);
        WindowInsetsHelper.applyPadInsets(view.findViewById(com.melsanor.R.id.root));
        countText = view.findViewById(com.melsanor.R.id.text_count_tv);
        editText = view.findViewById(com.melsanor.R.id.edit_content);
        editText.setHint(LanguageResources.getString(R.string.ai_audio_slides_edit_content_hint));
        GalmeRoManager galmeRoManager = new GalmeRoManager();
        // A non-empty placeholder for the current language replaces the default hint.
        String placeholder = galmeRoManager.getManuscriptsPlaceholder(LanguageUtil.getLanguage());
        if (!TextUtils.isEmpty(placeholder)) {
            editText.setHint(placeholder);
        }

        // Uses maxCount as already adjusted in onCreate, which runs before this method.
        editText.setFilters(new InputFilter[]{new ContentLengthFilter(maxCount)});
        editText.addTextChangedListener(textWatcher);
        editText.requestFocus();
        editText.setAIAudioEditTextListener(new AIAudioEditText.InputModeListener(){
            @Override
            public void onPaste() {
                inputMode = "edit_paste_mode";
            }

            @Override
            public void onOtherMenuItem() {
                inputMode = "edit_default_mode";
            }
        });

        // The keyboard opens after 100 ms, and only if the fragment still has an activity by then.
        OS.delayRun(() -> {
            if (getActivity() != null) {
                SoftInputUtil.openSoftInput(getActivity(), editText);
            }

        }, 100);

        RelativeLayout headerTitle = view.findViewById(com.melsanor.R.id.header_title);
        // The header's back button takes the same path as the system back key; the save button
        // returns the text only when it is not blank after trimming.
        headerView.createView(getActivity(),headerTitle, LanguageResources.getString(R.string.ai_audio_slides_edit_content_right_save), v -> onKeyBack(), v -> {
            if (!TextUtils.isEmpty(editText.getText()) && !TextUtils.isEmpty(Objects.requireNonNull(editText.getText()).toString().trim())) {
                if (getActivity() instanceof BundleCallback) {
                    returnContent(editText.getText().toString(), currentCount);
                }
            } else {
                ToastHelper.showToastFor(LanguageResources.getString(R.string.ai_audio_slides_edit_empty_content_tip), Gravity.CENTER);
            }

        });

        return view;
    }





    @Override
    public void onDetach() {
        // The keyboard is hidden before detaching, while the activity can still be reached.
        if (getActivity() != null) {
            SoftInputUtil.closeSoftInput(getActivity(), editText);

        }
        super.onDetach();


    }

    @Override
    public void onKeyBack() {
        if (getActivity() == null) {
            return;
        }
        // An empty field is returned at once with count 0, without asking.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setText("");
            returnContent(editText.getText().toString(), 0);
        } else if (!editText.getText().toString().equals(originalContent)) {
            // Edited text asks for confirmation first; the listener passed last returns the
            // original text with count 0, dropping the edits.
            DialogHelper.showSimpleDialog(getActivity(),
                    LanguageResources.getString(R.string.ai_audio_slides_edit_content_dialog_title)
                    , LanguageResources.getString(R.string.ai_audio_slides_edit_content_dialog_content)
                    , LanguageResources.getString(R.string.ai_audio_slides_edit_content_dialog_pos_button)
                    , LanguageResources.getString(R.string.ai_audio_slides_edit_content_dialog_nev_button)
                    , null, (dialog, position) -> {
                        returnContent(originalContent, 0);
                    }
            );
        } else {
            // Unchanged text is returned with the current count.
            returnContent(editText.getText().toString(), currentCount);
        }

    }

    @Override
    public void onSupportKeyBack() {
        // The system back key follows the same discard and confirm rules.
        onKeyBack();
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    /**
     * Recounts after every change, which includes text the filter has already trimmed.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An empty field resets the count, the counter, and the save button style, and skips
            // the width check.
            if (TextUtils.isEmpty(editable.toString())) {
                currentCount = 0;
                countText.setText(LanguageResources.getFormattedString(R.string.ai_audio_slides_edit_content_count,currentCount,maxCount));
                updateSaveButton("");
                return;
            }

            updateSaveButton(!TextUtils.isEmpty(editable.toString()) ?
                    "onFinish" : "");
            // The count is half the display width from TextWidthUtil, using integer division, so
            // an odd width rounds down.
            currentCount = TextWidthUtil.getDisplayWidth(editable.toString()) / 2;
            UMULog.d("num: " + currentCount);

            //超过上限时截断多余字符
            if (currentCount > maxCount) {

                // Cuts the text at the index where the display width reaches maxCount * 2, so the
                // count comes back to the limit.
                int index = TextWidthUtil.truncateByWidth(editable.toString(), maxCount * 2);

                // The watcher is detached around setText so the replacement does not call
                // afterTextChanged again; the filter still sees the new text.
                editText.removeTextChangedListener(this);
                editText.setText(editable.toString().substring(0, index));

                Editable etext = editText.getText();
                // setText moved the cursor, so it is put back at the end.
                Selection.setSelection(etext, etext.length());
                editText.addTextChangedListener(this);
            }else if(currentCount == maxCount){
                String s = LanguageResources.getFormattedString(R.string.ai_audio_slides_edit_content_count,Math.min(currentCount, maxCount), maxCount);
                int index = s.indexOf("/");
                countText.clearComposingText();
                // At exactly the limit, the part of the label before the first "/" (the current
                // count) is drawn in the highlight color.
                countText.setColoredText(
                        s, 0, index, com.melsanor.R.color.questionnaire_answer_one_color, false);

            }
            else {
                countText.clearComposingText();

                // Below the limit the label is plain text; min keeps the shown count from
                // exceeding maxCount.
                countText.setText(LanguageResources.getFormattedString(R.string.ai_audio_slides_edit_content_count,Math.min(currentCount, maxCount), maxCount));
            }
        }
    };
}
