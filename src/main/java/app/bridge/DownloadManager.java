/*
 * Declares a download from a remote path to a local path, with an optional callback typed on
 * ParcelMap that reports success, failure and byte progress.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.support.common.inter.router.wrapper.ParcelMap;

public interface DownloadManager {
    <T> void downloadFile(@NonNull String remotePath, @NonNull String localPath,
                          @Nullable DownloadCallback<ParcelMap> callback);

    /**
     * fileUpdate carries the local path with downloaded and total counts. injectVisitor supplies a
     * visitor whose visit method takes a DownloadToken, which declares no members.
     */
    interface DownloadCallback<T> {
        void onDownloadSuccess(T result);
        void onDownFail(T result);
        void fileUpdate(String localPath, long downloaded, long total);

        DownloadVisitor injectVisitor();
    }

    interface DownloadVisitor {
        void visit(DownloadToken token);
    }

    interface DownloadToken {}
}
