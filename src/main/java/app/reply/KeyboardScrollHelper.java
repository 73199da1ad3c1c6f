/*
 * Keeps a reply anchor in view while the soft keyboard is up, and hides the reply bar when the
 * keyboard goes away. The owner calls onApplyInsets from its insets callback and onKeyboardOpening
 * when opening the keyboard; the two share the keyboardVisible and pendingScroll flags.
 * pendingScroll opens a 200 ms window in which an insets pass reporting a hidden keyboard does not
 * hide the bar.
 */
package app.reply;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import androidx.core.view.WindowInsetsCompat;

import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.util.WindowInsetsUtil;

/**
 * 键盘打开时将滚动视图滚动到锚点位置；键盘收起时隐藏回复栏。
 */

public class KeyboardScrollHelper {
    private final ScrollView scrollView;
    private final View anchorView;
    private final Activity activity;
    private final ReplyInputBar replyBar;

    private boolean pendingScroll;
    private boolean keyboardVisible;

    /**
     * @param activity   用于获取当前焦点视图
     * @param scrollView 需要滚动的视图
     * @param anchorView 锚点视图
     * @param replyBar   键盘收起时需要隐藏的回复栏
     */
    public KeyboardScrollHelper(Activity activity, ScrollView scrollView, View anchorView, ReplyInputBar replyBar) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.anchorView = anchorView;
        this.replyBar = replyBar;
    }

    /**
     * 滚动到锚点视图位置, 保证锚点在可视区的最下边;
     * <pre>
     *  1. 当前滚动位置小于锚点底部对齐所需的位置时, 向下滚动到该位置;
     *  2. 锚点本身是 ScrollView 时, 将其滚动到底部;
     * </pre>
     */
    private void scrollToAnchor() {
        OS.runOnUiThread(() -> {
            int currentScroll = this.scrollView.getScrollY();
            // This is the scroll offset that puts the anchor's bottom at the viewport's bottom.
            // For example, top 1200, height 100 and viewport 800 give 500: at offset 300 it
            // smooth-scrolls to 500, at 600 it stays, so it never scrolls up.
            int maxY = this.anchorView.getTop() - this.scrollView.getHeight() + this.anchorView.getHeight();
            if (currentScroll < maxY) {
                this.scrollView.smoothScrollTo(0, maxY);
            }

            if (this.anchorView instanceof ScrollView) {
                ((ScrollView) this.anchorView).fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 立即滚动到锚点
     */
    public void scrollIfNeeded() {
        this.scrollToAnchor();
    }

    /**
     * 键盘打开时调用: 设置延迟滚动标记，200ms 后自动清除
     */
    public void onKeyboardOpening() {
        this.pendingScroll = true;
        // The flag clears after 200 ms, so a hidden-keyboard insets pass that arrives later hides
        // the bar again.
        OS.delayRun(() -> this.pendingScroll = false, 200L);

        // 键盘已打开，立即滚动
        if (this.keyboardVisible) {
            this.scrollToAnchor();
        }
    }

    /**
     * onApplyWindowInsets 中调用
     *
     * <pre>
     * 1. 键盘未打开且无 pendingScroll 时隐藏回复栏;
     * 2. 键盘打开且焦点是回复输入框时执行滚动;
     * </pre>
     */
    public WindowInsetsCompat onApplyInsets(WindowInsetsCompat insetsCompat) {
        this.keyboardVisible = WindowInsetsUtil.isImeVisible(insetsCompat);
        if (this.keyboardVisible) {
            // Scrolls only when the focused view is the reply editor, so other inputs that raise
            // the keyboard leave the scroll position alone.
            if (this.activity.getCurrentFocus()!= null && this.activity.getCurrentFocus().getId() == R.id.et_reply) {
                this.scrollToAnchor();
            }
        } else {
            if (!this.pendingScroll) {
                this.replyBar.hide();
            }
        }
        return WindowInsetsUtil.clearNavigationAndImeInsets(insetsCompat);
    }
}
