/*
 * Lets the user pick one of three share states for a course's enrollment and saves it.
 * onIntentEvent takes the GroupData from LegacyDataCache and creates enroll.setupInfo if it is
 * absent, so initView and save can read it. Each state becomes a radio button whose view id is the
 * state plus one, and Save turns the checked id back into a state by subtracting one. The save
 * goes through HttpRequestData.saveEnroll behind a progress bar. On success it posts the enroll in
 * an EnrollHolder and closes.
 */
package com.melsanor.activity.session.normal.edit.enroll;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionSetupBean;

import org.greenrobot.eventbus.EventBus;

import app.cache.LegacyDataCache;
import app.holder.EnrollHolder;
import app.net.BaseNetworkCallback;
import app.resource.LanguageResources;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 报名访问权限 of a course's enrollment (the course in "large_data_id"): who can open the enroll
 * page (closed / in the class / the enterprise), kept as the enrollment's share state. Save sends
 * the enroll form and posts an EnrollHolder.
 */
public class AccessibilitySettingsEnrollActivity extends BaseActivity {

    private static final int MENU_SAVE = 1;
    /**
     * Share states offered, in display order. Each becomes a radio button with id state + 1, so
     * state 2 gets id 3.
     */
    private static final int[] STATES = {0, 1, 2};

    private GroupData groupData;
    private Enroll enroll;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on enroll having been filled from the intent by this point. With no group or no
        // enroll, the screen closes before its layout is set.
        if (enroll == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_accessibility_settings_enroll);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // When the extra is absent, takeGroup is given 0.
        groupData = LegacyDataCache.getInstance().takeGroup(intent.getIntExtra("large_data_id", 0));
        enroll = groupData == null ? null : groupData.enroll;
        if (enroll != null && enroll.setupInfo == null) {
            enroll.setupInfo = new SessionSetupBean();
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.visit_permission_description));
        radioGroup = findViewById(R.id.rg_permission);
        for (int state : STATES) {
            RadioButton button = new RadioButton(this);
            button.setId(state + 1);
            button.setText(SessionDisplayHelper.getClassStateLabel(this, state));
            button.setPadding(24, 24, 24, 24);
            radioGroup.addView(button);
        }
        // The stored share state selects its button; a state of 1 checks id 2.
        radioGroup.check(enroll.setupInfo.getShareStat() + 1);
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
            // Checked id minus one gives the state, so id 3 saves state 2.
            save(radioGroup.getCheckedRadioButtonId() - 1);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save(int state) {
        // The state is written onto the enroll before the request, so it stays on the object
        // whatever the response.
        enroll.setupInfo.setShareStat(state);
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
                // Success hands the updated enroll to EventBus listeners and closes the screen. A
                // failed response keeps the screen open with a connection-error toast.
                if (response.isSuccessful()) {
                    EventBus.getDefault().post(new EnrollHolder(enroll));
                    finish();
                } else {
                    ToastUtil.showText(LanguageResources.getString(R.string.Connection_Error));
                }
            }
        });
    }
}
