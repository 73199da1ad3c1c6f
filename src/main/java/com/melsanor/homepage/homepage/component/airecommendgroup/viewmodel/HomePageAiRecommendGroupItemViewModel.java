/*
 * Exposes one recommended group to a list item without holding a copy of it: every getter looks
 * the group up again in the section view model by the fixed position given at construction. The
 * recommend reason code is turned into a localized string through the nested enum, and the session
 * and participant counts become two plural strings joined by two spaces.
 */
package com.melsanor.homepage.homepage.component.airecommendgroup.viewmodel;

import androidx.annotation.NonNull;

import app.resource.LanguageResources;

import com.component.homepage.bean.HomePageLearningState;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.homepage.homepage.component.airecommendgroup.model.HomePageAiRecommendGroup;

public class HomePageAiRecommendGroupItemViewModel {
    private final int position;
    private final HomePageAiRecommendGroupSectionViewModel sectionViewModel;

    public HomePageAiRecommendGroupItemViewModel(@NonNull HomePageAiRecommendGroupSectionViewModel sectionViewModel, int position) {
        this.sectionViewModel = sectionViewModel;
        this.position = position;
    }

    /**
     * Each call fetches again from the section's list, so position must stay inside that list's
     * bounds or List.get throws.
     */
    private HomePageAiRecommendGroup getGroup() {
        return sectionViewModel.getGroup(position);
    }

    public String getRecommendedReasonText() {
        // This is the enum's own static valueOf(int), not the name-based one; an unknown code such
        // as 999 returns null and the text becomes an empty string.
        RecommendedReason reason = RecommendedReason.valueOf(getGroup().recommendedReason);
        return reason == null ? "" : LanguageResources.getString(reason.getResId());
    }

    public String getSessionAndParticipateText() {
        int sessionNum = getGroup().sessionNum;
        int participateNum = getGroup().participateNum;
        // Each count picks its plural form from the raw int and is displayed through
        // NumberUtil.formatNumber, whose style switches on whether the language is Chinese; the
        // two parts are joined by exactly two spaces.
        return LanguageResources.getPluralFormatted(com.library.base.R.plurals.session_count, sessionNum, NumberUtil.formatNumber(sessionNum, LanguageUtil.isLanguageChina())) + "  " +
                LanguageResources.getPluralFormatted(com.library.base.R.plurals.participate_count, participateNum, NumberUtil.formatNumber(participateNum, LanguageUtil.isLanguageChina()));
    }

    public HomePageLearningState getLearningState() {
        // Returning the group itself as the learning state compiles only because
        // HomePageAiRecommendGroup is a HomePageLearningState.
        return getGroup();
    }

    public String getHeadImg() {
        return getGroup().headImg;
    }

    public String getShareUrl() {
        return getGroup().shareUrl;
    }

    public String getTitle() {
        return getGroup().title;
    }

    /**
     * decide the text of recommended reason
     */
    public enum RecommendedReason {
        /**
         * 您部门成员常看
         */
        DEPARTMENT_MEMBERS_VIEWING(211, com.melsanor.homepage.R.string.recommended_reason_department_members_viewing),

        /**
         * Code 213; lookup in valueOf matches by code, so the declaration order of the constants
         * does not matter.
         */
        CLASSMATES_VIEWING(213, com.melsanor.homepage.R.string.recommended_reason_classmates_viewing),

        /**
         * 其他人常看
         */
        OTHERS_VIEWING(212, com.melsanor.homepage.R.string.recommended_reason_others_viewing),

        /**
         * 基于您的历史选课推荐
         */
        BASED_ON_MY_TAKEN(221, com.melsanor.homepage.R.string.recommended_reason_based_on_my_taken),

        /**
         * 热门课程
         */
        HOT(231, com.melsanor.homepage.R.string.hot_course);

        private final int code;
        private final int resId;

        RecommendedReason(int code, int resId) {
            this.code = code;
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }

        /**
         * get RecommendedReason by code
         */
        static RecommendedReason valueOf(int recommendedReason) {
            // Linear scan returning the first constant whose code matches; the codes are all
            // distinct, so at most one can match.
            RecommendedReason[] values = RecommendedReason.values();
            for (RecommendedReason value : values) {
                if (value.code == recommendedReason) return value;
            }
            // Null for an unmatched code; getRecommendedReasonText turns it into an empty string.
            return null;
        }

    }
}
