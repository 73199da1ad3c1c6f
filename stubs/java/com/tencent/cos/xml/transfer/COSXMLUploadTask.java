// Stand-in for Tencent COS SDK's COSXMLUploadTask (not served): the COS service cannot be reached
// here, so once a result listener is set the task fails on a worker thread with a client
// exception, which the app reports as an upload failure.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;

public class COSXMLUploadTask {
    private static final int SERVICE_UNAVAILABLE = 10000;

    private final CosXmlRequest request;
    private final String srcPath;
    private final String uploadId;
    private CosXmlProgressListener progressListener;

    COSXMLUploadTask(String bucket, String cosPath, String srcPath, String uploadId) {
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
        this.uploadId = uploadId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        new Thread(() -> listener.onFail(request,
                new CosXmlClientException(SERVICE_UNAVAILABLE, "COS service unavailable: " + srcPath), null)).start();
    }
}
