/*
 * Holds every submit argument while a new draft's element is saved, then continues the chain by
 * saving the resource and binding it under the returned element id. Its fields are package-visible
 * so that BindCallback and NotifyOnlyCallback can reach the owner, the outer callback and the
 * cached values.
 */
package aias;

import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.support.media.UMULog;

import galmero.edit.AIAudioDataSource;

class ElementSaveCallback implements AIAudioDataSource.RequestCallback<String> {
    final AIAudioPreCreateModel owner;
    final AIAudioDataSource.RequestCallback<String> callback;
    final String resourceId;
    final String ttsUrl;
    final String ttsCode;
    final ResourceAIAudioInfo.AIAudioSettingData ttsSetting;
    final int generateType;
    final String previewUrl;
    final String parentId;
    final String title;
    final String elementId;

    ElementSaveCallback(AIAudioPreCreateModel owner,
                        AIAudioDataSource.RequestCallback<String> callback,
                        String resourceId,
                        String ttsUrl,
                        String ttsCode,
                        ResourceAIAudioInfo.AIAudioSettingData ttsSetting,
                        int generateType,
                        String previewUrl,
                        String parentId, String title, String elementId) {
        this.owner = owner;
        this.callback = callback;
        this.resourceId = resourceId;
        this.ttsUrl = ttsUrl;
        this.ttsCode = ttsCode;
        this.ttsSetting = ttsSetting;
        this.generateType = generateType;
        this.previewUrl = previewUrl;
        this.parentId = parentId;
        this.title = title;
        this.elementId = elementId;
    }

    @Override
    public void onSuccess(String element_id) {
        UMULog.d("AIAudioPreCreateModel", "onSuccessRequest element_id: " + element_id);
        // Parent type "4" is fixed here. From this point on, the element_id returned by
        // saveElement is used, not the elementId given to the submit.
        owner.saveResourceThenBind(resourceId,
                ttsUrl,
                ttsCode,
                ttsSetting,
                generateType,
                element_id,
                "4",
                previewUrl,
                new BindCallback(this, element_id));
    }

    @Override
    public void onComplete() {
        // Along the new-draft chain this is the only onComplete the outer caller receives; every
        // later step has an empty onComplete.
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onError(String code, String message, String errorMsg) {
        // This is the only failure handler that caches just the ids and title, with an empty
        // avatar and text and null settings.
        owner.saveAiAudioSetting(parentId, elementId, title, "", "", null);
        if (callback != null) {
            callback.onError(code, message, errorMsg);
        }
    }
}
