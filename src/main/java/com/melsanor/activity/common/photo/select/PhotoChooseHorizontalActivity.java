/*
 * Horizontal variant that Builder.start picks for orientation 1; launchCrop detects it to pass
 * orientation 1.
 */
package com.melsanor.activity.common.photo.select;

public class PhotoChooseHorizontalActivity extends PhotoChooseActivity {

}
