/*
 * Stacks a CertificateBridgeLayout under an empty full-size View. The top view takes the taps and
 * hands them to the registered listener. The height is computed from the width by the landscape
 * flag, and each new size is passed on to the bridge layout.
 */
package com.melsanor.course.detail.common.certificate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.melsanor.R
import com.melsanor.business.formallearning.group.CertificateType
import com.melsanor.view.bridget.CertificateBridgeLayout

/**
 * A certificate preview kept at the certificate's aspect ratio; a transparent layer on top takes
 * the clicks the web content would swallow.
 */
class CertificateLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val bridgeLayout = CertificateBridgeLayout(context)
    private val clickLayer = View(context)
    /**
     * Starts as landscape.
     */
    private var landscape = true

    init {
        addView(bridgeLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, so it sits above the bridge layout and receives the touches first.
        addView(clickLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setOnCertificateClickListener(listener: () -> Unit) {
        clickLayer.setOnClickListener { listener() }
    }

    fun setLandscape(landscape: Boolean) {
        // A new layout pass is requested only when the orientation really changes.
        if (this.landscape != landscape) {
            this.landscape = landscape
            requestLayout()
        }
    }

    fun showCertificate(groupId: String, type: CertificateType) {
        bridgeLayout.setCertificate(groupId, true, type)
    }

    fun setCoverBackground(cover: Boolean) {
        // Passing false removes the background entirely.
        if (cover) setBackgroundResource(R.drawable.certificate_cover_bg) else background = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // A4 proportions: landscape is 297:210, portrait the other way round.
        val height = if (landscape) width * 210 / 297 else width * 297 / 210
        // The parent's height spec is ignored; the computed height is forced as EXACTLY.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bridge layout is told every size change.
        bridgeLayout.setSize(w, h)
    }
}
