/*
 * Base for an overlay panel where the user votes up or down, marks a comment private and submits
 * it as an Attitude. The constructor inflates the subclass layout into the activity's content
 * FrameLayout, hidden, and routes the panel's taps through onClick; show and hide only switch its
 * visibility. setAttitude loads a clone of the given attitude, and the vote and privacy taps edit
 * that stored instance. On submit the subclass fills the attitude from its own input through
 * fillAttitude, isEmpty can block the send, and the SubmitCallback receives the stored object
 * before the panel hides.
 */
package app.bottomsheet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.melsanor.R;
import com.melsanor.dao.Attitude;

/**
 * Comments sheet base class
 */
public abstract class AttitudeSheet implements View.OnClickListener {

    /**
     * Dismiss interface
     */
    public interface DismissCallback {

        /**
         * Sheet is dismissed
         */
        void onDismiss();
    }

    /**
     * Submit interface
     */
    public interface SubmitCallback {

        /**
         * Submit new attitude
         * @param attitude The new attitude
         */
        void onSubmit(Attitude attitude);
    }

    protected final Activity activity;

    /**
     * This is the working instance set by setAttitude. While it is null, vote and privacy taps
     * only redraw the default look.
     */
    protected Attitude attitude;
    protected DismissCallback dismissCallback;
    protected SubmitCallback submitCallback;
    protected final View submitButton;
    protected final View upvoteButton;
    protected final View downvoteButton;
    protected final View privateRow;
    private final TextView upvoteText;
    private final TextView downvoteText;
    private final ImageView privateIcon;

    private final View rootView;
    /**
     * Read only when the cover is tapped; the cancel button and a submit both hide the panel
     * regardless.
     */
    private boolean cancelable;

