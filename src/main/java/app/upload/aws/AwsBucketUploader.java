/*
 * Uploads one local file to an S3 bucket with temporary session credentials through the AWS
 * TransferUtility, and passes progress, completion and errors to the caller's UploadCallback.
 * upload builds a client with 60-second timeouts and 3 retries, starts the transfer, resets the
 * progress fields and then attaches a listener. The listener builds a text log of state changes
 * and sampled progress lines, which is written out once, either on completion or on the first
 * error. The uploadFinished flag is shared by the listener and reportError, so only one error is
 * delivered, and none is delivered after a completion.
 */
package app.upload.aws;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.library.util.NetworkUtil;
import com.melsanor.support.media.UMULog;
import trace.LogStamp;

import java.io.File;

/**
 * Aws 桶上传
 *
 */
public class AwsBucketUploader {
    private final Context context;
    private final BucketUploadObj uploadObj;

    /**
     * progressStep is one twentieth of the total bytes, set by the first progress event;
     * lastReportedBytes is the byte count at the last logged progress line.
     */
    private long progressStep = 0L, lastReportedBytes = 0L;

    /**
     * Set by completion or by the first reportError call; after that reportError returns without
     * logging or calling back.
     */
    private boolean uploadFinished = false;


    public AwsBucketUploader(Context context, BucketUploadObj uploadObj) {
        this.context = context;
        this.uploadObj = uploadObj;
    }

    /**
     * Uses toBriefString, so credentials stay out of the log; if reading network info throws, the
     * exception text is logged in its place.
     */
    private void logUpload(String logText, BucketUploadObj data, boolean success) {
        String info;
        try {
            info = NetworkUtil.logNetworkInfo(context);
        } catch (Throwable e) {
            info = e + "";
        }
        String msg = logText + ",<ext> : " + (data == null ? "null" : data.toBriefString()) + ",netInfo : " + info;
        UMULog.d("AwsUpload", "AwsBucketUploader : " + msg);
    }

    /**
     * The listener receives only the exception message; a null listener is skipped, but the error
     * is still logged.
     */
    private void reportError(int id, String log, UploadCallback listener, @NonNull Exception e) {
        if (uploadFinished) {
            return;
        }
        uploadFinished = true;
        logUpload(log + " error-id=" + id + ",error=" + e, uploadObj, false);
        if (listener != null) {
            listener.onError(e.getMessage());
        }
    }

    private String formatProgress(long current, long total){
        // Computed in double: 512 of 1024 gives 50.00, and a total of 0 gives NaN or Infinity
        // instead of throwing.
        double rate = (double) current / total * 100;
        String log = "%s Upload progress: %.2f%% (%d/%d bytes)\n";
        String timeStr = LogStamp.current();
        return String.format(log, timeStr, rate, current, total);
    }

    /**
     * Runs before the listener is attached so that state left by an earlier upload on this
     * instance cannot suppress new callbacks or skew sampling.
     */
    private void resetProgress(){
        progressStep = 0L;
        lastReportedBytes = 0L;
        uploadFinished = false;
    }

