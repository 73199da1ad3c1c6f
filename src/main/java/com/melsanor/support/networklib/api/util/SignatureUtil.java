/*
 * Provides HMAC-SHA1 signing and byte-to-hex conversion. sha1 and toSHA1 both compute a keyed
 * digest and render it as lowercase hex. When the algorithm or key is rejected, they return the
 * input string itself instead.
 */
package com.melsanor.support.networklib.api.util;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignatureUtil {
    private static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /**
     * Writes two lowercase hex digits per byte. Negative bytes are lifted by 256 and values below
     * 16 get a leading zero, so -1 becomes ff and 10 becomes 0a.
     */
    public static String byteArr2HexStr(byte[] arrB) {
        int iLen = arrB.length;
        // 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            // 把负数转换为正数
            int intTmp = arrB[i];
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();

    }

    /**
     * Key and input are encoded as UTF-8; any exception is printed and the input is returned.
     */
    public static String sha1(String in, String SIGNING_KEY) {
        try {
            final SecretKeySpec key = new SecretKeySpec(SIGNING_KEY.getBytes(StandardCharsets.UTF_8), HMAC_SHA1_ALGORITHM);
            Mac mac = Mac.getInstance(HMAC_SHA1_ALGORITHM);
            mac.init(key);
            final byte[] bytes = mac.doFinal(in.getBytes(StandardCharsets.UTF_8));
            return byteArr2HexStr(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * %02x on a byte formats its unsigned value, so the output matches byteArr2HexStr.
     */
    public static String toHexString(byte[] bytes) {
        Formatter formatter = new Formatter();

        for (byte b : bytes) {
            formatter.format("%02x", b);
        }

        return formatter.toString();
    }

    /**
     * Unlike sha1, getBytes here uses the platform default charset, and only the two checked
     * exceptions are caught.
     */
    public static String toSHA1(String baseString, String SIGNING_KEY) {
        SecretKeySpec signingKey = new SecretKeySpec(SIGNING_KEY.getBytes(), "HmacSHA1");
        Mac mac;
        try {
            mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            return toHexString(mac.doFinal(baseString.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        }
        return baseString;
    }
}
