/*
 * Sends a request that adds points to or takes points from one student in a group, then keeps the
 * parsed reply in a Response. The constructor fixes every request field, and getBody turns them
 * into form parameters. setResult builds the Response that getResponse returns, so getResponse
 * stays null until setResult has run.
 */
package com.melsanor.http.api.body;

import androidx.annotation.Nullable;

import com.library.util.HostUtil;
import com.library.util.NumberUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiGroupRankPointsAdd implements ApiBody {

    private final String groupId;
    private final String studentId;
    private final String point;
    private final Operation op;

    public enum Operation {
        ADD,
        MINUS
    }

    public ApiGroupRankPointsAdd(String groupId, String studentId, String point, Operation op) {
        this.groupId = groupId;
        this.studentId = studentId;
        this.point = point;
        //用于区分是增加还是减少
        this.op = op;
    }

    /**
     * Null until setResult runs; setResult then stores a success Response, or a local-error one
     * when the reply is not valid JSON.
     */
    private Response response;

    @Nullable
    public Response getResponse() {
        return response;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_API,
                "points/addspecialpoints",
                2,
                this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("group_id", groupId);
        body.put("session_id", "0");
        body.put("student_id", studentId);
        body.put("point", point);
        // Only MINUS sends 1; ADD and a null op both send 0, so a null op is treated as adding
        // points.
        body.put("is_minus", op == Operation.MINUS ? "1" : "0");
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string for a missing key, so a reply without these fields
            // is still recorded as a success.
            String totalPoints = jsonObject.optString("total_points");
            String approvePoints = jsonObject.optString("special_approve_points");
            response = Response.success(totalPoints, approvePoints);
        } catch (JSONException e) {
            e.printStackTrace();
            response = Response.localError(e);
        }
    }

    /**
     * errorCode is 0 on success and ERROR_LOCAL when the reply could not be parsed. Both error
     * factories pass the fixed string "0" as approve points, so the constructor always parses
     * something.
     */
    public static class Response {
        public static final int ERROR_LOCAL = -10000;

        public final int errorCode;
        @Nullable
        public final Exception localError;
        @Nullable
        public final String totalPoints;
        /**
         * Converted once in the constructor from the approve-points string, while totalPoints is
         * kept exactly as received.
         */
        public final float specialApprovePoints;

        private Response(int errorCode, Exception localError, String totalPoints, String approvePoints) {
            this.errorCode = errorCode;
            this.localError = localError;
            this.totalPoints = totalPoints;
            this.specialApprovePoints = NumberUtil.parseFloat(approvePoints);
        }

        public static Response error(int errorCode) {
            return new Response(errorCode, null, null, "0");
        }

        public static Response localError(Exception localError) {
            return new Response(ERROR_LOCAL, localError, null, "0");
        }

        public static Response success(String totalPoints, String approvePoints) {
            return new Response(0, null, totalPoints, approvePoints);
        }
    }

}
