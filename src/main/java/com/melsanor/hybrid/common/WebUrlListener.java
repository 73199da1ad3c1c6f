/*
 * Callbacks for page start, page finish and URL changes, plus a boolean hook that decides whether
 * URL loading is overridden.
 */
package com.melsanor.hybrid.common;

import android.graphics.Bitmap;

public interface WebUrlListener {

    void onPageStarted(String url, Bitmap favicon);

    void onPageFinished(String url);

    void onUrlChange(String url);

    boolean shouldOverrideUrlLoading(String url);
}
