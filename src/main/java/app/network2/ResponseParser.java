/*
 * Classifies a JSON response body into a ParseResult category plus a code. Checks run in a fixed
 * order and the first match wins: an explicit login false, then error code 0 with the status flag,
 * then login-required codes or messages, then specific codes, then the 900001 to 999999 range,
 * then a list of interruption codes, and finally a generic logical error.
 */
package app.network2;

import com.library.util.NumberUtil;

import com.melsanor.business.network.helper.ErrorFieldParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    public static ParseResult parse(String body) throws JSONException {
        // Throws JSONException when the body is not a JSON object.
        JSONObject jo = new JSONObject(body);
        // Checked before the error code, so {"login": false} yields NOT_LOGIN with 20000 whatever
        // code the body carries; a missing login key skips this check.
        if (jo.has("login") && !jo.optBoolean("login")) {
            return new ParseResult(ParseResult.NOT_LOGIN, 20000);
        }
        int errorCode = NumberUtil.parseInt(ErrorFieldParser.getErrorCode(jo));
        String errorMsg = ErrorFieldParser.getErrorMessage(jo);
        if (errorCode == 0) { // 部分接口直接使用status：[false, true]表示
            // Status defaults to true when absent, so code 0 with no status is NORMAL, while code
            // 0 with status false is LOGICAL_ERROR with 0.
            boolean status = jo.optBoolean("status", true);
            if (!status) {
                return new ParseResult(ParseResult.LOGICAL_ERROR, errorCode);
            }
            return new ParseResult(ParseResult.NORMAL, errorCode);
        }
        if (errorCode == 20000 || "请先登录".equals(errorMsg) || "請先登入".equals(errorMsg)
                || "ログインしてください".equals(errorMsg) || "Please log in".equals(errorMsg)) {
            return new ParseResult(ParseResult.NOT_LOGIN, 20000);
        }
        if (errorCode == 20200) {
            return new ParseResult(ParseResult.NOT_LOGIN, 20200);
        }
        if (errorCode == 90000) {
            return new ParseResult(ParseResult.CALL_EVKEY_REJECT, 90000);
        }
        // The bounds are exclusive: 900500 maps to AI_LOGICAL_ERROR, while 900000 and 1000000 fall
        // through.
        if (errorCode > 900000 && errorCode < 1000000) {
            return new ParseResult(ParseResult.AI_LOGICAL_ERROR, errorCode);
        }

        if (errorCode == 10604|| errorCode == 10809 || errorCode == 20007
                || errorCode == 60009 || errorCode == 10812|| errorCode==10813
                || errorCode == 22223 || errorCode == 22224
                || errorCode == 10800 || errorCode == 10801
                || errorCode == 10802 || errorCode == 10803
                || errorCode == 10804 || errorCode == 10805
                || errorCode == 10806) {
            return new ParseResult(ParseResult.INTERRUPTION, errorCode);
        }
        if (errorCode == 10701) {
            return new ParseResult(ParseResult.AUTHORITY_ERROR, 10701);
        }
        return new ParseResult(ParseResult.LOGICAL_ERROR, errorCode);
    }

    /**
     * Pairs a category constant with a code; only the category is readable from outside.
     */
    public static class ParseResult {
        private final int code;
        private final int value;

        public static final int NORMAL = 4;
        public static final int NOT_LOGIN = 1;
        public static final int LOGICAL_ERROR = 3;
        public static final int AUTHORITY_ERROR = 2;
        public static final int CALL_EVKEY_REJECT = 5;
        public static final int AI_LOGICAL_ERROR = -999;
        public static final int INTERRUPTION = -888;

        public ParseResult(int code, int value) {
            this.code = code;
            this.value = value;
        }

        public int getCode() {
            return code;
        }
    }
}
