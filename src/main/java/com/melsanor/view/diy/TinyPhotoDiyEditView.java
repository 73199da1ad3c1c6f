/*
 * Stacks a center-cropped template background image under a TinyDiyEditLayout and forces a 4:3
 * height for whatever width it is given. The template's inputX, inputY, inputWidth and inputHeight
 * are multiplied by that width and height to place and size the edit area. This happens in
 * onMeasure and also immediately in setPptTemplate once the view has been measured. Text,
 * alignment and list-format calls are forwarded to the edit layout. openEditor passes the current
 * state to TinyPhotoDiyTextView and relays its result.
 */
package com.melsanor.view.diy;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.source.auth.SourceServiceFactory;

import com.library.util.NumberUtil;
import com.melsanor.model.PptTemplate;

import app.callbacks.ValueCallback2;

public class TinyPhotoDiyEditView extends FrameLayout {

    private ImageView imageView;
    private TinyDiyEditLayout editLayout;

    private PptTemplate template;

    /**
     * One params object is reused and mutated on every measure, then reassigned to the edit
     * layout.
     */
    private LayoutParams layoutParams;

    public TinyPhotoDiyEditView(Context context) {
        super(context);
        initView(context);
    }

    public TinyPhotoDiyEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TinyPhotoDiyEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, params);

        editLayout = new TinyDiyEditLayout(context);
        // Added without params; it keeps the default FrameLayout params until a template is
        // applied.
        addView(editLayout);

        layoutParams = new LayoutParams(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass only establishes the width from the parent's constraints.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Height is three quarters of the width, rounded up; a width of 1080 gives 810.
        int height = (int) Math.ceil(width * 3F / 4F);

        if (template != null) {
            // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, for
            // example 1080 × 0.333 = 359.64 becomes 360.
            layoutParams.width = (int) (width * NumberUtil.parseFloat(template.inputWidth) + 0.5);
            layoutParams.height = (int) (height * NumberUtil.parseFloat(template.inputHeight) + 0.5);
            layoutParams.setMarginStart((int) (width * NumberUtil.parseFloat(template.inputX) + 0.5));
            layoutParams.topMargin = (int) (height * NumberUtil.parseFloat(template.inputY) + 0.5);
            editLayout.setLayoutParams(layoutParams);
        }
        // The second pass measures again with the exact width and the derived height, so children
        // are laid out with the updated params.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 设置编辑文本框对齐方式
     *
     * @return true:对齐方式变更；false:与已有对齐方式一致
     */
    public boolean setHorizontalAlign(int align) {
        // Returns false when there is no edit layout, as for an unchanged alignment.
        return editLayout != null && editLayout.setHorizontalAlign(align);
    }

    public void applyListFormat(int listFormat, boolean animation) {
        if (editLayout != null) {
            editLayout.applyListFormat(listFormat, animation);
        }
    }

    public String getContent() {
        if (editLayout == null) return "";
        return editLayout.getContent();
    }

    public int getHorizontalAlign() {
        // Falls back to 3 (center) for alignment and 0 (no list) for format when there is no edit
        // layout.
        if (editLayout == null) return 3;
        return editLayout.getHorizontalAlign();
    }

    public int getListFormat() {
        if (editLayout == null) return 0;
        return editLayout.getListFormat();
    }

    public void setContent(String content) {
        if (editLayout != null) {
            editLayout.setContent(content);
        }
    }

    public void setListFormat(int listFormat) {
        if (editLayout != null) {
            editLayout.setListFormat(listFormat);
        }
    }

    public void setPptTemplate(PptTemplate template) {
        if (template != null) {
            this.template = template;
            // The image for template.url is loaded into the background view.
            SourceServiceFactory.create().loadImage(getContext(), template.url, imageView);

            editLayout.setPptTemplate(template);

            // Before the first measure both sizes are 0, so placement is left to onMeasure.
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (width > 0 && height > 0) {
                layoutParams.width = (int) (width * NumberUtil.parseFloat(template.inputWidth) + 0.5);
                layoutParams.height = (int) (height * NumberUtil.parseFloat(template.inputHeight) + 0.5);
                layoutParams.setMarginStart((int) (width * NumberUtil.parseFloat(template.inputX) + 0.5));
                layoutParams.topMargin = (int) (height * NumberUtil.parseFloat(template.inputY) + 0.5);
                editLayout.setLayoutParams(layoutParams);
            }
        }
    }

    public void openEditor(ValueCallback2 valueCallback2) {
        // The context is cast to Activity, so this view must live in an Activity. The current
        // content, alignment, list format and unscrolled line limit are handed over, and the
        // response is passed on only when a callback was given.
        TinyPhotoDiyTextView.create((Activity) getContext(), template, getContent(), getHorizontalAlign(),
                getListFormat(), editLayout.getMaxUnScrollLines(), new ValueCallback2() {
                    @Override
                    public void callback(Object response) {
                        if (valueCallback2 != null) {
                            valueCallback2.callback(response);
                        }
                    }
                });
    }
}
