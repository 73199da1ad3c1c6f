/*
 * Continues an existing-draft submit once the resource is saved, and uses the session to decide
 * whether to request generation. Its fields are package-visible so that NotifyCallback can reach
 * the owner, the outer callback and the values to cache.
 */
package aias;

import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.support.media.UMULog;

import galmero.edit.AIAudioDataSource;

class SaveAndBindCallback implements AIAudioDataSource.RequestCallback<String> {
    final AIAudioPreCreateModel owner;
    final AIAudioDataSource.RequestCallback<String> callback;
    final String elementId;
    final String resourceId;
    final String parentId;
    final String title;
    final String ttsUrl;
    final String ttsCode;
    final ResourceAIAudioInfo.AIAudioSettingData ttsSetting;

    SaveAndBindCallback(AIAudioPreCreateModel owner,
                        AIAudioDataSource.RequestCallback<String> callback,
                        String elementId,
                        String resourceId,
                        String parentId, String title, String ttsUrl, String ttsCode,
                        ResourceAIAudioInfo.AIAudioSettingData ttsSetting) {
        this.owner = owner;
        this.callback = callback;
        this.elementId = elementId;
        this.resourceId = resourceId;
        this.parentId = parentId;
        this.title = title;
        this.ttsUrl = ttsUrl;
        this.ttsCode = ttsCode;
        this.ttsSetting = ttsSetting;
    }

    /**
     * Empty because saveAndBindResource already signalled onComplete before the save began.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(String savedResourceId) {
        // If only speed changed, generation is not restarted and success is reported right away.
        // The savedResourceId is ignored; the original resourceId is sent to notify.
        if (!owner.session.hasChangesExceptSpeed()) {
            if (callback != null) {
                callback.onSuccess(elementId);
            }
            return;
        }
        // Unlike the new-draft chain, no bind request comes before this generation request.
        owner.notifyStartGenerate(elementId, resourceId, new NotifyCallback(this));
    }

    @Override
    public void onError(String code, String message, String errorMsg) {
        UMULog.d("AIAudioPreCreateModel", "saveAndBindResource onFailRequest");
        // Caches the full edit state so that loadResourceAudioInfo can restore it if the server
        // element turns out to have no resource.
        owner.saveAiAudioSetting(parentId, elementId, title, ttsUrl, ttsCode, ttsSetting);
        if (callback != null) {
            callback.onError(code, message, errorMsg);
        }
    }
}
