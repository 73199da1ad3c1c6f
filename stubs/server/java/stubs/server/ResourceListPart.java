package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stands for the backend's lists of the resources bound to sessions (ResourcePart's bind-upd, parent
 * type 4), for any signed-in caller (learners open a course's sessions too): napi/v1/resource/list
 * gives a session's bound resources of one type (0 any), those named by resource_ids when sent, and
 * v2/resource/list those of the types sent (comma-separated: a homework's pictures and examples);
 * v1/resource/list-by-multi-obj gives each asked (session, resource) pair that is bound, keyed by
 * resource id; resource/getresourceinfo gives one registered resource (a document's or picture's
 * file) as info.
 */
final class ResourceListPart implements Part {
    /** ResourcePart's code for an unknown resource. */
    private static final int UNKNOWN_RESOURCE = 10301;
    private final ElementPart elements;
    private final ResourcePart resources;

    ResourceListPart(ElementPart elements, ResourcePart resources) {
        this.elements = elements;
        this.resources = resources;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        String path = r.host + ":" + r.path;
        if (!path.equals("m:napi/v1/resource/list") && !path.equals("api:v2/resource/list") && !path.equals("api:v1/resource/list-by-multi-obj")
                && !path.equals("www/ajax:resource/getresourceinfo")) {
            return null;
        }
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        JsonObject data = new JsonObject();
        if (path.equals("www/ajax:resource/getresourceinfo")) {
            JsonObject resource = resources.resource(String.valueOf(r.get("resource_id")));
            if (resource == null) {
                return Backend.error(UNKNOWN_RESOURCE, "Resource not found");
            }
            resource.remove("owner");
            resource.addProperty("is_deleted", "0");
            data.add("info", resource);
        } else if (path.equals("m:napi/v1/resource/list")) {
            JsonArray ids = ResourcePart.array(r.get("resource_ids"));
            JsonArray list = new JsonArray();
            for (JsonElement item : bound(b, r, r.get("parent_type"), r.get("parent_id"))) {
                JsonObject resource = item.getAsJsonObject();
                if (("0".equals(r.get("resource_type")) || resource.get("resource_type").getAsString().equals(r.get("resource_type")))
                        && (r.get("resource_ids") == null || ids.contains(resource.get("resource_id")))) {
                    list.add(resource);
                }
            }
            data.add("resource_list", list);
        } else if (path.equals("api:v2/resource/list")) {
            List<String> types = Arrays.asList(String.valueOf(r.get("resource_type")).split(","));
            JsonArray list = new JsonArray();
            for (JsonElement item : bound(b, r, r.get("parent_type"), r.get("parent_id"))) {
                if (types.contains(item.getAsJsonObject().get("resource_type").getAsString())) {
                    list.add(item);
                }
            }
            data.add("resource_list", list);
        } else {
            JsonObject found = new JsonObject();
            for (JsonElement asked : ResourcePart.array(r.get("resource"))) {
                JsonObject pair = asked.getAsJsonObject();
                for (JsonElement item : bound(b, r, pair.get("parent_type").getAsString(), pair.get("parent_id").getAsString())) {
                    JsonObject resource = item.getAsJsonObject();
                    if (resource.get("resource_id").getAsString().equals(pair.get("resource_id").getAsString())
                            && resource.get("resource_type").getAsString().equals(pair.get("resource_type").getAsString())) {
                        found.add(resource.get("resource_id").getAsString(), resource);
                    }
                }
            }
            data.add("resource_list", found);
        }
        return Backend.ok(data);
    }

    /** The resources bound to a session (parent type 4), each with its registered fields; none for another parent. */
    private JsonArray bound(Backend b, StubServer.Request r, String parentType, String parentId) {
        JsonObject element = "4".equals(parentType) ? elements.element(b, r, parentId) : null;
        return element == null || !element.has("bound_resources") ? new JsonArray()
                : resources.boundList(element.getAsJsonObject("bound_resources"));
    }
}
