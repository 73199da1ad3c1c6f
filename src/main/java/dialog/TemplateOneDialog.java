/*
 * Shows a configurable pop-up built from unread dialog data. bindUnReadData parses the payload
 * and, when there is an image, fetches it first to size it; showDialog then logs the show action,
 * inflates the layout, fills the title, title label, image, content and buttons, and opens a
 * MaterialDialog that ignores outside touches. Tapping a button dismisses the dialog, opens its
 * link in UmuWebActivity and logs its action type. The fields data, imageHeight and materialDialog
 * are shared across these steps: data must be set before any bind method runs, imageHeight before
 * bindImage, and materialDialog before a close or button tap dismisses. Launch gating, the id and
 * cancel handling go through DialogHelper.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.density.DensityUtil;
import app.logging2.RemoteLogger;
import app.source.auth.SourceServiceFactory;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.im.ui.common.util.media.BitmapDecoder;
import com.melsanor.util.ImageUtil2;
import com.melsanor.util.dialog.launch.base.DialogHelper;
import com.melsanor.util.dialog.launch.base.DialogLaunchable;
import com.melsanor.util.dialog.launch.base.DialogUnRead;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.atomic.button.UmuTextButton;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.ArrayList;
import java.util.List;

import app.dialog5.DialogButtonData;
import app.dialog5.Dialog;

/**
 * 弹窗 通用配置
 *
 * @see DialogUnRead
 */
public class TemplateOneDialog implements DialogLaunchable, Dialog.LinkListener {

    /**
     * Host activity, used to inflate the layout, fetch the image, build the MaterialDialog and
     * start the web page.
     */
    private Activity activity;
    private MaterialDialog materialDialog;
    private TextView titleLabelView;
    private TextView titleView;
    private ImageView closeView;
    private TextView contentLabel;
    private ImageView imageView;
    private LinearLayout horizontalButtons;
    private LinearLayout verticalButtons;
    /**
     * Pixel height given to the image view. bindUnReadData computes it from the fetched image's
     * bounds scaled to a 280dp width; it is 0 until that assignment runs.
     */
    private int imageHeight;
    /**
     * Parsed payload. Every bind method reads it, and so does the action logging on show and on
     * button taps.
     */
    private Dialog data;

    public TemplateOneDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds one button from its style name: names containing "TextButton" go through
     * UmuTextButton and all others through UmuButton. horizontalButtons is passed as the parent
     * without attaching, so the button gets that container's layout params, which addButtons later
     * casts to LinearLayout.LayoutParams; this is why addButtons looks up the containers before
     * calling here. Returns null when inflation yields nothing, and the caller skips that entry.
     */
    private TextView createButton(DialogButtonData button) {
        TextView textView;

        String app = button.type.app;

        if (app.contains("TextButton")) {
            textView = (TextView) UmuTextButton.inflateStyleByName(app, horizontalButtons, false);
        } else {
            textView = (TextView) UmuButton.Companion.createFromStyleName(app, horizontalButtons, false);
        }

        if (textView == null) {
            return null;
        }
        textView.setText(button.content);

        // Passing true dismisses the dialog before the web page opens. The button's action type is
        // logged with the dialog id only when it is non-empty.
        textView.setOnClickListener(v -> {
            onLinkClick(button.link, true);

            String actionType = button.params.actionType;
            if(!TextUtils.isEmpty(actionType)){
                RemoteLogger.logToApi(actionType, data.id);
            }
        });
        return textView;
    }

    /**
     * 添加按钮
     */
    private void addButtons(View view) {

        // Each button is measured without constraints, and its width plus a 12dp gap is added to a
        // running total. A total above 280dp stacks all buttons in the vertical container;
        // otherwise they share one row. With three 90dp buttons the total is 3 × 102 = 306dp, so
        // they stack; with two it is 204dp, so they stay in a row.
        horizontalButtons = view.findViewById(R.id.dialog_template_1_buttons_container_horizontal);
        verticalButtons = view.findViewById(R.id.dialog_template_1_buttons_container_vertical);

        List<TextView> views = new ArrayList<>();
        int width = 0;
        for (DialogButtonData dialogButton : data.getButtons()) {
            TextView button = createButton(dialogButton);
            if (button == null) {
                continue;
            }
            button.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width += button.getMeasuredWidth() + DensityUtil.dp(12);
            views.add(button);

        }

        if (width > DensityUtil.dp(280.0F)) {
            verticalButtons.setVisibility(View.VISIBLE);
            horizontalButtons.setVisibility(View.GONE);
            //垂直布局
            for (TextView button : views) {
                ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
                // Stacked buttons are spaced by a bottom margin.
                lp.bottomMargin = DensityUtil.dp(12);
                button.setLayoutParams(lp);
                verticalButtons.addView(button);
            }

        } else {
            horizontalButtons.setVisibility(View.VISIBLE);
            verticalButtons.setVisibility(View.GONE);
            //水平布局
            for (TextView button : views) {
                ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
                // Buttons in a row are spaced by an end margin, which follows the layout
                // direction.
                lp.setMarginEnd(DensityUtil.dp(12));
                button.setLayoutParams(lp);
                horizontalButtons.addView(button);
            }
        }


    }

