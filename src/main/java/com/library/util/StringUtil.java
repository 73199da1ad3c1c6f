/*
 * Static, stateless helpers for Android text: counting and truncating, splitting and joining,
 * format checks with regular expressions, spannable text with inline drawables, link spans and
 * styled markers, and UUID strings. The methods stand alone except for a few delegations:
 * isPasswordEasy calls isPassword, isValidHttpUrl calls isHttpUrl, joinStrEdge calls joinStr, and
 * replaceLink uses the URL_REGEX pattern. Many helpers return their input unchanged, an empty
 * string or null on empty input instead of throwing. Several regex helpers pass their argument
 * straight to Pattern.matcher, so a null argument throws there.
 */
package com.library.util;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.melsanor.util.MediaPathUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import spans.CenteredImageSpan;
import spans.NullSafeSpannableBuilder;

/**
 * 字符串操作工具包
 */
public class StringUtil {
    /**
     * @描述: 匹配URL的正则表达式
     */
    private static final String URL_REGEX = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|^[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)+([-A-Z0-9a-z_\\$\\.\\+!\\*\\(\\)/,:;@&=\\?~#%]*)*";

    /**
     * The comparison ignores case, so "nan" and "NAN" also become "0". A null input fails
     * equalsIgnoreCase and is returned as null.
     */
    @Nullable
    public static String convertNaN(@Nullable String srcValue) {
        if ("NaN".equalsIgnoreCase(srcValue)) {
            srcValue = "0";
        }
        return srcValue;
    }

    /**
     * Weighted length: each char from 1 to 126 counts 1, and every other char counts 2, including
     * char 0 and 127. For example, "a中" gives 1 + 2 = 3.
     */
    public static int counterChars(String str) {
        int reV = 0;
        if (TextUtils.isEmpty(str)) {
            return reV;
        }
        char[] tempChar = new char[str.length()];
        for (int i = 0; i < str.length(); i++) {
            tempChar[i] = str.charAt(i);
            if ((tempChar[i] > 0) && (tempChar[i] < 127)) {
                reV = reV + 1;
            } else {
                reV = reV + 2;
            }
        }
        return reV;
    }

    /**
     * 换行拼接字符串
     */
    public static String enterAppend(String... str) {
        // Joins the arguments with newline separators, so ("a", "b") gives "a\nb". A null element
        // is written as "null".
        return String.join("\n", str);
    }

    /**
     * Removes every supplementary code point, meaning a character stored as a surrogate pair, and
     * keeps all other characters in order.
     */
    public static final String filterUCS4(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length();
        // If the code point count equals the char count, the string holds no surrogate pair, so it
        // is returned as is without copying.
        if (str.codePointCount(0, length) == str.length()) {
            return str;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int offset = 0;
        while (offset < str.length()) {
            int codepoint = str.codePointAt(offset);
            // Advance by the code point's char width (2 for a surrogate pair) before the skip
            // check, so a skipped character does not stall the loop.
            offset += Character.charCount(codepoint);
            if (Character.isSupplementaryCodePoint(codepoint)) {
                continue;
            }
            stringBuilder.appendCodePoint(codepoint);
        }
        return stringBuilder.toString();
    }

    /**
     * Random UUID as 32 hex characters: the four hyphens of the 36-character form are removed.
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 获取36位UUID
     */
    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 从text中正则获取digits位数字
     */
    public static String getDynamicPass(String text, int digits) {
        // The lookarounds require exactly digits consecutive digits with no digit on either side.
        // With digits 6, "code 123456, id 12345678" matches "123456" but no part of the 8-digit
        // run.
        String regex = "(?<![0-9])([0-9]{" + digits + "})(?![0-9])";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        String smsCode = "";
        // Each later match overwrites the earlier one, so the last qualifying run wins. The result
        // is "" when nothing matches.
        while (matcher.find()) {
            smsCode = matcher.group();
        }
        return smsCode;
    }

    /**
     * 设置结尾带图字符串
     *
     * @param str   <p>原始字符串</p>
     * @param drawi <p>图片</p>
     * @param space <p>图片前的空格数</p>
     */
    public static CharSequence getEndDrawableCharSequence(@NonNull CharSequence str,
                                                          @NonNull Drawable drawi, int space) {
        // The output is str, then space blanks, then a one-character placeholder that carries the
        // image span.
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        ssb.append(str);
        if (space > 0) {
            for (int i = 0; i < space; i++) {
                ssb.append(" ");
            }
        }
        // The placeholder gives the CenteredImageSpan one character of text to cover. The drawable
        // is shown in place of that character.
        SpannableString sps = new SpannableString("r");
        sps.setSpan(new CenteredImageSpan(drawi), 0, sps.length(), 1);
        ssb.append(sps);
        return ssb;
    }

    /**
     * <p>根据语言环境拼接英文单词导致的空格</p>
     */
    public static String getLanguageSpace() {
        String languageSpace = " ";
        // Returns "" for Chinese and TW, where words are joined without a gap, and " " for every
        // other language.
        LanguageUtil.Language currentLanguage = LanguageUtil.getLanguage();
        if (currentLanguage == LanguageUtil.Language.Chinese ||
                currentLanguage == LanguageUtil.Language.TW) {
            languageSpace = "";
        }
        return languageSpace;
    }

    /**
     * 从email获取邮箱后缀
     */
    public static String getMailBoxSuffix(String email) {
        if (!TextUtils.isEmpty(email) && email.contains("@")) {
            return email.substring(email.lastIndexOf("@") + 1);
        }
        return "";
    }

    /**
     * 对聊天记录中的字符串截取后加"..."
     */
    public static String getMaxStrToChat(String str, int count) {
        // A count of 0 or less turns truncation off.
        if (count < 1) {
            return str;
        }

        if (!TextUtils.isEmpty(str)) {
            // The check uses the raw char length, not the weighted length. "你好" with count 3 comes
            // back unchanged even though its weight is 4.
            if (str.length() > count) {
                StringBuilder sub = new StringBuilder();
                int num = 0;
                for (int i = 0; i < str.length(); i++) {
                    // The limit is checked before each character is appended, so the last CJK
                    // character can go one past count. "你好世界" with count 4 gives "你好...", but
                    // "a你好" with count 2 gives "a你..." at weight 3.
                    if (num >= count) {
                        sub.append("...");
                        return sub.toString();
                    }
                    String n = str.substring(i, i + 1);
                    sub.append(n);
                    if (n.matches("[\u4e00-\u9fa5]")) {
                        num = num + 2;
                    } else {
                        num = num + 1;
                    }
                }
                return sub.toString();
            } else {
                return str;
            }
        } else {
            return str;
        }
    }

    /**
     * 字符串截取，超出部分用...表示
     */
    public static String getMaxStrToPackage(String str, int count) {
        if (count < 1) {
            return str;
        }

        if (!TextUtils.isEmpty(str)) {
            if (str.length() > count) {
                // Keeps count - 1 characters and then adds "...", so "abcdef" with count 4 gives
                // "abc...".
                str = str.substring(0, count - 1) + "...";
            }
        }
        return str;
    }

    /**
     * 通过百分比 获取百分比可以显示 如 90%
     */
    public static String getPercentString(float per) {
        // The cast truncates toward zero, so 0.905f gives 90 and then "90%". Locale.US keeps ASCII
        // digits whatever the device locale.
        return String.format(Locale.US, "%d%%", (int) (per * 100));
    }

    /*
     * 分割字符串
     *
     * @param s 需要处理的字符串
     *
     * @param delim 分隔符
     *
     * @return 返回分割的字符串
     */
    public static String getSplit(String s, String delim) {
        if ((s == null) || (delim == null)) {
            return null;
        }
        // StringTokenizer treats each character of delim as its own delimiter. getSplit("a,b;c",
        // ",;") removes both and returns "abc".
        StringTokenizer st = new StringTokenizer(s, delim);
        int count = st.countTokens();
        // A string made only of delimiters, or an empty string, has no tokens and yields null
        // instead of "".
        if (count < 1) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        while (st.hasMoreTokens()) {
            sb.append(st.nextToken());
        }
        return sb.toString();
    }

    /**
     * 设置前面带图字符串
     *
     * @param str   <p>原始字符串</p>
     * @param drawi <p>图片</p>
     * @param space <p>图片后的空格数</p>
     */
    public static CharSequence getStartDrawableCharSequence(@NonNull CharSequence str,
                                                            @NonNull Drawable drawi, int space) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        SpannableString sps = new SpannableString("r");
        sps.setSpan(new CenteredImageSpan(drawi), 0, sps.length(), 1);
        ssb.append(sps);
        if (space > 0) {
            for (int i = 0; i < space; i++) {
                ssb.append(" ");
            }
        }
        ssb.append(str);
        return ssb;
    }

    /*
     * 分割字符串
     *
     * @param s 需要处理的字符串
     *
     * @param delim 分隔符
     *
     * @return 返回分割的字符串
     */
    public static String[] getStringSplit(String s, String delim) {
        if (s == null || delim == null)
            return null;

        // String.split reads delim as a regular expression, so "." or "|" must be escaped to split
        // on that literal character. Trailing empty strings are dropped.
        return s.split(delim);
    }

    /*
     * 分割字符串
     *
     * @param s 需要处理的字符串
     *
     * @param delim 分隔符
     *
     * @return 返回分割字符串数组
     */
    public static String[] getStringSplits(String s, String delim) {
        if ((s == null) || (delim == null)) {
            return null;
        }
        String[] strs;
        // Each delim character is a separator, and empty tokens are skipped, so "a,,b" with ","
        // gives ["a", "b"] and never an empty entry.
        StringTokenizer st = new StringTokenizer(s, delim);
        int count = st.countTokens();
        if (count < 1) {
            return null;
        }
        strs = new String[count];
        int i = 0;
        while (st.hasMoreTokens()) {
            strs[i] = st.nextToken();
            i++;
        }
        return strs;
    }

    /**
     * 是否合法邮箱地址
     */
    public static boolean isEmail(String strEmail) {
        Pattern p = Pattern.compile("^([A-Za-z0-9+_]|\\-|\\.)+@(([A-Za-z0-9_]|\\-)+\\.)+[A-Za-z]{2,6}");
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    //检测String是否为空或者null
    public static boolean isEmpty(String str){
        return TextUtils.isEmpty(str);
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * 移动电话号码
     */
    public static boolean isMobileNum(String mobiles) {
		// Exactly 11 digits whose first two are 13, 14, 15, 17 or 18.
		Pattern p = Pattern.compile("^((13[0-9])|(15[0-9])|(18[0-9])|(14[0-9])|(17[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
    }

    /**
     * 密码规则，密码8~16位，至少1数字1字母组成
     */
    public static boolean isPassword(String mobiles) {
        // 8 to 16 characters of any kind except line terminators, with at least one ASCII letter
        // and one digit, so "abcd1234" passes and "abcdefgh" fails.
        Pattern p = Pattern.compile("^(?=.*[a-zA-Z])(?=.*[0-9]).{8,16}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 是否是简单密码
     *
     * @param simpleValidator 是否使用简单验证规则。false表示使用{@link #isPassword(String)}，true表示6~30位的密码
     * @see #isPassword(String)
     */
    public static boolean isPasswordEasy(String pa, boolean simpleValidator) {
        if (TextUtils.isEmpty(pa)) {
            return false;
        }
        boolean result = true;
        if (simpleValidator) {
            // The simple rule checks only length, 6 to 30 inclusive, and allows any characters.
            if (pa.length() < 6 || pa.length() > 30) {
                result = false;
            }
        } else {
            if (!StringUtil.isPassword(pa)) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 判断一个文件是否是指定格式的文件
     * @param path    文件路径地址
     * @param formats 校验文件后缀名
     */
    public static boolean isSpecifiedFormat(String path, List<String> formats) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            // Any path that MediaPathUtil does not treat as local is accepted without a suffix
            // check. A local path passes only when it ends with one of formats.
            if (!MediaPathUtil.isLocalPath(path)) {
                result = true;
            } else {
                if (formats != null && !formats.isEmpty()) {
                    for (String format : formats) {
                        // endsWith is case-sensitive, so ".jpg" does not match "PHOTO.JPG".
                        if (path.endsWith(format)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 判断url是否是有效的http/https地址
     */
    public static boolean isValidHttpUrl(String url) {
        if (isHttpUrl(url)) {
            try {
                // The result is true once the URL constructor accepts the string. A
                // MalformedURLException is printed and gives false.
                URL myUrl = new URL(url);
                if (myUrl != null) {
                    return true;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 用指定符号拼接字符串
     */
    @NonNull
    public static <T> String joinStr(@NonNull String separator, @NonNull List<T> list) {
        // Guava's Joiner calls toString on each element and throws NullPointerException on a null
        // element, because no null replacement is set. For example, (", ", [1, 2]) gives "1, 2".
        List<T> newList = Lists.newArrayList(list);
        Joiner joiner = Joiner.on(separator);
        return joiner.join(newList);
    }

    @NonNull
    public static <T> String joinStrEdge(@NonNull String separator, @NonNull List<T> list) {
        // Wraps the joined text in square brackets, so (", ", [1, 2]) gives "[1, 2]", and an empty
        // list gives "[]".
        return String.format("[%s]", joinStr(separator, list));
    }

    /*
     * 将List<String>转换成指定字符串分隔的字符串形式
     */
    public static String listToString(List<String> list, String separator) {
        if (list == null || separator == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The separator goes before every element except the first, so ["a", "b"] with "-" gives
        // "a-b". An empty list gives "", and a null element is written as "null".
        boolean firstFlag = true;
        for (String temp : list) {
            if (!firstFlag) {
                sb.append(separator);
            } else {
                firstFlag = false;
            }
            sb.append(temp);
        }

        return sb.toString();
    }

    /**
     * 获取字符串的MD5值
     *
     * @param str 明文
     */
    public static String makeMd5(String str) {
        return MD5.getStringMD5(str);
    }

    @NonNull
    public static String parseNonNullString(@Nullable String str) {
        // Both null and "" map to "", so callers never receive null.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * 获取0-255之间的数字的十六进制表示(注意对负数的处理)
     */
    public static String rangeInt2HexString(
            @IntRange(from = 0, to = 255) int value) {
        StringBuilder signalColorStringBuilder = new StringBuilder();
        // Pads 0 to 15 with a leading zero so the result always has two hex digits, for example 10
        // gives "0a" and 255 gives "ff".
        if (value <= 15 && value >= 0) {
            signalColorStringBuilder.append(0);
        }
        // The mask keeps only the low byte, so -1 becomes 255 and gives "ff" without padding.
        signalColorStringBuilder.append(Integer.toHexString(value & 0xff));
        return signalColorStringBuilder.toString();
    }

    /* 去除字符串中的空格,回车,换行符,制表符
     *
     * @param str 原字符串
     *
     * @return 去除后的字符串
     */
    public static String removeBlanks(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        int len = sb.length();
        // Walks from the end so that deleting a character does not shift the indices of characters
        // not yet visited. Only ASCII space, '\n', '\t' and '\r' are removed, and other Unicode
        // whitespace stays.
        for (int i = len - 1; i >= 0; i--) {
            if (' ' == (sb.charAt(i)) || '\n' == (sb.charAt(i))
                    || '\t' == (sb.charAt(i)) || '\r' == (sb.charAt(i))) {
                sb.deleteCharAt(i);
            }
        }
        return sb.toString();
    }

    /**
     * 将文字中的网址替换成超链接
     *
     * @param showUnderLine 是否添加下划线
     */
    public static void replaceLink(SpannableString spanStr, final boolean showUnderLine) {
        if (!TextUtils.isEmpty(spanStr)) {
            String str = spanStr.toString();
            Pattern pattern = Pattern.compile(URL_REGEX);
            Matcher matcher = pattern.matcher(str);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // The span's URL is the matched text itself. The drawing override sets the link
                // color and, only when showUnderLine is true, the underline, so without it the
                // link has no underline.
                URLSpan span = new URLSpan(str.substring(start, end)) {
                    @Override
                    public void updateDrawState(@NonNull TextPaint tp) {
                        tp.setColor(tp.linkColor);
                        if (showUnderLine) {
                            tp.setUnderlineText(true);
                        }
                    }
                };
                // Spans are set on the caller's SpannableString in place. EXCLUSIVE_INCLUSIVE lets
                // text inserted at a link's end join that link.
                spanStr.setSpan(span, start, end,
                        SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * 替换特殊字符#ulink1{xxx}...#ulinkn{xxx}，并对其中的文字设置样式
     *
     * @param str   原始字符串
     * @param spans 需要设置的样式，按标记在str中出现的顺序依次对应spans中的样式，与标记中的序号无关
     */
    public static SpannableString replaceSpan(String str, List<CharacterStyle> spans) {
        // Returns null instead of a plain SpannableString when there is no text or no style to
        // apply.
        if (TextUtils.isEmpty(str) || spans == null || spans.isEmpty()) {
            return null;
        }
        String regex = "#ulink([1-9][0-9]*)\\{(.*?)\\}";
        Pattern pattern = Pattern.compile(regex);
        int spanCount = spans.size();
        int[] indexstart = new int[spanCount];
        int[] indexEnd = new int[spanCount];
        int index = 0;
        Matcher matcher = pattern.matcher(str);
        // Each pass rewrites only the first marker left in the current string. Styles are used in
        // list order, whatever the number in the marker. Once styles run out, remaining markers
        // are left as literal text.
        while (matcher.find() && index < spanCount) {
            indexstart[index] = matcher.start();
            // Offsets are taken in the rewritten string. "Read #ulink1{terms} and #ulink2{policy}"
            // becomes "Read terms and policy" with ranges 5 to 10 and 15 to 21. Later rewrites
            // happen only after earlier ranges, so those ranges stay valid.
            indexEnd[index] = indexstart[index] + matcher.group(2).length();
            StringBuffer stringBuffer = new StringBuffer();
            // 标记内的文字按原样替换，不解析 $ 和 \
            matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(matcher.group(2)));
            // appendTail copies the rest of the string, markers included, so the next pass can
            // still find them.
            matcher.appendTail(stringBuffer);
            str = stringBuffer.toString();
            // A new matcher is needed because the string changed. find then starts again from the
            // beginning and reaches the next remaining marker.
            matcher = pattern.matcher(str);
            index++;
        }
        SpannableString spanStr = new SpannableString(str);
        for (int i = 0; i < index; i++) {
            spanStr.setSpan(spans.get(i), indexstart[i], indexEnd[i],
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanStr;
    }

    /*
     * String到List<String>的转换
     *
     * @param subject 源字符串
     *
     * @param split 分隔符
     *
     * @return List<String>
     */
    public static List<String> stringToList(String subject, String split) {
        if (subject == null || split == null) {
            return null;
        }
        // Arrays.asList gives a fixed-size list, so add or remove throws
        // UnsupportedOperationException. split reads the separator as a regular expression.
        return Arrays.asList(subject.split(split));
    }

    /**
     * toLowerCase
     */
    public static String toLowerCase(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Uses the device's default locale, so results can differ by locale, for example "I"
        // lowercases to a dotless i under Turkish.
        return str.toLowerCase();
    }

    /**
     * toUpperCase
     */
    public static String toUpperCase(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // Uses the default locale, just as toLowerCase does.
        return str.toUpperCase();
    }
}
