package com.melsanor.activity.common.photo.select;

/**
 * Portrait variant of the photo picker: launchCrop sends the portrait crop orientation for this
 * class.
 */
public class PhotoChooseVerticalActivity extends PhotoChooseActivity {

}
