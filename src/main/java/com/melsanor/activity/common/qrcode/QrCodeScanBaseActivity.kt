/*
 * Base for barcode scanning screens built on a camera-scan activity. Scanning beeps, vibrates and
 * uses the analyzer from createAnalyzer. On a result, analysis pauses, the captured frame is
 * shown, and each boxed barcode's centre is marked on the viewfinder. The user then taps a point,
 * or a lone barcode is decoded at once. Back clears the marks and resumes scanning, or closes the
 * screen when none are shown. Subclasses supply initResultView and onResultDecoded, and progress
 * calls go to a helper made in attachBaseContext.
 */
package com.melsanor.activity.common.qrcode

import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.view.MenuItem
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.google.mlkit.vision.barcode.common.Barcode
import com.king.camera.scan.CameraScan
import com.melsanor.R
import com.king.mlkit.vision.barcode.BarcodeCameraScanActivity
import progress.ProgressBarHost
import progress.ProgressView
import progressdialog.ProgressDialogHelper
import com.king.camera.scan.AnalyzeResult
import transform.PointConverter

abstract class QrCodeScanBaseActivity : BarcodeCameraScanActivity(), ProgressBarHost, ProgressView {

    private lateinit var resultView: ImageView
    private var progressHelper: ProgressDialogHelper? = null

    override fun getLayoutId(): Int {
        return getDefaultLayoutId()
    }

    override fun initCameraScan(cameraScan: CameraScan<List<Barcode>>) {
        super.initCameraScan(cameraScan)
        cameraScan.setPlayBeep(true)
            .setVibrate(true)
            .setAnalyzer(createAnalyzer())
    }

    override fun initUI() {
        super.initUI()
        initResultView()
        // resultView is lateinit, so the back callback and onScanResultCallback depend on this
        // lookup having run in initUI.
        resultView = findViewById(R.id.ivResult)
        // Registered as enabled with this activity as lifecycle owner, so it handles every back
        // press in place of the default.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewfinderView.isShowPoints) {
                    // Resource 0 clears the frozen frame left by the last result.
                    resultView.setImageResource(0)
                    viewfinderView.showScanner()
                    // Turns analysis back on after onScanResultCallback switched it off.
                    cameraScan.setAnalyzeImage(true)
                } else {
                    finish()
                }
            }
        })
    }

    override fun onScanResultCallback(result: AnalyzeResult<List<Barcode>>) {
        // Pausing analysis keeps new frames from replacing the points while the user picks one.
        cameraScan.setAnalyzeImage(false)
        val barcodes = result.result
        resultView.setImageBitmap(result.bitmap)
        // Mark the centre of each detected barcode on the viewfinder; a single result is decoded at once
        val points = ArrayList<Point>()
        val width = result.imageWidth
        val height = result.imageHeight
        // Barcodes without a bounding box are dropped; point indices follow the kept barcodes.
        val boxedBarcodes = barcodes.filter { it.boundingBox != null }
        boxedBarcodes
            .mapTo(points) {
                val boundingBox: Rect = it.boundingBox!!
                // Maps the box centre from image pixels, sized width by height, into the
                // viewfinder's own width and height.
                PointConverter.convert(
                    boundingBox.centerX(),
                    boundingBox.centerY(),
                    width, height, viewfinderView.width, viewfinderView.height
                )
            }
        viewfinderView.setOnItemClickListener {
            // The tapped point index is used to index the barcodes that have a bounding box.
            onResultDecoded(boxedBarcodes[it].displayValue)
        }
        viewfinderView.showResultPoints(points)
        // Counts the unfiltered list, so a single barcode without a bounding box is still decoded
        // even though no point is drawn.
        if (barcodes.size == 1) {
            onResultDecoded(barcodes[0].displayValue)
        }
    }

    protected abstract fun initResultView()

    protected abstract fun onResultDecoded(value: String?)

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        // The progress methods below use !!, so they throw if called before this runs.
        progressHelper = ProgressDialogHelper(this)
    }

    override fun getProgressDialog(): MaterialDialog {
        return progressHelper!!.getProgressDialog()
    }

    /**
     * getLayoutId always returns this, so a subclass can change the layout by overriding it.
     */
    protected open fun getDefaultLayoutId(): Int {
        return R.layout.qrcode_scan_activity
    }

    override fun hideProgressBar() {
        progressHelper!!.hideProgressBar()
    }

    override fun hideProgressDialog() {
        progressHelper!!.hideProgressDialog()
    }

    override fun isProgressDialogShowing(): Boolean {
        return progressHelper!!.isProgressDialogShowing()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home closes the screen, but the return value still comes from super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun showProgressBar() {
        progressHelper!!.showProgressBar()
    }

    override fun showProgressDialog() {
        progressHelper!!.showProgressDialog()
    }
}
