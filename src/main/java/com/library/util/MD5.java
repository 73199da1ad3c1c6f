/*
 * Computes MD5 digests of byte arrays, files and UTF-8 strings and renders them as hex text
 * through SharePreferenceUtil.bytesToHexString.
 */
package com.library.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public class MD5
{
    /**
     * Any digest failure is rethrown unchecked, so callers handle no checked exception.
     */
    static public String getMD5(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] byteArray = messageDigest.digest(data);
            return SharePreferenceUtil.bytesToHexString(byteArray);
        } catch (Exception ex) {
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }

    /**
     * Reads the file into the digest in 4096-byte chunks. Any failure, such as a missing file, is
     * printed and null is returned. The finally block closes the stream again, which covers the
     * case where reading throws before the close inside the try.
     */
    static public String getStreamMD5(String path) {
        String m;
        BufferedInputStream in = null;
        m = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(path));
            int len;
            byte[] buffer = new byte[4096];
            while ((len = in.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            in.close();
            m = SharePreferenceUtil.bytesToHexString(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return m;
    }

    /**
     * Returns null for null, empty or whitespace-only input; any other string is hashed as its
     * UTF-8 bytes.
     */
    static public String getStringMD5(String string) {
        if ((string == null) || (string.trim().length() < 1)) {
            return null;
        }

        try {
            return getMD5(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            // should not happen
            throw new RuntimeException(ex.getMessage(), ex);
        }
    }
}
