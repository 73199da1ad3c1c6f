/*
 * Shows the attachment panel under the message input, a thin divider above an inflated layout with
 * an album button and a camera button. The album button opens a photo chooser and the camera
 * button opens a recording screen, each with its own request code. Their results only arrive when
 * the host forwards them to handleActivityResult, which turns chosen paths into image messages
 * sent one at a time through MessageSender. On attach, the bottom window inset is applied as
 * padding to the inflated layout.
 */
package com.melsanor.activity.im.pm.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.activity.im.pm.bean.MsgImg;
import com.melsanor.foundation.framework.DisplaySize;
import com.melsanor.im.ui.common.util.media.BitmapDecoder;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.WindowInsetsUtil;

import privatemessage.MessageSender;
import privatemessage.PrivateMessageManager;

import java.io.File;
import java.util.ArrayList;

import app.density.ScreenUtil;

public class PrivateMessageActionPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Resolved from the constructor context in initViews; it launches the chooser and recorder and
     * is the context for looking up the current session id.
     */
    private Activity activity;

    private ViewGroup container;
    private View addPhotoButton;
    private View addCameraButton;

    public PrivateMessageActionPanel(Context context) {
        super(context);
        initViews(context);
    }

    public PrivateMessageActionPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PrivateMessageActionPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Builds an image message for the current session from one local path and hands it to
     * MessageSender; empty paths are ignored. The byte size is set only when the path is an
     * existing regular file, while width and height are always taken from the first and second
     * elements returned by decodeBound.
     */
    private void sendImageMessage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        MsgImg msg = (MsgImg) Msg.newInstance(2);
        msg.setSessionId(PrivateMessageManager.getCurrentSessionId(activity));
        msg.setLocalPath(imagePath);
        File file = new File(imagePath);
        if (file.exists() && file.isFile()) {
            msg.setSize(file.length());
        }
        int[] size = BitmapDecoder.decodeBound(imagePath);
        msg.setWidth(size[0]);
        msg.setHeight(size[1]);

        MessageSender.getInstance().sendMessage(msg);
    }

    /**
     * Sends the list front to back, removing each entry from the list it was given, so the
     * caller's list is emptied as it goes. Empty entries are skipped at once with no delay; each
     * real image is followed by a 200 ms pause, so three valid paths go out at about 0, 200 and
     * 400 ms.
     */
    private void sendImagesSequentially(ArrayList<String> imagePaths) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        String imagePath = imagePaths.remove(0);
        if (TextUtils.isEmpty(imagePath)) {
            sendImagesSequentially(imagePaths);
            return;
        }
        sendImageMessage(imagePath);

        // Send the remaining images one after another with a short delay
        OS.delayRun(() -> sendImagesSequentially(imagePaths), 200);
    }

    /**
     * Called from every constructor. Both buttons share this as their click listener and onClick
     * tells them apart by identity.
     */
    protected void initViews(Context context) {
        activity = ActivityUtil.getActivity(context);

        setOrientation(LinearLayout.VERTICAL);

        // divider
        View divider = new View(context);
        divider.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Grey2));
        LinearLayout.LayoutParams dividerLp = new LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.public_line_height_08));
        addView(divider, dividerLp);

        // Inflated without attaching so the layout params resolve against this LinearLayout, then
        // added below the divider.
        container = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.partial_private_message_action, this, false);
        addView(container);

        // 相册
        addPhotoButton = container.findViewById(R.id.fl_add_photo);
        // 照相机
        addCameraButton = container.findViewById(R.id.fl_add_camera);

        addPhotoButton.setOnClickListener(this);
        addCameraButton.setOnClickListener(this);

    }

    /**
     * Handles only the two request codes that onClick launches with. The chooser branch needs
     * RESULT_OK and a non-empty path list; the camera branch checks only that data and its path
     * extra are present, not the result code.
     */
    public void handleActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if (requestCode == 12122) { // 图片选择完成
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> imagePaths = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
                if (imagePaths != null && !imagePaths.isEmpty()) {
                    sendImagesSequentially(imagePaths);
                }
            }

        } else if (requestCode == 12125) { // 照相完成
            if (data != null) {
                String imagePath = data.getStringExtra("SYSTEM_CAMERA_IMAGE");
                if (!TextUtils.isEmpty(imagePath)) {
                    sendImageMessage(imagePath);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The inset goes onto the inflated layout rather than this view, so the divider stays at
        // the top unpadded; requestInsets asks for a dispatch so the padding applies right after
        // attach.
        WindowInsetsUtil.setWindowInsetsConsumer(this, windowInsets -> WindowInsetsUtil.applyBottomPadding(container, windowInsets));
        WindowInsetsUtil.requestInsets(this);
    }

    @Override
    public void onClick(View v) {
        if (v == addPhotoButton) {
            // The chooser's own camera entry is turned off and up to 9 images may be picked; the
            // result returns through handleActivityResult under the same request code.
            new PhotoChooseActivity.Builder(activity)
                    .setShowCamera(false)
                    .setMaxCount(9)
                    .setRequestCode(12122)
                    .start();

        } else if (v == addCameraButton) {
            // Value is 1 when the display is neither compact nor a small screen, otherwise 2, and
            // is passed with the request code that handleActivityResult matches for the camera.
            int screenOrientation = (!DisplaySize.isCompact() && !ScreenUtil.isSmallScreen(activity)) ? 1 : 2;
            CourseNavigator.openRecord(activity, screenOrientation, 12125);
        }
    }
}
