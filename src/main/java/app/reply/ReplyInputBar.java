/*
 * Manages a bottom reply panel. The first successful show inflates it from a ViewStub and wires
 * the send button, text watcher, focus listener and back key handler once; later shows reuse those
 * views. show and hide toggle the panel, the soft keyboard and a touch listener on an optional
 * target view, and report onShow, onHide and onSubmit to the current ReplyListener.
 * afterTextChanged keeps send enabled only for non-empty input that fits the tag width limit and
 * does not exactly match a suggestion. Methods that touch replyEditText directly, such as reset,
 * need show to have inflated the panel first.
 */
package app.reply;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.melsanor.R;

import java.util.ArrayList;
import java.util.List;

import app.content.ContentHolder;
import app.media4.TextWidthUtil;
import app.resource.LanguageResources;
import app.suggestion.SuggestionProvider;
import ui.touch.TouchInterceptHost;
import ui.touch.TouchInterceptListener;

/**
 * 回复输入栏
 */

public class ReplyInputBar implements View.OnTouchListener, TouchInterceptListener, TextWatcher {
    protected BaseActivity activity;
    protected InputMethodManager inputMethodManager;
    protected ViewStub replyViewStub;
    protected View replyPanel;
    protected View touchTargetView;
    protected EditText replyEditText;
    protected TextView sendButton;
    protected String sendButtonText;
    /**
     * When true, losing focus in the editor hides the panel through the focus listener set up in
     * show.
     */
    protected boolean autoHide = true;
    private ReplyListener replyListener;
    protected TextView tagErrorView;
    /**
     * Any value of zero or less, including the default -1, turns the tag width check off.
     */
    protected int tagMaxLength = -1;
    protected String tagText;

    private SuggestionProvider suggestionProvider;

    public ReplyInputBar(BaseActivity activity, String sendButtonText) {
        this.activity = activity;
        this.sendButtonText = sendButtonText;
    }

    /**
     * 输入框失去焦点时是否自动隐藏输入栏，默认为 true
     */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    /**
     * 设置标签长度限制，超出时显示提示并禁用发送
     *
     * @param tagMaxLength 标签的最大长度
     * @param tagText      标签提示文本
     */
    public void setTag(int tagMaxLength, String tagText) {
        this.tagMaxLength = tagMaxLength;
        this.tagText = tagText;
    }

    /**
     * 点击指定区域，输入栏隐藏
     */
    public void setTouchTarget(View touchTargetView) {
        this.touchTargetView = touchTargetView;
    }

    /**
     * 设置输入栏布局文件
     */
    public void setViewStub(ViewStub replyViewStub) {
        this.replyViewStub = replyViewStub;
    }

