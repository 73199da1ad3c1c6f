/*
 * Photo review message that adds a row of pass and refuse buttons below the image-and-text item.
 * Binding sets their visibility, text and color from the photo's status, hides the row for folded
 * messages, and lets the role check hide it too. A tap submits status "1" for pass or "3" for
 * refuse through httpPhotoPublish, with a progress bar while it runs on a BaseActivity host. On
 * success it posts a PhotoResultHolder for the session on EventBus.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.PhotoResult;
import com.melsanor.model.msg.MessageInfo;
import com.melsanor.model.msg.MessageObj;

import java.util.ArrayList;

import app.resource.LanguageResources;

import app.holder.PhotoResultHolder;

import app.net.NetworkCallback;

import app.cooperation.CooperationPermissions;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片审核消息
 */
public class MessagePhotoSubmitItem extends MessageImgTxtItem {

    private View bottomOperate;

    private TextView passText;
    private TextView refuseText;

    public MessagePhotoSubmitItem(ViewGroup parent) {
        super(R.layout.adapter_message_photo_submit, parent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bottomOperate = findViewById(R.id.rl_bottom_operate);
        passText      = findViewById(R.id.tv_pass);
        refuseText    = findViewById(R.id.tv_refuse);
    }

    @Override
    protected void onBindData(final int position, final MessageObj data) {
        super.onBindData(position, data);
        MessageInfo info = data.msgInfo;
        // Returning here leaves the row as the previous bind left it.
        if (info == null) {
            return;
        }

        if (data.isFold()) {
            bottomOperate.setVisibility(View.GONE);
        } else {
            bottomOperate.setVisibility(View.VISIBLE);
            int photoStatus = NumberUtil.parseInt(info.photoStatus);
            // Status 0 shows both buttons as Allow and refuse. Status 1 shows only the refuse
            // button, relabelled Block, which submits "3". Status 3 shows only the pass button,
            // relabelled Unblock, which submits "1". Other values leave the buttons as they were.
            switch (photoStatus) {
                case 0:
                    passText.setVisibility(View.VISIBLE);
                    refuseText.setVisibility(View.VISIBLE);
                    // The text color is set in each case that shows passText, because case 3
                    // switches it to the error color and a recycled view would keep that color.
                    passText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.SubColor));
                    passText.setText(LanguageResources.getString(R.string.Allow));
                    refuseText.setText(LanguageResources.getString(com.melsanor.i18n.R.string.refuse));
                    break;
                case 1:
                    passText.setVisibility(View.GONE);
                    refuseText.setVisibility(View.VISIBLE);
                    refuseText.setText(LanguageResources.getString(R.string.Block));
                    break;
                case 3:
                    passText.setVisibility(View.VISIBLE);
                    refuseText.setVisibility(View.GONE);
                    passText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Error));
                    passText.setText(LanguageResources.getString(R.string.Unblock));
                    break;
                default:
                    break;
            }
        }

        // Only the fourth of the four callbacks acts: it hides the row even when the status branch
        // above showed it.
        CooperationPermissions.dispatchByRoleType(info.roleType, () -> {
        }, () -> {
        }, () -> {
        }, () -> bottomOperate.setVisibility(View.GONE));
    }

    /**
     * @param status 提交的审核状态：通过传 "1"，拒绝传 "3"
     */
    private void submitPhotoReview(final String status) {
        if (messageObj == null) {
            return;
        }

        final MessageInfo info = messageObj.msgInfo;

        if (info == null) {
            return;
        }

        final String sessionId = info.sessionId;
        final String photoId = info.photoId;

        // Without both ids no request is sent and no progress bar is shown.
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(photoId)) {
            return;
        }

        HttpRequestData.httpPhotoPublish(activity, sessionId, photoId, status, new NetworkCallback<String>() {
            @Override
            public void onStart() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void onSuccess(boolean isNet, String response) {
                ArrayList<PhotoResult> list = new ArrayList<>();
                PhotoResult photoResult = new PhotoResult();
                photoResult.id = photoId;
                list.add(photoResult);
                // The holder gets 2 for a pass ("1") and 1 for a refuse ("3"), along with a
                // one-element list holding only the photo id.
                EventBus.getDefault().post(new PhotoResultHolder(sessionId, "1".equals(status) ? 2 : 1, list));
            }

            @Override
            public void onFailure(String httpCode, String errMsg) {

            }

            @Override
            public void onFinish() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_pass) {
            submitPhotoReview("1");
        } else if (id == R.id.tv_refuse) {
            submitPhotoReview("3");
        }
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        passText.setOnClickListener(this);
        refuseText.setOnClickListener(this);
    }
}
