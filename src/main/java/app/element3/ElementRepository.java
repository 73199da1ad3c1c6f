/*
 * Asynchronous data source for the element editor, with every result reported through a
 * DataCallback. saveElement takes the element, its setup and the image resources to add and
 * remove, and yields the saved element id as a String.
 */
package app.element3;

import com.library.base.BaseActivity;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ResourceDataListV2;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.model.SessionMouldData;
import com.melsanor.support.framework.Destroyable;

import java.util.List;

import callback.DataCallback;

public interface ElementRepository extends Destroyable {
    void saveElement(BaseActivity baseActivity, ElementBean elementBean, ElementSetupBean setup,
                     List<ResourceBaseBean> addedResources, List<ResourceBaseBean> removedResources,
                     DataCallback<String> callback);

    void loadElementData(String elementId, DataCallback<ElementDataBean> callback);
    /**
     * The presenter calls this only after loadElementData succeeds with non-null data.
     */
    void loadResourceList(String elementId, DataCallback<List<ResourceDataListV2>> callback);

    void loadSessionMould(String templateId, DataCallback<SessionMouldData> callback);
}
