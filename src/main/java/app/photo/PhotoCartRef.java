package app.photo;

import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;

/**
 * The likes of one photo changed.
 */
public class PhotoCartRef {
    public ElementPhotoCartBean cartBean;
}
