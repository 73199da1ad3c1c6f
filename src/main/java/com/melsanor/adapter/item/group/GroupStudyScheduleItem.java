/*
 * Shows the group's must-complete study card: a progress bar, a percentage, a study button and a
 * composite title line. onBindData turns the bean's progress string into both the bar value and
 * the percent text. It then builds the title from a left label, a tappable middle link to the
 * group learning-data web page, a right label and an arrow icon. The study button's visibility and
 * whether the card can be tapped follow the bean's study state. A card tap opens the element's
 * share URL.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.library.util.StableUrl;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.GroupStudySchedule;
import com.melsanor.util.ElementOpener;
import com.melsanor.view.GroupStudyScheduleView;

import spans.CenteredImageSpan;
import spans.NullSafeSpannableBuilder;

public class GroupStudyScheduleItem extends Item<GroupStudySchedule> implements View.OnClickListener {

    /**
     * Fixed at construction and used by the title link, so the link targets this group no matter
     * which bean is bound.
     */
    private final String groupId;
    private TextView titleView;
    private TextView progressText;
    private TextView studyButton;
    private GroupStudyScheduleView scheduleView;
    private View cardView;
    /**
     * Read on every bind to choose the left label; set it before binding for it to take effect.
     */
    private boolean isCheckingProgress;

    public GroupStudyScheduleItem(ViewGroup parent, String groupId) {
        super(R.layout.adapter_group_study_schedule, parent);
        this.groupId = groupId;
    }

    @Override
    protected void initViews() {
        TextView tv = findViewById(R.id.tv_study_schedule_hint);
        tv.setText(LanguageResources.getString(R.string.group_must_complete));

        titleView = findViewById(R.id.tv_schedule_title);
        scheduleView = findViewById(R.id.v_study_schedule);
        progressText = findViewById(R.id.tv_study_schedule);
        studyButton = findViewById(R.id.tv_study);
        cardView = findViewById(R.id.cardView);
    }

    @Override
    protected void onBindData(int position, GroupStudySchedule bean) {
        if (bean == null) {
            return;
        }

        // The bar takes the progress fraction directly, while the text scales it by 100, so a
        // progress of 0.25 is shown as 25%.
        float schedule = NumberUtil.parseFloat(bean.progress);
        scheduleView.setProgress(schedule);
        progressText.setText(NumberUtil.stripTrailingZeros(NumberUtil.mul(schedule, 100)) + "%");

        // When no study state is shown, the card is disabled as well, so a disabled card does not
        // deliver taps to onClick.
        if (bean.showStudyState()) {
            studyButton.setVisibility(View.VISIBLE);
            studyButton.setText(LanguageResources.getString(bean.isStudyStart() ? R.string.study_start : R.string.study_continue));
            cardView.setEnabled(true);
        }else{
            studyButton.setVisibility(View.GONE);
            cardView.setEnabled(false);
        }
        // LinkMovementMethod is needed for the ClickableSpan in the title to receive taps at all.
        titleView.setMovementMethod(LinkMovementMethod.getInstance());

        // The title is put together in a fixed order: left label, clickable middle text, right
        // label, then the arrow icon.
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        //左边文案
        if (isCheckingProgress) {
            builder.append(LanguageResources.getString(R.string.check_student_progress));
        } else {
            builder.append(LanguageResources.getString(R.string.title_group_study_schedule_left));
        }
        //中间文案
        SpannableString spannableString = new SpannableString(LanguageResources.getString(R.string.title_group_study_schedule_right));
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Uses the constructor's groupId, not the bound bean.
                String url = StableUrl.getGroupLearningDataUrl(groupId);
                new UmuWebActivity.Builder(activity, url)
                        .setFixTitle(true)
                        .setTitle(LanguageResources.getString(R.string.study_large_data_short))
                        .start();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set and super is not called, so the link text has no default
                // underline or link color.
                ds.setColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.SubColor));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        //右边文案
        builder.append(LanguageResources.getString(R.string.title_group_study_schedule_left_right));
        //图标 >
        SpannableString arrowString = new SpannableString("  >");
        Drawable d = activity.getResources().getDrawable(R.drawable.ic_arrow);
        // An ImageSpan-style drawable needs explicit bounds to be drawn; here it is 6dp wide and
        // 12dp tall.
        d.setBounds(0, 0, DensityUtil.dpToPx(activity, 6f), DensityUtil.dpToPx(activity, 12f));
        arrowString.setSpan(new CenteredImageSpan(d), 2, 3, 1);
        builder.append(arrowString);

        titleView.setText(builder);
    }

    public void setCheckingProgress(boolean checkingProgress) {
        isCheckingProgress = checkingProgress;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cardView) {
            // Nothing opens unless data is bound and it has a non-empty share URL; the type string
            // is parsed to an int for the opener.
            if (data != null && !TextUtils.isEmpty(data.shareUrl)) {
                ElementOpener.openUrl(activity, NumberUtil.parseInt(data.type), data.id, data.shareUrl);
            }
        }
    }

    @Override
    protected void onInit(Context context) {
        // cardView is the field filled in initViews, so this relies on initViews having run before
        // onInit.
        cardView.setOnClickListener(this);
    }
}