    private void showPanel(int cursorPos) {
        if (replyPanel != null) {
            replyPanel.setVisibility(View.VISIBLE);
        }
        if (replyEditText != null) {
            replyEditText.requestFocus();
            // -1 puts the cursor after the last character. Other values go to setSelection as they
            // are, so they must lie between 0 and the text length or EditText throws.
            replyEditText.setSelection(cursorPos == -1 ? replyEditText.length() : cursorPos);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(replyEditText, 0);
            }
        }
        if (replyListener != null) {
            replyListener.onShow();
        }
        if (touchTargetView != null) {
            // Views implementing TouchInterceptHost get an intercept listener and other views a
            // plain touch listener; hide detaches whichever was set.
            if (touchTargetView instanceof TouchInterceptHost) {
                ((TouchInterceptHost) touchTargetView).setOnTouchInterceptListener(this);
            } else {
                touchTargetView.setOnTouchListener(this);
            }
        }
    }

    /**
     * 点击 touchTargetView 隐藏输入栏
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hide();
        // Returning false leaves the touch unconsumed, so the target still handles it. hide then
        // removes this listener, so later events do not hide again.
        return false;
    }

    @Override
    public boolean onTouchIntercept(MotionEvent e) {
        hide();
        return false;
    }

    /**
     * These are callbacks for one show-hide cycle, and the listener passed to the latest show
     * receives them.
     */
    public interface ReplyListener {
        void onSubmit(@NonNull String content);

        void onShow();

        void onHide();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 评论文字变化后
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The check uses trimmed text, the same form the send click passes to submit.
        String trimContent = s.toString().trim();
        boolean inputEmpty = TextUtils.isEmpty(trimContent);

        boolean tagTooLong = false;
        if (tagMaxLength > 0) {
            // Width comes from TextWidthUtil rather than a character count. With a limit of 10, a
            // width of 12 shows tagText and disables send, and a width back at 10 hides the error.
            int width = TextWidthUtil.getDisplayWidth(trimContent);
            if (width > tagMaxLength) {
                tagTooLong = true;
                if (tagErrorView != null) {
                    tagErrorView.setVisibility(View.VISIBLE);
                    tagErrorView.setText(tagText);
                }
            } else {
                if (tagErrorView != null) {
                    tagErrorView.setVisibility(View.GONE);
                }
            }
        }

        // 输入内容与某条提示完全相同时不允许发送
        boolean isRegex = false;
        // Skipped when the input is empty or too wide, since send is disabled in those cases
        // anyway.
        if (suggestionProvider != null && !inputEmpty && !tagTooLong) {
            List<String> regexList = new ArrayList<>();
            List data = suggestionProvider.getSuggestions();
            if (data != null && !data.isEmpty()) {
                for (Object o : data) {
                    // ContentHolder items are compared by their content and other items by
                    // toString; null items are skipped. Matching is an exact, case-sensitive
                    // equals on the trimmed input.
                    if (o instanceof ContentHolder) {
                        regexList.add(((ContentHolder) o).getContent());
                    } else if (o != null) {
                        regexList.add(o.toString());
                    }
                }
            }
            isRegex = regexList.contains(trimContent);
        }

        sendButton.setEnabled(!inputEmpty && !tagTooLong && !isRegex);
    }

    public void setSuggestionProvider(SuggestionProvider provider) {
        this.suggestionProvider = provider;
    }

    /**
     * 显示回复栏:
     * 已经显示，则触发隐藏回调，
     *
     * @param cursorPos 光标位置, -1:尾部; 0:首部; N:指定位置
     * @param value     输入框初始值
     * @param listener  回复监听器
     * @param hint      输入提示
     */
    public void show(String hint, String value, int cursorPos, final ReplyListener listener) {
        // Showing again while already visible sends onHide to the previous listener before it is
        // replaced.
        if (replyPanel != null && replyPanel.getVisibility() == View.VISIBLE) {
            if (replyListener != null) {
                replyListener.onHide();
            }
        }
        if (replyPanel == null) {
            // Everything in this block runs only until the panel is inflated, so the listeners
            // below are attached once.
            inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
            if (replyViewStub == null) {
                // Without an explicit stub, this falls back to R.id.vs_comment in the activity
                // content view. If neither exists, show returns without showing anything.
                replyViewStub = activity.getWindow().findViewById(android.R.id.content).findViewById(R.id.vs_comment);
            }
            if (replyViewStub == null) {
                return;
            }
            replyPanel = replyViewStub.inflate();
            tagErrorView = replyPanel.findViewById(R.id.tv_tag_error);
            replyEditText = replyPanel.findViewById(R.id.et_reply);
            sendButton = replyPanel.findViewById(R.id.bt_reply);
            // Send starts disabled; setting text later runs afterTextChanged, which decides the
            // real state.
            sendButton.setEnabled(false);

            if (!TextUtils.isEmpty(sendButtonText)) {
                sendButton.setText(sendButtonText);
            } else {
                sendButton.setText(LanguageResources.getString(R.string.send));
            }

            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = replyEditText.getText().toString().trim();
                    submit(content);
                }
            });

            replyEditText.addTextChangedListener(this);

            replyEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (autoHide && !hasFocus) {
                        hide();
                    }
                }
            });

            // Back handling is chained: the handler found at first show is kept. Back hides a
            // shown panel; otherwise the old handler runs, or, if there is none, the activity
            // finishes.
            final BaseActivity.OnKeyBackListener previous = activity.getKeyBack();
            activity.onKeyBack(new BaseActivity.OnKeyBackListener() {
                @Override
                public void handle() {
                    if (replyPanel.isShown()) {
                        hide();
                    } else if (previous != null) {
                        previous.handle();
                    } else {
                        activity.finish();
                    }
                }
            });
        }

        replyListener = listener;
        replyEditText.setHint(hint);
        // A null value, as passed by open, keeps whatever text the editor already holds, so a
        // draft survives reopening.
        if (value != null) {
            replyEditText.setText(value);
        }
        showPanel(cursorPos);
    }

    /**
     * 显示回复栏:
     * 已经显示，则触发隐藏回调，
     *
     * @param listener 回复监听器
     * @param hint     输入提示
     */
    public void open(String hint, final ReplyListener listener) {
        show(hint, null, -1, listener);
    }

    public void reset(boolean ishide) {
        // Clearing the text runs afterTextChanged and disables send. With autoHide on, clearing
        // focus from a focused editor triggers the focus listener's hide even when ishide is
        // false.
        replyEditText.setText("");
        replyEditText.clearFocus();
        if (ishide) {
            hide();
        }
    }

    /**
     * @return 编辑框 editText 内容，editText 尚未创建时返回 null
     */
    public String getText() {
        if (replyEditText != null) {
            return replyEditText.getText().toString();
        }
        return null;
    }

    /**
     * @return 光标终点；-1 为无效值
     */
    public int getSelectionEnd() {
        if (replyEditText != null) {
            return replyEditText.getSelectionEnd();
        }
        return -1;
    }

    /**
     * 隐藏回复栏
     */
    public void hide() {
        // The keyboard is dismissed only if the panel was visible, but onHide and listener removal
        // run on every call, even when the panel is already hidden.
        if (replyPanel != null && replyPanel.getVisibility() == View.VISIBLE) {
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(replyEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        if (replyPanel != null) {
            replyPanel.setVisibility(View.GONE);
        }
        if (replyListener != null) {
            replyListener.onHide();
        }
        if (touchTargetView != null) {
            if (touchTargetView instanceof TouchInterceptHost) {
                ((TouchInterceptHost) touchTargetView).setOnTouchInterceptListener(null);
            } else {
                touchTargetView.setOnTouchListener(null);
            }
        }
    }

    /**
     * 延迟 10ms 让输入框获取焦点
     */
    public void requestFocusDelayed() {
        if (replyEditText != null) {
            // Posting to the editor delays the focus request by 10 ms; nothing happens before the
            // panel is inflated.
            replyEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyEditText.requestFocus();
                }
            }, 10);
        }
    }

    /**
     * The send button calls this hook with the trimmed content. It neither clears the text nor
     * hides the panel, and subclasses extend it.
     */
    protected void submit(String content) {
        if (replyListener != null) {
            replyListener.onSubmit(content);
        }
    }
}
