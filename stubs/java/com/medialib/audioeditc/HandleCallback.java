// Stand-in for the private medialib HandleCallback (not served): progress of an audio job.
package com.medialib.audioeditc;

public interface HandleCallback {
    void onBegin();

    void onCallback(String message, int progress);

    void onEnd(int resultCode);
}
