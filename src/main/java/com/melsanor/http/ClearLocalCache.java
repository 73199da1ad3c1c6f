/*
 * Nulls out references inside parsed session and group models so the data they point to can be
 * collected. The overloads call down a chain: a GroupData visits each session, a SessionData
 * clears its session info, template id and extend resources and then each question and section,
 * and a QuestionData reaches its QuestionInfo's ExtendBean, whose own clear does the work. Each
 * overload returns at once on null.
 */
package com.melsanor.http;

import com.melsanor.model.ExtendBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;

import java.util.List;

/**
 * 功能描述: 置空无用缓存 内存优化 {@link SessionData} & {@link GroupData}
 */
public class ClearLocalCache {

    /**
     * 清除 ExtendBean
     *
     * @param extendBean extendBean
     */
    public static void clear(ExtendBean extendBean) {
        if (extendBean == null) {
            return;
        }
        extendBean.clear();
    }

    /**
     * 清除 QuestionInfo
     *
     * @param questionInfo questionInfo
     */
    public static void clear(QuestionInfo questionInfo) {
        if (questionInfo == null) {
            return;
        }
        clear(questionInfo.extend);
    }

    /**
     * 清除 QuestionData
     *
     * @param question questionData
     */
    public static void clear(QuestionData question) {
        if (question == null) {
            return;
        }
        clear(question.questionInfo);
    }

    /**
     * 清除 SessionInfo
     *
     * @param sessionInfo sessionInfo
     */
    public static void clear(SessionInfo sessionInfo) {
        if (sessionInfo == null) {
            return;
        }
        // Only resource_arr is dropped here; the session's extend is handled field by field in the
        // SessionData overload.
        sessionInfo.resource_arr = null;
    }

    /**
     * 清除 SessionData
     *
     * @param sessionData sessionData
     */
    public static void clear(SessionData sessionData) {
        if (sessionData == null) {
            return;
        }

        // clear sessionInfo
        clear(sessionData.sessionInfo);

        sessionData.templateId = null;
        // clear new extend
        if (sessionData.sessionInfo != null) {
            // clear(sessionInfo) above leaves extend attached, so its five resource fields are
            // nulled here one by one.
            ExtendBean extendBean = sessionData.sessionInfo.extend;
            if (extendBean != null) {
                extendBean.resourceInfoBean = null;
                extendBean.videoResourceInfoE = null;
                extendBean.videoResourceInfoVoice = null;
                extendBean.resourceImageCoverBean = null;
                extendBean.resourceAIAudioInfo = null;
            }
        }

        // clear questions
        if (sessionData.questionArr != null) {
            // A null list skips the loop, and a null element is skipped by the QuestionData
            // overload's own check.
            for (QuestionData questionData : sessionData.questionArr) {
                clear(questionData);
            }
        }

        // clear sections
        if (sessionData.sectionArr != null) {
            for (QuestionData sectionData : sessionData.sectionArr) {
                clear(sectionData);
            }
        }

    }

    /**
     * 清除 GroupData
     *
     * @param groupData groupData
     */
    public static void clear(GroupData groupData) {
        if (groupData == null) {
            return;
        }
        if (groupData.sessionArr != null) {
            for (SessionData sessionDatum : groupData.sessionArr) {
                // Each session gets the full SessionData pass, so clearing a group reaches every
                // question and section below it.
                clear(sessionDatum);
            }
        }
    }

}
