/*
 * Screen callbacks ElementPresenter calls with loaded element data, a load failure or an image
 * url.
 */
package app.element4;

import com.melsanor.bean.ElementDataBean;

import mvp.BaseView;

public interface ElementView extends BaseView {

    void onElementLoaded(ElementDataBean due);

    void onElementLoadFailed();

    void onResourceImageLoaded(String url);
}
