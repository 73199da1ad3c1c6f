package com.melsanor.profile;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.AppInfo;
import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * The app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_about);
        setSupportActionBar(toolbar);
        String appName = AppInfo.getAppName();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageResources.getFormattedString(R.string.About_UMU, appName));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        TextView nameText = findViewById(R.id.tv_about_name);
        nameText.setText(appName);
        TextView versionText = findViewById(R.id.tv_about_version);
        versionText.setText(LanguageResources.getFormattedString(R.string.about_version, AppInfo.getVersionName()));
    }
}
