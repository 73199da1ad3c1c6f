/*
 * Edits an enrollment's extra settings: total places, whether learners may cancel, and the share
 * title and description. onIntentEvent takes the Enroll out of LegacyDataCache and adds an empty
 * setup and setupInfo where they are missing, so initView and save can read them without null
 * checks. Saving is two requests in order. saveEnroll sends the quota and cancel flag, and only on
 * a successful HTTP response does saveShare send the share texts under enroll.enrollId. Only after
 * that second request succeeds are the texts put on the enroll, an EnrollHolder posted and the
 * page closed.
 */
package com.melsanor.activity.session.normal.edit.enroll;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.library.util.NumberUtil;
import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.Enroll;
import com.melsanor.model.EnrollSetup;
import com.melsanor.model.SessionSetupBean;

import org.greenrobot.eventbus.EventBus;

import app.cache.LegacyDataCache;
import app.holder.EnrollHolder;
import app.net.BaseNetworkCallback;
import app.net.NetworkCallback;
import app.resource.LanguageResources;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 报名更多设置 of an enrollment ("large_data_id": the Enroll): total places (empty = no limit),
 * whether learners may cancel, and the share title / description. Save sends the form, then the
 * share texts, and posts an EnrollHolder.
 */
public class EnrollSetActivity extends BaseActivity {

    private static final int MENU_SAVE = 1;

    private Enroll enroll;
    private EditText quotaEdit;
    private SwitchCompat cancelSwitch;
    private EditText shareTitleEdit;
    private EditText shareDescEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having run onIntentEvent. With no cached Enroll the page closes
        // before inflating its layout.
        if (enroll == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_enroll_set);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // The cast assumes the object cached under this id is an Enroll; null passes through to
        // the check below.
        enroll = (Enroll) LegacyDataCache.getInstance().takeObject(intent.getIntExtra("large_data_id", 0));
        if (enroll != null) {
            if (enroll.setup == null) {
                enroll.setup = new EnrollSetup();
            }
            if (enroll.setupInfo == null) {
                enroll.setupInfo = new SessionSetupBean();
            }
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.more_settings));
        ((TextView) findViewById(R.id.tv_quota)).setText(LanguageResources.getString(R.string.enroll_total_quota));
        quotaEdit = findViewById(R.id.et_quota);
        // A quota of 0 or less shows as an empty field, meaning no limit. For example, -1 shows as
        // empty and 30 shows as "30".
        int quota = enroll.setup.getUserQuota();
        quotaEdit.setText(quota > 0 ? String.valueOf(quota) : null);
        cancelSwitch = findViewById(R.id.sw_allow_cancel);
        cancelSwitch.setText(LanguageResources.getString(R.string.enroll_allow_cancel));
        cancelSwitch.setChecked(enroll.setup.isAllowEnrollCancel());
        shareTitleEdit = findViewById(R.id.et_share_title);
        shareTitleEdit.setHint(LanguageResources.getString(R.string.enroll_share_title));
        shareTitleEdit.setText(enroll.setupInfo.wxShareTitle);
        shareDescEdit = findViewById(R.id.et_share_desc);
        shareDescEdit.setHint(LanguageResources.getString(R.string.enroll_share_desc));
        shareDescEdit.setText(enroll.setupInfo.wxShareDesc);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            save();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String quota = quotaEdit.getText().toString().trim();
        // Empty text saves -1 for no limit. Otherwise the field saves the number
        // NumberUtil.parseInt reads from it; for example, " 25 " is trimmed to "25" and saved as
        // 25.
        enroll.setup.setUserQuota(TextUtils.isEmpty(quota) ? -1 : NumberUtil.parseInt(quota));
        enroll.setup.setAllowEnrollCancel(cancelSwitch.isChecked());
        // The share texts are not part of this request; saveShare sends them once this one
        // succeeds.
        HttpRequestData.saveEnroll(enroll, new BaseNetworkCallback<ResponseBody>() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onEnd() {
                hideProgressBar();
            }

            @Override
            public void response(Response<ResponseBody> response) {
                // Success here means the HTTP status only; the body is not read.
                if (response.isSuccessful()) {
                    saveShare();
                } else {
                    ToastUtil.showText(LanguageResources.getString(R.string.Connection_Error));
                }
            }
        });
    }

    private void saveShare() {
        String title = shareTitleEdit.getText().toString().trim();
        String desc = shareDescEdit.getText().toString().trim();
        // Keyed by enroll.enrollId. setupInfo's share fields change only after the server accepts
        // the update.
        HttpRequestData.updateSetup(enroll.enrollId, title, desc, new NetworkCallback<String>() {
            @Override
            public void onSuccess(boolean status, String result) {
                enroll.setupInfo.wxShareTitle = title;
                enroll.setupInfo.wxShareDesc = desc;
                // Subscribers get the enroll with both the saved setup and the new share texts.
                EventBus.getDefault().post(new EnrollHolder(enroll));
                finish();
            }

            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onFailure(String statusCode, String errorMessage) {
            }

            @Override
            public void onFinish() {
                hideProgressBar();
            }
        });
    }
}
