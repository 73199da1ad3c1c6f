/*
 * Phone row for sections without covers. bindItem sets a certificate-aware type tag, an optional
 * OJT tag, the completion-rate text, title, status text and divider. It then either hides the
 * study button for overdue tasks that can no longer be opened, or gives the button a rounded
 * two-state background coloured from the section style. Section and task are stored in fields that
 * the click listeners set up in initView read when clicked.
 */
package com.melsanor.homepage.homepage.component.task.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.library.util.ColorUtil;
import com.library.util.NumberUtil;
import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.task.model.HomePageTask;
import com.melsanor.homepage.homepage.component.task.model.HomePageTaskStyle;

import conversion.FlagConverter;

import app.density.DensityUtil;
import app.homepage.task.HomePageTaskSectionViewModel;
import app.homepage.task.TaskActionHelper;
import app.resource.LanguageResources;
import shape.DrawableHelper;

public class HomePageTaskPhoneWithoutCoverItemView extends HomePageTaskPhoneItemView {

    private TextView tagText;
    private TextView tagText2;
    private TextView titleText;
    private TextView timeText;
    private TextView progressText;
    private TextView studyButton;
    private View splitView;

    private HomePageTaskSectionViewModel data;
    private HomePageTask task;

    public HomePageTaskPhoneWithoutCoverItemView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.homepage_component_task_item_phone_without_cover, this, true);

        tagText = findViewById(R.id.tv_tag);
        tagText2 = findViewById(R.id.tv_tag_2);
        titleText = findViewById(R.id.tv_title);
        timeText = findViewById(R.id.tv_time);
        studyButton = findViewById(R.id.tv_study);
        studyButton.setText(LanguageResources.getString(com.library.base.R.string.homepage_study_now));
        progressText = findViewById(R.id.tv_progress);
        splitView = findViewById(R.id.v_split);

        setOnClickListener(v -> TaskActionHelper.openAssignPage(context, task, data));
        studyButton.setOnClickListener(v -> TaskActionHelper.handleTaskClick(context, task, data));
    }

    @Override
    public void bindItem(@NonNull HomePageTaskSectionViewModel data, @NonNull HomePageTask item, boolean isWithDivider) {
        this.data = data;
        this.task = item;

        // Four tag texts are possible: taskType 1 or not, each with a certificate and a plain
        // variant.
        boolean enterpriseTask = FlagConverter.isOne(item.isEnterpriseCertificateTask);
        String tagTextStr;
        if (item.taskType == 1) {
            // 学习项目
            if (enterpriseTask) {
                tagTextStr = LanguageResources.getString(com.melsanor.R.string.enterprise_certificate_learning_program);
            } else {
                tagTextStr = LanguageResources.getString(com.library.base.R.string.homepage_study_item);
            }
        } else {
            // 内容
            if (enterpriseTask) {
                tagTextStr = LanguageResources.getString(com.melsanor.homepage.R.string.enterprise_certificate_course);
            } else {
                tagTextStr = LanguageResources.getString(com.library.base.R.string.homepage_course);
            }
        }
        tagText.setText(tagTextStr);

        if (item.isOJT()) {
            tagText2.setVisibility(View.VISIBLE);
            tagText2.setText("OJT");
        } else {
            // GONE is set explicitly because a reused row may still show the OJT tag from an
            // earlier task.
            tagText2.setVisibility(View.GONE);
        }

        int progress = NumberUtil.parseInt(item.finishRatio);
        // finishRatio is parsed to an int and formatted into the completion-rate string; "75"
        // passes 75.
        progressText.setText(LanguageResources.getFormattedString(com.library.base.R.string.homepage_study_complete_rate, progress));

        titleText.setText(item.title);

        CharSequence timeAndStatusText = TaskActionHelper.buildStatusText(getContext(), item);
        timeText.setText(timeAndStatusText);

        // INVISIBLE rather than GONE keeps the divider's space on the last row, so the row height
        // stays the same.
        splitView.setVisibility(isWithDivider ? View.VISIBLE : View.INVISIBLE);

        if (TaskActionHelper.isOverdueInaccessible(item)) {
            studyButton.setVisibility(View.GONE);
        } else {
            studyButton.setVisibility(View.VISIBLE);

            HomePageTaskStyle style = data.getStyle();

            int textColor;
            int pressedTextColor;

            // A style button colour is used for both the normal and pressed states. Without it,
            // the theme Warning colour is the normal state and a fixed colour literal is the
            // pressed state.
            if (!TextUtils.isEmpty(style.btnColor)) {
                textColor = pressedTextColor = ColorUtil.parseColor(style.btnColor);
            } else {
                textColor = ContextCompat.getColor(getContext(), com.melsanor.support.ui.R.color.Warning);
                pressedTextColor = ColorUtil.parseColor("#ffcc560c");
            }

            // Both states share the 100dp corner radius. The background is rebuilt on every bind
            // because the style colour can differ between sections.
            float cornerRadius = DensityUtil.dpToPxFloat(getContext(), 100);
            GradientDrawable normal = DrawableHelper.createRoundedGradient(textColor, 0, 0, cornerRadius);
            GradientDrawable pressed = DrawableHelper.createRoundedGradient(pressedTextColor, 0, 0, cornerRadius);
            Drawable drawable = DrawableHelper.createStateDrawable(normal, pressed);
            studyButton.setBackground(drawable);
        }
    }

    public HomePageTaskPhoneWithoutCoverItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePageTaskPhoneWithoutCoverItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
