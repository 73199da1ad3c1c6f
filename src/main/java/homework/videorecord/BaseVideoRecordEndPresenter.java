/*
 * Fixes the base presenter's view and model types for the record end screen.
 */
package homework.videorecord;

import mvp.BasePresenter;

public abstract class BaseVideoRecordEndPresenter extends BasePresenter<VideoRecordEndView, VideoRecordEndModel> {}
