package com.melsanor.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.activity.live.live.LiveConfig;

import app.resource.LanguageResources;
import live2.LivePresenter;
import live2.LiveView;

/**
 * 进入直播 of one live ("element_id"): live2.LivePresenter checks the caller's permission, loads the
 * live and its materials and opens the live room (or, for a learner, the live's page) with the role
 * and settings they give; this screen then closes.
 */
public class LiveStartActivity extends BaseActivity implements LiveView {

    private final LiveConfig config = new LiveConfig();
    private LivePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LivePresenter(config);
        presenter.attachView(this);
        presenter.loadPermission();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        config.elementId = intent.getStringExtra("element_id");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoadError() {
        ToastUtil.showText(LanguageResources.getString(com.melsanor.componentservice.R.string.public_hint_load_error));
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
