/*
 * Shows a header row with the unread message count and a button that marks a whole channel read.
 * Its content comes from setUnreadCount, not from onBindData. The count is stored at once, and the
 * row is expanded or collapsed either now or after 500 ms. Expansion jumps straight to 34 dp,
 * while collapse animates the height from 34 dp to targetHeight and makes the row invisible.
 * Tapping the button sends the channel ids to setChannelRead, toasts how many were marked, and
 * updates a DynamicMessageAdapter and the MainUnreadService.
 */
package com.melsanor.activity.home.msg.item;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.home.msg.adapter.DynamicMessageAdapter;
import com.melsanor.activity.home.msg.util.MessageConstant;
import com.melsanor.activity.home.msg.util.MessageUtils;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.http.HttpRequestData;
import com.melsanor.service.main.MainUnreadService;

import app.net.JsonResponseCallback;
import app.density.DensityUtil;
import app.resource.LanguageResources;

import locator.ServiceLocator;

import org.json.JSONObject;

public class MessageMarkAllReadItem extends Item<Object> implements View.OnClickListener {
    /**
     * Decides which channel ids are sent on mark-all-read and which tab value is passed to
     * selectTab.
     */
    private final MessageConstant.MessageType messageType;

    private TextView unreadCountView;
    private TextView markAllReadView;
    private int unreadCount;
    /**
     * Height the row collapses to. It stays 0 unless setTargetHeight is called first.
     */
    private int targetHeight;
    /**
     * Non-null only while a collapse runs, and cleared on end or cancel, so at most one animator
     * exists at a time.
     */
    private ValueAnimator visibilityAnimator;

    public MessageMarkAllReadItem(ViewGroup parent, MessageConstant.MessageType messageType) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_mark_all_read, parent, false));
        this.messageType = messageType;
    }

    @Override
    protected void initViews() {
        unreadCountView = findViewById(R.id.tv_unread_count);
        markAllReadView = findViewById(R.id.tv_mark_all_read);
        markAllReadView.setText(LanguageResources.getString(R.string.mark_all_read));
    }

    @Override
    protected void onBindData(int position, Object obj) {
    }

    /**
     * Reads the stored count, which setUnreadCount updates at once even when the visibility change
     * is delayed.
     */
    public boolean hasUnread() {
        return unreadCount > 0;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    public void setUnreadCount(boolean delay, boolean animate, final int unreadCount) {
        this.unreadCount = unreadCount;
        unreadCountView.setText(LanguageResources.getFormattedString(R.string.all_unread_message_count, unreadCount));
        if (!delay) {
            animateVisibility(animate, unreadCount);
        } else {
            // Each delayed run uses the count it was given. Two quick calls, say 3 then 0, run in
            // that order and end collapsed.
            OS.delayRun(() -> animateVisibility(animate, unreadCount), 500L);
        }
    }

    private void animateVisibility(boolean animate, int unreadCount) {
        boolean show = unreadCount > 0;
        // A row in the middle of a collapse counts as not visible, so a positive count arriving
        // then cancels the collapse and restores the row.
        boolean visible = itemView.getVisibility() == View.VISIBLE && visibilityAnimator == null;
        if (show) {
            if (!visible) {
                if (visibilityAnimator != null) {
                    visibilityAnimator.cancel();
                    visibilityAnimator = null;
                }
                itemView.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                // Expanding is not animated: the height is set straight to 34 dp converted to
                // pixels.
                layoutParams.height = DensityUtil.dpToPx(activity, 34.0F);
                itemView.setLayoutParams(layoutParams);
            }
        } else if (visible) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            visibilityAnimator = ValueAnimator.ofInt(DensityUtil.dpToPx(activity, 34.0F), targetHeight);
            visibilityAnimator.addUpdateListener(animator -> {
                layoutParams.height = (int) animator.getAnimatedValue();
                itemView.setLayoutParams(layoutParams);
            });
            visibilityAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The row turns invisible on the first frame, so only the shrinking space is
                    // seen and not the content.
                    itemView.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    MessageMarkAllReadItem.this.visibilityAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    MessageMarkAllReadItem.this.visibilityAnimator = null;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // With animate false the duration is 0, but the animator still runs, so the height
            // still ends at targetHeight and the listeners still clear visibilityAnimator.
            visibilityAnimator.setDuration(animate ? 300L : 0L);
            visibilityAnimator.start();
        }
    }

    @Override
    protected void onInit(Context context) {
        markAllReadView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_mark_all_read) {
            String channelId;
            // For private messages, the int values of every non-home message type are joined with
            // commas: if those types had values 3 and 5, channelId would be "3,5". Any other type
            // sends only its own value.
            if (MessageConstant.MessageType.PRIVATE_MESSAGE == messageType) {
                MessageConstant.MessageType[] messageTypes = MessageUtils.getNonHomeMessageTypes();
                StringBuilder builder = new StringBuilder();
                for (MessageConstant.MessageType type : messageTypes) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(type.getIntValue());
                }
                channelId = builder.toString();
            } else {
                channelId = String.valueOf(messageType.getIntValue());
            }

            HttpRequestData.setChannelRead(channelId, new JsonResponseCallback() {
                @Override
                public void onEnd() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideProgressBar();
                    }
                }

                @Override
                public void onStart() {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).showProgressBar();
                    }
                }

                @Override
                public void sendSuccess(boolean isFromCache, String s, String res) {
                    // If parsing the response throws, readNum stays 0 and the toast still shows,
                    // with a count of 0.
                    int readNum = 0;
                    try {
                        JSONObject obj = new JSONObject(res);
                        readNum = NumberUtil.parseInt(obj.opt("read_num"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ToastUtil.showText(LanguageResources.getPluralFormatted(R.plurals.mark_all_read_count, readNum, readNum));

                    // Only a DynamicMessageAdapter has its rows marked read here; any other
                    // adapter is left unchanged.
                    if (adapter instanceof DynamicMessageAdapter) {
                        DynamicMessageAdapter dynamicMessageAdapter = (DynamicMessageAdapter) adapter;
                        dynamicMessageAdapter.markAllRead();
                    }

                    ServiceLocator.get(MainUnreadService.class).selectTab(messageType.getIntValue());
                }

                @Override
                public void sendFailure(boolean state, String code, String data, String errMsg) {

                }

            });
        }
    }
}
