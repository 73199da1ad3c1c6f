/*
 * Keeps the AI-score white list in SharedPreferences and answers questions about it.
 * updateAIScoreConfig parses the server JSON into ASBean and either saves a WhiteListBean tagged
 * with the current enterprise id or clears the entry. The readers load the stored JSON through
 * loadWhiteList, which memoizes the parsed bean in cachedWhiteList per instance. The updated flag
 * is static, so it is shared by every instance and tells the initializer whether a fetch has
 * already succeeded.
 */
package com.melsanor.activity.session.normal.edit.util;

import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.melsanor.activity.session.mode.exam.ASBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.support.media.UMULog;

import dynamicconfig.SharedPrefsUtil;

import java.io.Serializable;

/**
 * AI评分参数配置缓存类.
 */
public class ExamAIScoreConfigHelper {

    /**
     * Stored as JSON through JsonUtil. The field names double as the JSON keys, so renaming a
     * field changes the stored format.
     */
    public static class WhiteListBean implements Serializable {
        /**
         *  {
         *      enterpriseId : xxx,
         *      key_word_count_limit : xxx,
         *      synonym_count_limit : xxx,
         *      group_id : "641",
         *  }
         */
        private String enterpriseId; //白名单企业
        private int key_word_count_limit;
        private int synonym_count_limit;
        private String group_id;

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getGroup_id() {
            return group_id;
        }

        public int getKey_word_count_limit() {
            return key_word_count_limit;
        }

        public int getSynonym_count_limit() {
            return synonym_count_limit;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setKey_word_count_limit(int key_word_count_limit) {
            this.key_word_count_limit = key_word_count_limit;
        }

        public void setSynonym_count_limit(int synonym_count_limit) {
            this.synonym_count_limit = synonym_count_limit;
        }

        @Override
        public String toString() {
            return "WhiteListBean{" +
                    "enterpriseId='" + enterpriseId + '\'' +
                    ", key_word_count_limit=" + key_word_count_limit +
                    ", synonym_count_limit=" + synonym_count_limit +
                    ", group_id='" + group_id + '\'' +
                    '}';
        }
    }


    /**
     * Memoized per helper instance; reset whenever the white list is cleared or saved.
     */
    private WhiteListBean cachedWhiteList = null;
    /**
     * Static, unlike the cache, so setting it through one instance is seen by all instances.
     */
    private static boolean updated = false;

    private void clearWhiteList() {
        UMULog.e("ExamAIScoreConfig","clearWhiteList");
        String key = "exam_ai_white_list_data";
        // Writes an empty string rather than removing the key. loadWhiteList treats empty data as
        // absent and returns null.
        SharedPrefsUtil.putParameter("exam_ai_white_list", key, "");
        cachedWhiteList = null;
    }

    /**
     * 加载白名单信息
     * @return
     */
    private WhiteListBean loadWhiteList() {
        // Only a parsed bean is memoized. When nothing is stored, preferences are read again on
        // every call.
        if (cachedWhiteList != null) {
            return cachedWhiteList;
        }
        String key = "exam_ai_white_list_data";
        String data = SharedPrefsUtil.getParameter2("exam_ai_white_list", key);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        cachedWhiteList = JsonUtil.Json2Object(data, WhiteListBean.class);
        UMULog.e("ExamAIScoreConfig","cacheData : " + cachedWhiteList);
        return cachedWhiteList;
    }

    /**
     * 保存白名单信息
     * @param enterPriseId
     * @param aiScoreBean
     */
    private void saveWhiteList(String enterPriseId, ASBean.AiScoreBean aiScoreBean) {
        WhiteListBean whiteListBean = new WhiteListBean();
        whiteListBean.setEnterpriseId(enterPriseId);
        whiteListBean.setKey_word_count_limit(aiScoreBean.getKey_word_count_limit());
        whiteListBean.setSynonym_count_limit(aiScoreBean.getSynonym_count_limit());

        // A group id is kept only when positive. Otherwise group_id stays null, and getGroupId
        // returns null, not "", for a saved list.
        int id = aiScoreBean.getGroup_id();
        if (id > 0) {
            whiteListBean.setGroup_id(String.valueOf(id));
        }

        String json = JsonUtil.object2Json(whiteListBean);
        UMULog.e("ExamAIScoreConfig","saveWhiteList : " + json);
        SharedPrefsUtil.putParameter("exam_ai_white_list", "exam_ai_white_list_data", json);
        // Drops the memo so the next load parses the freshly written JSON.
        cachedWhiteList = null;
        setUpdated(true);
    }

    /**
     * The list applies only when the stored enterprise id matches the current TeacherConfig
     * enterprise id. An entry saved under another enterprise reads as false.
     */
    public boolean isEnterpriseInWhiteList() {
        WhiteListBean bean = loadWhiteList();
        return bean != null
                && !TextUtils.isEmpty(bean.getEnterpriseId())
                && bean.getEnterpriseId().equals(TeacherConfig.getEnterpriseId());
    }

    public String getGroupId() {
        WhiteListBean bean = loadWhiteList();
        if (bean == null) {
            return "";
        }
        return bean.getGroup_id();
    }

    /**
     * Returns {keyword limit, synonym limit}. The defaults of 20 and 10 apply only when nothing is
     * stored; a saved list returns its own values even when one of them is 0.
     */
    public int[] getKeywordAndSynonymLimits() {
        WhiteListBean bean = loadWhiteList();
        int key_word_count_limit = 20;
        int synonym_count_limit = 10;
        if(bean != null) {
            key_word_count_limit = bean.getKey_word_count_limit();
            synonym_count_limit = bean.getSynonym_count_limit();
        }
        return new int[]{key_word_count_limit, synonym_count_limit};
    }

    /**
     * AI评分白名单逻辑：根据接口返回的配置保存或清除白名单
     */

    public void updateAIScoreConfig(String ret) {
        UMULog.e("ExamAIScoreConfig","saveAIScoreConfig : " + ret);
        if (TextUtils.isEmpty(ret)) {
            clearWhiteList();
            return;
        }

        ASBean asBean = JsonUtil.Json2Object(ret, ASBean.class);
        if (asBean == null || asBean.getAi_score() == null) {
            clearWhiteList();
        } else {
            ASBean.AiScoreBean aiScoreBean = asBean.getAi_score();
            // The list is cleared only when both limits are non-positive. Limits of 0 and 5 still
            // save a list with those values.
            if (aiScoreBean.getKey_word_count_limit() <= 0
                    && aiScoreBean.getSynonym_count_limit() <= 0) {
                clearWhiteList();
            } else {
                saveWhiteList(TeacherConfig.getEnterpriseId(), aiScoreBean);
            }
        }
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
