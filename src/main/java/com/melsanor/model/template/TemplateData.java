/*
 * Represents a template: its header fields, its ordered list of paragraph and question entries,
 * and its extend data, parsed from and written to JSON. It also converts between the template form
 * and QuestionData in both directions: toQuestionArr maps each TemplateItem and TemplateAnswer to
 * QuestionData and AnswerInfo, and toTemplateData rebuilds list from a QuestionData list. When the
 * JSON leaves the paragraph and question counts empty, responseJson fills them by counting the
 * entries, and getStatisticsString turns such counts into a summary text.
 */
package com.melsanor.model.template;

import json.JsonBean;
import json.JsonParser;

import android.content.Context;
import android.text.TextUtils;

import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.bean.ResourceResult;
import com.melsanor.bean.ResourceResultData;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.AnswerExtend;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.support.media.UMULog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模板信息
 */
public class TemplateData implements Serializable, JsonBean {

    /**
     * Sole basis of equals and hashCode, and one of only two header fields that resultJSONObj
     * writes.
     */
    public String id;// 模板 ID
    /**
     * Compared as a string by isEnterpriseMould and isSystemMould; it is read from JSON but
     * resultJSONObj does not write it back.
     */
    @Res.HomeworkTemplateType
    public String type;// 模板类型
    @Res.HomeworkTemplateType
    public String parentType;// 父模板类型
    public String title;
    public String desc;
    public String create_ts;// 创建时间
    public String update_ts;// 更新时间
    /**
     * Counts are kept as strings; responseJson derives them from list when the JSON leaves them
     * empty, and getStatisticsString takes them as input.
     */
    public String paragraph_num;// 段落数
    public String question_num;// 题目数

    public List<TemplateItem> list;// 模板下的题目信息

    public TemplateExtend extend;// 扩展信息

    /**
     * Builds the text from the total label, then the paragraph plural phrase only when
     * paragraphNum parses above 0, then the question phrase, which is always added. For example,
     * paragraphNum "0" and questionNum "5" give the total label followed only by the question
     * phrase.
     */
    public static String getStatisticsString(Context context, String paragraphNum, String questionNum) {
        StringBuilder info = new StringBuilder();
        info.append(LanguageResources.getString(R.string.homework_template_detail_total));
        if (NumberUtil.parseInt(paragraphNum) > 0) {
            info.append(LanguageResources.getPluralFormatted(R.plurals.homework_template_detail_paragraph, NumberUtil.parseInt(paragraphNum), paragraphNum));
        }
        // The parsed count picks the plural form, and the original string is passed as the format
        // argument.
        info.append(LanguageResources.getPluralFormatted(R.plurals.homework_template_detail_question, NumberUtil.parseInt(questionNum), questionNum));
        return info.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TemplateData that = (TemplateData) o;
        // Instances with a null id equal only themselves, through the reference check above;
        // otherwise two templates match by id alone, even if every other field differs.
        return id != null && id.equals(that.id);
    }

    public boolean hasEvalSubmit() {
        // True only when extend exists and its has_multi_eval_submit is exactly "1"; an empty or
        // missing flag gives false.
        return extend != null && "1".equals(extend.has_multi_eval_submit);
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null id, which keeps hashCode consistent with equals, since null-id
        // instances equal only themselves.
        return id != null ? id.hashCode() : 0;
    }

    public boolean isEnterpriseMould() {
        // True only when type is exactly "4"; null or any other value gives false.
        return "4".equals(type);
    }

    public boolean isSystemMould() {
        // Same exact-string check as isEnterpriseMould, against "3".
        return "3".equals(type);
    }

