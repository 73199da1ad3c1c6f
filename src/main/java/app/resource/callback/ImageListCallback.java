/*
 * Receives resource image lists, either loaded from index first or changed between first and last.
 */
package app.resource.callback;

import com.melsanor.business.common.resource.ResourceImageBean;

import java.util.List;

public interface ImageListCallback {
    void onImagesLoaded(int first, List<ResourceImageBean> images);

    void onImageRangeChanged(List<ResourceImageBean> images, int first, int last);
}
