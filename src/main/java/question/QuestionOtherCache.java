/*
 * Caches supplementary "other" answer details in a static map keyed by question id and answer id.
 * prefetchLastOtherAnswer picks at most one answer and calls loadOtherDetail. That method requests
 * the first page of up to five entries, stores the result and posts it on EventBus. getOtherDetail
 * then reads the cache, returning null until a request has succeeded.
 */
package question;

import android.text.TextUtils;

import app.holder.QuestionOtherDetailHolder;

import com.melsanor.bean.QuestionOtherDetail;
import com.melsanor.http.api.body.ApiStudentListForQuestion;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 题目：其他补充内容
 */
public class QuestionOtherCache {

    /**
     * Keys are questionId + "_" + answerId. A null id becomes the text "null" in the key, and a
     * repeated load overwrites the earlier entry.
     */
    private static HashMap<String, QuestionOtherDetail> cache = new HashMap<>();

    public static void clear() {
        cache.clear();
    }

    /**
     * 预加载最新的一条其他补充内容
     */
    public static void prefetchLastOtherAnswer(QuestionData questionData) {
        if (questionData == null || questionData.questionInfo == null) return;
        String questionId = questionData.questionInfo.questionId;
        if (TextUtils.isEmpty(questionId)) return;

        List<AnswerInfo> answerInfos = questionData.answerArr;
        if (answerInfos == null || answerInfos.isEmpty()) return;

        ArrayList<String> answerIds = new ArrayList<>();
        // Scans from the last answer backwards and stops at the first "other" answer with a
        // positive count. At most one detail is fetched. If that answer's id is empty, nothing is
        // fetched, even when an earlier answer would qualify.
        for (int i = answerInfos.size() - 1; i >= 0; i--) {
            AnswerInfo answerInfo = answerInfos.get(i);
            if (answerInfo.isAnswerOther() && answerInfo.count > 0) {
                String answerId = answerInfo.answerId;
                if (!TextUtils.isEmpty(answerId)) {
                    answerIds.add(answerId);
                }
                break;
            }
        }
        if (answerIds.isEmpty()) return;
        for (String answerId : answerIds) {
            loadOtherDetail(questionId, answerId);
        }
    }

    public static void loadOtherDetail(String questionId, String answerId) {
        ApiStudentListForQuestion request = new ApiStudentListForQuestion();
        request.questionId = questionId;
        request.answerId = answerId;
        // Paging values are sent as strings: page 1, with at most 5 entries.
        request.size = "5";
        request.page = "1";
        ApiObj apiObj = request.buildApiObj();
        ApiCallback callback = new ApiCallback() {
            @Override
            protected void onToast(int type, String msg) {

            }

            @Override
            protected void start() {

            }

            @Override
            public void success(String requestUrl, String data, ApiObj apiObj) {
                // The detail is read from the request object's field once the call succeeds. It is
                // cached before the event is posted, so subscribers can also find it through
                // getOtherDetail.
                QuestionOtherDetail other = request.questionOtherDetail;
                cache.put(questionId + "_" + answerId, other);
                org.greenrobot.eventbus.EventBus.getDefault().post(new QuestionOtherDetailHolder(other));
            }

            @Override
            public void failure(String requestUrl, String errCode, String from) {

            }

            @Override
            public void end() {

            }
        };
        ApiAgent.request(apiObj, callback);
    }

    public static QuestionOtherDetail getOtherDetail(String questionId, String answerId) {
        String key = questionId + "_" + answerId;
        return cache.get(key);
    }
}
