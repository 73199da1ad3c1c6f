package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stands for the app-wide settings: the scene config (the scenes a course is made for and the
 * identities a user can give, each {id, name}) and the global config, whose scene number is the
 * scene config's version, so that the app fetches the scene config when it holds an older one.
 */
final class ConfigPart implements Part {
    private final JsonObject scenes = new JsonObject();
    private int version;

    ConfigPart() {
        JsonArray scene = new JsonArray();
        scene.add(item("1", "Corporate training"));
        scene.add(item("2", "School teaching"));
        scene.add(item("999", "Other"));
        JsonArray identity = new JsonArray();
        identity.add(item("1", "Teacher"));
        identity.add(item("2", "Trainer"));
        scenes.add("scene", scene);
        scenes.add("identity", identity);
        version = 1;
    }

    private static JsonObject item(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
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
            case "www/ajax:sceneConfig":
                return Backend.ok(scenes.deepCopy());
            default:
                return null;
        }
    }
}
