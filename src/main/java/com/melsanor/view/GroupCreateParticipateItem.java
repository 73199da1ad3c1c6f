/*
 * One participation entry: a session-type icon followed by a single-line text that holds the
 * session title and a participant count, with a people image inserted between them. initViews
 * builds both children in code, and bindSession fills them for a given type and count.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.library.util.NumberUtil;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.support.ui.R;
import com.view.text.config.Align;
import com.view.text.config.Type;

import app.density.DensityUtil;

import span.ImageSpanBuilder;

class GroupCreateParticipateItem extends LinearLayout {
    private ElementIconView typeIcon;

    private AppCompatTextView countText;

    public GroupCreateParticipateItem(Context context) {
        super(context);
        initViews(context);
    }

    public GroupCreateParticipateItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GroupCreateParticipateItem(Context context, @Nullable AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The icon is 18sp square and the text row is 20sp tall, so both scale with the font-size
        // setting.
        int size = DensityUtil.sp2px(context, 18);
        int fontSize = context.getResources().getDimensionPixelSize(R.dimen.font_size_14);
        ElementIconView typeIcon = new ElementIconView(context);
        addView(typeIcon, new LayoutParams(size, size));
        this.typeIcon = typeIcon;

        AppCompatTextView countText = new AppCompatTextView(context);
        countText.setTextColor(ContextCompat.getColor(context, R.color.Text2));
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        countText.setGravity(Gravity.CENTER_VERTICAL);
        countText.setCompoundDrawablePadding(DensityUtil.dp2px(context, 4));
        countText.setSingleLine();
        LayoutParams textLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.sp2px(context, 20));
        textLp.setMarginStart(DensityUtil.sp2px(context, 4));
        addView(countText, textLp);
        this.countText = countText;
    }

    public void bindSession(int type, int count) {
        typeIcon.setType(type);

        Context context = getContext();
        String title = SessionDisplayHelper.getSessionTitle(context, type);
        // The text is the title followed directly by the formatted count, and the image span below
        // goes between the two.
        countText.setText(title + NumberUtil.formatNumber(count, false));
        ImageSpanBuilder builder = new ImageSpanBuilder(Type.IMAGE);
        builder.setImageResource(com.melsanor.R.drawable.ic_participate_people_num);
        // The position is the title's length, which is just after the title. For a four-character
        // title the image goes at index 4, before the count.
        builder.setPosition(title.length());
        builder.setImageWidth(DensityUtil.sp2px(context, 14));
        builder.setImageHeight(DensityUtil.sp2px(context, 14));
        // These margins use the context-free dp conversion: 10dp before the image and 4dp after
        // it.
        builder.setMarginLeft(DensityUtil.dp2pxWithoutContext(10));
        builder.setMarginRight(DensityUtil.dp2pxWithoutContext(4));
        builder.setAlign(Align.CENTER);
        // The span is applied to the text already set above, so setText must run first.
        com.view.text.TextSpanHelper.apply(countText, builder);
    }
}
