/*
 * Barcode processor for the VisionProcessor base. It builds an ML Kit BarcodeScanner once in the
 * constructor and runs each image through it in detectInImage. The result is an asynchronous Task
 * holding the list of detected barcodes.
 */
package app.scan.barcode;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

import app.scan.VisionProcessor;

public class BarcodeAnalyzer extends VisionProcessor<List<Barcode>> { //继承自图片扫描工具类

    private final BarcodeScanner scanner;

    /**
     * At least one format is required; the rest are passed with it to the scanner options builder.
     */
    public BarcodeAnalyzer(@Barcode.BarcodeFormat int format, @Barcode.BarcodeFormat int... formats) {
        this(new BarcodeScannerOptions.Builder().setBarcodeFormats(format, formats).build());
    }

    public BarcodeAnalyzer(BarcodeScannerOptions options) {                  //对外提供的配置接口
        // A null options object falls back to a scanner with ML Kit's default options.
        if (options != null) {
            scanner = BarcodeScanning.getClient(options);
        } else {
            scanner = BarcodeScanning.getClient();
        }
    }

    @NonNull
    @Override
    protected Task<List<Barcode>> detectInImage(@NonNull InputImage image) {    //对外提供二维码解析
        return scanner.process(image);
    }
}
