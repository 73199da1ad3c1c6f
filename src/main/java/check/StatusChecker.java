package check;

import com.library.util.NumberUtil;

/**
 * Reads numeric status codes that arrive as text.
 */
public class StatusChecker {

    public static boolean isCodeFour(String code) {
        return NumberUtil.parseInt(code) == 4;
    }
}
