/*
 * Builds and fills a horizontal row of count cells that summarises one session. initCountViews
 * inflates two to four equal-width cells from widget_count_item, depending on the session type,
 * and seeds each cell with a zero placeholder and a default caption. bindSessionData calls it
 * first and then overwrites the counts from a SessionInfo, ApiBannerInfo or PhotoState, depending
 * on the type. setDescText keeps its captions in fields, so they replace the defaults if the cells
 * are built later. setActivate keeps its flag so that initCountViews can apply the text color once
 * the cells exist.
 */
package com.melsanor.view.countlayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.api.body.ApiBannerInfo;
import com.melsanor.model.PhotoState;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.model.SessionWeikeStat;

import app.resource.LanguageResources;

import app.density.DensityUtil;

public class SessionShowCountLayout extends LinearLayout {
    /**
     * Count and caption views of cells one to four. Each stays null until initCountViews adds that
     * cell, and cells three and four can stay null for some session types.
     */
    private TextView tvCount1, tvCount2, tvCount3, tvCount4;
    private TextView tvDesc1, tvDesc2, tvDesc3, tvDesc4;

    /**
     * Caption overrides stored by setDescText. A null value means initCountViews uses its default
     * caption for the session type.
     */
    private String descText1, descText2, descText3, descText4;
    /**
     * Last flag given to setActivate, true until changed. initCountViews applies it again after it
     * builds the cells.
     */
    private boolean activated = true;

    public SessionShowCountLayout(Context context) {
        super(context);
    }

    public SessionShowCountLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SessionShowCountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Picks the default second caption for types that reach the default branch of initCountViews:
     * type 6 and type 5 each get their own string, and any other type gets the generic
     * participated string.
     */
    private String getroleRate(int type) {
        if (6 == type) {
            return LanguageResources.getString(R.string.in_viewed);
        } else if (5 == type) {
            return LanguageResources.getString(R.string.Participated_Views);
        } else {
            return LanguageResources.getString(R.string.Participated);
        }
    }

