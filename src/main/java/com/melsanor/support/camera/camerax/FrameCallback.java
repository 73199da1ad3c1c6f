/*
 * Receives a frame's bytes along with a length and a rotation value.
 */
package com.melsanor.support.camera.camerax;

public interface FrameCallback {
    void onFrame(byte[] v, int length, int rotation);
}
