/*
 * Text helpers for upload: URL-safe Base64, lowercase-hex MD5, and AES-256-CBC encryption keyed by
 * the SHA-256 of a fixed passphrase. getBase64 is reached through the shared INSTANCE, while
 * getMD5 and encrypSafe are static; none keeps state between calls.
 */
package com.library.util.aes256;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 加密（密码上传前使用）、MD5 摘要与 Base64 编码
 */
public class AESUtil {

    /**
     * 与服务端约定的口令，取其 SHA-256 作为 256 位密钥
     */
    private static final String PASSPHRASE = "app-password-transport";

    private static final AESUtil INSTANCE = new AESUtil();

    public static AESUtil getInstance() {
        return INSTANCE;
    }

    /**
     * URL 安全、不换行的 Base64，可直接放进路径
     */
    public String getBase64(String text) {
        if (text == null) {
            return "";
        }
        // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_WRAP drops line breaks; '=' padding
        // stays, so a 2-byte input gives four characters ending in '='.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String getMD5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking keeps each byte non-negative so it prints as exactly two hex digits; the
                // 16-byte MD5 digest gives 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * AES/CBC/PKCS5Padding 加密，结果为 Base64(随机 IV + 密文)；加密失败返回 ""，不会把明文发出
     */
    public static String encrypSafe(String plain) {
        if (plain == null) {
            return "";
        }
        try {
            // SHA-256 yields 32 bytes, the 256-bit key AES-256 needs; it is recomputed on every
            // call.
            byte[] key = MessageDigest.getInstance("SHA-256").digest(PASSPHRASE.getBytes(StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            // A fresh random IV per call makes equal inputs encrypt differently; it is placed in
            // the first 16 bytes of the output so decryption can read it back.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            // PKCS5 pads to whole 16-byte blocks, so a 3-byte input gives 16 IV + 16 cipher = 32
            // bytes, which is 44 Base64 characters.
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
