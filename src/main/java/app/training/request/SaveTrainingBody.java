/*
 * Request body for saving a training result. getBody turns the numeric fields into strings for the
 * form, and setResult reads the assigned training_id from the JSON reply.
 */
package app.training.request;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveTrainingBody implements ApiBody {

    public String trainingId;
    /**
     * Sent as "8" unless a caller overwrites it before getBody runs.
     */
    public String templateId = "8";
    public long trainingTime;
    public long score;
    public long status;
    public String trainingMode;
    public long step;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/gsa/save-training", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        // trainingId is not part of the form; it is only filled from the reply.
        HashMap<String, String> map = new HashMap<>();
        map.put("template_id", templateId);
        // Integer division by 1000 twice scales the value down by a million and truncates:
        // 7,800,000 becomes "7" and 999,999 becomes "0".
        map.put("training_time", String.valueOf(trainingTime / 1000 / 1000));
        map.put("score", String.valueOf(score));
        map.put("status", String.valueOf(status));
        map.put("training_mode", trainingMode);
        map.put("step", String.valueOf(step));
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
            // A reply that fails to parse is only logged, and trainingId keeps its prior value.
            trainingId = obj.optString("training_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
