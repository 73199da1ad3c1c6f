/*
 * Shows helper cards as a vertical stack, one inflated card view per RthBean, and handles their
 * clicks, closing and analytics. Each card view is tagged with its bean, and addCard, removeCard
 * and updateOperationVisibility find cards again through that tag. Card and button clicks go
 * through ActionClickListener, which navigates by act_type, reports to RthTracker and hands the
 * action to the owner's callback. Closing goes through removeCard, which also updates
 * RthDataManager's cache, the local list and the server. Style, callback, operation and
 * bottom-space settings are read when a card is inflated, so they must be set before addCard or
 * showFirst.
 */
package com.melsanor.view.rth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.source.auth.SourceServiceFactory;

import app.callbacks.ValueCallback2;
import collection.CollectionUtil2;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.net.NetworkCallback;

import com.library.util.NumberUtil;
import com.library.util.ViewWrapper;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.http.HttpRequestData;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.ViewToast;
import com.melsanor.view.rth.bean.RthAction;
import com.melsanor.view.rth.bean.RthBean;
import com.melsanor.view.rth.bean.RthButtonAction;
import com.melsanor.view.rth.view.CollapseImageTextView;

import java.util.List;

public class RthView extends LinearLayout {
    /**
     * The inflating context; init casts it, so building this view with a context that is not an
     * Activity fails.
     */
    private Activity activity;
    private ValueCallback2<RthAction> callback;
    private List<RthBean> beans;
    /**
     * Delete icon of the most recently inflated card, overwritten by each addCard that inflates a
     * new card.
     */
    private ImageView deleteImage;
    private boolean cardStyle;
    private boolean showOperation = true;
    private boolean showBottomSpace = false;

    private ClearListener clearListener;

    /**
     * Returns null for a null list. The setters run before showFirst because addCard reads them
     * while it builds the card.
     */
    public static RthView create(Context context, List<RthBean> beans, boolean show, boolean cardStyle, ValueCallback2<RthAction> callback) {
        if (beans == null) {
            return null;
        }
        RthView rthView = new RthView(context);
        rthView.setCallback(callback);
        rthView.setCardStyle(cardStyle);
        rthView.setBeans(beans);
        if (show) {
            rthView.showFirst();
        }
        return rthView;
    }

    public RthView(Context context) {
        super(context);
        init(context);
    }

