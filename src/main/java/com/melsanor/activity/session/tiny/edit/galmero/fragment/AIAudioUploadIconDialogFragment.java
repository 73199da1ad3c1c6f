/*
 * Shows a full-screen dialog that sits at the bottom of the screen and is filled from a Parcelable
 * bean of texts and one image resource id; each text view is hidden when its text is null or
 * empty. The nested builder makes the bean, newInstance stores it in the fragment arguments, and
 * onCreateDialog reads it back and binds it. The left and right button listeners are copied onto
 * the buttons when the dialog is created, so their setters must be called before the dialog is
 * shown. Tapping the root view dismisses the dialog and reports index 0 to the action listener.
 */
package com.melsanor.activity.session.tiny.edit.galmero.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melsanor.R;
import com.melsanor.util.WindowInsetsHelper;

public class AIAudioUploadIconDialogFragment extends DialogFragment {

    /**
     * Only index 0 is ever sent here, from the root-view tap in onCreateDialog.
     */
    public interface OnActionListener {

        /**
         * 按钮点击事件
         *
         * @param index 0关闭
         */
        void onAction(int index);
    }

    /**
     * 关闭 dialog之外的按钮
     */
    private OnActionListener actionListener;

    /**
     * These are read once, inside onCreateDialog. Setting them after the dialog exists does not
     * reach buttons that are already bound.
     */
    private View.OnClickListener leftClickListener;
    private View.OnClickListener rightClickListener;

