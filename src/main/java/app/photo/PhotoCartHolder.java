package app.photo;

import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;

/**
 * The comments of one photo changed.
 */
public class PhotoCartHolder {
    public ElementPhotoCartBean cartBean;
}
