package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands for the backend's GSA trainings (a learner's filmed practice of a template):
 * v1/gsa/save-training keeps a training of the caller's, v1/resource/bind-upd with parent type 16
 * (a training, as GsaUploadApi binds its video and cover) binds uploaded files to the caller's
 * training through ResourcePart, and napi/gsa/add-task adds a review task for the training's
 * uploaded video (the video's address among its bound files).
 */
final class GsaPart implements Part {
    private static final int UNKNOWN_TRAINING = 10901;
    private static final String PARENT_TRAINING = "16";
    private final ResourcePart resources;
    private final Map<String, JsonObject> trainings = new LinkedHashMap<>();
    private long nextId = 500;

    GsaPart(ResourcePart resources) {
        this.resources = resources;
    }

    @Override
    public String answer(Backend b, StubServer.Request r) {
        switch (r.host + ":" + r.path) {
            case "api:v1/gsa/save-training":
                return save(b, r);
            case "api:v1/resource/bind-upd":
                if (!PARENT_TRAINING.equals(r.get("parent_type"))) {
                    return null;
                }
                JsonObject training = own(b, r, r.get("parent_id"));
                return training == null ? Backend.error(UNKNOWN_TRAINING, "Training not found") : resources.bind(r, training);
            case "m:napi/gsa/add-task":
                return addTask(b, r);
            default:
                return null;
        }
    }

    private JsonObject own(Backend b, StubServer.Request r, String id) {
        JsonObject training = id == null ? null : trainings.get(id);
        return training != null && training.get("owner").getAsString().equals(b.callerName(r)) ? training : null;
    }

    private String save(Backend b, StubServer.Request r) {
        if (b.callerName(r) == null) {
            return Backend.error(Backend.NOT_SIGNED_IN, "Please log in");
        }
        if (r.first("template_id") == null) {
            return Backend.error(Backend.MISSING_FIELD, "template_id is required");
        }
        JsonObject training = new JsonObject();
        String id = String.valueOf(++nextId);
        training.addProperty("training_id", id);
        training.addProperty("owner", b.callerName(r));
        training.addProperty("template_id", r.get("template_id"));
        training.addProperty("training_mode", r.get("training_mode"));
        training.addProperty("training_time", Part.number(r.get("training_time"), 0));
        training.addProperty("create_time", System.currentTimeMillis() / 1000);
        training.add("tasks", new JsonArray());
        trainings.put(id, training);
        JsonObject answer = new JsonObject();
        answer.addProperty("training_id", id);
        return Backend.ok(answer);
    }

    /** A task for the caller's training whose sent video is the address of a video bound to it. */
    private String addTask(Backend b, StubServer.Request r) {
        JsonObject training = own(b, r, r.get("training_id"));
        if (training == null) {
            return Backend.error(UNKNOWN_TRAINING, "Training not found");
        }
        String video = r.get("video");
        boolean bound = false;
        for (com.google.gson.JsonElement item : training.has("resource_arr") ? training.getAsJsonArray("resource_arr") : new JsonArray()) {
            JsonObject file = item.getAsJsonObject();
            bound |= "1".equals(file.get("resource_type").getAsString()) && file.has("url") && file.get("url").getAsString().equals(video);
        }
        if (!bound) {
            return Backend.error(Backend.MISSING_FIELD, "video is not a video bound to the training");
        }
        JsonObject task = new JsonObject();
        task.addProperty("task_id", training.get("training_id").getAsString() + "-" + (training.getAsJsonArray("tasks").size() + 1));
        task.addProperty("video", video);
        task.addProperty("audio", r.get("audio"));
        training.getAsJsonArray("tasks").add(task);
        JsonObject answer = new JsonObject();
        answer.addProperty("task_id", task.get("task_id").getAsString());
        return Backend.ok(answer);
    }
}
