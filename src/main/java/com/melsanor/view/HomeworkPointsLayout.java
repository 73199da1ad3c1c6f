/*
 * Shows a points balance with status-dependent texts, colors and links, using the layout inflated
 * from widget_points_homework. findViews binds and fills the fixed texts, initData puts the
 * version number into the hint, and setData writes the balance and picks one status helper by
 * info.status. Because setData and every helper dereference the view fields, findViews must have
 * run first. The helpers only hide views or change text and color, and none makes a view visible
 * again or resets the balance color, so what one setData call hides stays hidden on later calls.
 * Two views start navigation through FeesPointApi: the action view opens the points info, and the
 * link view's span opens the points page for the stored info.
 */
package com.melsanor.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.library.base.XApplication;
import com.melsanor.R;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.support.ui.IFrameLayout;
import com.melsanor.util.UserRoleUtil;

import points.FeesPointApi;
import app.resource.LanguageResources;
import locator.ServiceLocator;

public class HomeworkPointsLayout extends IFrameLayout {

    private TextView hiddenTitleView;
    private TextView hintView;
    private TextView statusView;
    private TextView balanceView;
    private TextView hiddenDetailView;
    private TextView detailView;
    private TextView actionView;
    private TextView linkView;

    /**
     * Info from the latest setData call, which the link span reads when tapped; null until setData
     * runs.
     */
    private ZenvoRioInfo zenvoRioInfo;

    public HomeworkPointsLayout(Context context) {
        super(context);
    }

    public HomeworkPointsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeworkPointsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Prefixes a fixed label and two spaces, then appends the given text as a clickable span that
     * opens the points page for the current zenvoRioInfo.
     */
    @NonNull
    private SpannableStringBuilder buildLinkText(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(LanguageResources.getString(R.string.live_status_title6_1));
        builder.append("  ");

        SpannableString linkText = new SpannableString(text);
        // The span covers the whole link text from 0 to its length, and the exclusive flags stop
        // text inserted at either edge from joining the clickable range.
        linkText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Reads zenvoRioInfo when tapped, not when built, so the page always opens for
                // the info passed to the latest setData.
                ServiceLocator.get(FeesPointApi.class).openPointsPage(zenvoRioInfo,activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces ClickableSpan's default link look: the color comes from the application
                // context and the underline is turned off.
                ds.setColor(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor));
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(linkText);
        return builder;
    }

    /**
     * Same texts as status four, but it also turns the balance red and leaves hiddenDetailView as
     * it is.
     */
    private void showStatusFive() {
        detailView.setText(LanguageResources.getString(R.string.live_status_title5_1));
        balanceView.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.Error));
        linkView.setText(buildLinkText(LanguageResources.getString(R.string.live_status_title7)));
    }

    private void showStatusFour() {
        hiddenDetailView.setVisibility(GONE);
        detailView.setText(LanguageResources.getString(R.string.live_status_title5_1));
        linkView.setText(buildLinkText(LanguageResources.getString(R.string.live_status_title7)));
    }

    /**
     * Hides the detail and link rows without touching the balance, status or action views.
     */
    private void hideAllStatus() {
        hiddenDetailView.setVisibility(GONE);
        detailView.setVisibility(GONE);
        linkView.setVisibility(GONE);
    }

    private void showStatusSix() {
        hiddenDetailView.setVisibility(GONE);
        detailView.setText(LanguageResources.getString(R.string.live_status_title6));
        linkView.setText(buildLinkText(LanguageResources.getString(R.string.live_status_title7_1)));
    }

    private void showStatusSixError() {
        hiddenDetailView.setVisibility(GONE);
        balanceView.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.Error));
        detailView.setText(LanguageResources.getString(R.string.live_status_title6));
        linkView.setText(buildLinkText(LanguageResources.getString(R.string.live_status_title7_1)));
    }

    /**
     * Swaps the title and status texts, then hides the action button and every detail and link
     * row, so the panel shows only the title, status and balance.
     */
    private void showStatusThree() {
        hiddenTitleView.setText(LanguageResources.getString(R.string.live_ai_title1_1));
        statusView.setText(LanguageResources.getString(R.string.live_status_title4_1));
        actionView.setVisibility(GONE);
        hiddenDetailView.setVisibility(GONE);
        detailView.setVisibility(GONE);
        linkView.setVisibility(GONE);
    }

    /**
     * Marks the balance red and hides the detail and link rows; unlike status three it keeps the
     * action button.
     */
    private void showStatusTwo() {
        balanceView.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.Error));
        detailView.setVisibility(GONE);
        linkView.setVisibility(GONE);
    }

    @Override
    protected void initData() {
        // Replaces the unformatted hint set in findViews with one carrying the resolved version
        // number.
        int num = UserRoleUtil.resolveVersionType();
        hintView.setText(LanguageResources.getFormattedString(R.string.live_ai_title3, String.valueOf(num)));
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void findViews() {
        hiddenTitleView = findViewById(R.id.live_points1);
        // Starts hidden; nothing in this class makes it visible again.
        hiddenTitleView.setVisibility(GONE);

        TextView textView = findViewById(R.id.live_points1_desc);
        textView.setText(LanguageResources.getString(R.string.ai_appreciation_point_describe));

        hintView = findViewById(R.id.live_points2);
        hintView.setText(LanguageResources.getString(R.string.live_ai_title3));

        statusView = findViewById(R.id.live_points3);
        statusView.setText(LanguageResources.getString(R.string.live_status_title3));

        balanceView = findViewById(R.id.live_points4);
        actionView = findViewById(R.id.live_points5);
        actionView.setText(LanguageResources.getString(R.string.live_status_title4));
        // Routes clicks through onClick, which filters by view id.
        actionView.setOnClickListener(this);

        hiddenDetailView = findViewById(R.id.live_points6);
        hiddenDetailView.setText(LanguageResources.getString(R.string.live_ai_title5_1));

        detailView = findViewById(R.id.live_points7);
        detailView.setText(LanguageResources.getString(R.string.live_status_title6));

        linkView = findViewById(R.id.live_points8);
        // Without LinkMovementMethod the ClickableSpan built in buildLinkText would not receive
        // taps.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.widget_points_homework;
    }

    @Override
    public void onClick(View v) {
        // Only the action view is registered for clicks, so any other id is ignored.
        if (v.getId() == R.id.live_points5) {
            ServiceLocator.get(FeesPointApi.class).openPointsInfo(activity);
        }
    }

    /**
     * info must be non-null, because its fields are read straight away.
     */
    public void setData(ZenvoRioInfo info) {
        this.zenvoRioInfo = info;
        int status = info.status;
        String balance = String.valueOf(info.balance);
        balanceView.setText(balance);
        // Status 1 hides the detail rows, 2 to 5 map to the matching helpers, 6 uses the
        // red-balance variant and 7 the plain one. For example, status 6 and status 7 show the
        // same texts and differ only in the red balance. Any other value updates the balance text
        // alone.
        switch (status) {
            case 1:
                hideAllStatus();
                break;
            case 2:
                showStatusTwo();
                break;
            case 3:
                showStatusThree();
                break;
            case 4:
                showStatusFour();
                break;
            case 5:
                showStatusFive();
                break;
            case 6:
                showStatusSixError();
                break;
            case 7:
                showStatusSix();
                break;
            default:
                break;
        }
    }
}
