package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands for the backend's image-text resources (a long text of text and picture items):
 * multimedia/imgtextupd creates one (resource_imgText_id 0) or updates one of the caller's, adding
 * the sent items (contentArr), keeping the items the id map (contentMapStr, cid to id) still names
 * and ordering them by indexStr (cid to position); multimedia/getimgtextlist lists its items in
 * order, one page; multimedia/imgtextdel deletes items.
 */
final class ImgTextPart implements Part {
    private static final int UNKNOWN_IMGTEXT = 10601;
    /** Image-texts by id: the owner's account and the items in order. */
    private final Map<String, String> owners = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> items = new LinkedHashMap<>();
    private long nextId = 14000;

    @Override
    public String answer(Backend b, StubServer.Request r) {
        if (!"www/ajax".equals(r.host)) {
            return null;
        }
        switch (r.path) {
            case "multimedia/imgtextupd":
                return save(b, r);
            case "multimedia/getimgtextlist":
                return list(b, r);
            case "multimedia/imgtextdel":
                return delete(b, r);
            default:
                return null;
        }
    }

    private String save(Backend b, StubServer.Request r) {
        String account = b.callerName(r);
        if (account == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        String id = r.first("resource_imgText_id");
        List<JsonObject> kept;
        if (id == null || "0".equals(id)) {
            id = String.valueOf(++nextId);
            owners.put(id, account);
            kept = new ArrayList<>();
        } else if (!account.equals(owners.get(id))) {
            return Backend.error(UNKNOWN_IMGTEXT, "Image-text not found");
        } else {
            kept = items.get(id);
        }
        JsonObject idMap = object(r.get("contentMapStr"));
        JsonObject order = object(r.get("indexStr"));
        // items the id map no longer names are dropped; those it names take the cid it gives them
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject item : kept) {
            for (Map.Entry<String, JsonElement> e : idMap.entrySet()) {
                if (e.getValue().getAsString().equals(item.get("id").getAsString())) {
                    item.addProperty("cid", e.getKey());
                    result.add(item);
                }
            }
        }
        JsonElement sent = r.get("contentArr") == null ? null : JsonParser.parseString(r.get("contentArr"));
        if (sent != null && sent.isJsonArray()) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("id", String.valueOf(++nextId));
                result.add(item);
            }
        }
        for (JsonObject item : result) {
            String cid = item.has("cid") ? item.get("cid").getAsString() : "";
            item.addProperty("showIndex", order.has(cid) ? order.get(cid).getAsString() : String.valueOf(Integer.MAX_VALUE));
        }
        result.sort((x, y) -> Long.compare(Long.parseLong(x.get("showIndex").getAsString()), Long.parseLong(y.get("showIndex").getAsString())));
        items.put(id, result);
        JsonObject answer = new JsonObject();
        answer.addProperty("resource_imgText_id", id);
        return Backend.ok(answer);
    }

    private String list(Backend b, StubServer.Request r) {
        List<JsonObject> all = items.get(String.valueOf(r.get("resource_imgText_id")));
        if (all == null || b.callerName(r) == null) {
            return Backend.error(UNKNOWN_IMGTEXT, "Image-text not found");
        }
        JsonArray list = new JsonArray();
        all.forEach(item -> list.add(item.deepCopy()));
        return Backend.ok(ParticipationPart.page(list, r));
    }

    /** Deletes the caller's items named in multimedia_id (comma separated). */
    private String delete(Backend b, StubServer.Request r) {
        String account = b.callerName(r);
        for (String itemId : String.valueOf(r.get("multimedia_id")).split(",")) {
            for (Map.Entry<String, List<JsonObject>> text : items.entrySet()) {
                if (owners.get(text.getKey()).equals(account)) {
                    text.getValue().removeIf(item -> item.get("id").getAsString().equals(itemId.trim()));
                }
            }
        }
        return Backend.ok(new JsonObject());
    }

    private static JsonObject object(String sent) {
        JsonElement parsed = sent == null || sent.isEmpty() ? null : JsonParser.parseString(sent);
        return parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }
}
