/*
 * Holds a session template, meaning its template info, its question and section lists, photo
 * results and live libraries, and turns it into either a new SessionData or a TinyCourse.
 * toSession copies the template fields into a fresh SessionInfo and strips question ids, reusing
 * the same list objects. toTinyCourse flattens tags to text and reads media only from the first
 * question.
 */
package com.melsanor.model;

import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.bean.LiveLib;
import com.melsanor.bean.TemplateExtendBean;
import com.melsanor.dao.TinyCourse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SessionMouldData implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String[] CORRECT_PARAMS = {"setup", "extend", "number", "weikeResult", "listenerInfo", "listening", "listened"};

    public TemplateInfo templateInfo;
    public List<QuestionData> sectionArr;
    public List<QuestionData> questionArr;
    public List<PhotoResult> photoResult;
    public ArrayList<LiveLib> liveLibs;
    public TemplateExtendBean extendData;

    /**
     * A non-empty sectionArr takes priority; otherwise questionArr is returned, which may be null.
     */
    public List<QuestionData> getQuestionArr() {

        if (sectionArr != null && !sectionArr.isEmpty()) {
            return sectionArr;
        }

        return questionArr;
    }

    /**
     * Returns an empty string when no template info is present.
     */
    public String getTemplateId() {
        if (templateInfo != null) {
            return templateInfo.id;
        }

        return "";
    }

    public int getTemplateType() {
        if (templateInfo != null) {
            return templateInfo.type;
        }

        return 0;
    }

    /**
     * True only when template info exists and create_ts parses to a positive number.
     */
    public boolean hasCreateTime() {
        return templateInfo != null && NumberUtil.parseLong(templateInfo.create_ts) > 0;
    }

    public SessionData toSession() {
        SessionData session = new SessionData();
        SessionInfo info = new SessionInfo();

        if (templateInfo != null) {
            info.sessionType = templateInfo.type;
            info.sessionTitle = templateInfo.title;
            // An empty title falls back to templateInfo.sessionTitle, and a type of 0 falls back
            // to templateInfo.sessionType just below.
            if (TextUtils.isEmpty(info.sessionTitle)) {
                info.sessionTitle = templateInfo.sessionTitle;
            }

            if (info.sessionType == 0) {
                info.sessionType = templateInfo.sessionType;
            }

            info.tags = templateInfo.tags;
            info.autoCheck = templateInfo.autocheck;
            info.totalUserCount = String.valueOf(templateInfo.usecount);
            info.resultType = templateInfo.result_type;
            info.teacherId = templateInfo.teacher_id;
            // The template's setup object is assigned, not copied, so edits to the session setup
            // also change this template.
            info.setup = templateInfo.setup;
            info.desc = templateInfo.desc;
            info.multiMediaType = templateInfo.multimedia_type;
            info.is_require = templateInfo.is_require;
            // is_require defaults to "1" when the template leaves it empty.
            if (TextUtils.isEmpty(info.is_require)) {
                info.is_require = "1";
            }
        }

        // Question ids are cleared on the same QuestionData objects that the new session receives,
        // so the template's own lists lose their ids as well.
        if (questionArr != null && !questionArr.isEmpty()) {
            for (QuestionData data : questionArr) {
                if (data != null && data.questionInfo != null) {
                    data.questionInfo.questionId = null;
                }
            }
        }

        if (sectionArr != null && !sectionArr.isEmpty()) {
            for (QuestionData data : sectionArr) {
                if (data != null && data.questionInfo != null) {
                    data.questionInfo.questionId = null;
                }
            }
        }

        // The lists are handed over by reference, not copied.
        session.sessionInfo = info;
        session.questionArr = questionArr;
        session.sectionArr = sectionArr;
        session.photoResult = photoResult;
        return session;
    }

    public TinyCourse toTinyCourse() {
        TinyCourse course = new TinyCourse();

        if (templateInfo != null) {
            course.title = templateInfo.title;
            course.desc = templateInfo.desc;

            // Each tag becomes its plain text, and the list stays empty when the template has no
            // tags.
            ArrayList<SessionTag> tags = templateInfo.tags;
            ArrayList<String> list = new ArrayList<>();
            if (tags != null) {
                for (SessionTag tag : tags) {
                    list.add(tag.tag);
                }
            }

            course.tags = list;
            course.isRequire = templateInfo.is_require;
        }

        QuestionInfo questionInfo;
        // Only the first question's extend data and scenario actions are used.
        if (questionArr != null && !questionArr.isEmpty()) {
            QuestionData data = questionArr.get(0);
            if (data != null) {
                questionInfo = data.questionInfo;

                if (questionInfo != null && questionInfo.extend != null) {
                    ExtendBean extend = questionInfo.extend;
                    // The duration is parsed as a float and multiplied by 1000; a parsed value of
                    // 2.5 gives the string "2500.0".
                    course.audioDuration = String.valueOf(NumberUtil.parseFloat(extend.audioDuration) * 1000);
                    course.audioUrl = extend.audioUrl;
                    course.tinyImgUrls = extend.imgArr;

                    if (extend.graffiti_text != null) {
                        course.textResourceId = extend.graffiti_text.resource_id;
                        course.textFileSize = extend.graffiti_text.file_size;
                        course.textPath = extend.graffiti_text.resource_url;
                    }

                    if (extend.graffiti_line != null) {
                        course.segmentResourceId = extend.graffiti_line.resource_id;
                        course.segmentFileSize = extend.graffiti_line.file_size;
                        course.segmentPath = extend.graffiti_line.resource_url;
                    }
                }

                if (data.scenario_info != null) {
                    course.actions = data.scenario_info.act_arr;
                }
            }
        }

        return course;
    }
}
