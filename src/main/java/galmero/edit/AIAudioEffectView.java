/*
 * Applies an AI audio setting as a global effect and delivers the resulting effect data
 * asynchronously through a typed callback; implementers are also Destroyable.
 */
package galmero.edit;

import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectData;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.support.framework.Destroyable;

import app.callbacks.TypedCallback;

public interface AIAudioEffectView extends Destroyable {
    void applyGlobalEffect(ResourceAIAudioInfo.AIAudioSettingData settingData, TypedCallback<AIAudioGlobalEffectData> callback);
}
