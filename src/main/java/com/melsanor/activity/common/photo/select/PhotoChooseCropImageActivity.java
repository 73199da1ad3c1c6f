/*
 * Gives the picker's crop requests their own screen class, built on CropImageActivity.
 */
package com.melsanor.activity.common.photo.select;

import com.melsanor.business.common.crop.CropImageActivity;

public class PhotoChooseCropImageActivity extends CropImageActivity {

}