    /**
     * Runs once per layout: any existing child makes it return, so a later call with a different
     * type keeps the cells of the first type. Being synchronized keeps two threads from both
     * passing the child check on the same instance.
     */
    public synchronized void initCountViews(int sessionType) {
        if (getChildCount() != 0) {
            return;
        }

        Context context = getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Turns off baseline alignment, so cells whose text differs are not shifted vertically to
        // line up their text baselines.
        setBaselineAligned(false);
        int height = DensityUtil.dpToPx(context, 100.0F);
        setMinimumHeight(height);

        // Inflated without a parent because explicit LayoutParams are passed to addView; width 0
        // with weight 1 splits the row evenly, and the height is MATCH_PARENT.
        @SuppressLint("InflateParams") View view1 = inflater.inflate(R.layout.widget_count_item, null);
        tvCount1 = view1.findViewById(R.id.tv_count);
        tvDesc1 = view1.findViewById(R.id.tv_desc);
        LayoutParams lp1 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp1.weight = 1;
        addView(view1, lp1);

        @SuppressLint("InflateParams") View view2 = inflater.inflate(R.layout.widget_count_item, null);
        tvCount2 = view2.findViewById(R.id.tv_count);
        tvDesc2 = view2.findViewById(R.id.tv_desc);
        LayoutParams lp2 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp2.weight = 1;
        addView(view2, lp2);

        // The third cell is added for every type except MEETING, so a MEETING row has two cells.
        if (sessionType != SessionType.MEETING.value) {
            @SuppressLint("InflateParams") View view3 = inflater.inflate(R.layout.widget_count_item, null);
            tvCount3 = view3.findViewById(R.id.tv_count);
            tvDesc3 = view3.findViewById(R.id.tv_desc);
            LayoutParams lp3 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp3.weight = 1;
            addView(view3, lp3);
        }

        // The fourth cell is added only for EXAM and PHOTO. Every other type leaves tvCount4 and
        // tvDesc4 null.
        if (sessionType == SessionType.EXAM.value || sessionType == SessionType.PHOTO.value) {
            @SuppressLint("InflateParams") View view4 = inflater.inflate(R.layout.widget_count_item, null);
            tvCount4 = view4.findViewById(R.id.tv_count);
            tvDesc4 = view4.findViewById(R.id.tv_desc);
            LayoutParams lp4 = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp4.weight = 1;
            addView(view4, lp4);
        }

        // Seeds the placeholder counts and captions by the raw type number. Each caption uses its
        // default only when setDescText has not stored an override for that position. Cases 10 and
        // 4 write to the fourth cell, which exists only when the type matched EXAM or PHOTO above.
        switch (sessionType) {
            case 10: {
                tvCount1.setText("0");
                tvCount2.setText("0");
                tvCount3.setText("0");
                tvCount4.setText("0");
                tvDesc1.setText(descText1 == null ? LanguageResources.getString(R.string.Responded) : descText1);
                tvDesc2.setText(descText2 == null ? LanguageResources.getString(R.string.ratting_average) : descText2);
                tvDesc3.setText(descText3 == null ? LanguageResources.getString(R.string.ratting_highest) : descText3);
                tvDesc4.setText(descText4 == null ? LanguageResources.getString(R.string.ratting_lowest) : descText4);
                break;
            }
            case 2:
            case 3: {
                tvCount1.setText("0");
                tvCount2.setText("0");
                tvCount3.setText("0");
                // Quantity 0 selects the plural form that the resources define for a zero count.
                tvDesc1.setText(descText1 == null ? getResources().getQuantityText(R.plurals.tiny_count_participate, 0) : descText1);
                tvDesc2.setText(descText2 == null ? LanguageResources.getString(R.string.speech_number) : descText2);
                tvDesc3.setText(descText3 == null ? getResources().getQuantityText(R.plurals.session_likes_total, 0) : descText3);
                break;
            }

            case 18: {
                // This type shows a duration in the first cell, so its placeholder is a zeroed
                // clock rather than a number.
                tvCount1.setText("00:00:00");
                tvCount2.setText("0");
                tvCount3.setText("0");
                tvDesc1.setText(descText1 == null ? LanguageResources.getString(R.string.live_duration) : descText1);
                tvDesc2.setText(descText2 == null ? getResources().getQuantityText(R.plurals.tiny_count_participate, 0) : descText2);
                tvDesc3.setText(descText3 == null ? getResources().getQuantityText(R.plurals.count_desc_praise, 0) : descText3);
                break;
            }

            case 4: {
                tvCount1.setText("0");
                tvCount2.setText("0");
                tvCount3.setText("0");
                tvCount4.setText("0");
                tvDesc1.setText(descText1 == null ? LanguageResources.getPlural(R.plurals.photo_total, 0) : descText1);
                tvDesc2.setText(descText2 == null ? LanguageResources.getPlural(R.plurals.session_likes_total, 0) : descText2);
                tvDesc3.setText(descText3 == null ? LanguageResources.getString(R.string.Responded) : descText3);
                tvDesc4.setText(descText4 == null ? LanguageResources.getString(R.string.watch_count) : descText4);
                break;
            }

            case 17: {
                tvCount1.setText("00:00:00");
                tvCount2.setText("0");
                tvDesc1.setText(descText1 == null ? LanguageResources.getString(R.string.meeting_duration) : descText1);
                tvDesc2.setText(descText2 == null ? LanguageResources.getPluralFormatted(R.plurals.tiny_count_participate, 0, 0) : descText2);
                break;
            }

            case 16: {
                tvCount1.setText("0");
                // The second count starts as the has_no string rather than a number until real
                // data is bound.
                tvCount2.setText(LanguageResources.getString(R.string.has_no));
                tvCount3.setText("0");
                tvDesc1.setText(descText1 == null ? LanguageResources.getString(R.string.Responded) : descText1);
                tvDesc2.setText(descText2 == null ? LanguageResources.getString(R.string.ratting_average) : descText2);
                tvDesc3.setText(descText3 == null ? LanguageResources.getString(R.string.evaluation_count) : descText3);
                break;
            }

            case 1: {
                tvCount1.setText("0");
                tvCount2.setText("0");
                // The rate placeholder uses the same one-decimal percent form that bindSessionData
                // writes when there are no viewers.
                tvCount3.setText("0.0%");
                tvDesc1.setText(descText1 == null ? LanguageResources.getString(R.string.Responded) : descText1);
                tvDesc2.setText(descText2 == null ? LanguageResources.getString(R.string.in_viewed) : descText2);
                tvDesc3.setText(descText3 == null ? LanguageResources.getString(R.string.Response_Rate) : descText3);
                break;
            }

            default: {
                tvCount1.setText("0");
                tvCount2.setText("0");
                tvCount3.setText("0.0%");
                tvDesc1.setText(descText1 == null ? LanguageResources.getString(R.string.Responded) : descText1);
                // The second caption depends on the exact type number, so getroleRate picks it.
                tvDesc2.setText(descText2 == null ? getroleRate(sessionType) : descText2);
                tvDesc3.setText(descText3 == null ? LanguageResources.getString(R.string.Response_Rate) : descText3);
                break;
            }
        }

        // Applies the stored color flag now that the count views exist. A setActivate call made
        // before inflation could only store the flag.
        setActivate(activated);
    }

