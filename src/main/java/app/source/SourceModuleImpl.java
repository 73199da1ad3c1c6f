/*
 * Implements DownloadManager by delegating to the service from SourceServiceFactory and turning
 * its FileRecord callbacks into ParcelMap callbacks for the caller. Success and failure copy
 * FileRecord fields into a string-keyed map, progress passes straight through, and the visitor
 * comes from the caller. With a null callback every event is dropped and injectVisitor returns
 * null; a null FileRecord is also ignored.
 */
package app.source;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bridge.DownloadManager;
import app.source.auth.SourceServiceFactory;

import com.melsanor.support.common.inter.router.wrapper.ParcelMap;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;
import java.util.Map;

import storage.FileRecord;

public class SourceModuleImpl implements DownloadManager {

    @Override
    public <T> void downloadFile(@NonNull String url, @NonNull String localPath, @Nullable final DownloadManager.DownloadCallback<ParcelMap> callback) {

        UMULog.d("SourceModuleImpl", "downloadFile");
        SourceServiceFactory.create().downloadFile(url, localPath, new DownloadCallback<FileRecord>() {
            @Override
            public void onDownFail(FileRecord fileRecord) {
                // Failures are delivered through onDownFail; the map holds just "errorMsg".
                if (callback != null && fileRecord != null) {
                    UMULog.d("SourceModuleImp", "onDownloadFail: " + fileRecord.value);
                    UMULog.d("SourceModuleImp", "onDownloadFail: " + fileRecord.title);
                    Map<String, Object> parcelDownSuccess = new HashMap<>();
                    ParcelMap map = new ParcelMap();
                    parcelDownSuccess.put("errorMsg", fileRecord.value);
                    map.setMap(parcelDownSuccess);
                    callback.onDownFail(map);
                }
            }

            @Override
            public void onDownloadSuccess(FileRecord fileRecord) {
                if (callback != null && fileRecord != null) {
                    Map<String, Object> parcelDownSuccess = new HashMap<>();
                    ParcelMap map = new ParcelMap();
                    // Field mapping: key becomes statusCode and title becomes url, while startTime
                    // and endTime become downLength and fileSize as decimal strings; for example,
                    // endTime 2048 gives "2048".
                    parcelDownSuccess.put("statusCode", fileRecord.key);
                    parcelDownSuccess.put("url", fileRecord.title);
                    parcelDownSuccess.put("downLength", String.valueOf(fileRecord.startTime));
                    parcelDownSuccess.put("fileSize", String.valueOf(fileRecord.endTime));
                    // errorMsg is filled from value on success too, the same field the failure map
                    // uses.
                    parcelDownSuccess.put("errorMsg", fileRecord.value);
                    map.setMap(parcelDownSuccess);
                    callback.onDownloadSuccess(map);
                }
            }

            @Override
            public void fileUpdate(String url, long process, long total) {
                if (callback != null) {
                    // Progress values are forwarded unchanged, with no FileRecord conversion.
                    callback.fileUpdate(url, process, total);
                }
            }

            @Override
            public DownloadVisitor injectVisitor() {
                if (callback != null) {
                    // The caller's visitor is handed to the download service as is.
                    return callback.injectVisitor();
                }
                return null;
            }
        });
    }
}