    public AttitudeSheet(Activity activity) {
        this.activity = activity;
        final ViewGroup rootLayout = (FrameLayout) activity.getWindow().findViewById(android.R.id.content);
        // Inflating with the parent but with attachToRoot false lets the root's layout params
        // resolve against the FrameLayout; the view is added explicitly below.
        this.rootView = LayoutInflater.from(activity).inflate(getLayoutId(), rootLayout, false);

        privateIcon = rootView.findViewById(R.id.iv_private);
        upvoteButton = rootView.findViewById(R.id.fl_upvote);
        downvoteButton = rootView.findViewById(R.id.fl_downvote);
        upvoteText = rootView.findViewById(R.id.tv_upvote);
        downvoteText = rootView.findViewById(R.id.tv_downvote);
        privateRow = rootView.findViewById(R.id.rl_private);
        submitButton = rootView.findViewById(R.id.tv_submit);
        // Submit and cancel are optional in a layout, while the vote buttons, private row, cover
        // and bottom panel must exist or the calls below throw. Submit starts disabled until a
        // subclass enables it.
        if (this.submitButton != null) {
            this.submitButton.setEnabled(false);
            this.submitButton.setOnClickListener(this);
        }

        final View cancelButton = rootView.findViewById(R.id.tv_cancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }

        this.upvoteButton.setOnClickListener(this);
        this.downvoteButton.setOnClickListener(this);
        this.privateRow.setOnClickListener(this);

        rootView.findViewById(R.id.v_cover).setOnClickListener(this);
        // ll_bottom has no branch in onClick, so this listener just consumes taps on the panel and
        // keeps them from reaching the cover behind it.
        rootView.findViewById(R.id.ll_bottom).setOnClickListener(this);

        // Called after the shared views are wired, so subclasses can read the protected button
        // fields and change their settings.
        bindViews(rootView);
        // The panel starts hidden; show() makes it visible over the whole content area.
        rootView.setVisibility(View.GONE);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(rootView, lp);
        cancelable = true;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void bindViews(View rootView);

    /**
     * Returning true means there is nothing worth sending; submit checks this after fillAttitude.
     */
    protected abstract boolean isEmpty();

    /**
     * Fill data for submit
     *
     * @return If false, do not submit
     */
    protected abstract boolean fillAttitude();

    private void updatePrivateIcon() {
        this.privateIcon.setImageResource(this.attitude != null && this.attitude.isPrivate ? R.drawable.ic_checkbox_square_on : R.drawable.ic_checkbox_square_off);
    }

    /**
     * There are three looks: no vote leaves both buttons normal, TRUE highlights upvote, and FALSE
     * highlights downvote.
     */
    private void updateVoteButtons() {
        if (this.attitude == null) {
            return;
        }
        if (this.attitude.isPraise == null) {
            this.upvoteButton.setBackgroundResource(R.drawable.shape_homework_comment_vote_normal);
            this.upvoteText.setTextColor(ContextCompat.getColor(this.activity, com.melsanor.support.ui.R.color.Text2));
            this.upvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_upvote_24_757575, 0, 0, 0);
            this.downvoteButton.setBackgroundResource(R.drawable.shape_homework_comment_vote_normal);
            this.downvoteText.setTextColor(ContextCompat.getColor(this.activity, com.melsanor.support.ui.R.color.Text2));
            this.downvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downvote_24_757575, 0, 0, 0);
        } else if (this.attitude.isPraise) {
            this.upvoteButton.setBackgroundResource(R.drawable.shape_homework_comment_vote_select);
            this.upvoteText.setTextColor(ContextCompat.getColor(this.activity, com.melsanor.support.ui.R.color.White));
            this.upvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_upvote_24_white_big, 0, 0, 0);
            this.downvoteButton.setBackgroundResource(R.drawable.shape_homework_comment_vote_normal);
            this.downvoteText.setTextColor(ContextCompat.getColor(this.activity, com.melsanor.support.ui.R.color.Text2));
            this.downvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downvote_24_757575, 0, 0, 0);
        } else {
            this.upvoteButton.setBackgroundResource(R.drawable.shape_homework_comment_vote_normal);
            this.upvoteText.setTextColor(ContextCompat.getColor(this.activity, com.melsanor.support.ui.R.color.Text2));
            this.upvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_upvote_24_757575, 0, 0, 0);
            this.downvoteButton.setBackgroundResource(R.drawable.shape_homework_comment_vote_select);
            this.downvoteText.setTextColor(ContextCompat.getColor(this.activity, com.melsanor.support.ui.R.color.White));
            this.downvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downvote_24_white_big, 0, 0, 0);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Whether tapping the cover hides the sheet
     */
    public boolean isCancelable() {
        return this.cancelable;
    }

    public boolean isShowing() {
        return this.rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Set attitude
     *
     * @param attitude Attitude
     */
    public void setAttitude(Attitude attitude) {
        // The attitude must not be null, since clone() is called on it. A voice attitude has its
        // voice cleared on the stored clone, and cancelable is reset to true.
        this.attitude = attitude.clone();
        if (this.attitude.isVoice()) {
            this.attitude.clearVoice();
        }
        updateVoteButtons();
        updatePrivateIcon();
        setCancelable(true);
    }

    /**
     * Set listener for close
     *
     * @param callback Callback
     */
    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * Set a callback for submit
     *
     * @param callback Callback
     */
    public void setSubmitCallback(SubmitCallback callback) {
        this.submitCallback = callback;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.v_cover) {
            if (isCancelable()) {
                hide();
            }
        } else if (id == R.id.tv_submit) {
            submit();
        } else if (id == R.id.tv_cancel) {
            hide();
        } else if (id == R.id.fl_upvote) {
            if (this.attitude != null) {
                // Upvote toggles: null or FALSE becomes TRUE, and TRUE goes back to null.
                this.attitude.isPraise = (this.attitude.isPraise == null || !this.attitude.isPraise) ? Boolean.TRUE : null;
            }
            updateVoteButtons();
        } else if (id == R.id.fl_downvote) {
            if (this.attitude != null) {
                // Downvote mirrors upvote: null or TRUE becomes FALSE, and FALSE goes back to
                // null.
                this.attitude.isPraise = (this.attitude.isPraise == null || this.attitude.isPraise) ? Boolean.FALSE : null;
            }
            updateVoteButtons();
        } else if (id == R.id.rl_private) {
            if (this.attitude != null) {
                this.attitude.isPrivate = !this.attitude.isPrivate;
            }
            updatePrivateIcon();
        }
    }

    /**
     * Show sheet
     */
    public void show() {
        this.rootView.setVisibility(View.VISIBLE);
    }

    /**
     * Hide sheet
     */
    public void hide() {
        this.rootView.setVisibility(View.GONE);
        // The dismiss callback runs on every hide, including the one after a submit.
        if (this.dismissCallback != null) {
            this.dismissCallback.onDismiss();
        }
    }

    protected void submit() {
        if (this.submitCallback != null) {
            // When a submit callback is set, a false fillAttitude or an empty attitude returns
            // without hiding. With no callback the panel just hides.
            if (!fillAttitude() || isEmpty()) {
                return;
            }
            this.submitCallback.onSubmit(this.attitude);
        }
        hide();
    }
}
