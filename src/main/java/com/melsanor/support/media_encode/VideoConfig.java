package com.melsanor.support.media_encode;

import android.opengl.EGLContext;

/**
 * Video output of a camera recording: the encoder's parameters plus the output file (named
 * "filter name" by the camera engine), the camera's GL context and whether frames are mirrored.
 */
public class VideoConfig extends VideoParams {

    private boolean mirrored;

    public void setSharedContext(EGLContext context) {
        setEglContext(context);
    }

    public void setFilterName(String outputPath) {
        setTitle(outputPath);
    }

    public void setOutputPath(String outputPath) {
        setTitle(outputPath);
    }

    public void setVideoConfig(int width, int height, int bitrate) {
        setSizeAndBitrate(width, height, bitrate);
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }
}
