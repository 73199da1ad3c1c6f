package app.photo;

import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;

import java.util.List;

/**
 * A change to an element's photo list, shared by the photo screens. index: 1 photos updated
 * (photoList), 2 currentPhoto deleted, 3 a page loaded (cartList, count = page number).
 */
public class PhotoSelectionData {
    public int index;
    public List<ElementPhotoInfoBean> photoList;
    public ElementPhotoInfoBean currentPhoto;
    public List<ElementPhotoCartBean> cartList;
    public int count;
}
