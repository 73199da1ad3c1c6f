package app.homework.video;

import mvp.BasePresenter;

/**
 * Presenter 基类
 */
public abstract class VideoRecordEndPresenterBase extends BasePresenter<VideoRecordEndView, VideoRecordEndModel> {

}
