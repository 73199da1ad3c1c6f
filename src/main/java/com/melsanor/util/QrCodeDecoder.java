/*
 * Decodes a QR code from a bitmap asynchronously and reports through the callback either the
 * chosen text or an empty string when input is missing, the scan fails or an exception is thrown.
 * extractQrText picks a value containing ".umu." first and otherwise the first non-null display
 * value.
 */
package com.melsanor.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

import barcode.BarcodeScanner2;

import callbacks.ValueCallback;

public class QrCodeDecoder {

    /**
     * 解析二维码，失败时回调空串
     */
    public static void decodeQrCode(Context context, Bitmap bitmap, ValueCallback<String> callback) {
        // A null or zero-byte bitmap answers at once, on the caller's thread.
        if (bitmap == null || bitmap.getByteCount() == 0) {
            callback.callback("");
        } else {
            // The catch covers exceptions thrown while the scan is being started; a failure that
            // happens later arrives through the failure listener.
            try {
                BarcodeScanner2.scanBarcodes(BarcodeScanner2.toInputImage(bitmap), Barcode.FORMAT_QR_CODE)
                        .addOnSuccessListener(barcodes -> callback.callback(extractQrText(barcodes)))
                        .addOnFailureListener(error -> callback.callback(""));
            } catch (Exception e) {
                callback.callback("");
                e.printStackTrace();
            }
        }
    }

    /**
     * 从二维码结果中提取可读文本
     *
     * @param barcodes 二维码结果
     * @return 可读文本
     */
    public static String extractQrText(List<Barcode> barcodes) {
        // Keeps the first non-null display value as the fallback answer.
        String v = null;
        if (barcodes != null && barcodes.size() > 0) {
            // 优先返回包含 ".umu." 的结果，否则返回第一个非空结果
            for (Barcode barcode : barcodes) {
                if (barcode == null) {
                    continue;
                }
                String text = barcode.getDisplayValue();
                if (text != null) {
                    // For example, ["abc", "x.umu.y"] returns "x.umu.y", and ["abc", "def"]
                    // returns "abc".
                    if (text.contains(".umu.")) {
                        return text;
                    }
                    if (v == null) {
                        v = text;
                    }
                }
            }
            // If every entry or its display value is null, the answer is an empty string.
            return v == null ? "" : v;
        } else {
            return "";
        }
    }
}
