/*
 * Chains three API requests for a session and reports the outcome through ShowCallback. The
 * submission time is fetched first. Only when it exists and is not yet submitted is the caller's
 * homework fetched. Only when that has no homework info is the element fetched, and its share URL
 * and title go to onShareReady. Each API body object is read back in success for its parsed
 * result, and every other outcome ends in onFallback.
 */
package com.melsanor.util;

import androidx.annotation.NonNull;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiMineHomework;
import com.melsanor.http.api.body.submit.SubmissionApi;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

public class StudentShowLoader {
    /**
     * onShareReady is called only when all three requests succeed; otherwise onFallback follows,
     * preceded by onDismiss in the first two stages.
     */
    public interface ShowCallback {

        void onFallback();

        void onShareReady(String shareUrl, String shareTitle);

        void onDismiss();
    }

    public static void openStudentShow(String sessionId, @NonNull ShowCallback callback) {
        // The same sessionId is used as submission session, homework parent ID and element ID.
        SubmissionApi submissionApi = new SubmissionApi().sessionId(sessionId);
        ApiAgent.request(submissionApi.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {

            }

            @Override
            public void success(String eCode, String eMsg, ApiObj obj) {
                SubmissionTimeBean timeBean = submissionApi.resultObj;
                boolean canGoMine;
                // A null result is treated like an already-submitted one, so both go to dismiss
                // and fallback.
                if (timeBean == null || timeBean.isSubmitStatus()) {
                    canGoMine = false;
                } else {
                    canGoMine = true;
                }
                if (canGoMine) {
                    ApiMineHomework mineHomework = new ApiMineHomework();
                    mineHomework.parentId = sessionId;

                    ApiAgent.request(mineHomework.buildApiObj(), new ApiCallback() {
                        @Override
                        protected void start() {

                        }

                        @Override
                        public void end() {

                        }

                        @Override
                        public void success(String eCode, String eMsg, ApiObj obj) {
                            // Existing homework info ends the chain here; only its absence leads
                            // on to the element request.
                            if (mineHomework.homeworkInfo != null) {
                                callback.onDismiss();
                                callback.onFallback();
                                return;
                            }

                            ElementBean elementBean = new ElementBean();
                            elementBean.elementId = sessionId;

                            ApiElementGet elementGet = new ApiElementGet();
                            elementGet.element = elementBean;
                            ApiAgent.request(elementGet.buildApiObj(), new ApiCallback() {
                                @Override
                                protected void start() {

                                }

                                @Override
                                public void end() {
                                    // In this last stage onDismiss comes from end() rather than
                                    // from success or failure, so it also covers the share-ready
                                    // path.
                                    callback.onDismiss();
                                }

                                @Override
                                public void success(String eCode, String eMsg, ApiObj obj) {
                                    ElementDataBean dataResult = elementGet.dataResult;

                                    String shareUrl = dataResult.shareUrl;
                                    String shareTitle = dataResult.title;
                                    UMULog.e("goStudentShow", shareUrl + " ******** " + shareTitle);
                                    callback.onShareReady(shareUrl, shareTitle);
                                }



                                @Override
                                public void failure(String eCode, String eMsg, String jsonString) {
                                    // Only onFallback is called here; dismissal is left to end().
                                    callback.onFallback();
                                }
                            });


                        }



                        @Override
                        public void failure(String eCode, String eMsg, String jsonString) {
                            callback.onDismiss();
                            callback.onFallback();
                        }
                    });
                } else {
                    callback.onDismiss();
                    callback.onFallback();
                }
            }

            @Override
            public void failure(String eCode, String eMsg, String jsonString) {
                callback.onDismiss();
                callback.onFallback();
            }
        });
    }
}
