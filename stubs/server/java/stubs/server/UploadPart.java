package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stands for the backend's uploads and the bucket they go to: microapi/resourcemgt/preObject
 * registers a resource for the caller's file (among ResourcePart's resources) and answers an S3
 * bucket on this server with a pre-signed put address (preObjectCredential answers it again for
 * a resource not yet finished); the PUT of the file to that address keeps its bytes (a PDF's
 * page_count is counted from them, as the backend's conversion gives it);
 * v1/ufs/upload-callback (and resourcemgt/resourceCallback) reports it finished; a GET of its
 * address serves the bytes back and counts a download by the signed-in caller, which
 * v1/resource/download-record-list lists for the element the file is bound to.
 */
final class UploadPart implements Part {
    private static final int UNKNOWN_UPLOAD = 10801;
    private static final String FILES = "files/";
    /** A page object of a PDF (its page tree's nodes are /Pages). */
    private static final Pattern PDF_PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private final ElementPart elements;
    private final ResourcePart resources;
    /** The kept bytes of each uploaded resource, by resource id. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    /** Per resource: the downloaders by account, each with user_info, download_cnt and last_download_time. */
    private final Map<String, Map<String, JsonObject>> downloads = new LinkedHashMap<>();

    UploadPart(ElementPart elements, ResourcePart resources) {
        this.elements = elements;
        this.resources = resources;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case ":microapi/resourcemgt/preObject":
                return preObject(b, r);
            case ":microapi/resourcemgt/preObjectCredential":
                return credential(b, r);
            case "api:v1/ufs/upload-callback":
            case ":microapi/resourcemgt/resourceCallback":
                return callback(b, r);
            case "uapi:v1/resource/download-record-list":
                return downloadRecords(b, r);
            default:
                if (r.host.isEmpty() && r.path.startsWith(FILES) && "PUT".equals(r.method)) {
                    return put(b, r);
                }
                return null;
        }
    }

    /** The sent opts ({key, value} pairs) of an upload request as fields. */
    private static Map<String, String> opts(StubServer.Request r) {
        Map<String, String> fields = new LinkedHashMap<>();
        JsonElement opts = r.json == null ? null : r.json.get("opts");
        if (opts != null && opts.isJsonArray()) {
            for (JsonElement opt : opts.getAsJsonArray()) {
                JsonObject o = opt.getAsJsonObject();
                if (o.has("key") && o.has("value") && !o.get("value").isJsonNull()) {
                    fields.put(o.get("key").getAsString(), o.get("value").getAsString());
                }
            }
        }
        return fields;
    }

    private String preObject(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        Map<String, String> fields = opts(r);
        String name = fields.getOrDefault("file_name", "");
        if (name.isEmpty() || !String.valueOf(fields.get("accept_os")).contains("S3")) {
            return Backend.error(Backend.MISSING_FIELD, "file_name and an accepted S3 bucket are required");
        }
        JsonObject resource = new JsonObject();
        resource.addProperty("file_name", name);
        resource.addProperty("ext", fields.getOrDefault("ext", ""));
        resource.addProperty("media_type", fields.getOrDefault("media_type", ""));
        resource.addProperty("status", "uploading");
        String id = resources.register(b.callerName(r), resource);
        String objectName = id + "/" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        resources.update(id, "url", r.base + FILES + objectName);
        resources.update(id, "object_name", objectName);
        return Backend.ok(auth(r, id));
    }

    /** The bucket answer for a resource: where its file goes and is served from. */
    private JsonObject auth(StubServer.Request r, String id) {
        String objectName = resources.resource(id).get("object_name").getAsString();
        JsonObject credential = new JsonObject();
        credential.addProperty("pre_signed_url", r.base + FILES + objectName);
        credential.addProperty("start_time", String.valueOf(System.currentTimeMillis() / 1000));
        credential.addProperty("expire_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        JsonObject bucket = new JsonObject();
        bucket.addProperty("id", "1");
        bucket.addProperty("name", "stand-in");
        bucket.addProperty("region", "");
        bucket.addProperty("os_type", "S3");
        bucket.addProperty("bucket_url", r.base + FILES.substring(0, FILES.length() - 1));
        JsonObject auth = new JsonObject();
        auth.addProperty("resource_id", id);
        auth.addProperty("object_name", objectName);
        auth.add("credential_info", credential);
        auth.add("bucket_info", bucket);
        return auth;
    }

    /** The caller's resource with this id that is not yet finished, or null. */
    private JsonObject unfinished(Backend b, StubServer.Request r, String id) {
        JsonObject resource = id == null ? null : resources.resource(id);
        return resource != null && resource.get("owner").getAsString().equals(b.callerName(r))
                && !"in_use".equals(resource.get("status").getAsString()) ? resource : null;
    }

    private String credential(Backend b, StubServer.Request r) {
        String id = r.json != null && r.json.has("resource_id") ? r.json.get("resource_id").getAsString() : null;
        return unfinished(b, r, id) == null ? Backend.error(UNKNOWN_UPLOAD, "Resource not found")
                : Backend.ok(auth(r, id));
    }

    /** Keeps the bytes PUT to a resource's address. */
    private String put(Backend b, StubServer.Request r) {
        String id = r.path.substring(FILES.length()).split("/")[0];
        JsonObject resource = resources.resource(id);
        if (resource == null || !r.path.equals(FILES + resource.get("object_name").getAsString())) {
            return Backend.error(UNKNOWN_UPLOAD, "No such upload address");
        }
        files.put(id, r.raw);
        resources.update(id, "file_size", String.valueOf(r.raw.length));
        if ("pdf".equalsIgnoreCase(resource.get("ext").getAsString())) {
            resources.update(id, "page_count", String.valueOf(PDF_PAGE.matcher(new String(r.raw, StandardCharsets.ISO_8859_1)).results().count()));
        }
        if ("uploading".equals(resource.get("status").getAsString())) {
            resources.update(id, "status", "uploaded");
        }
        return Backend.ok(new JsonObject());
    }

    /**
     * Finishes the caller's upload: the sent resource_id, or else the caller's last uploaded file
     * of the sent file_name.
     */
    private String callback(Backend b, StubServer.Request r) {
        String id = r.first("resource_id");
        if (id == null) {
            String name = r.first("file_name");
            for (String uploaded : files.keySet()) {
                JsonObject resource = unfinished(b, r, uploaded);
                if (resource != null && resource.get("file_name").getAsString().equals(name)) {
                    id = uploaded;
                }
            }
        }
        JsonObject resource = id == null ? null : resources.resource(id);
        if (resource == null || !resource.get("owner").getAsString().equals(b.callerName(r)) || !files.containsKey(id)) {
            return Backend.error(UNKNOWN_UPLOAD, "No uploaded file of the caller's");
        }
        resources.update(id, "status", "in_use");
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("resource_id", id);
        return Backend.ok(answer);
    }

    /** The bytes of an uploaded file at its address, counting a download by the signed-in caller; null when none is there. */
    byte[] file(Backend b, StubServer.Request r) {
        if (!r.path.startsWith(FILES) || !"GET".equals(r.method)) {
            return null;
        }
        String id = r.path.substring(FILES.length()).split("/")[0];
        JsonObject resource = resources.resource(id);
        if (resource == null || !files.containsKey(id) || !r.path.equals(FILES + resource.get("object_name").getAsString())) {
            return null;
        }
        String account = b.callerName(r);
        if (account != null) {
            JsonObject record = downloads.computeIfAbsent(id, k -> new LinkedHashMap<>()).computeIfAbsent(account, k -> {
                JsonObject fresh = new JsonObject();
                fresh.add("user_info", ParticipationPart.user(b, r));
                fresh.addProperty("download_cnt", 0);
                return fresh;
            });
            record.addProperty("download_cnt", record.get("download_cnt").getAsLong() + 1);
            record.addProperty("last_download_time", System.currentTimeMillis() / 1000);
        }
        return files.get(id);
    }

    /** Who downloaded the element's files (bound to it, or a document session's document), latest first, one page. */
    private String downloadRecords(Backend b, StubServer.Request r) {
        JsonObject element = elements.ownElement(b, r, r.first("session_id"));
        if (element == null) {
            return Backend.error(ElementPart.UNKNOWN_ELEMENT, "Element not found");
        }
        List<String> files = new ArrayList<>();
        JsonObject bound = element.has("bound_resources") ? element.getAsJsonObject("bound_resources") : new JsonObject();
        for (Map.Entry<String, JsonElement> type : bound.entrySet()) {
            type.getValue().getAsJsonArray().forEach(id -> files.add(id.getAsString()));
        }
        // a document session holds its document in its sections (questionInfo.extend.resource_id)
        for (JsonElement section : element.has("sectionArr") ? element.getAsJsonArray("sectionArr") : new JsonArray()) {
            JsonObject info = section.getAsJsonObject().getAsJsonObject("questionInfo");
            JsonObject extend = info == null ? null : info.getAsJsonObject("extend");
            if (extend != null && extend.has("resource_id")) {
                files.add(extend.get("resource_id").getAsString());
            }
        }
        List<JsonObject> records = new ArrayList<>();
        for (String id : files) {
            records.addAll(downloads.getOrDefault(id, new LinkedHashMap<>()).values());
        }
        records.sort((x, y) -> Long.compare(y.get("last_download_time").getAsLong(), x.get("last_download_time").getAsLong()));
        JsonArray list = new JsonArray();
        records.forEach(record -> list.add(record.deepCopy()));
        JsonObject data = ParticipationPart.page(list, r);
        data.addProperty("is_allow_download_history", 1);
        data.addProperty("record_start_time", element.has("create_time") ? element.get("create_time").getAsLong() : 0);
        return Backend.ok(data);
    }
}
