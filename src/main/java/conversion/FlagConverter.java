/*
 * Converts between booleans and the 0/1 flag encoding, as an int or as a string. The text checks
 * call equals on the literal, so a null argument gives false instead of throwing.
 */
package conversion;

public class FlagConverter {

    /**
     * 布尔值转换成0或1
     */
    public static int toInt(boolean flag) {
        return flag ? 1 : 0;
    }

    /**
     * 是否是=0
     */
    public static boolean isZero(int intValue) {
        return intValue == 0;
    }

    /**
     * 是否是="0"
     */
    public static boolean isZeroText(String textValue) {
        return "0".equals(textValue);
    }

    /**
     * 是否是=1
     */
    public static boolean isOne(int intValue) {
        // Values other than 0 and 1, such as 2 or -1, make both isZero and isOne false.
        return 1 == intValue;
    }

    /**
     * 是否是="1"
     */
    public static boolean isOneText(String textValue) {
        return "1".equals(textValue);
    }

    /**
     * 布尔值转换成 "0" 或 "1"
     */
    public static String toText(boolean flag) {
        if (flag) {
            return "1";
        } else {
            return "0";
        }
    }

}
