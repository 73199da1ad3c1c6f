/*
 * Offers a static prepareActivity entry point whose body performs no work.
 */
package com.melsanor.util;

import android.app.Activity;

public class ActivityHelper {

    public static void prepareActivity(Activity context) {

    }
}
