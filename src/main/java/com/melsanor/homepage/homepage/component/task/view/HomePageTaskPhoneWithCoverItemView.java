/*
 * Phone row for sections that have covers. It inflates its layout into itself, keeps its child
 * views, and in bindItem shows the tag, cover image, progress, title with optional inline badges,
 * status text and study button for one task. The section and task are stored in fields, so the
 * click listeners set once in initView act on the most recently bound task. bindItem does not use
 * isWithDivider.
 */
package com.melsanor.homepage.homepage.component.task.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.library.util.NumberUtil;
import com.library.util.RtlUtil;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.task.model.HomePageTask;
import com.view.text.TextSpanHelper;
import com.view.text.config.Type;

import conversion.FlagConverter;

import app.density.DensityUtil;
import app.homepage.task.HomePageTaskSectionViewModel;
import app.homepage.task.TaskActionHelper;
import app.source.auth.SourceServiceFactory;
import app.image3.ImageRequestBuilder;
import app.resource.LanguageResources;
import span.ImageSpanBuilder;

public class HomePageTaskPhoneWithCoverItemView extends HomePageTaskPhoneItemView {

    private TextView tagText;
    private ImageView coverImage;
    private TextView titleText;
    private TextView timeText;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView studyButton;

    /**
     * Set by bindItem and read by the click listeners when clicked; a click before the first bind
     * would pass null.
     */
    private HomePageTaskSectionViewModel data;
    private HomePageTask task;

    public HomePageTaskPhoneWithCoverItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Applies a bordered text badge span to textView through TextSpanHelper. The badge has a 1dp
     * Grey3 border and 1dp inner padding, 2dp corners, 13dp text in Text2, 6dp top and bottom
     * margins taken from marginEnd, and 6dp spacing on the end side in right-to-left layouts or
     * the start side otherwise.
     */
    private void styleText(@NonNull TextView textView, String text) {
        Context context = textView.getContext();

        ImageSpanBuilder builder = new ImageSpanBuilder(Type.TEXT);
        builder.setText(text);

        int borderWidth = DensityUtil.dpToPxInt(context, 1);
        int marginEnd = DensityUtil.dpToPxInt(context, 6);
        builder.setBorderWidth(borderWidth);
        builder.setInnerPadding(borderWidth);
        builder.setMarginTop(marginEnd);
        builder.setMarginBottom(marginEnd);

        builder.setBorderColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Grey3));
        builder.setCornerRadius(DensityUtil.dpToPxInt(context, 2));

        builder.setTextSize(DensityUtil.dpToPxFloat(context, 13));
        builder.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2));

        if (RtlUtil.isRtl()) {
            builder.setMarginEnd(DensityUtil.dpToPxInt(context, 6));
        } else {
            builder.setMarginStart(DensityUtil.dpToPxInt(context, 6));
        }

        TextSpanHelper.apply(textView, builder);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.homepage_component_task_item_phone_with_cover, this, true);

        tagText = findViewById(R.id.tv_tag);
        coverImage = findViewById(R.id.iv_url);
        titleText = findViewById(R.id.tv_title);
        timeText = findViewById(R.id.tv_time);

        studyButton = findViewById(R.id.tv_study);
        studyButton.setText(LanguageResources.getString(com.library.base.R.string.homepage_study_now));
        progressBar = findViewById(R.id.progress);
        progressText = findViewById(R.id.tv_progress);

        // The listeners read task and data when clicked, not when created, so one pair of
        // listeners serves every rebind.
        setOnClickListener(v -> TaskActionHelper.openAssignPage(context, task, data));
        studyButton.setOnClickListener(v -> TaskActionHelper.handleTaskClick(context, task, data));
    }

    @Override
    public void bindItem(@NonNull HomePageTaskSectionViewModel data, @NonNull HomePageTask item, boolean isWithDivider) {
        this.data = data;
        this.task = item;

        // Only two tag texts here: taskType 1 gives the study-item string and all other values the
        // course string. Certificate status appears as a title badge instead.
        tagText.setText(LanguageResources.getString(item.taskType == 1 ? com.library.base.R.string.homepage_study_item : com.library.base.R.string.homepage_course));

        // The cover is requested center-cropped with DiskCacheStrategy.ALL through the app's image
        // service.
        SourceServiceFactory.create().load(new ImageRequestBuilder()
                .context(getContext())
                .url(item.showPic)
                .centerCrop(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(coverImage)
        );

        int progress = NumberUtil.parseInt(item.finishRatio);
        // The label has no space before the sign, so 75 shows "75%".
        progressText.setText(progress + "%");
        progressBar.setProgress(progress);

        // The title is set before the badges, so styleText works on the new title. A task that is
        // both certificate and OJT gets the certificate badge first, then the OJT badge.
        titleText.setText(item.title);
        if (FlagConverter.isOne(item.isEnterpriseCertificateTask)) {
            styleText(titleText, LanguageResources.getString(com.melsanor.R.string.enterprise_certificate));
        }

        if (item.isOJT()) {
            styleText(titleText, "OJT");
        }

        CharSequence timeAndStatusText = TaskActionHelper.buildStatusText(getContext(), item);
        timeText.setText(timeAndStatusText);

        // Overdue tasks that can no longer be opened hide the study button. VISIBLE is restored
        // otherwise, because the row is reused across binds.
        if (TaskActionHelper.isOverdueInaccessible(item)) {
            studyButton.setVisibility(View.GONE);
        } else {
            studyButton.setVisibility(View.VISIBLE);
        }
    }

    public HomePageTaskPhoneWithCoverItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePageTaskPhoneWithCoverItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
