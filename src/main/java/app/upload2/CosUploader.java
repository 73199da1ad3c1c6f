/*
 * Uploads local files to COS: the constructor builds a client through CosServiceFactory and wraps
 * it in a TransferManager with a default TransferConfig, and upload forwards each request to it.
 */
package app.upload2;

import android.content.Context;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

public class CosUploader {

    public TransferManager transferManager;

    public CosUploader(Context context, CosConfigBuilder config) {
        CosXmlSimpleService service = CosServiceFactory.createService(context, config);
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        transferManager = new TransferManager(service, transferConfig);
    }

    /**
     * All four arguments go to TransferManager.upload unchanged, and its task is returned to the
     * caller.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return transferManager.upload(bucket, cosPath, srcPath, uploadId);
    }
}
