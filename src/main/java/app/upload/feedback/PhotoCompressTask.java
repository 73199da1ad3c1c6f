/*
 * Runs on the saver's draw thread and prepares each photo that still lacks an upload URL, then
 * hands that photo to uploadFile on the UI thread.
 */
package app.upload.feedback;

import android.text.TextUtils;

import com.library.util.OS;
import com.melsanor.business.common.flutter.bean.tiny.ImgtxtFeedbackEditPhotoBean;
import com.melsanor.componentservice.R;
import com.melsanor.util.AppFileUtil;

import java.io.File;

import app.media4.ImageCompress;

class PhotoCompressTask implements Runnable {

    final ImgtxtFeedbackSaver saver;

    PhotoCompressTask(ImgtxtFeedbackSaver project) {
        this.saver = project;
    }

    @Override
    public void run() {
        // Stops if the saver was destroyed before the task ran.
        if (saver.activity == null) {
            return;
        }

        for (int i = 0, n = this.saver.saveBean.photos.size(); i < n; i++) {
            ImgtxtFeedbackEditPhotoBean photo = this.saver.saveBean.photos.get(i);
            if (TextUtils.isEmpty(photo.url) && photo.path != null) {
                final String originPath = photo.path;
                File file = new File(originPath);
                final int index = i;
                // A missing source file is replaced by a default image written to a file, while
                // originPath still names the missing file.
                if (!file.exists()) {
                    OS.runOnUiThread(() -> saver.uploadFile(true, index,
                            AppFileUtil.saveRawResourceToFile(saver.activity, R.drawable.image_default), originPath));
                } else {
                    String sendPath = originPath;
                    // Size in whole megabytes by integer division: 2,500,000 bytes gives 2 and is
                    // compressed, while 2,000,000 bytes gives 1 and is sent as is.
                    long size = file.length() / 1024L / 1024L;
                    if (size >= 2) {
                        // Compresses to a JPEG in the compress directory, named by the current
                        // time in milliseconds, and records the result in compressedPaths.
                        sendPath = new ImageCompress.CompressBuilder(saver.activity)
                                .setSourcePath(originPath)
                                .compressTo(AppFileUtil.getCompressDir(saver.activity)
                                        .concat(File.separator).concat(String.valueOf(System.currentTimeMillis())).concat(".jpg"))
                                .getResultPath();
                        saver.compressedPaths.add(sendPath);
                    }
                    final String sendPath2 = sendPath;

                    OS.runOnUiThread(() -> saver.uploadFile(true, index, sendPath2, originPath));
                }
            }
        }
    }
}
