/*
 * Pretty-prints JSON text in one pass without parsing or validating it. It inserts newlines and
 * tab indentation after openers and commas and before closers, but only outside string literals,
 * and tracks quote and backslash state to do so. All other characters, including existing
 * whitespace, are copied unchanged.
 */
package com.library.util;

/**
 * @desc: 格式化工具类
 */
public class FormatUtil {
    /**
     * Appends one tab per level. A negative level, which is reached when closers outnumber
     * openers, appends nothing.
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /**
     * 格式化Json内容
     *
     * @param jsonContent 传入需要格式化的内容
     * @return 经过格式化后的字符串
     */
    public static String formatJson(String jsonContent) {
        if (jsonContent == null || "".equals(jsonContent)) {
            return "";
        }
        char last = '\0';
        char current = '\0';
        int indent = 0;
        boolean isInQuotationMarks = false;
        boolean isEscaped = false;
        StringBuilder sb = new StringBuilder();
        // Example: {"a":[1,2]} becomes {, then one tab and "a":[, then two tabs and 1, followed by
        // a comma, then two tabs and 2, then one tab and ], then }, each on its own line.
        for (int i = 0; i < jsonContent.length(); i++) {
            last = current;
            current = jsonContent.charAt(i);
            boolean escaped = isEscaped;
            isEscaped = current == '\\' && !escaped;
            switch (current) {
                case '"':
                    // A quote escaped by an unescaped backslash does not toggle string state; an
                    // escaped backslash before a quote (\\") leaves the quote unescaped.
                    if (!escaped) {
                        isInQuotationMarks = !isInQuotationMarks;
                    }
                    sb.append(current);
                    break;
                case '{':
                case '[':
                    sb.append(current);
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent++;
                        addIndentBlank(sb, indent);
                    }
                    break;
                case '}':
                case ']':
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent--;
                        addIndentBlank(sb, indent);
                    }
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\' && !isInQuotationMarks) {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }
        return sb.toString();
    }
}
