// Stand-in for BarcodeCameraScanActivity of jenly1314's MLKit barcode-scanning (com.github.jenly1314.MLKit:mlkit-barcode-scanning, not served):
// the camera-scan screen that decodes barcodes and holds the viewfinder of its layout.
package com.king.mlkit.vision.barcode;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.king.camera.scan.BaseCameraScanActivity;
import com.king.camera.scan.analyze.Analyzer;
import com.king.mlkit.vision.barcode.analyze.BarcodeScanningAnalyzer;
import com.king.view.viewfinderview.ViewfinderView;
import com.melsanor.R;

import java.util.List;

public abstract class BarcodeCameraScanActivity extends BaseCameraScanActivity<List<Barcode>> {

    protected ViewfinderView viewfinderView;

    @Override
    public void initUI() {
        int viewfinderViewId = getViewfinderViewId();
        if (viewfinderViewId != View.NO_ID && viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }
        super.initUI();
    }

    @Nullable
    @Override
    public Analyzer<List<Barcode>> createAnalyzer() {
        return new BarcodeScanningAnalyzer(Barcode.FORMAT_ALL_FORMATS);
    }

    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }
}
