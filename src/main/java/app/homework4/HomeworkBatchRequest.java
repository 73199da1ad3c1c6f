/*
 * Holds the fields of a batch homework request, with Gson names, and turns them into a parameter
 * map. A request can be built empty, with a relation practice ID, or preset to approved. Callers
 * then fill the fields and call toMap.
 */
package app.homework4;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

import collection.CollectionUtil2;

public class HomeworkBatchRequest {


    @SerializedName("relation_practice_id")
    public String relationPracticeId;

    // 选中的任务ID
    @SerializedName("select_homework_ids")
    public String selectHomeworkIds;
    // 不选中的任务ID
    @SerializedName("unselect_homework_ids")
    public String unselectHomeworkIds;

    // 是否全选
    @SerializedName("is_select_all")
    public int isSelectAll;

    @SerializedName("element_id")
    public String elementId;

    // 传 2 是 通过
    @SerializedName("status")
    public int status;

    public HomeworkBatchRequest() {
    }

    public HomeworkBatchRequest(String relationPracticeId) {
        this.relationPracticeId = relationPracticeId;
    }

    /**
     * Status 2 is the approved value, the same one that isApproved tests.
     */
    public static HomeworkBatchRequest createApproved() {
        HomeworkBatchRequest request = new HomeworkBatchRequest();
        request.status = 2;
        return request;
    }

    public Map<String, Object> toMap() {
        HashMap<String, Object> parameterMap = new HashMap();
        // The three ID strings are added only when CollectionUtil2 reports them non-empty, so
        // blank selections leave their keys out of the map.
        if (CollectionUtil2.isNotEmpty(relationPracticeId)) {
            parameterMap.put("relation_practice_id", relationPracticeId);
        }
        if (CollectionUtil2.isNotEmpty(selectHomeworkIds)) {
            parameterMap.put("select_homework_ids", selectHomeworkIds);
        }
        if (CollectionUtil2.isNotEmpty(unselectHomeworkIds)) {
            parameterMap.put("unselect_homework_ids", unselectHomeworkIds);
        }
        // These three keys are always written. elementId goes in even when null, and isSelectAll
        // and status go in as ints, which are 0 if never set.
        parameterMap.put("is_select_all", isSelectAll);
        parameterMap.put("element_id", elementId);
        parameterMap.put("status", status);
        return parameterMap;
    }

    public boolean isApproved() {
        return status == 2;
    }

}
