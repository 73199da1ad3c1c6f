// Stand-in for BarcodeScanningAnalyzer of jenly1314's MLKit barcode-scanning (com.github.jenly1314.MLKit:mlkit-barcode-scanning, not served):
// decodes camera-scan frames with Google ML Kit's barcode scanner.
package com.king.mlkit.vision.barcode.analyze;

import android.graphics.ImageFormat;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.camera.scan.analyze.Analyzer;
import com.king.camera.scan.util.ImageUtils;

import java.util.List;

public class BarcodeScanningAnalyzer implements Analyzer<List<Barcode>> {

    private final BarcodeScanner scanner;

    public BarcodeScanningAnalyzer(@Barcode.BarcodeFormat int format, @Barcode.BarcodeFormat int... moreFormats) {
        scanner = BarcodeScanning.getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(format, moreFormats).build());
    }

    @Override
    public void analyze(@NonNull ImageProxy imageProxy, @NonNull OnAnalyzeListener<List<Barcode>> listener) {
        // The frame is copied now: camera-scan closes the ImageProxy as soon as this returns.
        int width = imageProxy.getWidth();
        int height = imageProxy.getHeight();
        int rotation = imageProxy.getImageInfo().getRotationDegrees();
        byte[] nv21 = new byte[width * height * 3 / 2];
        ImageUtils.yuv_420_888toNv21(imageProxy, nv21);
        InputImage image = InputImage.fromByteArray(nv21, width, height, rotation, InputImage.IMAGE_FORMAT_NV21);
        scanner.process(image)
                .addOnSuccessListener(barcodes -> {
                    if (barcodes == null || barcodes.isEmpty()) {
                        listener.onFailure(null);
                    } else {
                        listener.onSuccess(new AnalyzeResult<>(nv21, ImageFormat.NV21, new FrameMetadata(width, height, rotation), barcodes));
                    }
                })
                .addOnFailureListener(listener::onFailure);
    }
}
