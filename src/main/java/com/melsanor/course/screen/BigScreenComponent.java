package com.melsanor.course.screen;

import android.app.Activity;

import com.library.util.StableUrl;
import com.melsanor.activity.web.activity.UmuWebActivity;

/**
 * Shows a course on the big screen: the screen page opened as its host.
 */
public class BigScreenComponent {

    public static void show(Activity activity, String groupId) {
        new UmuWebActivity.Builder(activity, StableUrl.getScreenUrl(true, null, groupId, "course", groupId))
                .setCanShare(false)
                .start();
    }
}
