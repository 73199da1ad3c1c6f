/*
 * Turns text into a QR code bitmap with ZXing. The writer builds a bit matrix with a one-module
 * quiet zone, and each set bit becomes a black pixel and each clear bit a white one, in a
 * row-major ARGB array.
 */
package com.melsanor.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

public class QrCodeEncoder {

    /**
     * 生成二维码图片：白底黑码，约 size 像素见方
     */
    public static Bitmap encodeQrCode(String content, int size) throws WriterException {
        // The writer can return a matrix larger than size when the code needs more modules, so the
        // width and height are read back rather than assumed. Content too long for a QR code
        // throws WriterException.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.MARGIN, 1));
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (x, y) goes to y * width + x, the row-major layout createBitmap reads. For
                // example, with width 200, (3, 2) lands at 403.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
