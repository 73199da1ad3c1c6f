/*
 * Renders a hidden 4:3 image of a template: the template's background picture with the given text
 * laid over it, placed and styled by the template's values. create() builds the view at screen
 * width by three quarters of that height, makes it INVISIBLE and inserts it at index 0 of the
 * activity's content frame. When the background load reports success or failure,
 * finishWithCallback posts a task to the view's message queue. That task draws the view into a
 * bitmap, saves it as a JPEG, hands the returned path to the callback and removes the view from
 * the content frame.
 */
package com.melsanor.view.diy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.source.auth.SourceServiceFactory;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.PptTemplate;
import com.melsanor.support.ui.SizeAdjustingTextView;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.PptTemplateHelper;
import com.melsanor.util.StringChecker;

import app.resource.LanguageResources;

import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;

import app.density.ScreenUtil;

import app.callbacks.ValueCallback2;

/**
 * 小照片相册编辑文字的类
 */
public class TinyPhotoDiyTextView extends FrameLayout {
    private final PptTemplate template;
    private final String text;
    private final int maxLines;
    /**
     * Read only when alignMode is 0. Values 1, 2 and 3 pick start, end and centre gravity.
     */
    private final int alignment;
    private final int alignMode;
    /**
     * Receives the saved image path. When it is null, finishWithCallback returns at once, so no
     * capture happens and this class never removes the view.
     */
    private final ValueCallback2 callback;
    private Activity activity;


    public TinyPhotoDiyTextView(Activity context, PptTemplate template,
                                String text, int alignment, int alignMode, int maxLines, ValueCallback2 callback) {
        super(context);

        this.activity = context;
        this.template = template;
        this.text = text;
        this.alignment = alignment;
        this.alignMode = alignMode;
        this.maxLines = maxLines;
        this.callback = callback;
        setupViews();
    }

    public static TinyPhotoDiyTextView create(Activity context, PptTemplate template,
                                              String text, int alignment, int alignMode, int maxLines, ValueCallback2 callback) {
        TinyPhotoDiyTextView tinyPhotoDiyTextView = new TinyPhotoDiyTextView(context, template, text, alignment, alignMode, maxLines, callback);
        int editTextViewWidth = ScreenUtil.getScreenWidth(context);
        // Height is the 4:3 height rounded up, e.g. width 1081 gives ceil(810.75) = 811.
        int editTextViewHeight = (int) Math.ceil(editTextViewWidth * 3.0f / 4);
        tinyPhotoDiyTextView.setLayoutParams(new FrameLayout.LayoutParams(editTextViewWidth, editTextViewHeight));
        tinyPhotoDiyTextView.setVisibility(View.INVISIBLE);

        FrameLayout contentView = context.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Index 0 puts the view beneath the frame's existing children. INVISIBLE still lets it be
        // measured and laid out.
        contentView.addView(tinyPhotoDiyTextView, 0);
        return tinyPhotoDiyTextView;
    }

    private void setupViews() {
        int viewWidth = ScreenUtil.getScreenWidth(activity);
        int viewHeight = (int) Math.ceil(viewWidth * 3.0f / 4);
        setMinimumWidth(viewWidth);
        // These minimums are what make the measure(0, 0) at the end of setup report a full-size
        // width.
        setMinimumHeight(viewHeight);

        // 渲染图片
        ImageView templateBackgroundImage = new ImageView(activity);
        templateBackgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(templateBackgroundImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both load outcomes call finishWithCallback, so the capture runs even if the background
        // never drew.
        SourceServiceFactory.create().load(new ImageRequestBuilder()
                .context(getContext())
                .url(template.url)
                .into(templateBackgroundImage)
                .listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(Exception e, String model) {
                        finishWithCallback();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, String model) {
                        finishWithCallback();
                        return false;
                    }
                }));

        // edit
        SizeAdjustingTextView editText = new SizeAdjustingTextView(activity);
        // This centre gravity stays in place when alignMode is 0 and alignment is outside 1 to 3.
        editText.setGravity(Gravity.CENTER);
        editText.setFocusable(false);
        editText.setBackground(null);
        // Color.parseColor throws IllegalArgumentException if the template colour string cannot be
        // parsed.
        editText.setTextColor(Color.parseColor(template.textColor));
        editText.setHintTextColor(Color.parseColor(template.hintTextColor));
        // The text starts at the template's largest size, converted from dp to pixels.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, PptTemplateHelper.dpToPx(template.biggestTextSize));
        editText.setMaxTextSize(PptTemplateHelper.dpToPx(template.biggestTextSize));
        editText.setMinTextSize(PptTemplateHelper.dpToPx(template.minTextSize));
        editText.setHint(LanguageResources.getString(R.string.edit_text));
        editText.setPaddingRelative(0, 0, 0, 0);
        editText.setEllipsize(TextUtils.TruncateAt.END);
        editText.setMaxLines(maxLines);

        // 如是模式0，则需要根据设置的alignment属性来设置，否则，统一居左垂直居中
        if (alignMode == 0) {
            switch (alignment) {
                case 1:
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case 2:
                    editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                case 3:
                    editText.setGravity(Gravity.CENTER);
                    break;
            }
        } else {
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        // With empty text, the hint string is shown instead.
        if(!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }

        // 渲染输入框
        FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(0, 0);
        // Each input value is a fraction of the view size, rounded to the nearest pixel. For
        // example, 0.5 × 1081 = 540.5, and adding 0.5 truncates to 541.
        editParams.width = (int) (NumberUtil.parseFloat(template.inputWidth) * viewWidth + 0.5);
        editParams.height = (int) (NumberUtil.parseFloat(template.inputHeight) * viewHeight + 0.5);
        editParams.setMarginStart((int) (NumberUtil.parseFloat(template.inputX) * viewWidth + 0.5));
        editParams.topMargin = (int)(NumberUtil.parseFloat(template.inputY) * viewHeight + 0.5);
        editText.setLayoutParams(editParams);
        addView(editText);

        // Lets the text child draw outside this frame's bounds when the template places it partly
        // outside.
        setClipChildren(false);
        setClipToPadding(false);

        // 强制measure
        measure(0, 0);
    }

    /**
     * Saves the captured view at JPEG quality 100 to a new path from AppFileUtil. It returns
     * whatever saveBitmapAsJpeg returns.
     */
    private String getBitmapFileUrl() {
        return StringChecker.saveBitmapAsJpeg(
            AppFileUtil.newTinyImagePath(activity), captureBitmap(TinyPhotoDiyTextView.this), 100);
    }

    private void finishWithCallback() {
        if (callback == null) {
            return;
        }
        // Posting runs the capture after the loader callback has returned and the drawable is set.
        // The view is removed only after the callback has received the path.
        post(new Runnable() {
            @Override
            public void run() {
                callback.callback(getBitmapFileUrl());
                FrameLayout contentView = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
                contentView.removeView(TinyPhotoDiyTextView.this);
            }
        });

    }

    /**
     * Measures again with the width capped at the earlier measured width and the height
     * unconstrained, then lays the view out at the origin before drawing it. If nothing was
     * measured first, the width cap is 0.
     */
    public Bitmap captureBitmap(View view) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return StringChecker.createBitmapFromView(view);
    }
}
