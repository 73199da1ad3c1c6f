/*
 * Finishes a confirmed shield request started by PhotoRepository.handlePhotoAction: a success
 * reports the action and photo back to the view, a failure does nothing, and end() hides the
 * progress bar shown before the request.
 */
package db;

import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;

import callback.DataCallback;

class PhotoShieldCallback implements DataCallback<Boolean> {
    final PhotoRepository.PhotoActionView view;
    final String actionType;
    final ElementPhotoCartBean photo;

    PhotoShieldCallback(PhotoRepository.PhotoActionView view, String actionType, ElementPhotoCartBean photo) {
        this.view = view;
        this.actionType = actionType;
        this.photo = photo;
    }

    @Override
    public void failure(String code, String msg) {
    }

    @Override
    public void success(Boolean aBoolean) {
        view.onActionDone(actionType, photo);
    }

    @Override
    public void end() {
        view.hideProgressBar();
    }
}
