// Stand-in for the flutter_downloader plugin's DownloadStatus (not served): the states of a download task.
package vn.hunghd.flutterdownloader;

public enum DownloadStatus {
    UNDEFINED,
    ENQUEUED,
    RUNNING,
    COMPLETE,
    FAILED,
    CANCELED,
    PAUSED
}
