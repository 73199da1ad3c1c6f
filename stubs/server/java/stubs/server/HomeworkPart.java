package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the backend's homework settings: the AI evaluation templates a homework can take (the
 * caller's own, saved and deleted through the app; listed by v1/homework/ai-eval-template), and
 * v1/keywords/save replaces the keywords of an element of the caller's courses (kept under the
 * element's keywords).
 */
final class HomeworkPart implements Part {
    private final ElementPart elements;
    private final List<JsonObject> aiTemplates = new ArrayList<>();
    private long nextTemplateId = 9800;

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
                return aiTemplates(b, r);
            case "v1/homework/save-ai-eval-template":
                return saveAiTemplate(b, r);
            case "v1/homework/del-ai-eval-template":
                return deleteAiTemplate(b, r);
            case "v1/keywords/save":
                return saveKeywords(b, r);
            default:
                return null;
        }
    }

    /** The caller's saved AI evaluation templates, oldest first, one page. */
    private String aiTemplates(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        int pageNo = Math.max(1, number(r.get("page"), 1));
        int size = Math.max(1, number(r.get("size"), 50));
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject t : aiTemplates) {
            if (caller.equals(t.get("owner").getAsString())) {
                own.add(t);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * size; i < Math.min(own.size(), pageNo * size); i++) {
            JsonObject item = own.get(i).deepCopy();
            item.remove("owner");
            list.add(item);
        }
        JsonObject data = Backend.page(list, pageNo, size);
        data.getAsJsonObject("page_info").addProperty("list_total_num", String.valueOf(own.size()));
        return Backend.ok(data);
    }

    /** Keeps a template of the caller's (type 2, saved by the user) with the sent name and AI label. */
    private String saveAiTemplate(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        if (caller == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String name = r.first("name");
        String label = r.get("ai_label");
        JsonElement parsed = label == null ? null : JsonParser.parseString(label);
        if (name == null || parsed == null || !parsed.isJsonObject()) {
            return Backend.error(Backend.MISSING_FIELD, "name and ai_label are required");
        }
        JsonObject template = new JsonObject();
        String id = String.valueOf(++nextTemplateId);
        template.addProperty("id", id);
        template.addProperty("name", name);
        template.addProperty("type", "2");
        template.add("ai_label", parsed);
        template.addProperty("owner", caller);
        aiTemplates.add(template);
        JsonObject answer = new JsonObject();
        answer.addProperty("template_id", id);
        return Backend.ok(answer);
    }

    private String deleteAiTemplate(Backend b, StubServer.Request r) {
        String caller = b.callerName(r);
        String id = r.first("template_id");
        boolean removed = caller != null && aiTemplates.removeIf(t -> t.get("id").getAsString().equals(id)
                && caller.equals(t.get("owner").getAsString()));
        return removed ? Backend.ok(new JsonObject()) : Backend.error(Backend.MISSING_FIELD, "Template not found");
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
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
