package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands for the app-wide settings: the scene config (the scenes a course is made for and the
 * identities a user can give, each {id, name}) and the global config, whose scene number is the
 * scene config's version, so that the app fetches the scene config when it holds an older one.
 * The scenes are the server's own list (version 1), its "Other" (id 999, where a user names a scene
 * of their own) last, and those the accounts have named: the "other" scene a profile save sends
 * (profile/saveuserinfo's scene_other), each name once, in the order first named; each new one makes
 * a new version. The profile names the scenes it has picked by the identities' names
 * (ProfileEditActivity.resolveIdentityNames): the identities are the scenes.
 */
final class ConfigPart implements Part {
    private final JsonArray scenes = new JsonArray();
    private final JsonObject other = scene("999", "Other");
    private int version = 1;

    ConfigPart() {
        for (String name : new String[] {"Employee training", "Sales enablement", "School teaching", "Knowledge sharing"}) {
            scenes.add(scene(String.valueOf(scenes.size() + 1), name));
        }
    }

    private static JsonObject scene(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** Adds a scene that an account named, unless it is held already. */
    void named(String scene) {
        if (scene == null || scene.trim().isEmpty()) {
            return;
        }
        for (JsonElement held : scenes) {
            if (held.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(scene.trim())) {
                return;
            }
        }
        scenes.add(scene(String.valueOf(scenes.size() + 1), scene.trim()));
        version++;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "www/ajax:globalConfig": {
                JsonObject data = new JsonObject();
                data.addProperty("scene", version);
                data.addProperty("identity", version);
                return Backend.ok(data);
            }
            case "www/ajax:sceneConfig": {
                JsonObject data = new JsonObject();
                JsonArray list = scenes.deepCopy();
                list.add(other.deepCopy());
                data.add("scene", list);
                data.add("identity", list.deepCopy());
                return Backend.ok(data);
            }
            default:
                return null;
        }
    }
}