    private TextView titleView;
    private TextView subTitleView;
    private TextView subDescFirView;
    private TextView subDescSecView;
    private ImageView previewImageView;
    private TextView previewTextView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * The bean is stored under "key", which is the same key onCreateDialog reads. Because it goes
     * through the arguments Bundle as a Parcelable, it is also available when the framework
     * recreates the fragment.
     */
    public static AIAudioUploadIconDialogFragment newInstance(AIAudioUploadBean bean) {
        AIAudioUploadIconDialogFragment fragment = new AIAudioUploadIconDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // FEATURE_NO_TITLE is requested before setContentView further down; Android throws if a
        // window feature is requested after content has been added.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The layout is inflated with a null parent, so the root's layout params from XML are
        // dropped. The window size is set through its attributes at the end of this method
        // instead.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_ai_audio_upload_icon, null);
        View bottom = view.findViewById(R.id.half_bottom);
        // The window fills the screen, so the bottom part gets inset padding to keep its content
        // clear of the system bars.
        WindowInsetsHelper.applyInsetsPadding(bottom);

        // Touches outside the window do not cancel the dialog (see setCanceledOnTouchOutside
        // below). Because the window is full screen, a click on the root view is how the backdrop
        // closes it: dismiss first, then report 0.
        view.setOnClickListener((v) -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onAction(0);
            }
        });

        titleView = view.findViewById(R.id.ai_audio_title_tv);
        // tv加粗
        titleView.getPaint().setFakeBoldText(true);

        subTitleView = view.findViewById(R.id.ai_audio_sub_title_tv);
        subDescFirView = view.findViewById(R.id.ai_audio_sub_img_fir_tv);
        subDescSecView = view.findViewById(R.id.ai_audio_sub_img_sec_tv);
        TextView subDescThrView = view.findViewById(R.id.ai_audio_sub_img_thr_tv);
        previewImageView = view.findViewById(R.id.ai_audio_preview_img);
        previewTextView = view.findViewById(R.id.ai_audio_preview_text);
        leftButton = view.findViewById(R.id.ai_audio_left_button);
        rightButton = view.findViewById(R.id.ai_audio_right_button);

        leftButton.setOnClickListener(leftClickListener);
        rightButton.setOnClickListener(rightClickListener);

        // With no arguments the dialog is returned before setContentView, so neither the layout
        // nor the window background and size set below are applied.
        if (getArguments() == null) {
            return dialog;
        }
        AIAudioUploadBean uploadBean = getArguments().getParcelable("key");

        // A null bean skips only the text binding; the window setup below still runs.
        if (uploadBean != null) {
            // Every text view follows the same rule: it is GONE when its text is null or empty,
            // and setText still runs. For example, a bean built without leftButtonText hides the
            // left button.
            titleView.setVisibility(TextUtils.isEmpty(uploadBean.title) ? View.GONE : View.VISIBLE);
            titleView.setText(uploadBean.title);

            subTitleView.setVisibility(TextUtils.isEmpty(uploadBean.subTitle) ? View.GONE : View.VISIBLE);
            subTitleView.setText(uploadBean.subTitle);

            subDescFirView.setVisibility(TextUtils.isEmpty(uploadBean.subDescFirText) ? View.GONE : View.VISIBLE);
            subDescFirView.setText(uploadBean.subDescFirText);

            subDescSecView.setVisibility(TextUtils.isEmpty(uploadBean.subDescSecText) ? View.GONE : View.VISIBLE);
            subDescSecView.setText(uploadBean.subDescSecText);

            subDescThrView.setVisibility(TextUtils.isEmpty(uploadBean.subDescThrText) ? View.GONE : View.VISIBLE);
            subDescThrView.setText(uploadBean.subDescThrText);

            // The image has no visibility check and always takes previewImageHolder, which is 0 if
            // the builder never set it.
            previewImageView.setImageResource(uploadBean.previewImageHolder);

            previewTextView.setVisibility(TextUtils.isEmpty(uploadBean.previewText) ? View.GONE : View.VISIBLE);
            previewTextView.setText(uploadBean.previewText);

            leftButton.setVisibility(TextUtils.isEmpty(uploadBean.leftButtonText) ? View.GONE : View.VISIBLE);
            leftButton.setText(uploadBean.leftButtonText);

            rightButton.setVisibility(TextUtils.isEmpty(uploadBean.rightButtonText) ? View.GONE : View.VISIBLE);
            rightButton.setText(uploadBean.rightButtonText);
        }

        // 把背景颜色清理掉
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent window background has to be set, otherwise the dialog's default frame
        // would show around the layout.
        dialog.setContentView(view);

        // 不允许点击外部关闭
        dialog.setCanceledOnTouchOutside(false);

        // 设置宽高和位置
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 宽度占满屏幕
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width and height are both MATCH_PARENT, so the window fills the screen and the bottom
        // gravity only matters if the window ends up smaller.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 底部
        lp.gravity = Gravity.BOTTOM;

        // 生效
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    /**
     * Parcel fields are positional. writeToParcel, the Parcel constructor and readFromParcel must
     * keep the same order, with the int previewImageHolder written between previewImgPath and
     * previewText. A new field must go in the same place in all three.
     */
    public static class AIAudioUploadBean implements android.os.Parcelable {

        private String title;
        private String subTitle;
        private String subDescFirText;
        private String subDescSecText;
        private String subDescThrText;
        private String previewImgPath;
        private int previewImageHolder;
        private String previewText;
        private String leftButtonText;
        private String rightButtonText;

        @Override
        public int describeContents() {
            // Returning 0 means the bean carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.subTitle);
            dest.writeString(this.subDescFirText);
            dest.writeString(this.subDescSecText);
            dest.writeString(this.subDescThrText);
            dest.writeString(this.previewImgPath);
            dest.writeInt(this.previewImageHolder);
            dest.writeString(this.previewText);
            dest.writeString(this.leftButtonText);
            dest.writeString(this.rightButtonText);
        }

        public void readFromParcel(Parcel source) {
            this.title = source.readString();
            this.subTitle = source.readString();
            this.subDescFirText = source.readString();
            this.subDescSecText = source.readString();
            this.subDescThrText = source.readString();
            this.previewImgPath = source.readString();
            this.previewImageHolder = source.readInt();
            this.previewText = source.readString();
            this.leftButtonText = source.readString();
            this.rightButtonText = source.readString();
        }

        /**
         * The constructor is private, so outside of parceling beans are made only through
         * AIAudioUploadBeanBuilder.build.
         */
        private AIAudioUploadBean(String title, String subTitle, String subDescFirText, String subDescSecText,
                                  String subDescThrText, String previewImgPath, int previewImageHolder,
                                  String previewText, String leftButtonText, String rightButtonText) {
            this.title = title;
            this.subTitle = subTitle;
            this.subDescFirText = subDescFirText;
            this.subDescSecText = subDescSecText;
            this.subDescThrText = subDescThrText;
            this.previewImgPath = previewImgPath;
            this.previewImageHolder = previewImageHolder;
            this.previewText = previewText;
            this.leftButtonText = leftButtonText;
            this.rightButtonText = rightButtonText;
        }

        protected AIAudioUploadBean(Parcel in) {
            this.title = in.readString();
            this.subTitle = in.readString();
            this.subDescFirText = in.readString();
            this.subDescSecText = in.readString();
            this.subDescThrText = in.readString();
            this.previewImgPath = in.readString();
            this.previewImageHolder = in.readInt();
            this.previewText = in.readString();
            this.leftButtonText = in.readString();
            this.rightButtonText = in.readString();
        }

        /**
         * getParcelable uses CREATOR to rebuild the bean from the arguments Bundle, through the
         * Parcel constructor.
         */
        public static final Parcelable.Creator<AIAudioUploadBean> CREATOR = new Parcelable.Creator<AIAudioUploadBean>() {
            @Override
            public AIAudioUploadBean createFromParcel(Parcel source) {
                return new AIAudioUploadBean(source);
            }

            @Override
            public AIAudioUploadBean[] newArray(int size) {
                return new AIAudioUploadBean[size];
            }
        };

        /**
         * Each setter returns the builder so calls can be chained. Strings that are never set stay
         * null, which hides their views, and previewImageHolder stays 0.
         */
        public static class AIAudioUploadBeanBuilder {
            private String title;
            private String subTitle;
            private String subDescFirText;
            private String subDescSecText;
            private String subDescThrText;
            private String previewImgPath;
            private int previewImageHolder;
            private String previewText;
            private String leftButtonText;
            private String rightButtonText;

            public AIAudioUploadBean build() {
                return new AIAudioUploadBean(this.title, this.subTitle, this.subDescFirText, this.subDescSecText,
                        this.subDescThrText, this.previewImgPath, this.previewImageHolder, this.previewText, this.leftButtonText,
                        this.rightButtonText);
            }

            public AIAudioUploadBeanBuilder title(String title) {
                this.title = title;
                return this;
            }

            public AIAudioUploadBeanBuilder subTitle(String subTitle) {
                this.subTitle = subTitle;
                return this;
            }

            public AIAudioUploadBeanBuilder subDescFirText(String subDescFirText) {
                this.subDescFirText = subDescFirText;
                return this;
            }

            public AIAudioUploadBeanBuilder subDescSecText(String subDescSecText) {
                this.subDescSecText = subDescSecText;
                return this;
            }

            public AIAudioUploadBeanBuilder subDescThrText(String subDescThrText) {
                this.subDescThrText = subDescThrText;
                return this;
            }

            public AIAudioUploadBeanBuilder previewImgPath(String previewImgPath) {
                this.previewImgPath = previewImgPath;
                return this;
            }

            public AIAudioUploadBeanBuilder previewImageHolder(int previewImageHolder) {
                this.previewImageHolder = previewImageHolder;
                return this;
            }

            public AIAudioUploadBeanBuilder previewText(String previewText) {
                this.previewText = previewText;
                return this;
            }

            public AIAudioUploadBeanBuilder leftButtonText(String leftButtonText) {
                this.leftButtonText = leftButtonText;
                return this;
            }

            public AIAudioUploadBeanBuilder rightButtonText(String rightButtonText) {
                this.rightButtonText = rightButtonText;
                return this;
            }

        }
    }
}
