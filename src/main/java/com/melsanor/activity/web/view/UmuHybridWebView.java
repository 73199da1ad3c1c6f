package com.melsanor.activity.web.view;

import android.net.Uri;

import app.hybrid.HybridClientDelegator;
import webbridge.TouchGestureListener;

/**
 * The hybrid client of a web page screen, able to hand links over to a new screen.
 */
public class UmuHybridWebView extends HybridClientDelegator implements TouchGestureListener {

    public interface OpenPageListener {
        void onOpenPage(String targetId, String classId, String title, String url);
    }

    private OpenPageListener openPageListener;

    public void setOpenPageListener(OpenPageListener openPageListener) {
        this.openPageListener = openPageListener;
    }

    /**
     * Hands the url to the listener; the link's target_id, class_id and title parameters go with
     * it. Returns false when no listener is set, so the page loads the url itself.
     */
    public boolean openPage(String url) {
        if (openPageListener == null || url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        openPageListener.onOpenPage(uri.getQueryParameter("target_id"),
                uri.getQueryParameter("class_id"), uri.getQueryParameter("title"), url);
        return true;
    }

    /**
     * True when the file chooser comes from the system web view rather than the X5 one.
     */
    public boolean getFileChooserParams() {
        return !isEnabled();
    }
}
