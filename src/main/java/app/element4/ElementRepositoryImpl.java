/*
 * Implements the element repository with ApiAgent requests and translates each ApiCallback into
 * the caller's DataCallback. Loading reads the parsed result from the request object after
 * success; the image fetch narrows a resource list to one image url; saving builds an element body
 * and a setup body from the same bean and sends both in one requestList call. Every callback
 * method checks for a null DataCallback, and the three methods differ in whether and when they
 * forward end.
 */
package app.element4;

import com.melsanor.bean.ArticleEditBean;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.resource.ApiResourceListGet;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

public class ElementRepositoryImpl implements ElementRepository {

    @Override
    public void onDestroy() {
    }

    @Override
    public void loadElementData(String elementId, DataCallback<ElementDataBean> callback) {
        ApiElementGet request = new ApiElementGet();
        request.element.elementId = elementId;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void failure(String failureType, String code, String message) {

                if (callback != null) {
                    // The DataCallback receives failureType as its code and code as its message;
                    // the server message is dropped.
                    callback.failure(failureType, code);
                }
            }

            @Override
            public void success(String statusCode, String message, ApiObj apiObj) {

                if (callback != null) {
                    // dataResult is whatever the request parsed and may be null, which
                    // ElementPresenter handles by hiding loading; end is never forwarded from this
                    // method.
                    callback.success(request.dataResult);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    @Override
    public void fetchResourceImage(String elementId, String resourceId, DataCallback<String> callback) {

        ApiResourceListGet request = new ApiResourceListGet();
        request.parentId = elementId;
        // Queries type-6 resources whose parent is the element, limited to the one requested id.
        request.parentType = "4";
        ArrayList<String> resourceIds = new ArrayList<>();
        resourceIds.add(resourceId);
        request.resourceIds = resourceIds;
        request.resourceType = 6;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void failure(String failureType, String code, String message) {

                if (callback != null) {
                    callback.failure(failureType, code);
                }
            }

            @Override
            public void success(String statusCode, String message, ApiObj apiObj) {

                // Returns early when there is no callback; end below checks for that again on its
                // own.
                if (callback == null) {
                    return;
                }

                ResourceImageBean target = null;

                List<ResourceBaseBean> resourceItems = request.resourceItems;
                if (resourceItems != null) {
                    // Scans from the end, so the last ResourceImageBean in the list wins and other
                    // resource types are skipped.
                    for (int i = resourceItems.size() - 1; i >= 0; i--) {
                        ResourceBaseBean bean = resourceItems.get(i);
                        // 在所有resourceItems中查找ResourceImageBean类型的目标类型
                        if (bean instanceof ResourceImageBean) {
                            target = (ResourceImageBean) bean;
                            break;
                        }
                    }
                }

                if (target != null) {
                    callback.success(target.url);
                } else {
                    // An empty list, or one without an image item, reports failure with the
                    // server's status code and message, even though the request itself succeeded.
                    callback.failure(statusCode, message);
                }
            }

            @Override
            public void end() {
                // Forwarded so the caller can run its end step; ElementPresenter hides loading
                // there.
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void saveElement(String parentId, String elementId, ElementDataBean due, DataCallback<String> callback) {

        ApiElementSave request = new ApiElementSave();
        ElementBean elementBean = new ElementBean();
        elementBean.parentId = parentId;
        elementBean.parentType = "1";
        elementBean.elementId = elementId;

        // The copy is an ArticleEditBean that takes only title, desc, index, isRequire, tags and
        // the setup's type_name; with a null due nothing is copied and setup is left unset.
        ElementDataBean elementDataBean = new ArticleEditBean();
        if (due != null) {
            elementDataBean.title = due.title;
            elementDataBean.desc = due.desc;
            elementDataBean.index = due.index;
            elementDataBean.isRequire = due.isRequire;
            elementDataBean.tags = due.tags;
            elementDataBean.setup = new ElementSetupBean();
            // A due without a setup yields an empty type_name, not null.
            elementDataBean.setup.type_name = due.setup == null ? "" : due.setup.type_name;
        }

        elementBean.elementData = elementDataBean;
        request.setElement(elementBean);


        // The setup request shares the same elementBean, and its type_name comes from
        // due.getTypeName() instead of due.setup.
        ApiElementSetupSave requestSetup = new ApiElementSetupSave();
        requestSetup.setElement(elementBean);
        requestSetup.parent_type = "4";
        ElementSetupBean setup = new ElementSetupBean();
        requestSetup.elementSetup = setup;
        if (due != null) {
            setup.type_name = due.getTypeName();
        }

        ArrayList<ApiObj> arrayList = new ArrayList<>();
        arrayList.add(request.buildApiObj());
        arrayList.add(requestSetup.buildApiObj());

        // Both requests go out in one requestList call, the element save first and the setup save
        // second.
        ApiAgent.requestList(arrayList, new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void failure(String failureType, String code, String message) {

                // On failure end is called right after failure; on success it is not, and this
                // ApiCallback's own end is empty.
                if (callback != null) {
                    callback.failure(failureType, code);
                }

                if (callback != null) {
                    callback.end();
                }
            }

            @Override
            public void success(String statusCode, String message, ApiObj apiObj) {

                if (callback != null) {
                    // Reports the element id that was sent, not anything read from the response.
                    callback.success(elementBean.elementId);
                }
            }

            @Override
            public void end() {

            }
        });
    }
}
