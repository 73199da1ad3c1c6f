/*
 * Shows an enrollment summary with up to three cells: total quota, remaining quota and collected
 * payment amount. Setters only store values and return the layout for chaining. Nothing changes on
 * screen until updateView copies the values into the views. Each constructor inflates the layout
 * and finds its views, so the references exist before any setter or update runs.
 */
package com.melsanor.view.countlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.LanguageResources;

import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;

/**
 * 报名页计数布局
 */
public class EnrollCountLayout extends LinearLayout {

    /**
     * Both flags start false, so updateView hides the whole layout unless a setter turns one of
     * them on first.
     */
    private boolean quotaVisible;
    private boolean payAmountVisible;

    private TextView totalQuotaText;//总名额
    private TextView remainQuotaText;//剩余名额
    private TextView payAmountText;//收款金额

    private TextView totalQuotaDescText;//总名额文字
    private TextView remainQuotaDescText;//剩余名额文字
    private TextView payAmountDescText;//收款金额文字

    private View totalQuotaLayout;//总名额布局
    private View remainQuotaLayout;//剩余名额布局
    private View payAmountLayout;//收款金额布局

    private int remainQuota;// 剩余名额
    private int totalQuota; //总名额
    private String payAmount;//收款金额

    public EnrollCountLayout(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {

        // Inflated into this layout itself, so the lookups below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_enroll_count, this, true);
        totalQuotaLayout = findViewById(R.id.rl_total_quota);
        remainQuotaLayout = findViewById(R.id.rl_remain_quota);
        payAmountLayout = findViewById(R.id.rl_pay_amount);

        totalQuotaText = findViewById(R.id.tv_total_quota);
        remainQuotaText = findViewById(R.id.tv_remain_quota);
        payAmountText = findViewById(R.id.tv_pay_amount);

        totalQuotaDescText = findViewById(R.id.tv_total_quota_desc);
        remainQuotaDescText = findViewById(R.id.tv_remain_quota_desc);
        payAmountDescText = findViewById(R.id.tv_pay_amount_desc);
    }

    /**
     * 更新
     */
    public void updateView() {
        // With neither group shown, the whole layout is hidden and its children are left as they
        // were.
        if (!quotaVisible && !payAmountVisible) {
            setVisibility(GONE);
            return;
        }

        if (quotaVisible) {
            totalQuotaLayout.setVisibility(VISIBLE);
            remainQuotaLayout.setVisibility(VISIBLE);
            totalQuotaDescText.setText(LanguageResources.getString(R.string.enroll_quota_number_total));
            remainQuotaDescText.setText(LanguageResources.getString(R.string.enroll_quota_number_left));
            // Counts are formatted with a flag telling whether the app language is Chinese.
            totalQuotaText.setText(NumberUtil.formatNumber(totalQuota, LanguageUtil.isLanguageChina()));
            remainQuotaText.setText(NumberUtil.formatNumber(remainQuota, LanguageUtil.isLanguageChina()));
        } else {
            totalQuotaLayout.setVisibility(GONE);
            remainQuotaLayout.setVisibility(GONE);
        }

        if (payAmountVisible) {
            payAmountLayout.setVisibility(View.VISIBLE);
            payAmountDescText.setText(LanguageResources.getString(R.string.income_total));
            // The amount string goes as stored to the price formatter, which adds the currency
            // symbol.
            payAmountText.setText(SessionDisplayHelper.formatPriceWithSymbol(payAmount));
        } else {
            payAmountLayout.setVisibility(GONE);
        }
    }

    public EnrollCountLayout setQuotaVisible(boolean show) {
        quotaVisible = show;
        return this;
    }

    public EnrollCountLayout setRemainQuota(int quota) {
        remainQuota = quota;
        return this;
    }

    public EnrollCountLayout setPayAmountVisible(boolean show) {
        payAmountVisible = show;
        return this;
    }

    public EnrollCountLayout setPayAmount(String amount) {
        this.payAmount = amount;
        return this;
    }

    public EnrollCountLayout setTotalQuota(int quota) {
        this.totalQuota = quota;
        return this;
    }

    public EnrollCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public EnrollCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
