package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Stands for the app-wide settings: the scene config (the scenes a course is made for and the
 * identities a user can give, each {id, name}) and the global config, whose scene number is the
 * scene config's version, so that the app fetches the scene config when it holds an older one.
 * The scenes are those the accounts have named: the "other" scene a profile save sends
 * (profile/saveuserinfo's scene_other), each name once, in the order first named; each new one makes
 * a new version. No call of the app names an identity, so none is held.
 */
final class ConfigPart implements Part {
    private final JsonArray scenes = new JsonArray();
    private final JsonArray identities = new JsonArray();
    private int version;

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
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(scenes.size() + 1));
        o.addProperty("name", scene.trim());
        scenes.add(o);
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
                data.add("scene", scenes.deepCopy());
                data.add("identity", identities.deepCopy());
                return Backend.ok(data);
            }
            default:
                return null;
        }
    }
}
