package com.melsanor.activity.course.display.certificate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.business.formallearning.group.CertificateType;
import com.melsanor.view.bridget.CertificateBridgeLayout;

import app.resource.LanguageResources;

/**
 * The learning certificate of a course. A learner who has not earned it yet sees it as a
 * preview; a course whose certificate is closed shows only that.
 */
public class CertificateBrowseActivity extends BaseActivity {

    public static void launch(Context context, String groupId, boolean certificateOpen, boolean canObtain, boolean granted) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CertificateBrowseActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("certificateOpen", certificateOpen);
        intent.putExtra("canObtain", canObtain);
        intent.putExtra("granted", granted);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the certificate of the course whose id is given; granted tells whether the learner
     * has earned it.
     */
    public static void launchForRequestInfo(Context context, String groupId, boolean granted) {
        launch(context, groupId, true, true, granted);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_browse);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_certificate_browse);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageResources.getString(R.string.group_certificate));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        Intent intent = getIntent();
        CertificateBridgeLayout certificateLayout = findViewById(R.id.bl_certificate);
        TextView closedText = findViewById(R.id.tv_certificate_closed);
        if (!intent.getBooleanExtra("certificateOpen", true)) {
            certificateLayout.setVisibility(View.GONE);
            closedText.setVisibility(View.VISIBLE);
            closedText.setText(LanguageResources.getString(R.string.hint_certificate_close));
            return;
        }
        // Until the learner has it, or while it can't be earned yet, the certificate is a preview.
        boolean preview = !intent.getBooleanExtra("granted", false) || !intent.getBooleanExtra("canObtain", true);
        certificateLayout.setCertificate(intent.getStringExtra("groupId"), preview, CertificateType.Learning);
        certificateLayout.post(() -> certificateLayout.setSize(certificateLayout.getWidth(), certificateLayout.getHeight()));
    }
}
