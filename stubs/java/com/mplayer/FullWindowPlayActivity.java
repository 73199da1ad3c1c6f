// Stand-in for the private mplayer FullWindowPlayActivity (not served): a full-window player on
// android.widget.VideoView that plays the given url from the given position. The builder's
// reporting fields (element, resource, source, captions) travel as extras; captions are not drawn.
package com.mplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;


public class FullWindowPlayActivity extends Activity {
    private static final String EXTRA_VIDEO_URL = "video_url";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_AUTO_PLAY = "auto_play";
    private static final String EXTRA_LOOPING = "looping";
    private static final String EXTRA_LANDSCAPE = "landscape";
    private static final String EXTRA_SPEED = "speed";

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        String url = intent.getStringExtra(EXTRA_VIDEO_URL);
        if (TextUtils.isEmpty(url)) {
            url = intent.getStringExtra(EXTRA_URL);
        }
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        boolean looping = intent.getBooleanExtra(EXTRA_LOOPING, false);
        float speed = intent.getFloatExtra(EXTRA_SPEED, 1f);
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(looping);
            if (speed != 1f && Build.VERSION.SDK_INT >= 23) {
                mp.setPlaybackParams(new PlaybackParams().setSpeed(speed));
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.seekTo((int) intent.getLongExtra(EXTRA_POSITION, 0L));
        if (intent.getBooleanExtra(EXTRA_AUTO_PLAY, true)) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    public static class Builder {
        private final Context context;
        private final Intent intent;

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, FullWindowPlayActivity.class);
        }

        public Builder setVideoUrl(String url) {
            intent.putExtra(EXTRA_VIDEO_URL, url);
            return this;
        }

        public Builder setUrl(String url) {
            intent.putExtra(EXTRA_URL, url);
            return this;
        }

        public Builder setAudioUrl(String url) {
            intent.putExtra("audio_url", url);
            return this;
        }

        public Builder setPosition(long position) {
            intent.putExtra(EXTRA_POSITION, position);
            return this;
        }

        public Builder setDuration(long duration) {
            intent.putExtra("duration", duration);
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            intent.putExtra(EXTRA_AUTO_PLAY, autoPlay);
            return this;
        }

        public Builder setPlaying(boolean playing) {
            intent.putExtra(EXTRA_AUTO_PLAY, playing);
            return this;
        }

        public Builder setLooping(boolean looping) {
            intent.putExtra(EXTRA_LOOPING, looping);
            return this;
        }

        public Builder setLandscape(boolean landscape) {
            intent.putExtra(EXTRA_LANDSCAPE, landscape);
            return this;
        }

        public Builder setLandscapeAllowed(boolean allowed) {
            intent.putExtra("landscape_allowed", allowed);
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            intent.putExtra("full_screen", fullScreen);
            return this;
        }

        public Builder setSpeed(float speed) {
            intent.putExtra(EXTRA_SPEED, speed);
            return this;
        }

        public Builder setSpeedName(String speedName) {
            intent.putExtra("speed_name", speedName);
            return this;
        }

        public Builder setShowShare(boolean show) {
            intent.putExtra("show_share", show);
            return this;
        }

        public Builder setShowDownload(boolean show) {
            intent.putExtra("show_download", show);
            return this;
        }

        public Builder setShowLoading(boolean show) {
            intent.putExtra("show_loading", show);
            return this;
        }

        public Builder setShowCover(boolean show) {
            intent.putExtra("show_cover", show);
            return this;
        }

        public Builder setUniqueHashCode(int hashCode) {
            intent.putExtra("unique_hash_code", hashCode);
            return this;
        }

        public Builder setPlayerHashCode(int hashCode) {
            intent.putExtra("player_hash_code", hashCode);
            return this;
        }

        public Builder setElementId(String elementId) {
            intent.putExtra("element_id", elementId);
            return this;
        }

        public Builder setElementType(String elementType) {
            intent.putExtra("element_type", elementType);
            return this;
        }

        public Builder setResourceId(String resourceId) {
            intent.putExtra("resource_id", resourceId);
            return this;
        }

        public Builder setResourceType(int resourceType) {
            intent.putExtra("resource_type", resourceType);
            return this;
        }

        public Builder setSourceId(String sourceId) {
            intent.putExtra("source_id", sourceId);
            return this;
        }

        public Builder setSourceType(String sourceType) {
            intent.putExtra("source_type", sourceType);
            return this;
        }

        public Builder setSourceTag(String sourceTag) {
            intent.putExtra("source_tag", sourceTag);
            return this;
        }

        public Builder setCaptions(Map<String, String> captions, Object config) {
            if (captions != null) {
                intent.putExtra("captions", new HashMap<>(captions));
            }
            return this;
        }

        public void start() {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
