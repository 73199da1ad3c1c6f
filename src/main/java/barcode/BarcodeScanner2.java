/*
 * Wraps ML Kit barcode scanning. Bitmaps become InputImage objects, and scans run asynchronously,
 * returning a Task that completes with the barcodes found. The method that takes formats builds
 * scanner options and hands them to the method that takes options.
 */
package barcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

public class BarcodeScanner2 {

    @NonNull
    public static InputImage toInputImage(@NonNull Bitmap bitmap) {
        // A rotation of zero treats the bitmap as already upright.
        return toInputImageRotated(bitmap, 0);
    }

    /**
     * 位图转换
     */
    @NonNull
    public static InputImage toInputImageRotated(@NonNull Bitmap bitmap, int rotationDegrees) {
        return InputImage.fromBitmap(bitmap, rotationDegrees);
    }

    /**
     * 扫描条码
     *
     * @param format  第一个传入条码类型
     * @param moreFormats  剩余条码类型
     */
    @NonNull
    public static Task<List<Barcode>> scanBarcodes(@NonNull InputImage image, @Barcode.BarcodeFormat int format, @Barcode.BarcodeFormat int... moreFormats) {
        // The first format is a separate required parameter, so at least one format is always
        // given to the options builder.
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder()
            .setBarcodeFormats(format, moreFormats)
            .build();
        return scanBarcodesWithOptions(image, options);
    }

    @NonNull
    public static Task<List<Barcode>> scanBarcodesWithOptions(
        @NonNull InputImage image, @NonNull BarcodeScannerOptions options) {
        // Each call obtains a client for these options and returns its process Task without
        // waiting for the result.
        return BarcodeScanning.getClient(options).process(image);
    }

}
