/*
 * Groups a loaded ElementContext with a HomeworkBatchRequest and an id for one element request.
 */
package app.element2;

import app.homework4.HomeworkBatchRequest;

/**
 * 组件请求的内容<br>
 */
public class ElementPayload {
    public final String id;
    public final ElementContext context;
    public final HomeworkBatchRequest detail;

    public ElementPayload(ElementContext context, HomeworkBatchRequest detail, String id) {
        this.context = context;
        this.detail = detail;
        this.id = id;
    }
}
