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
 * Stands for the backend's photo elements: uapi/v1/photo/save keeps the photos a signed-in user
 * sends to an element (shown at once, status 1, unless the element's auto_check is 0: then they
 * wait for the teacher, status 0), v1/photo/list lists them with their senders and likes (newest
 * first, or most liked first with sort_type 2), result/photo lists them by status for the teacher's
 * audit and photoPublish shows (1) or hides (3) them, uapi/v1/photo/like likes or unlikes one,
 * uapi/v1/photo/like-detail names who liked it and uapi/v1/photo/number counts them; v1/photo/get-set and save-setting keep the element's list
 * setting (sort and show type).
 */
final class PhotoPart implements Part {
    private static final int UNKNOWN_PHOTO = 10501;
    private final ElementPart elements;
    private final ParticipationPart participation;
    /** Photos by id, each with its element, its sender's account ("owner") and who liked it ("likers"). */
    private final Map<String, JsonObject> photos = new LinkedHashMap<>();
    private long nextId = 13000;

    PhotoPart(ElementPart elements, ParticipationPart participation) {
        this.elements = elements;
        this.participation = participation;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "m:uapi/v1/photo/save":
                return save(b, r);
            case "api:v1/photo/list":
                return list(b, r);
            case "www/ajax:result/photo":
                return audit(b, r);
            case "www/ajax:photoPublish":
                return publish(b, r);
            case "m:uapi/v1/photo/like":
                return like(b, r);
            case "m:uapi/v1/photo/like-detail":
                return likeDetail(b, r);
            case "m:uapi/v1/photo/number":
                return number(b, r);
            case "api:v1/photo/get-set":
                return setting(b, r);
            case "api:v1/photo/save-setting":
                return saveSetting(b, r);
            default:
                return null;
        }
    }

    private String save(Backend b, StubServer.Request r) {
        String elementId = r.first("element_id");
        JsonObject element = elements.element(b, r, elementId);
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        String sent = r.get("photo_list");
        JsonElement parsed = sent == null ? null : JsonParser.parseString(sent);
        if (parsed == null || !parsed.isJsonArray() || parsed.getAsJsonArray().size() == 0) {
            return Backend.error(Backend.MISSING_FIELD, "photo_list is required");
        }
        boolean waits = elements.ownElement(b, r, elementId) == null && element.has("auto_check")
                && "0".equals(element.get("auto_check").getAsString());
        JsonArray saved = new JsonArray();
        for (JsonElement item : parsed.getAsJsonArray()) {
            JsonObject sentPhoto = item.getAsJsonObject();
            String id = String.valueOf(++nextId);
            JsonObject photo = new JsonObject();
            photo.addProperty("id", id);
            photo.addProperty("session_id", elementId);
            photo.addProperty("photo_title", Part.text(sentPhoto, "title"));
            photo.addProperty("image_rotate", Part.text(sentPhoto, "rotate"));
            photo.addProperty("image_width", Part.text(sentPhoto, "width"));
            photo.addProperty("image_height", Part.text(sentPhoto, "height"));
            JsonObject url = new JsonObject();
            url.addProperty("source", Part.text(sentPhoto, "media_id"));
            url.addProperty("thumb", Part.text(sentPhoto, "media_id"));
            url.addProperty("download", Part.text(sentPhoto, "media_id"));
            photo.add("photo_url", url);
            photo.addProperty("status", waits ? "0" : "1");
            photo.addProperty("is_top", "0");
            String now = String.valueOf(System.currentTimeMillis() / 1000);
            photo.addProperty("create_time", now);
            photo.addProperty("update_time", now);
            photo.addProperty("owner", b.callerName(r));
            photo.add("user", ParticipationPart.user(b, r));
            photo.add("likers", new JsonArray());
            photos.put(id, photo);
            saved.add(info(photo));
        }
        participation.took(b, r, elementId, "photo");
        JsonObject answer = new JsonObject();
        answer.addProperty("success_status", true);
        answer.add("photo_data", saved);
        return Backend.ok(answer);
    }

    /** The photo as ElementPhotoInfoBean reads it. */
    private static JsonObject info(JsonObject photo) {
        JsonObject info = photo.deepCopy();
        info.remove("owner");
        info.remove("user");
        info.remove("likers");
        info.addProperty("likenumber", String.valueOf(photo.getAsJsonArray("likers").size()));
        return info;
    }

    private List<JsonObject> ofElement(String elementId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject photo : photos.values()) {
            if (photo.get("session_id").getAsString().equals(elementId)) {
                found.add(0, photo);
            }
        }
        return found;
    }

    /** The element's shown photos (the teacher sees those waiting too), newest first or most liked first. */
    private String list(Backend b, StubServer.Request r) {
        String elementId = r.first("element_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        boolean teacher = elements.ownElement(b, r, elementId) != null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject photo : ofElement(elementId)) {
            String status = photo.get("status").getAsString();
            if ("1".equals(status) || teacher && "0".equals(status)
                    || photo.get("owner").getAsString().equals(b.callerName(r))) {
                found.add(photo);
            }
        }
        if ("2".equals(r.get("sort_type"))) {
            found.sort((x, y) -> y.getAsJsonArray("likers").size() - x.getAsJsonArray("likers").size());
        }
        JsonArray list = new JsonArray();
        for (JsonObject photo : found) {
            JsonObject cart = new JsonObject();
            cart.add("photo_info", info(photo));
            cart.add("user_info", photo.get("user").deepCopy());
            JsonObject like = new JsonObject();
            like.addProperty("like", likedBy(photo, b.callerName(r)) ? "1" : "0");
            like.addProperty("like_num", String.valueOf(photo.getAsJsonArray("likers").size()));
            cart.add("like_info", like);
            list.add(cart);
        }
        return Backend.ok(ParticipationPart.page(list, r));
    }

    /** The teacher's audit list: the element's photos of the asked status (0 waiting, 1 shown, 3 hidden). */
    private String audit(Backend b, StubServer.Request r) {
        String elementId = r.first("session_id");
        if (elements.ownElement(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        String status = r.first("status");
        JsonArray list = new JsonArray();
        for (JsonObject photo : ofElement(elementId)) {
            if (status == null || status.equals(photo.get("status").getAsString())) {
                JsonObject item = info(photo);
                JsonObject user = photo.getAsJsonObject("user");
                item.add("student_id", user.get("student_id"));
                item.add("nickname", user.get("user_name"));
                item.add("avatar", user.get("avatar"));
                list.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("list", list);
        return Backend.ok(answer);
    }

    /** The teacher's audit of the element's photos (ids, comma separated): status 1 shows them, 3 hides them. */
    private String publish(Backend b, StubServer.Request r) {
        String elementId = r.first("sessionId");
        String status = r.first("status");
        if (elements.ownElement(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Session not found");
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : String.valueOf(r.get("ids")).split(",")) {
            JsonObject photo = photos.get(id.trim());
            if (photo != null && photo.get("session_id").getAsString().equals(elementId)) {
                found.add(photo);
            }
        }
        if (found.isEmpty() || !("1".equals(status) || "3".equals(status))) {
            return Backend.error(Backend.MISSING_FIELD, "ids and status are required");
        }
        found.forEach(photo -> photo.addProperty("status", status));
        return Backend.ok(new JsonObject());
    }

    private static boolean likedBy(JsonObject photo, String account) {
        for (JsonElement liker : photo.getAsJsonArray("likers")) {
            if (liker.getAsJsonObject().get("account").getAsString().equals(account)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject photo(Backend b, StubServer.Request r) {
        JsonObject photo = photos.get(String.valueOf(r.get("photo_id")));
        return photo != null && elements.element(b, r, photo.get("session_id").getAsString()) != null ? photo : null;
    }

    /** like_type 1 likes, any other unlikes; like_result 1 when the photo is liked by the caller after. */
    private String like(Backend b, StubServer.Request r) {
        JsonObject photo = photo(b, r);
        if (photo == null) {
            return Backend.error(UNKNOWN_PHOTO, "Photo not found");
        }
        String account = b.callerName(r);
        JsonArray likers = photo.getAsJsonArray("likers");
        boolean liked = likedBy(photo, account);
        if ("1".equals(r.get("like_type")) && !liked) {
            JsonObject liker = ParticipationPart.user(b, r);
            liker.addProperty("account", account);
            likers.add(liker);
            participation.took(b, r, photo.get("session_id").getAsString(), "like");
        } else if (!"1".equals(r.get("like_type")) && liked) {
            for (int i = likers.size() - 1; i >= 0; i--) {
                if (likers.get(i).getAsJsonObject().get("account").getAsString().equals(account)) {
                    likers.remove(i);
                }
            }
            participation.untook(photo.get("session_id").getAsString(), "like");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("like_result", likedBy(photo, account) ? "1" : "0");
        return Backend.ok(answer);
    }

    private String likeDetail(Backend b, StubServer.Request r) {
        JsonObject photo = photo(b, r);
        if (photo == null) {
            return Backend.error(UNKNOWN_PHOTO, "Photo not found");
        }
        JsonArray list = new JsonArray();
        for (JsonElement liker : photo.getAsJsonArray("likers")) {
            JsonObject user = liker.getAsJsonObject().deepCopy();
            user.remove("account");
            list.add(user);
        }
        return Backend.ok(ParticipationPart.page(list, r));
    }

    /** Senders (commit_num), shown photos (commit_pictures) and likes of the element's photos. */
    private String number(Backend b, StubServer.Request r) {
        String elementId = r.first("element_id");
        if (elements.element(b, r, elementId) == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        List<String> senders = new ArrayList<>();
        int shown = 0;
        int likes = 0;
        for (JsonObject photo : ofElement(elementId)) {
            if (!senders.contains(photo.get("owner").getAsString())) {
                senders.add(photo.get("owner").getAsString());
            }
            shown += "1".equals(photo.get("status").getAsString()) ? 1 : 0;
            likes += photo.getAsJsonArray("likers").size();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("read_num", String.valueOf(senders.size()));
        answer.addProperty("commit_num", String.valueOf(senders.size()));
        answer.addProperty("like_num", String.valueOf(likes));
        answer.addProperty("commit_pictures", String.valueOf(shown));
        return Backend.ok(answer);
    }

    /** The element's photo list setting (sort_type, show_type) as last saved; none saved gives none. */
    private String setting(Backend b, StubServer.Request r) {
        JsonObject element = elements.element(b, r, r.first("element_id"));
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        return Backend.ok(element.has("photo_setting") ? element.get("photo_setting").deepCopy() : new JsonObject());
    }

    private String saveSetting(Backend b, StubServer.Request r) {
        JsonObject element = elements.ownElement(b, r, r.first("element_id"));
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("sort_type", String.valueOf(r.get("sort_type")));
        setting.addProperty("show_type", String.valueOf(r.get("show_type")));
        element.add("photo_setting", setting);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "1");
        return Backend.ok(answer);
    }
}