    /**
     * Writes text into count cell 1 to 4 and returns this so calls can be chained. Any other
     * position, or a cell not built for this type, leaves the row unchanged.
     */
    public SessionShowCountLayout setCountText(int position, String text) {
        TextView textView;
        switch (position) {
            case 1: {
                textView = tvCount1;
                break;
            }
            case 2: {
                textView = tvCount2;
                break;
            }
            case 3: {
                textView = tvCount3;
                break;
            }
            case 4: {
                textView = tvCount4;
                break;
            }
            default: {
                return this;
            }
        }

        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    /**
     * Returns on null data. Otherwise it builds the cells for sessionType (nothing happens if they
     * already exist) and branches on the type. Each branch reads only the data classes it checks
     * for, and any other class leaves the cells as they were. String counts are parsed to ints
     * before the locale-aware formatting.
     */
    public void bindSessionData(int sessionType, Object data) {
        if (data == null) {
            return;
        }

        initCountViews(sessionType);

        if (sessionType == SessionType.QUESTIONNAIRE.value) {
            if (data instanceof SessionInfo) {
                SessionInfo session = (SessionInfo) data;
                SessionSetupBean bean = session.setup;
                int totalCount = NumberUtil.parseInt(session.totalUserCount);
                tvCount1.setText(NumberUtil.formatNumber(totalCount, LanguageUtil.isLanguageChina()));

                // a submit limit other than 1 shows submissions and views instead of the response rate
                if (bean != null && NumberUtil.parseInt(bean.submitLimit) != 1) {
                    tvCount2.setText(NumberUtil.formatNumber(session.submitCount, LanguageUtil.isLanguageChina()));
                    tvCount3.setText(NumberUtil.formatNumber(session.viewCount, LanguageUtil.isLanguageChina()));

                    tvDesc2.setText(LanguageResources.getString(R.string.question_submit_number));
                    tvDesc3.setText(LanguageResources.getString(R.string.watch_count));
                    // Returns here so the response-rate path below does not overwrite these cells.
                    return;
                }

                int enterCount = NumberUtil.parseInt(session.onlineUserCount);
                tvCount2.setText(NumberUtil.formatNumber(enterCount, LanguageUtil.isLanguageChina()));
                int scale = 1;
                // With no viewers, the rate is shown as 0.0% without dividing by the viewer count.
                if (enterCount == 0) {
                    tvCount3.setText("0.0%");
                } else {
                    // The rate is responded users over viewers as a percentage, capped at 100 and
                    // passed with scale 1. For example, 30 of 40 gives 75, and 50 of 40 gives 125,
                    // which is capped to 100. A result string of exactly 100.0 is shortened to
                    // 100.
                    String rate = NumberUtil.floatToBigDecimal(Math.min(100.0f, 1.0f * totalCount / enterCount * 100), scale);
                    rate = "100.0".equals(rate) ? "100" : rate;
                    tvCount3.setText(rate + "%");
                }
                // The captions are reset here because an earlier bind through the multi-submit
                // branch may have replaced them on this same view.
                tvDesc2.setText(LanguageResources.getString(R.string.in_viewed));
                tvDesc3.setText(LanguageResources.getString(R.string.Response_Rate));
            }
            return;
        }

        if (sessionType == SessionType.QUESTION.value || sessionType == SessionType.TALK.value) {
            // Only an ApiBannerInfo fills these three counts. The captions stay as initCountViews
            // seeded them.
            if (data instanceof ApiBannerInfo) {
                ApiBannerInfo bean = (ApiBannerInfo) data;
                tvCount1.setText(NumberUtil.formatNumber(bean.session_participator_count, LanguageUtil.isLanguageChina()));
                tvCount2.setText(NumberUtil.formatNumber(bean.result_comment_total_normal_count, LanguageUtil.isLanguageChina()));
                tvCount3.setText(NumberUtil.formatNumber(bean.session_comment_like_count, LanguageUtil.isLanguageChina()));
            }
            return;
        }

        // 晒照片
        if (sessionType == SessionType.PHOTO.value) {
            // The photo statistics can arrive directly or inside a SessionInfo. If neither
            // supplies them, stat stays null and the cells keep their current text.
            PhotoState stat = null;
            if (data instanceof PhotoState) {
                stat = (PhotoState) data;
            } else if (data instanceof SessionInfo) {
                SessionInfo session = (SessionInfo) data;
                stat = session.photoStat;
            }

            if (stat != null) {
                int total = NumberUtil.parseInt(stat.total);
                int likes = NumberUtil.parseInt(stat.likeCount);
                int people = NumberUtil.parseInt(stat.peopleCount);
                tvCount1.setText(NumberUtil.formatNumber(total, LanguageUtil.isLanguageChina()));
                tvCount2.setText(NumberUtil.formatNumber(likes, LanguageUtil.isLanguageChina()));
                // Cells three and four both show the people count.
                tvCount3.setText(NumberUtil.formatNumber(people, LanguageUtil.isLanguageChina()));
                tvCount4.setText(NumberUtil.formatNumber(people, LanguageUtil.isLanguageChina()));
                // The captions are chosen again with the real quantities, so the plural form
                // matches the count shown, not the zero used at seeding.
                tvDesc1.setText(LanguageResources.getPlural(R.plurals.photo_total, total));
                tvDesc2.setText(LanguageResources.getPlural(R.plurals.session_likes_total, likes));
            }
            return;
        }

        if (sessionType == SessionType.EXAM.value) {
            if (data instanceof SessionInfo) {
                SessionInfo session = (SessionInfo) data;
                tvCount1.setText(NumberUtil.formatNumber(NumberUtil.parseInt(session.totalUserCount), LanguageUtil.isLanguageChina()));
                // An empty score shows as 0. A non-empty score is shown as given, without number
                // formatting.
                tvCount2.setText(TextUtils.isEmpty(session.average_score) ? "0" : session.average_score);
                tvCount3.setText(TextUtils.isEmpty(session.highest_score) ? "0" : session.highest_score);
                tvCount4.setText(TextUtils.isEmpty(session.lowest_score) ? "0" : session.lowest_score);
            }
            return;
        }

        // 微课
        if (sessionType == SessionType.HOMEWORK.value) {
            if (data instanceof SessionInfo) {
                SessionInfo session = (SessionInfo) data;
                int total = NumberUtil.parseInt(session.totalUserCount);
                tvCount1.setText(NumberUtil.formatNumber(total, LanguageUtil.isLanguageChina()));

                SessionWeikeStat stat = session.totalStat;
                // The average star value counts only when it is present and parses above 0. An
                // empty value, or one that parses to 0 or less, shows the has_no string instead.
                boolean hasCommnt = stat != null && !TextUtils.isEmpty(stat.averageStar) && NumberUtil.parseFloat(stat.averageStar) > 0;
                tvCount2.setText(hasCommnt ? stat.averageStar : LanguageResources.getString(R.string.has_no));
                // The comment total is shown as given, or 0 when the stat is missing or the value
                // is empty.
                tvCount3.setText(stat != null && !TextUtils.isEmpty(stat.commentTotal) ? stat.commentTotal : "0");
            }
            return;
        }

        if (sessionType == SessionType.MEETING.value) {
            if (data instanceof SessionInfo) {
                // no counts are bound for this type
            }
            // Returns so that MEETING never reaches the fallback rate path below.
            return;
        }

        // Any other type takes totals from a SessionInfo and computes the response rate as the
        // questionnaire branch does. The SIGN_IN check reads the type stored in the session, not
        // the sessionType argument, and a SIGN_IN session leaves every cell unchanged.
        if (data instanceof SessionInfo) {
            SessionInfo session = (SessionInfo) data;
            if (SessionType.SIGN_IN.value != session.sessionType) {
                int totalCount = NumberUtil.parseInt(session.totalUserCount);
                int enterCount = NumberUtil.parseInt(session.onlineUserCount);
                tvCount1.setText(NumberUtil.formatNumber(totalCount, LanguageUtil.isLanguageChina()));
                tvCount2.setText(NumberUtil.formatNumber(enterCount, LanguageUtil.isLanguageChina()));
                if (enterCount == 0) {
                    tvCount3.setText("0.0%");
                    return;
                }
                String rate = NumberUtil.floatToBigDecimal(Math.min(100.0f, 1.0f * totalCount / enterCount * 100), 1);
                rate = "100.0".equals(rate) ? "100" : rate;
                tvCount3.setText(rate + "%");
            }
        }
    }

    /**
     * Stores the caption so that initCountViews uses it instead of the default if the cells are
     * built later, and writes it at once if that cell exists. Positions outside 1 to 4 do nothing.
     * The questionnaire and photo branches of bindSessionData set some captions directly without
     * reading these stored values.
     */
    public SessionShowCountLayout setDescText(int position, String text) {
        switch (position) {
            case 1: {
                descText1 = text;
                if (tvDesc1 != null) {
                    tvDesc1.setText(text);
                }
                break;
            }
            case 2: {
                descText2 = text;
                if (tvDesc2 != null) {
                    tvDesc2.setText(text);
                }
                break;
            }
            case 3: {
                descText3 = text;
                if (tvDesc3 != null) {
                    tvDesc3.setText(text);
                }
                break;
            }

            case 4: {
                descText4 = text;
                if (tvDesc4 != null) {
                    tvDesc4.setText(text);
                }
                break;
            }
            default: {
                break;
            }
        }

        return this;
    }

    /**
     * Records the flag and colors each existing count view with Text1 when active and Text2
     * otherwise. Captions are not recolored. Cells built later get this color from initCountViews.
     */
    public void setActivate(boolean activated) {
        this.activated = activated;
        int color = getResources().getColor(activated ? com.melsanor.support.ui.R.color.Text1 : com.melsanor.support.ui.R.color.Text2);
        if (tvCount1 != null) {
            tvCount1.setTextColor(color);
        }

        if (tvCount2 != null) {
            tvCount2.setTextColor(color);
        }

        if (tvCount3 != null) {
            tvCount3.setTextColor(color);
        }

        if (tvCount4 != null) {
            tvCount4.setTextColor(color);
        }
    }
}
