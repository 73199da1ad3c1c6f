/*
 * A preview counterpart to TinyPhotoDiyEditView: a center-cropped background image under a
 * centered, non-focusable auto-sizing text view, forced to a 4:3 height. The text area is placed
 * by multiplying the template's input fractions by the measured width and height, both in
 * onMeasure and immediately in setPptTemplate once the view has a size. The template supplies the
 * text and hint colors, the hint and a text size fixed at its biggest size.
 */
package com.melsanor.view.diy;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.source.auth.SourceServiceFactory;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.PptTemplate;
import com.melsanor.support.ui.SizeAdjustingTextView;
import com.melsanor.util.PptTemplateHelper;

import app.resource.LanguageResources;

public class TinyPhotoDiyMouldView extends FrameLayout {

    private ImageView imageView;
    private SizeAdjustingTextView textView;

    private PptTemplate template;

    /**
     * One params object is reused across measures and template changes.
     */
    private LayoutParams layoutParams;

    public TinyPhotoDiyMouldView(Context context) {
        super(context);
        initView(context);
    }

    public TinyPhotoDiyMouldView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TinyPhotoDiyMouldView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, params);

        textView = new SizeAdjustingTextView(context);
        textView.setGravity(Gravity.CENTER);
        // Non-focusable, so the preview cannot take keyboard input.
        textView.setFocusable(false);
        textView.setBackground(null);
        addView(textView);

        layoutParams = new LayoutParams(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Height is three quarters of the width, rounded up; a width of 720 gives 540.
        int height = (int) Math.ceil(width * 3F / 4F);

        if (template != null) {
            // Values are rounded to the nearest pixel: 720 × 0.5 + 0.5 = 360.5 becomes 360.
            layoutParams.width = (int) (width * NumberUtil.parseFloat(template.inputWidth) + 0.5);
            layoutParams.height = (int) (height * NumberUtil.parseFloat(template.inputHeight) + 0.5);
            layoutParams.setMarginStart((int) (width * NumberUtil.parseFloat(template.inputX) + 0.5));
            layoutParams.topMargin = (int) (height * NumberUtil.parseFloat(template.inputY) + 0.5);
            textView.setLayoutParams(layoutParams);
        }
        // Measures again with the exact width and the derived height so the text view uses the new
        // params.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setPptTemplate(PptTemplate template) {
        if (template != null) {
            this.template = template;
            SourceServiceFactory.create().loadImage(getContext(), template.url, imageView);

            textView.setTextColor(Color.parseColor(template.textColor));
            textView.setHintTextColor(Color.parseColor(template.hintTextColor));
            // Only the largest template size is applied here; no minimum text size is set on this
            // view.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, PptTemplateHelper.dpToPx(template.biggestTextSize));
            textView.setHint(LanguageResources.getString(R.string.edit_text));

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Before the first layout pass the sizes are 0, and placement waits for onMeasure.
            if (width > 0 && height > 0) {
                layoutParams.width = (int) (width * NumberUtil.parseFloat(template.inputWidth) + 0.5);
                layoutParams.height = (int) (height * NumberUtil.parseFloat(template.inputHeight) + 0.5);
                layoutParams.setMarginStart((int) (width * NumberUtil.parseFloat(template.inputX) + 0.5));
                layoutParams.topMargin = (int) (height * NumberUtil.parseFloat(template.inputY) + 0.5);
                textView.setLayoutParams(layoutParams);
            }
        }
    }
}
