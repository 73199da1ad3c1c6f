package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stands for the backend's homework settings: v1/homework/ai-eval-template lists the AI evaluation
 * templates a homework can take (none are kept here), and v1/keywords/save replaces the keywords of
 * an element of the caller's courses (kept under the element's keywords).
 */
final class HomeworkPart implements Part {
    private final ElementPart elements;

    HomeworkPart(ElementPart elements) {
        this.elements = elements;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"api".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "v1/homework/ai-eval-template":
                return Backend.ok(Backend.page(new JsonArray(), 1, 50));
            case "v1/keywords/save":
                return saveKeywords(b, r);
            default:
                return null;
        }
    }

    private String saveKeywords(Backend b, StubServer.Request r) {
        JsonObject element = "4".equals(r.get("parent_type")) ? elements.ownElement(b, r, r.get("parent_id")) : null;
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        String sent = r.get("keywords");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        element.add("keywords", parsed != null && parsed.isJsonArray() ? parsed : new JsonArray());
        return Backend.ok(new JsonObject());
    }
}
