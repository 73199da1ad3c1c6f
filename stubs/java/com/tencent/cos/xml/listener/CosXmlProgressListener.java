// Stand-in for Tencent COS SDK's CosXmlProgressListener (not served).
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
