/*
 * Talks to the element API for an audio element. loadAudioInfo fetches one element by id with a
 * single request. synthesizeAudio builds a type 19 save from the caller's ElementDataBean and
 * sends it as a batch of up to three requests: the element save, then a setup save when the bean
 * has a setup, then a keyword save when that setup has any like or shield tags. Each outcome
 * reaches the caller's DataCallback through ApiCallbackHelper, and onDestroy has no state to
 * release.
 */
package aias;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementEditBean;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.ApiKeywordsSave;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.List;

import galmero.edit.GalmeRoModel;
import mvp.ApiCallbackHelper;
import callback.DataCallback;

public class AiasElementModel implements GalmeRoModel {

    @Override
    public void onDestroy() {
    }
    /**
     * The result is read from requestBody.dataResult inside success, taken from the same body
     * object that built the request rather than from the ApiObj passed to success.
     */
    @Override
    public void loadAudioInfo(String mElementId, DataCallback<ElementDataBean> callback) {
        UMULog.e("AIASModel", "getElement : " + mElementId);
        ApiElementGet requestBody = new ApiElementGet();
        requestBody.element.elementId = mElementId;

        ApiAgent.request(requestBody.buildApiObj(), new ApiCallback() {

            @Override
            public void success(String requestId, String msg, ApiObj source) {
                UMULog.e("AIASModel", "getElement success : " + requestBody.dataResult);
                ApiCallbackHelper.notifySuccess(requestBody.dataResult, callback);
            }

            @Override
            public void failure(String requestId, String code, String msg) {
                // Only requestId and code are forwarded, and the message text is dropped.
                ApiCallbackHelper.notifyFailure(requestId, code, callback);
            }

            @Override
            public void end() {
                // end is forwarded to the callback here, unlike in synthesizeAudio.
                ApiCallbackHelper.notifyEnd(callback);
            }

            @Override
            protected void start() {
            }
        });
    }

    @Override
    public void synthesizeAudio(String parentId, String mElementId, ElementDataBean dataBean, DataCallback<String> callback) {
        UMULog.e("AIASModel", "save : " + parentId + " *** " + mElementId);
        // A null bean reports invalid data and no request is sent.
        if (dataBean == null) {
            ApiCallbackHelper.notifyInvalidData(callback);
            return;
        }

        ApiElementSave bindResource = new ApiElementSave();

        ElementBean element = new ElementBean();
        element.parentId = parentId;
        element.parentType = "1";
        element.elementId = mElementId;

        // Only these seven fields are copied into a fresh edit bean whose type is fixed at 19. The
        // setup is not part of elementData and goes in its own request below.
        ElementDataBean elementData = new ElementEditBean();
        elementData.type = 19;
        elementData.title = dataBean.title;
        elementData.desc = dataBean.desc;
        elementData.multiMediaId = dataBean.multiMediaId;
        elementData.multiMediaType = dataBean.multiMediaType;
        elementData.index = dataBean.index;
        elementData.isRequire = dataBean.isRequire;
        elementData.tags = dataBean.tags;

        element.elementData = elementData;

        bindResource.setElement(element);

        // The batch keeps this order: the element save first, then the optional setup and keyword
        // saves, which reuse the same element.
        List<ApiObj> requestList = new ArrayList<>();
        requestList.add(bindResource.buildApiObj());

        if (dataBean.setup != null) {
            ApiElementSetupSave elementSetupSave = new ApiElementSetupSave();
            elementSetupSave.setElement(element);
            elementSetupSave.parent_type = "4";
            elementSetupSave.elementSetup = dataBean.setup;
            requestList.add(elementSetupSave.buildApiObj());

            // Like tags come first, then shield tags, merged into one list. A null list is skipped
            // and duplicates are kept, so 2 like tags and 1 shield tag give a list of 3.
            List<KeywordTag> keywordTags = new ArrayList<>();
            List<KeywordTag> likeTags = dataBean.setup.likeTags;
            if (likeTags != null) {
                for (KeywordTag likeTag : likeTags) {
                    keywordTags.add(likeTag);
                }
            }

            List<KeywordTag> shieldTags = dataBean.setup.shieldTags;
            if (shieldTags != null) {
                for (KeywordTag shieldTag : shieldTags) {
                    keywordTags.add(shieldTag);
                }
            }

            // No keyword request is queued when both tag lists are null or empty.
            if (!keywordTags.isEmpty()) {
                ApiKeywordsSave keywordsSave = new ApiKeywordsSave();
                keywordsSave.setElement(element);
                keywordsSave.parentType = "4";
                keywordsSave.keywordTagList = keywordTags;
                requestList.add(keywordsSave.buildApiObj());
            }
        }

        ApiAgent.requestList(requestList, new ApiCallback() {
            @Override
            public void success(String requestId, String msg, ApiObj source) {
                UMULog.e("AIASModel", "save success bindResource");

                // Success reports the element id the caller passed in, not a value read from the
                // response.
                ApiCallbackHelper.notifySuccess(mElementId, callback);
            }

            @Override
            public void failure(String requestId, String code, String msg) {
                UMULog.e("AIASModel", "save failure : " + requestId + " *** " + code + " *** " + msg);
                ApiCallbackHelper.notifyRequestFailure(requestId, code, callback);
            }

            // end is not forwarded here, so the callback gets no end notification for a save.
            @Override
            public void end() {

            }

            @Override
            protected void start() {
            }
        });
    }
}