    public RthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        activity = (Activity) context;
        setOrientation(LinearLayout.VERTICAL);
    }

    private void removeCard(RthBean bean, boolean animate) {
        if (bean == null) {
            return;
        }

        // findViewWithTag compares tags with equals, so any card tagged with an equal bean is
        // found.
        View view = RthView.this.findViewWithTag(bean);
        if (view == null) {
            return;
        }

        // Clearing the tag first makes later lookups for this bean miss the view, so a repeated
        // close finds nothing and a later addCard inflates a new card instead of reusing the one
        // being removed.
        view.setTag(null);
        if (!animate) {
            removeCardView(view);
        } else {
            // The card is hidden at once, and its height is animated from its measured size to 0
            // through ViewWrapper before onAnimationEnd removes it.
            view.setVisibility(View.INVISIBLE);
            //设置动画
            ObjectAnimator anim = ObjectAnimator.ofInt(new ViewWrapper(view),
                    "height", view.getMeasuredHeight(), 0);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeCardView(view);

                }
            });
            anim.start();
        }


        // 清除缓存
        RthDataManager.removeFromCache(bean);

        // The cache, list and server updates run immediately and do not wait for the animation to
        // end.
        if (beans != null) {
            beans.remove(bean);
        }

        // Sends bean.id through helperSync; every outcome of the request is ignored.
        HttpRequestData.helperSync(activity, bean.id, new NetworkCallback<String>() {
            @Override
            public void onSuccess(boolean isCache, String entity) {

            }

            @Override
            public void onFailure(String code, String desc) {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * clearListener runs only when this removal leaves no children.
     */
    private void removeCardView(View view) {
        removeView(view);

        if (getChildCount() == 0 && clearListener != null) {
            clearListener.clear();
        }
    }

    /**
     * Re-adding a bean whose card still exists only refreshes its operation area and makes it
     * visible; no second view is inflated.
     */
    public void addCard(RthBean bean) {
        if (bean == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        View todoCardView = RthView.this.findViewWithTag(bean);
        if (todoCardView != null) {
            updateOperationVisibility(todoCardView, bean);
            todoCardView.setVisibility(View.VISIBLE);
            return;
        }
        View card = LayoutInflater.from(activity).inflate(cardStyle ? R.layout.widget_guide_cardview_card
                : R.layout.widget_guide_cardview_wide, null);
        // Every card is as wide as the screen. In the wide layout the side margins are 0, the top
        // margin is 10dp, and the bottom margin is 10dp only when showBottomSpace is set.
        int width = ScreenUtil.getScreenWidth();
        int margin = DensityUtil.dp2px(activity, 10f);
        LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!cardStyle) {
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            layoutParams.topMargin = margin;
            layoutParams.bottomMargin = showBottomSpace ? margin : 0;
        }
        card.setLayoutParams(layoutParams);
        TextView tvTitle = card.findViewById(R.id.tv_title);
        CollapseImageTextView tvContent = card.findViewById(R.id.tv_content);
        TextView leftButton = card.findViewById(R.id.tv_rth_left);
        TextView rightButton = card.findViewById(R.id.tv_rth_right);
        ImageView img = card.findViewById(R.id.imageView);
        deleteImage = card.findViewById(R.id.iv_delete);
        View rlImg = card.findViewById(R.id.rl_img);
        View ivImgDelete = card.findViewById(R.id.iv_img_delete);
        View guideArrow = card.findViewById(R.id.v_guide_arrow);

        // "1" shows the full text with no arrow. Otherwise the text collapses at 3 lines and the
        // arrow's tag records whether it is shown, which updateOperationVisibility reads.
        if ("1".equals(bean.expand_content)) {
            tvContent.setCollapseLine(Integer.MAX_VALUE);
            guideArrow.setVisibility(View.GONE);
        } else {
            tvContent.setCollapseLine(3);
            guideArrow.setVisibility(View.VISIBLE);
            tvContent.setArrow(guideArrow);
            tvContent.setLineSpacing(DensityUtil.dp2px(activity, 6f), 1f);
            tvContent.setOnArrowShowListener(new CollapseImageTextView.OnArrowShowListener() {
                @Override
                public void onExpandChanged(boolean expanded) {
                }

                @Override
                public void onArrowVisibilityChanged(boolean show) {
                    // 记录箭头显示状态并刷新操作区
                    guideArrow.setTag(Boolean.valueOf(show));
                    updateOperationVisibility(card, bean);
                }
            });
        }

        tvTitle.setText(bean.title);
        tvContent.setText(bean.content);

        // A zero ratio falls back to 3.0 for a top image and 1.0 otherwise. With a 1080 px screen
        // and img_pos "1", the top image area is 1080 / 3.0 = 360 px high.
        float ratio = NumberUtil.parseInt(bean.img_aspect_ratio);
        if (ratio == 0) {
            ratio = "1".equals(bean.img_pos) ? 3.0f : 1.0f;
        }
        rlImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (width / ratio)));
        // An image appears only on type "2" cards with an img_url. With img_pos "1" the header
        // delete icon is hidden and the image area shown; any other position keeps the icon and
        // places the image inside the content text.
        if (!"2".equals(bean.card_type) || TextUtils.isEmpty(bean.img_url)) {
            rlImg.setVisibility(View.GONE);
            deleteImage.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(bean.img_pos)){
                rlImg.setVisibility(View.VISIBLE);
                deleteImage.setVisibility(View.GONE);
                SourceServiceFactory.create().loadImage(activity, bean.img_url, img);
            } else {
                rlImg.setVisibility(View.GONE);
                deleteImage.setVisibility(View.VISIBLE);
                int tLeft = DensityUtil.dp2px(activity, bean.img_margin_left);
                int tRight = DensityUtil.dp2px(activity, bean.img_margin_right);
                // The side margins are subtracted before dividing: at 3 px per dp, 20dp margins on
                // a 1080 px screen leave 960 px, so a ratio of 1.0 gives a 960 px high image.
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) ((width - tLeft - tRight) / ratio));
                params.topMargin = DensityUtil.dp2px(activity, bean.img_margin_top);
                params.bottomMargin = DensityUtil.dp2px(activity, bean.img_margin_bottom);
                params.setMarginStart(DensityUtil.dp2px(activity, bean.img_margin_left));
                params.setMarginEnd(DensityUtil.dp2px(activity, bean.img_margin_right));
                tvContent.setImage(bean.img_url, params);
            }
        }

        RthAction cardAct = bean.card_act;
        // Types 1, 2, 3 and 6 make the whole card clickable, and type 1 also needs a non-blank
        // URL. ActionClickListener has no case for 2, so a type 2 click only logs and reaches the
        // callback.
        boolean cardActionStatus = cardAct != null
                && ("1".equals(cardAct.act_type)
                || "2".equals(cardAct.act_type)
                || "3".equals(cardAct.act_type)
                || "6".equals(cardAct.act_type));

        if (cardActionStatus && "1".equals(cardAct.act_type)) {
            String url = cardAct.act_url;
            if (url == null || url.trim().length() == 0) {
                cardActionStatus = false;
            }
        }

        if (cardActionStatus) {
            card.setEnabled(true);
            card.setOnClickListener(new ActionClickListener(bean, cardAct, true, callback));
        } else {
            card.setEnabled(false);
            card.setOnClickListener(null);
        }

        List<RthButtonAction> btnActs = bean.btn_acts;
        // The first button action drives the right button and the second drives the left one;
        // act_type "0" or a missing entry hides that button. When showOperation is off or there
        // are no actions, the buttons keep the layout's own visibility.
        if (showOperation && btnActs != null && !btnActs.isEmpty()) {
            RthButtonAction r = btnActs.get(0);
            if (r == null || "0".equals(r.act_type)) {
                rightButton.setVisibility(View.GONE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(r.btn_title);
                rightButton.setOnClickListener(new ActionClickListener(bean, r, false, callback));
            }

            RthButtonAction l = null;
            if (btnActs.size() > 1) {
                l = btnActs.get(1);
            }
            if (l == null || "0".equals(l.act_type)) {
                leftButton.setVisibility(View.GONE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(l.btn_title);
                leftButton.setOnClickListener(new ActionClickListener(bean, l, false, callback));
            }
        }

        // 无按钮时隐藏箭头底部空间
        if (guideArrow.getVisibility() == View.VISIBLE) {
            if (leftButton.getVisibility() == View.GONE && rightButton.getVisibility() == View.GONE) {
                card.findViewById(R.id.l_rth_button).setVisibility(View.GONE);
            }

        }

        // Applied once here; the arrow listener above applies it again each time the arrow's
        // visibility changes.
        updateOperationVisibility(card, bean);

        ivImgDelete.setOnClickListener(new CloseClickListener(bean));
        deleteImage.setOnClickListener(new CloseClickListener(bean));
        // The tag is set just before addView; removeCard and a repeated addCard both depend on it.
        card.setTag(bean);
        addView(card);

        // A display event is logged only for newly inflated cards, not when an existing card is
        // shown again.
        RthTracker.reportRthEvent(activity, RthTracker.EVENT_TYPE_VIEW, bean.target_id);
    }

    /**
     * The operation area is shown when the collapse arrow is visible and was reported shown, or
     * when operations are enabled and the bean has button actions; otherwise it is GONE.
     */
    private void updateOperationVisibility(View view, RthBean bean) {
        View guideArrow = view.findViewById(R.id.v_guide_arrow);
        Boolean checked = (Boolean) guideArrow.getTag();
        boolean hasButton = (checked != null && checked && guideArrow.getVisibility() == View.VISIBLE);

        List<RthButtonAction> btnActs = bean.btn_acts;

        hasButton = hasButton || (showOperation && btnActs != null && !btnActs.isEmpty());

        view.findViewById(R.id.rl_operation).setVisibility(hasButton ? VISIBLE : GONE);
    }

    /**
     * Clicks the delete icon of the most recently inflated card, which closes that card with
     * animation and logs a close event.
     */
    public void triggerDelete() {
        if (deleteImage != null) {
            deleteImage.callOnClick();
        }
    }

    /**
     * Removes the card without animation and without a close event, but still updates the cache,
     * the list and the server.
     */
    public void dismiss(RthBean bean) {
        removeCard(bean, false);
    }

    /**
     * 显示配置的第一个卡片
     */
    @Nullable
    public RthBean showFirst() {
        // Only the first bean is added. removeCard drops closed beans from this list, so calling
        // again after a close shows the next card.
        if (CollectionUtil2.isNotEmpty(beans)) {
            RthBean bean = beans.get(0);
            addCard(bean);
            return bean;
        }
        return null;
    }

    public void setRightText(String text) {
        // findViewById returns the first matching button in child order, so only that card's right
        // button is greyed out.
        View rightView = findViewById(R.id.tv_rth_right);
        if (rightView != null) {
            ViewToast.greyOutView(rightView, text);
        }
    }

    /**
     * The list is stored as given, so beans that removeCard drops also leave the caller's list.
     */
    public void setBeans(List<RthBean> beans) {
        this.beans = beans;
    }

    public void setCallback(ValueCallback2<RthAction> callback) {
        this.callback = callback;
    }

    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * Read by addCard and updateOperationVisibility; cards already built keep their buttons and
     * only refresh their operation area on a later addCard.
     */
    public void setOperation(boolean operation) {
        showOperation = operation;
    }

    public void setShowBottomSpace(boolean showBottomSpace) {
        this.showBottomSpace = showBottomSpace;
    }

    /**
     * 清除数据监听器
     */
    public interface ClearListener {
        void clear();
    }

    /**
     * Handles both whole-card and button clicks; isCardAction only decides which event type is
     * logged.
     */
    private class ActionClickListener implements View.OnClickListener {
        private final RthAction action;
        private final ValueCallback2<RthAction> callback;
        private final boolean isCardAction;
        private final RthBean bean;

        public ActionClickListener(RthBean bean, RthAction action, boolean isCard, ValueCallback2<RthAction> callback) {
            this.bean = bean;
            this.action = action;
            this.isCardAction = isCard;
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            if (bean != null) {
                int eventType = isCardAction ? RthTracker.EVENT_TYPE_ACTION_OPEN_URL : RthTracker.EVENT_TYPE_BUTTON_ACTION;
                RthTracker.reportRthEvent(activity, eventType, bean.target_id);
            }
            // parseInt on act_type picks the navigation. Type 14 closes the card that owns this
            // action. Any unmatched type only reaches the callback, which always receives
            // the action after navigation.
            int type = NumberUtil.parseInt(action.act_type);
            switch (type) {
                case 1:
                    String url = action.act_url;
                    if (url != null && url.trim().length() > 0) {
                        new UmuWebActivity.Builder(activity, url).setCanShare(false)
                                .setCanGoBack(true).start();
                    }

                    break;
                case 3:
                    CourseNavigator.openCreateCourse(activity);
                    break;
                case 6:
                    CourseNavigator.openContactList(activity, 1);
                    break;
                case 14:
                    // Closes through the same path as the delete icon, so a close event is logged
                    // after the button event.
                    new CloseClickListener(bean).onClick(view);
                    break;
                case 15:
                    CourseNavigator.openCourseByType(activity, 1);
                    break;
                case 16:
                    CourseNavigator.openCourseByType(activity, 2);
                    break;

            }
            if (callback != null) {
                callback.callback(action);
            }
        }
    }

    private class CloseClickListener implements View.OnClickListener {
        private final RthBean bean;

        public CloseClickListener(RthBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // A second click on the same card still logs a close even though removeCard does
            // nothing.
            removeCard(bean, true);
            RthTracker.reportRthEvent(activity, RthTracker.EVENT_TYPE_CLOSE, bean.target_id);
        }
    }
}
