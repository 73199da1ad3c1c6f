/*
 * Request body for adding a task to a training. getBody supplies the form fields sent to the M
 * host, and setResult reads task_id from the JSON reply into taskId.
 */
package app.training.request;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

public class AddTaskBody implements ApiBody {
    public String trainingId;
    public String videoPath;
    public String taskId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/gsa/add-task", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("training_id", trainingId);
        // videoPath is sent under both the video and the audio keys.
        map.put("video", videoPath);
        map.put("audio", videoPath);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            JSONObject obj = new JSONObject(s);
            // optString does not throw when task_id is missing; a reply that is not JSON is only
            // logged, and taskId keeps its prior value.
            taskId = obj.optString("task_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
