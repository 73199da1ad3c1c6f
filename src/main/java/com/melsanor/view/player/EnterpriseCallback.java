/*
 * Receives the enterprise config requested by initPlay. When the view still has a context and the
 * config carries a non-empty enterprise_id, it posts updateWaterMark to the view; errors are
 * ignored.
 */
package com.melsanor.view.player;

import android.text.TextUtils;

import com.melsanor.business.dynamic.config.bean.EnterPriseConfigBean;

import app.dralefen.DraleFenManager;

class EnterpriseCallback implements DraleFenManager.ConfigCallback<EnterPriseConfigBean> {
    final VideoMediaPlayer player;

    EnterpriseCallback(VideoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onError() {

    }

    @Override
    public void callback(EnterPriseConfigBean config) {
        // Any missing piece ends the callback quietly, so the watermark is left as it was.
        if (player.getContext() == null || config == null || config.data == null || TextUtils.isEmpty(config.data.enterprise_id)) {
            return;
        }
        player.post(player::updateWaterMark);// switch to main thread
    }
}
