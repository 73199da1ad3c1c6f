/*
 * Shows a block of eight text rows about live-streaming points: fixed titles, a balance row, and
 * status-dependent notes, one of which can hold a tappable link to the points page. setData stores
 * the info, status and balance, then refreshStatus picks what to hide, recolour or rewrite from
 * the status code. Taps on the fifth row and on the link both go through the FeesPointApi returned
 * by ServiceLocator, the link also passing the stored info. The profile and default setters only
 * rewrite the second row.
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

import app.resource.LanguageResources;

import com.library.base.XApplication;
import com.melsanor.R;
import com.melsanor.constants.Enums;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.support.ui.IFrameLayout;
import com.melsanor.util.UserRoleUtil;

import points.FeesPointApi;
import locator.ServiceLocator;

public class LivePointsLayout extends IFrameLayout {

    private TextView point1;
    private TextView point2;
    private TextView point3;
    private TextView point4;
    private TextView point5;
    private TextView point6;
    private TextView point7;
    private TextView point8;

    /**
     * Last info given to setData and passed on when the link is tapped, so it stays null until
     * setData runs.
     */
    private ZenvoRioInfo pointsInfo;
    /**
     * Status code read by refreshStatus; only 1 to 7 have a case, and any other value changes
     * nothing but the balance text.
     */
    private int status;
    private String balanceText;

    @Override
    protected void initData() {
        point2.setText(LanguageResources.getFormattedString(R.string.live_status_title2, String.valueOf(UserRoleUtil.resolveVersionType())));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void findViews() {
        // Rows 2, 4 and 8 get no fixed title here: row 2 is set by initData or the profile
        // setters, row 4 by the balance, row 8 by the link text.
        point1 = findViewById(R.id.live_points1);
        point1.setText(LanguageResources.getString(R.string.live_status_title1));
        point2 = findViewById(R.id.live_points2);
        point3 = findViewById(R.id.live_points3);
        point3.setText(LanguageResources.getString(R.string.live_status_title3));
        point4 = findViewById(R.id.live_points4);
        point5 = findViewById(R.id.live_points5);
        point5.setText(LanguageResources.getString(R.string.live_status_title4));
        point5.setOnClickListener(this);
        point6 = findViewById(R.id.live_points6);
        point6.setText(LanguageResources.getString(R.string.live_status_title5));
        point7 = findViewById(R.id.live_points7);
        point7.setText(LanguageResources.getString(R.string.live_status_title6));
        point8 = findViewById(R.id.live_points8);
        // Needed for the ClickableSpan built by buildLinkText to receive taps.
        point8.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.widget_points_live;
    }

    @NonNull
    private SpannableStringBuilder buildLinkText(String linkText) {
        // Text is the row-six prefix, two spaces, then linkText as one clickable span drawn in
        // SubColor without underline.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(LanguageResources.getString(R.string.live_status_title6_1));
        builder.append("  ");
        SpannableString spannableString = new SpannableString(linkText);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                FeesPointApi zenvoRioApi = ServiceLocator.get(FeesPointApi.class);
                zenvoRioApi.openWithInfo(pointsInfo, activity);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor));
                ds.setUnderlineText(false);
            }
        }, 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        return builder;
    }

    /**
     * Each status only hides rows, recolours the balance or replaces text; no case shows a row
     * again or restores the colour, so changing status on the same view keeps changes from earlier
     * calls.
     */
    public void refreshStatus() {
        point4.setText(this.balanceText);
        switch (this.status) {
            case 1:
                hideLowerPoints();
                break;
            case 2:
                showErrorOnly();
                break;
            case 3:
                resetAllPoints();
                break;
            case 4:
                showStatusFour();
                break;
            case 5:
                showErrorWithLink();
                break;
            case 6:
                showErrorPayPrompt();
                break;
            case 7:
                showPayPrompt();
                break;
        }
    }

    private void showErrorOnly() {
        point4.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.Error));
        point7.setVisibility(View.GONE);
        point8.setVisibility(View.GONE);
    }

    private void resetAllPoints() {
        point1.setText(LanguageResources.getString(R.string.live_status_title1_1));
        point3.setText(LanguageResources.getString(R.string.live_status_title4_1));
        point5.setVisibility(View.GONE);
        point6.setVisibility(View.GONE);
        point7.setVisibility(View.GONE);
        point8.setVisibility(View.GONE);
    }

    private void showStatusFour() {
        point6.setVisibility(View.GONE);
        point7.setText(LanguageResources.getString(R.string.live_status_title5_1));
        point8.setText(buildLinkText(LanguageResources.getString(R.string.live_status_title7)));
    }

    private void hideLowerPoints() {
        point6.setVisibility(View.GONE);
        point7.setVisibility(View.GONE);
        point8.setVisibility(View.GONE);
    }

    private void showErrorWithLink() {
        point4.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.Error));
        point7.setText(LanguageResources.getString(R.string.live_status_title5_1));
        point8.setText(buildLinkText(LanguageResources.getString(R.string.live_status_title7)));
    }

    private void showPayPrompt() {
        point7.setText(LanguageResources.getString(R.string.live_status_title6));
        point8.setText(buildLinkText(LanguageResources.getString(R.string.live_status_title7_1)));
    }

    private void showErrorPayPrompt() {
        point4.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.Error));
        point7.setText(LanguageResources.getString(R.string.live_status_title6));
        point8.setText(buildLinkText(LanguageResources.getString(R.string.live_status_title7_1)));
    }

    public void showDefaultPoints() {
        point2.setText(LanguageResources.getFormattedString(R.string.live_status_title2_3, String.valueOf(1)));
    }

    public LivePointsLayout(Context context) {
        super(context);
    }

    public LivePointsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePointsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Only the fifth row registers this view as its listener in findViews.
        if (v.getId() == R.id.live_points5) {
            FeesPointApi zenvoRioApi = ServiceLocator.get(FeesPointApi.class);
            zenvoRioApi.open(activity);
        }
    }

    /**
     * pointInfo must be non-null, since its fields are read directly; the balance is shown in its
     * String.valueOf form.
     */
    public void setData(ZenvoRioInfo pointInfo) {
        this.pointsInfo = pointInfo;
        this.status = pointInfo.status;
        this.balanceText = String.valueOf(pointInfo.balance);
        refreshStatus();
    }

    /**
     * Stores the code only; the screen changes at the next refreshStatus call.
     */
    public void setLiveStatus(int status) {
        this.status = status;
    }

    /**
     * Profiles other than the three listed leave the second row unchanged.
     */
    public void setTextChange(int liveProfile) {
        if (liveProfile == Enums.LiveProfile.P360.type) {
            point2.setText(LanguageResources.getFormattedString(R.string.live_status_title2, String.valueOf(1)));
        } else if (liveProfile == Enums.LiveProfile.P480.type) {
            point2.setText(LanguageResources.getFormattedString(R.string.live_status_title2_1, String.valueOf(2)));
        } else if (liveProfile == Enums.LiveProfile.P720.type) {
            point2.setText(LanguageResources.getFormattedString(R.string.live_status_title2_2, String.valueOf(2)));
        }
    }
}