    /**
     * 设置内容
     */
    private void bindContent(View view) {

        contentLabel = view.findViewById(R.id.dialog_template_1_content_label);
        contentLabel.setText(data.getDisplayText());

    }

    private void bindImage(View view) {

        // Without an image URL the view is hidden. Otherwise its height is set to imageHeight
        // before the image service loads the URL, so the image gets the space computed in
        // bindUnReadData.
        imageView = view.findViewById(R.id.dialog_template_1_image_view);
        if (TextUtils.isEmpty(data.getDisplayImgUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = imageHeight;
            imageView.setLayoutParams(layoutParams);
            SourceServiceFactory.create().loadImage(imageView.getContext(), data.getDisplayImgUrl(), imageView);
        }
    }

    /**
     * 设置标题
     */
    private void bindTitle(View view) {
        titleView = view.findViewById(R.id.dialog_template_1_dialog_title);
        closeView = view.findViewById(R.id.dialog_template_1_dialog_close);
        // The title is hidden when empty, while the close icon is always shown.
        String title = data.getDialogTitle();
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        // The close icon is drawn from the icon font at 22dp. Tapping it dismisses through
        // materialDialog, which showDialog assigns as it shows the dialog.
        closeView.setImageDrawable(UmuIconFont.NavClose.asDrawable(view.getContext(), DensityUtil.dp2px(view.getContext(), 22.0F)));
        closeView.setOnClickListener(v -> materialDialog.dismiss());
    }

    /**
     * 添加 title label
     */
    private void bindTitleLabel(View view) {

        // The title label comes from the display title, separate from the dialog title, and is
        // hidden when that text is empty.
        titleLabelView = view.findViewById(R.id.dialog_template_1_dialog_title_label);
        if (TextUtils.isEmpty(data.getDisplayTitle())) {
            titleLabelView.setVisibility(View.GONE);
        } else {
            titleLabelView.setVisibility(View.VISIBLE);
            titleLabelView.setText(data.getDisplayTitle());
        }


    }

    private View createView() {
        // Inflated without a parent; each bind step looks up its own views in the returned tree.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_template_1, null);
        bindTitle(view);
        bindTitleLabel(view);
        bindImage(view);
        bindContent(view);
        addButtons(view);

        return view;
    }

    private void showDialog() {

        // The show is logged only when the payload has params with a non-empty action type.
        if (data.params != null && !TextUtils.isEmpty(data.params.actionType)) {
            RemoteLogger.logToApi(data.params.actionType, data.id);
        }

        View view = createView();
        // The content view is wrapped in a scroll view, and only the close icon or a button can
        // dismiss, because outside touches are ignored.
        materialDialog = new MaterialDialog
                .Builder(activity)
                .customView(view, true)
                .canceledOnTouchOutside(false)
                .show();
    }

    private void setData(Dialog data) {
        this.data = data;
    }

    @Override
    public boolean canShow() {
        return DialogHelper.canShow(this);
    }

    @Override
    public void bindUnReadData(DialogUnRead data) {
        // The raw unread data is parsed into the Dialog model before anything reads this.data.
        setData(Dialog.parse(data.data));

        if (TextUtils.isEmpty(this.data.getDisplayImgUrl())) {
            showDialog();
        } else {
            // With an image, the dialog waits until ImageUtil2 has fetched it. A non-empty result
            // has its bounds decoded, and imageHeight becomes wh[1] / wh[0] × dp(280): for {800,
            // 400} the ratio is 400.0 / 800 = 0.5, giving half of dp(280). showDialog runs either
            // way.
            ImageUtil2.loadImageByMd5Default(activity, this.data.getDisplayImgUrl(), imageStr -> {
                if (!TextUtils.isEmpty(imageStr)) {
                    int[] wh = BitmapDecoder.decodeBound(imageStr);
                    imageHeight = (int) ((wh[1] * 1.0 / wh[0]) * DensityUtil.dp(280.0F));
                }
                showDialog();
            });
        }

    }

    @Override
    public void onLinkClick(String link, boolean needDismiss) {
        // needDismiss lets callers keep the dialog open, while buttons always pass true. The page
        // opens with a fixed title, sharing off and back navigation on.
        if (needDismiss) {
            materialDialog.dismiss();
        }
        new UmuWebActivity.Builder(activity, link)
                .setFixTitle(true)
                .setCanShare(false)
                .setCanGoBack(true)
                .start();
    }

    @Override
    public String getId() {
        // The id and the cancel listener, like canShow, are handled by DialogHelper for this
        // instance.
        return DialogHelper.getId(this);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        DialogHelper.setOnCancelListener(this, listener);
    }

}
