/*
 * Drives the class edit screen: it loads an existing class into the view and, on submit, saves
 * name, cover and element settings as one chain. submit uploads a local cover first, then calls
 * saveClazz, then saveElementSetup with the id the save returns; the loading indicator stays up
 * across the whole chain. The uploading flag blocks repeat submits while the chain runs and is
 * cleared on an upload or save failure or when the setup call ends.
 */
package clazz.manage;

import android.text.TextUtils;

import com.melsanor.bean.Clazz;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.ImageUtil2;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

import events.ClazzDetailRefreshEvent;
import org.greenrobot.eventbus.EventBus;

public class ClazzEditPresenter extends BasePresenter<ClazzEditView, ClazzEditModel> {

    /**
     * True when an id was given, meaning an existing class is edited rather than a new one
     * created; it picks the step taken after saving.
     */
    private boolean isEditing;
    /**
     * Replaced by the id returned from saveClazz, so a newly created class gets its id here.
     */
    private String clazzId;
    /**
     * Cover set by the view; a local path is swapped for the uploaded resource path during submit.
     */
    private String coverImg;
    private Clazz clazz;
    private boolean uploading;

    public ClazzEditPresenter(String clazzId) {
        this.clazzId = clazzId;
        isEditing = !TextUtils.isEmpty(clazzId);
    }

    public void loadClazz() {
        ApiCallbackHelper.showLoading(view);
        model.getClazz(clazzId, new DataCallback<Clazz>() {
            // Load failures are ignored here; the loading indicator is still hidden in end.
            @Override
            public void failure(String errCode, String errorMsg) {

            }

            @Override
            public void success(Clazz data) {
                if (view == null) {
                    return;
                }
                clazz = data;
                view.onClazzLoaded(clazz);
            }

            @Override
            public void end() {
                ApiCallbackHelper.hideLoading(view);
            }
        });
    }

    public void setCoverImg(String coverUrl) {
        this.coverImg = coverUrl;
    }

    public void submit(String clazzName, boolean autoCheck, boolean forbidLearnerExit, int accessPermission) {
        if (uploading) {
            return;
        }
        uploading = true;
        ApiCallbackHelper.showLoading(view);
        // a local cover image is uploaded first and replaced by its resource path
        if (ImageUtil2.isLocalPath(coverImg)) {
            model.uploadCover(coverImg, new DataCallback<String>() {
                @Override
                public void failure(String errCode, String errorMsg) {
                    uploading = false;
                    ApiCallbackHelper.hideLoading(view);
                }

                @Override
                public void success(String data) {
                    if (view == null) {
                        return;
                    }
                    coverImg = data;
                    saveClazzAndSetup(clazzName, autoCheck, forbidLearnerExit, accessPermission);
                }

                // Nothing happens here, so the loading indicator stays shown while the save
                // continues; failure does its own cleanup.
                @Override
                public void end() {

                }
            });
        } else {
            saveClazzAndSetup(clazzName, autoCheck, forbidLearnerExit, accessPermission);
        }

    }

    private void saveClazzAndSetup(String clazzName, boolean autoCheck, boolean forbidLearnerExit, int accessPermission) {
        model.saveClazz(clazzId, clazzName, coverImg, new DataCallback<String>() {

            @Override
            public void failure(String errCode, String errorMsg) {
                uploading = false;
                ApiCallbackHelper.hideLoading(view);
            }

            @Override
            public void success(String data) {
                if (view == null) {
                    return;
                }
                clazzId = data;
                model.saveElementSetup(clazzId, autoCheck, forbidLearnerExit, accessPermission, new DataCallback<String>() {
                    @Override
                    public void failure(String errCode, String errorMsg) {

                    }

                    @Override
                    public void success(String data) {
                        if (view == null) {
                            return;
                        }
                        // A new class continues to member adding, while an edited class posts a
                        // refresh event carrying its id; either way the screen is finished
                        // afterwards.
                        if (!isEditing) {
                            CourseNavigator.startClazzMemberAdd(view.getActivity(), clazzId, true);
                        } else {
                            EventBus.getDefault().post(new ClazzDetailRefreshEvent(clazzId));
                        }
                        ApiCallbackHelper.finish(view);
                    }

                    // The flag and the indicator are cleared here rather than in failure, so this
                    // runs after both outcomes of the setup call.
                    @Override
                    public void end() {
                        uploading = false;
                        ApiCallbackHelper.hideLoading(view);
                    }
                });
            }

            // Nothing is done when the save ends, since the setup call still follows on success.
            @Override
            public void end() {

            }
        });
    }

    @Override
    protected ClazzEditModel createModel() {
        return new ClazzEditModelImpl();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }
}
