/*
 * Loads an element and then its related data from several requests, keeping the results in fields
 * that the getters expose. loadElement fetches the element first, and on success loadAll starts
 * the resource, template and keyword requests side by side. Each of those requests sets its own
 * done flag and calls notifyIfReady. The listener's onReady fires only after all three flags are
 * set, and a template whose parent type is 4 also waits for page info. A failed request calls
 * onError instead and leaves its flag unset, so onReady does not follow for that load.
 */
package app.element2;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.library.util.NumberUtil;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceDataListV2;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiKeywordsGet;
import com.melsanor.http.api.body.resource.ApiResourceListGetV2;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import java.util.List;

import request.TemplateRequester;

import callback.DataCallback;

import app.template.PollRepository;
import app.template.TemplateEntity;

public class ElementLoader {
    /**
     * These fields are written by request callbacks and read through the getters, so they hold
     * whatever a callback last stored.
     */
    private ElementDataBean element;
    private TemplateData template;
    private TemplateEntity pageInfo;
    private List<KeywordTag> keywords;
    private List<ResourceDataListV2> resources;
    private final TemplateRequester requestHelper = new TemplateRequester();
    /**
     * Becomes true only when the template's parent type is 4; loadAll sets it back to false before
     * each load.
     */
    private boolean editable;

    /**
     * Completion flags for the three parallel requests; notifyIfReady needs all three true.
     */
    private boolean resourcesLoaded;
    private boolean templateLoaded;
    private boolean keywordsLoaded;

    /**
     * Fetches page info and hands control back through consumer, which completes the template
     * part. A failure sets pageInfo to null and still calls consumer, so a page info error does
     * not block onReady; the error then goes to the parent handler.
     */
    private void loadPageInfo(String elementId, Consumer<Object> consumer) {
        PollRepository.fetchPoll(elementId).subscribe(
                new NoOpConsumer<TemplateEntity>() {
                    @Override
                    public void accept(TemplateEntity templateEntity) throws Exception {
                        super.accept(templateEntity);
                        pageInfo = templateEntity;
                        consumer.accept(null);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        pageInfo = null;
                        consumer.accept(null);
                        return super.onInterceptHandleException(errorInfo);
                    }
                }
        );
    }

    /**
     * Requests the element's keywords with fixed parent type and type strings, and on success
     * stores the list and marks the keyword part done. On failure it only reports the error, so
     * keywordsLoaded stays false.
     */
    private void loadKeywords(String parentId, ElementLoadListener loadListener) {
        Consumer<Object> consumer = ob -> {
            keywordsLoaded = true;
            notifyIfReady(loadListener);
        };
        ApiKeywordsGet apiKeywordsGet = new ApiKeywordsGet();
        apiKeywordsGet.parentType = "4";
        apiKeywordsGet.parentId = parentId;
        apiKeywordsGet.type = "0";
        ApiAgent.request(apiKeywordsGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String code, String message, ApiObj api) {
                keywords = apiKeywordsGet.keywordTagList;
                consumer.accept(null);
            }

            @Override
            public void failure(String code, String message, String result) {
                if (loadListener != null) {
                    loadListener.onError(code, message);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Fetches the element's template. A null result counts as no template and completes at once;
     * otherwise the parent type decides whether page info must load before the template part
     * completes.
     */
    private void loadTemplate(String parentId, ElementLoadListener loadListener) {
        Consumer<Object> consumer = ob -> {
            templateLoaded = true;
            notifyIfReady(loadListener);
        };

        requestHelper.fetchTemplate(parentId, false, false, true, new DataCallback<TemplateData>() {
            @Override
            public void success(TemplateData data) {
                if (null == data) {
                    // 数据为空时按无模板处理
                    template = null;
                    consumer.accept(null);
                } else {
                    template = data;

                    int parent = NumberUtil.parseInt(data.parentType);
                    // Parent type 2, and any type other than 4, completes at once. Type 4 marks the
                    // element editable and waits for page info before completing.
                    if (parent == 2) {
                        consumer.accept(null);
                    } else if (4 == parent) {
                        editable = true;
                        // 编辑
                        loadPageInfo(parentId, consumer);
                    } else {
                        consumer.accept(null);
                    }
                }
            }

            @Override
            public void failure(String code, String message) {
                if (loadListener != null) {
                    loadListener.onError(code, message);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Resets the flags and editable first, so that completion state from an earlier load cannot
     * satisfy notifyIfReady. It then starts the three requests without waiting; the order in which
     * they finish does not matter, since each sets only its own flag.
     */
    private void loadAll(String elementId, ElementLoadListener loadListener) {
        resourcesLoaded = false;
        templateLoaded = false;
        keywordsLoaded = false;
        editable = false;

        loadResources(elementId, loadListener);

        // 请求模板数据
        loadTemplate(elementId, loadListener);

        // 关键词请求
        loadKeywords(elementId, loadListener);
    }

    /**
     * Requests the element's resources with a fixed parent type and the resource types "8,10";
     * success stores the list and marks the resource part done.
     */
    private void loadResources(String parentId, ElementLoadListener loadListener) {
        Consumer<Object> consumer = ob -> {
            resourcesLoaded = true;
            notifyIfReady(loadListener);
        };
        ApiResourceListGetV2 resourceListGetV2 = new ApiResourceListGetV2();
        resourceListGetV2.parent_id = parentId;
        resourceListGetV2.parent_type = "4";
        resourceListGetV2.resource_type = "8,10";
        ApiAgent.request(resourceListGetV2.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String code, String message, ApiObj api) {
                resources = resourceListGetV2.resourceDataListV2;
                consumer.accept(null);
            }

            @Override
            public void failure(String code, String message, String result) {
                if (loadListener != null) {
                    loadListener.onError(code, message);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Runs after each part finishes; only the call that completes the last of the three parts
     * passes the check and reaches onReady.
     */
    private void notifyIfReady(ElementLoadListener loadListener) {
        if (resourcesLoaded && templateLoaded && keywordsLoaded) {
            if (loadListener != null) {
                loadListener.onReady();
            }
        }
    }

    /**
     * Each getter returns the value a callback last stored, or null before any success.
     */
    public ElementDataBean getElement() {
        return element;
    }

    public TemplateData getTemplate() {
        return template;
    }

    public List<KeywordTag> getKeywords() {
        return keywords;
    }

    public List<ResourceDataListV2> getResources() {
        return resources;
    }

    public TemplateEntity getPageInfo() {
        return pageInfo;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Entry point: it reports onStart when the request starts, stores the element on success and
     * only then calls loadAll with the same id, which every later request uses as its parent id. A
     * failure reports onError and loads nothing more.
     */
    public void loadElement(String elementId, ElementLoadListener loadListener) {
        ApiElementGet apiElementGet = new ApiElementGet();
        apiElementGet.element.elementId = elementId;
        ApiAgent.request(apiElementGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                if (loadListener != null) {
                    loadListener.onStart();
                }
            }

            @Override
            public void success(String code, String message, ApiObj api) {
                element = apiElementGet.dataResult;

                // 开始组件的其他原始数据加载
                loadAll(elementId, loadListener);
            }

            @Override
            public void failure(String code, String message, String result) {
                if (loadListener != null) {
                    loadListener.onError(code, message);
                }
            }

            @Override
            public void end() {

            }
        });
    }
}
