/*
 * Creates a new AwsBucketUploader for each call and starts it; a null upload object is ignored,
 * and other null inputs make upload return.
 */
package app.upload.aws;

import android.content.Context;

public class UploadStarter {

    public void startUpload(Context context, AwsBucketUploader.BucketUploadObj uploadObj) {
        if (uploadObj == null) {
            return;
        }
        AwsBucketUploader uploader = new AwsBucketUploader(context, uploadObj);
        uploader.upload();
    }

}
