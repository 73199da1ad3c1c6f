/*
 * Supplies a bridge configuration that adds the video-preview scheme to the inherited list of
 * supported methods and answers requests for it by opening the full-window player. A request with
 * that method and non-null args starts playback of its video_url with autoplay, landscape, looping
 * and no share option. Any other request falls through to the inherited handler.
 */
package com.melsanor.util;

import com.mplayer.FullWindowPlayActivity;
import com.melsanor.flutter.channel.model.RequestData;

import app.router3.BridgeConfig;
import channel.FlutterResponse;
import app.contract.TrackingProvider;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class VideoPreviewBridge implements TrackingProvider {
    @Override
    public BridgeConfig getTrackingSettings() {
        return new BridgeConfig() {
            @Override
            public List<String> getSupportedMethods() {
                // The scheme is added to the list the superclass returns, so that list has to
                // accept additions.
                List<String> schemes = super.getSupportedMethods();
                schemes.add("umu://preview/video");
                return schemes;
            }

            @Override
            public boolean handle(RequestData req, FlutterResponse rep) {
                String method = req.method;
                Map<String, Object> args = req.args;
                if (null != args && "umu://preview/video".equals(method)) {
                    // A missing video_url makes requireNonNull throw a NullPointerException
                    // instead of passing the request to the superclass.
                    String video_url = Objects.requireNonNull(args.get("video_url")).toString();
                    FullWindowPlayActivity.Builder builder = new FullWindowPlayActivity.Builder(getContext());
                    builder.setVideoUrl(video_url)
                            .setAutoPlay(true)
                            .setLandscape(true)
                            .setLooping(true)
                            .setShowShare(false)
                            .start();
                    // Returning true reports the request as handled, so the superclass handler is
                    // skipped for this scheme.
                    return true;
                }
                // Null args or any other method name reach this line.
                return super.handle(req, rep);
            }
        };
    }
}