    @Override
    public void responseJson(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            this.id = jsonObject.optString("id");
            this.type = jsonObject.optString("type");
            this.parentType = jsonObject.optString("parent_type");
            this.title = jsonObject.optString("title");
            this.desc = jsonObject.optString("desc");
            this.create_ts = jsonObject.optString("create_ts");
            this.update_ts = jsonObject.optString("update_ts");
            this.paragraph_num = jsonObject.optString("paragraph_num");
            this.question_num = jsonObject.optString("question_num");

            this.extend = JsonParser.parseObject(jsonObject.optJSONObject("extend"), TemplateExtend.class);

            this.list = JsonParser.parseList(jsonObject.optJSONArray("list"), TemplateItem.class);
            // Counting runs only when list parsed to non-null; otherwise paragraph_num and
            // question_num keep whatever optString gave, possibly empty strings.
            if (this.list != null) {
                int paragraphCount = 0;
                int questionCount = 0;
                // An entry of type "1" counts as a paragraph, and any other type, including an
                // empty one, counts as a question.
                for (TemplateItem questionData : this.list) {
                    // TemplateItem.type ,1-段落,其他-问题
                    boolean isParagraph = "1".equals(questionData.type);
                    if (isParagraph) {
                        paragraphCount++;
                    } else {
                        questionCount++;
                    }
                }
                // Server values win; the derived counts are used only when a key was missing or
                // empty. For example, entries typed "1", "3", "1" with no counts in the JSON give
                // paragraph_num "2" and question_num "1".
                if (TextUtils.isEmpty(this.paragraph_num)) {
                    this.paragraph_num = paragraphCount + "";
                }
                if (TextUtils.isEmpty(this.question_num)) {
                    this.question_num = questionCount + "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            // Only id, title and list are written; type, desc, counts, timestamps and extend are
            // left out, and a null id or title drops its key.
            obj.put("id", this.id);
            obj.put("title", this.title);

            // list is omitted when null, but an empty list is written as an empty array.
            if (this.list != null) {
                JSONArray questionArr = new JSONArray();
                for (TemplateItem q : this.list) {
                    questionArr.put(q.resultJSONObj());
                }
                obj.put("list", questionArr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public String resultJson() {
        JSONObject jsonObject = resultJSONObj();
        return jsonObject.toString();
    }

    /**
     * 转化为题目
     */
    public List<QuestionData> toQuestionArr() {
        // Returns a new list with one QuestionData per TemplateItem, in list order; it is empty
        // when list is null.
        List<QuestionData> questionArr = new ArrayList<>();
        if (this.list != null) {
            for (TemplateItem item : this.list) {
                QuestionData q = new QuestionData();
                q.questionInfo = new QuestionInfo();
                q.questionInfo.questionId = item.id;
                // The numeric item type goes through SessionDisplayHelper.formatFormType, and the
                // result decides below whether the title is stored as desc (for "paragraph") or as
                // questionTitle.
                q.questionInfo.domType = SessionDisplayHelper.formatFormType(NumberUtil.parseInt(item.type));
                q.questionInfo.questionIndex = item.index;
                if ("paragraph".equals(q.questionInfo.domType)) {
                    q.questionInfo.desc = item.title;
                } else {
                    q.questionInfo.questionTitle = item.title;
                }

                // An ExtendBean is created whenever item.extend exists, even without setup, in
                // which case its range fields are left unset.
                if (item.extend != null) {
                    q.questionInfo.extend = new ExtendBean();
                    TemplateSetup extendSetup = item.extend.setup;
                    if (extendSetup != null) {
                        // The number_ strings are parsed with NumberUtil.parseInt; the two tags
                        // are copied as text.
                        q.questionInfo.extend.min = NumberUtil.parseInt(extendSetup.number_min);
                        q.questionInfo.extend.max = NumberUtil.parseInt(extendSetup.number_max);
                        q.questionInfo.extend.minDesc = extendSetup.number_min_tag;
                        q.questionInfo.extend.maxDesc = extendSetup.number_max_tag;
                    }

                    // 资源只在有配置时读取
                    List<ResourceResult> resourceList = item.extend.list;
                    // Resources are read only when setup is also present, and only the first one
                    // is used: its media type, attachment type, URL and file size fill
                    // single-entry lists. A first resource without resourceResultData leaves both
                    // lists empty.
                    if (extendSetup != null && resourceList != null && !resourceList.isEmpty()) {
                        q.questionInfo.extend.media_url = new ArrayList<>();
                        q.questionInfo.extend.media_url_file_size = new ArrayList<>();
                        ResourceResult firstResource = item.extend.list.get(0);
                        if (firstResource.resourceResultData != null) {
                            q.questionInfo.extend.media_type = firstResource.resourceResultData.media_type;
                            q.questionInfo.extend.attachment_type = firstResource.resourceResultData.attachment_type;
                            q.questionInfo.extend.media_url.add(firstResource.resourceResultData.url);
                            q.questionInfo.extend.media_url_file_size.add(firstResource.resourceResultData.file_size);
                        }
                    }

                    if (extendSetup != null) {
                        // QuestionSetupBean is created only when setup exists; require and the
                        // option limits pass through as strings, and number_default is parsed with
                        // NumberUtil.parseInt.
                        q.questionInfo.setup = new QuestionSetupBean();
                        q.questionInfo.setup.required = extendSetup.require;
                        q.questionInfo.setup.defaultValue = NumberUtil.parseInt(extendSetup.number_default);
                        q.questionInfo.setup.limitOptionsMin = extendSetup.limit_options_min;
                        q.questionInfo.setup.limitOptionsMax = extendSetup.limit_options_max;
                    }
                }

                // answerArr is assigned only when the item has at least one answer.
                if (item.list != null && !item.list.isEmpty()) {
                    q.answerArr = new ArrayList<>();
                    for (TemplateAnswer a : item.list) {
                        AnswerInfo answerInfo = new AnswerInfo();
                        answerInfo.answerId = a.id;
                        answerInfo.answerContent = a.title;
                        answerInfo.type = a.type;
                        // Every AnswerInfo gets an AnswerExtend, even when the template answer has
                        // no extend.
                        answerInfo.extend = new AnswerExtend();
                        // 其它选项
                        if (answerInfo.isAnswerOther()) {
                            // toTemplateData reads this label back as the title for such answers.
                            answerInfo.extend.extraLabel = a.title;
                        }

                        if (a.extend != null) {
                            TemplateAnswerSetup answerExtendSetup = a.extend.setup;
                            if (answerExtendSetup != null) {
                                answerInfo.extend.extraRequired = answerExtendSetup.extra_required;
                            }
                            List<ResourceResult> answerResourceList = a.extend.list;
                            // Only the first answer resource is used, giving single-entry picUrl
                            // and picUrlFileSize lists; unlike for questions, no setup is needed
                            // for it.
                            if (answerResourceList != null && !answerResourceList.isEmpty()) {
                                answerInfo.extend.picUrl = new ArrayList<>();
                                answerInfo.extend.picUrlFileSize = new ArrayList<>();
                                ResourceResult resourceResult = a.extend.list.get(0);
                                if (resourceResult.resourceResultData != null) {
                                    answerInfo.extend.picUrl.add(resourceResult.resourceResultData.url);
                                    answerInfo.extend.attachmentType = resourceResult.resourceResultData.attachment_type;
                                    answerInfo.extend.picUrlFileSize.add(resourceResult.resourceResultData.file_size);
                                }
                            }
                        }

                        q.answerArr.add(answerInfo);
                    }
                }

                questionArr.add(q);
            }
        }
        return questionArr;
    }

    /**
     * 转化为 TemplateData
     */
    public void toTemplateData(boolean cover, List<QuestionData> questionArr) {
        // Always replaces list with a fresh list, so a null questionArr leaves the template with
        // no entries rather than the old ones.
        this.list = new ArrayList<>();
        if (questionArr != null) {
            for (QuestionData q : questionArr) {
                // Entries without questionInfo are skipped but still hold positions, so indexes
                // can have gaps: for [X without info, Y], Y gets index 1.
                if (q.questionInfo == null) {
                    continue;
                }
                TemplateItem questionData = new TemplateItem();

                // With cover set, ids stay null, so the rebuilt entries and answers carry no id
                // and their resultJSONObj output omits the key.
                if (!cover) {
                    questionData.id = q.questionInfo.questionId;
                }

                if ("paragraph".equals(q.questionInfo.domType)) {
                    questionData.title = q.questionInfo.desc;
                } else {
                    questionData.title = q.questionInfo.questionTitle;
                }
                // The domType is converted back through SessionDisplayHelper.parseFormType and
                // stored as a decimal string.
                questionData.type = String.valueOf(SessionDisplayHelper.parseFormType(q.questionInfo.domType));
                // indexOf returns the position of the first entry equal to q, so entries that
                // compare equal share one index, and each lookup scans the list.
                questionData.index = questionArr.indexOf(q);
                UMULog.d("toTemplateData", questionData.title + " *** " + questionData.index);
                // extend and setup are created for every entry, so each written item carries an
                // extend with a setup even when the question had neither.
                questionData.extend = new TemplateExtend();
                questionData.extend.setup = new TemplateSetup();

                if (q.questionInfo.extend != null) {
                    ExtendBean e = q.questionInfo.extend;
                    if (e != null) {
                        // Numbers are stored back as strings with String.valueOf, the counterpart
                        // of the NumberUtil.parseInt step in toQuestionArr.
                        questionData.extend.setup.number_min = String.valueOf(e.min);
                        questionData.extend.setup.number_max = String.valueOf(e.max);
                        questionData.extend.setup.number_min_tag = e.minDesc;
                        questionData.extend.setup.number_max_tag = e.maxDesc;
                        List<String> urlArr = q.questionInfo.extend.media_url;
                        List<String> urlSizeArr = q.questionInfo.extend.media_url_file_size;
                        // A resource is built only when both the URL list and the size list are
                        // non-empty, and only their first values are used.
                        if (urlArr != null && !urlArr.isEmpty() && urlSizeArr != null && !urlSizeArr.isEmpty()) {
                            ResourceResult resourceResult = new ResourceResult();
                            resourceResult.resource_type = 11;
                            ResourceResultData data = new ResourceResultData();
                            data.url = urlArr.get(0);
                            data.file_size = urlSizeArr.get(0);
                            resourceResult.resourceResultData = data;
                            questionData.extend.list = new ArrayList<>();
                            questionData.extend.list.add(resourceResult);
                        }
                    }
                }

                // The setup step sets only require, number_default and the option limits, so the
                // number range filled from extend above is kept.
                if (q.questionInfo.setup != null) {
                    QuestionSetupBean e = q.questionInfo.setup;
                    if (e != null) {
                        questionData.extend.setup.require = e.required;
                        questionData.extend.setup.number_default = String.valueOf(e.defaultValue);
                        questionData.extend.setup.limit_options_min = e.limitOptionsMin;
                        questionData.extend.setup.limit_options_max = e.limitOptionsMax;
                    }
                }

                // Answers are rebuilt in order; questionData.list stays null when there are none,
                // and TemplateItem.resultJSONObj then writes an empty array.
                if (q.answerArr != null && !q.answerArr.isEmpty()) {
                    questionData.list = new ArrayList<>();
                    for (AnswerInfo a : q.answerArr) {
                        TemplateAnswer answerInfo = new TemplateAnswer();
                        if (!cover) {
                            answerInfo.id = a.answerId;
                        }
                        // The title defaults to answerContent but is replaced by extraLabel for
                        // answers where isAnswerOther is true, which is checked only when a.extend
                        // exists.
                        String content = a.answerContent;
                        answerInfo.type = a.type;

                        if (a.extend != null) {
                            answerInfo.extend = new TemplateAnswerExtend();
                            // 其它选项
                            if (a.isAnswerOther()) {
                                answerInfo.extend.setup = new TemplateAnswerSetup();
                                answerInfo.extend.setup.extra_required = a.extend.extraRequired;
                                content = a.extend.extraLabel;
                            }
                            List<String> urlArr = a.extend.picUrl;
                            List<String> urlSizeArr = a.extend.picUrlFileSize;
                            // Same first-entry rule as for questions: picUrl and picUrlFileSize
                            // must both be non-empty.
                            if (urlArr != null && !urlArr.isEmpty() && urlSizeArr != null && !urlSizeArr.isEmpty()) {
                                ResourceResult resourceResultData = new ResourceResult();
                                resourceResultData.resource_type = 11;
                                ResourceResultData data = new ResourceResultData();
                                data.url = a.extend.picUrl.get(0);
                                data.file_size = a.extend.picUrlFileSize.get(0);
                                resourceResultData.resourceResultData = data;
                                answerInfo.extend.list = new ArrayList<>();
                                answerInfo.extend.list.add(resourceResultData);
                            }
                        }

                        answerInfo.title = content;
                        // Answer indexes come from indexOf in answerArr, with the same
                        // first-equal-match behavior as question indexes.
                        answerInfo.index = q.answerArr.indexOf(a);

                        questionData.list.add(answerInfo);
                    }
                }

                this.list.add(questionData);
            }
        }
    }
}