    /**
     * 开始上传
     */
    public void upload() {
        // Missing input ends the call silently with no callback, since the listener itself may be
        // the missing piece.
        if (context == null || uploadObj == null || uploadObj.listener == null) {
            return;
        }

        UMULog.e("AwsBucketUploader", "upload");
        String accessKey = uploadObj.accessKey;
        String secretKey = uploadObj.secretKey;
        String token = uploadObj.sessionToken;
        String regionName = uploadObj.regionName;
        String bucketName = uploadObj.bucketName;
        String uploadPath = uploadObj.filePath;
        String uploadKey = uploadObj.fileName;
        // onComplete hands back putPath, not the bucket key or the local path.
        String returnValue = uploadObj.putPath;
        final UploadCallback listener = uploadObj.listener;


        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Both timeouts are 60 000 ms.
        clientConfiguration.setConnectionTimeout(60 * 1000);
        clientConfiguration.setSocketTimeout(60 * 1000);
        clientConfiguration.setMaxErrorRetry(3);

        BasicSessionCredentials credentials = new BasicSessionCredentials(accessKey, secretKey, token);
        AmazonS3Client s3Client = new AmazonS3Client(credentials, clientConfiguration);
        // Regions.fromName throws IllegalArgumentException for an unknown region name, and that
        // exception leaves upload with no callback.
        s3Client.setRegion(Region.getRegion(Regions.fromName(regionName)));

        TransferUtility transferUtility = TransferUtility.builder().context(context).s3Client(s3Client).build();
        // Begins transferring the file at filePath to bucketName under the key fileName.
        TransferObserver observer = transferUtility.upload(bucketName, uploadKey, new File(uploadPath));
        // Collects state changes and sampled progress for the single log line written at the end.
        final StringBuffer log = new StringBuffer("");

        resetProgress();
        // Attach a listener to observe the state of the operation
        observer.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState transferState) {
                UMULog.d("AwsBucketUploader", "onStateChanged == >id=" + id + ",transferState=" + transferState);
                log.append(" - onStateChanged:id=" + id + ",transferState=" + transferState + "\n");
                // Setting uploadFinished first makes any later error callback a no-op through
                // reportError.
                if (TransferState.COMPLETED == transferState) {
                    uploadFinished = true;
                    listener.onComplete(returnValue);
                    logUpload(log.toString(), uploadObj, true);
                } else if (TransferState.FAILED == transferState) {
                    reportError(id, log.toString(), listener, new RuntimeException("TransferState.FAILED,id=" + id));
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Any total under 20 bytes gives a step of 0, so the step is recomputed on every
                // event.
                if(progressStep == 0L){
                    progressStep = bytesTotal / 20;
                }
                String logStr = formatProgress(bytesCurrent, bytesTotal);
                // A total of 10 000 000 bytes gives a step of 500 000, so a line is logged roughly
                // every 5%; totals below 2020 bytes give a step of at most 100 and are never
                // logged.
                if(progressStep > 100L && (bytesCurrent - lastReportedBytes) >= progressStep){
                    lastReportedBytes = bytesCurrent;
                    log.append(logStr);
                }
                // The caller sees every progress event, whether or not it was logged.
                listener.onProgress(bytesCurrent, bytesTotal);
            }

            @Override
            public void onError(int id, Exception ex) {
                UMULog.e("AwsBucketUploader", "onError=" + ex);
                // SDK errors take the same once-only path as a FAILED state.
                reportError(id, log.toString(), listener, ex);
            }
        });
    }


    /**
     * 桶上传参数
     */
    public static class BucketUploadObj {

        /**
         * toString prints these three credentials, while toBriefString, which logUpload uses,
         * leaves them out.
         */
        public String accessKey;
        public String secretKey;
        public String sessionToken;

        /**
         * regionName must be a name that Regions.fromName accepts.
         */
        public String regionName;
        public String bucketName;
        /**
         * 待上传文件，本地路径
         */
        public String filePath;

        /**
         * 桶上 key,也就是桶上文件名称
         */
        public String fileName;

        /**
         * 最终返回的地址
         */
        public String putPath;

        /**
         * Required: upload returns without uploading when this is null.
         */
        public UploadCallback listener;

        /**
         * 简版信息
         */
        public String toBriefString() {
            return "BucketUploadObj{" +
                    ", regionName='" + regionName + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", putPath='" + putPath + '\'' +
                    '}';
        }

        @Override
        public String toString() {
            return "BucketUploadObj{" +
                    "accessKey='" + accessKey + '\'' +
                    ", secretKey='" + secretKey + '\'' +
                    ", token='" + sessionToken + '\'' +
                    ", regionName='" + regionName + '\'' +
                    ", bucketName='" + bucketName + '\'' +
                    ", filePath='" + filePath + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", putPath='" + putPath + '\'' +
                    '}';
        }
    }

}
