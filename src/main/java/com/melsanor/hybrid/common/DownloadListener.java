/*
 * Single-method listener that receives the URL, content disposition, MIME type, extra text and
 * length when a download starts.
 */
package com.melsanor.hybrid.common;

public interface DownloadListener {

    void onDownloadStart(String url, String contentDisposition, String mimetype,
                         String extra, long contentLength);
}
