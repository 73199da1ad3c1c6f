/*
 * Shows the teacher's PIN and whether a session is open, and lets the user close an open session.
 * On load, loadActiveSession asks the server for the active session. updateActivationState then
 * switches the row between an off look with no click handling and an on look with a checked switch
 * and a clickable row. Tapping the active row opens a confirm dialog, and only its last callback
 * closes the session by the stored id. The "know more" link opens a help page chosen by version
 * type.
 */
package com.melsanor.activity.home.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.StableUrl;
import com.library.util.TouchDelegateUtil;
import com.library.util.VersionTypeHelper;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.dao.Teacher;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.SessionData;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.WindowInsetsHelper;

import app.density.DensityUtil;

import app.dialog3.DialogHelper;

import app.resource.LanguageResources;

import app.net.NetworkCallback;

public class SessionActivationActivity extends BaseActivity {
    /**
     * Set only when loadActiveSession finds an open session. closeSession does nothing while it is
     * empty.
     */
    private String sessionId;

    private View activateRow;
    private Switch sessionSwitch;
    private TextView offText;
    private TextView pinText;
    private TextView activateHintText;
    private TextView moreText;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_activation);
        WindowInsetsHelper.applyPadInsets(findViewById(R.id.root));
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(LanguageResources.getString(R.string.My_PIN));
        ((TextView) findViewById(R.id.tv_my_pin)).setText(LanguageResources.getString(R.string.My_PIN));

        activateRow = findViewById(R.id.ll_activate);
        sessionSwitch = findViewById(R.id.switch_session);
        offText = findViewById(R.id.tv_off);
        offText.setText(LanguageResources.getString(R.string.hint_off));
        pinText = findViewById(R.id.tv_pin);
        activateHintText = findViewById(R.id.tv_activate_hint);
        activateHintText.setText(LanguageResources.getString(R.string.hint_actication_off));
        moreText = findViewById(R.id.tv_more);
        moreText.setText(LanguageResources.getString(R.string.hint_know_more));

        // 设置moreText的点击区域
        int height = DensityUtil.dpToPx(activity, 10.0F);
        int width = DensityUtil.dpToPx(activity, 16.0F);
        // Enlarges moreText's tap area beyond its bounds, using the 16dp value for two sides and
        // the 10dp value for the other two.
        TouchDelegateUtil.expandViewTouchDelegate(moreText, width, height, width, height);
    }

    @Override
    protected void initData() {
        Teacher teacher = Teacher.newInstance();
        if (teacher != null) {
            pinText.setText(teacher.teacherMark);
        }
        // The PIN is shown straight from the Teacher, while the activation state waits for the
        // server reply.
        loadActiveSession();
    }

    @Override
    protected void initListener() {
        // Only the link is wired here. activateRow gets its listener in updateActivationState, and
        // only while a session is active.
        moreText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_activate) {// 激活暗码
            Teacher teacher = Teacher.newInstance();
            // The PIN is formatted into the message, using an empty string when there is no
            // Teacher. The last callback closes the session, and the other two only set the switch
            // back to checked.
            DialogHelper.showConfirmDialog(this.activity,
                    LanguageResources.getString(R.string.title_session_actication),
                    LanguageResources.formatString(R.string.content_session_actication,
                            teacher == null ? "" : teacher.teacherMark),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(com.library.base.R.string.OK),
                    null, (dialog) -> SessionActivationActivity.this.turnSwitchOn(),
                    (dialog, which) -> SessionActivationActivity.this.turnSwitchOn(),
                    (dialog, which) -> SessionActivationActivity.this.closeSession());
        } else if (id == R.id.tv_more) {// 了解更多
            openHelpPage();
        }
    }

    private void openHelpPage() {
        String url = StableUrl.SESSION_ACTIVATION_HELP_COM_URL;
        // Any version type not listed keeps the default URL set above.
        switch (VersionTypeHelper.getVersionType()) {
            case 1:
                url = StableUrl.SESSION_ACTIVATION_HELP_CN_URL;
                break;
            case 3:
            case 4:
                url = StableUrl.getHelpUrl();
                break;
            case 5:
                url = StableUrl.SESSION_ACTIVATION_HELP_EM_URL;
                break;
        }
        CourseNavigator.openWebPage(
                activity,
                url,
                LanguageResources.getString(R.string.Help));
    }

    /**
     * Plain start with no extras, because the screen loads its own data from Teacher and the
     * server.
     */
    public static void launch(Activity context) {
        Intent intent = new Intent(context, SessionActivationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends "isClose" for the stored session. Only a successful reply switches the screen to the
     * inactive look. On failure, onFinish just hides the progress bar.
     */
    private void closeSession() {
        if (TextUtils.isEmpty(sessionId))
            return;
        HttpRequestData.httpOpenSession(activity,
                sessionId,
                "isClose",
                new NetworkCallback<String>() {
                    @Override
                    public void onStart() {
                        showProgressBar();
                    }

                    @Override
                    public void onSuccess(boolean ret, String data) {
                        updateActivationState(false);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }

                    @Override
                    public void onFinish() {
                        hideProgressBar();
                    }
                });
    }

    private void loadActiveSession() {
        HttpRequestData.httpGetActiveSession(activity, new NetworkCallback<SessionData>() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onSuccess(boolean ret, SessionData data) {
                // The session counts as inactive when the reply is empty, has no session info, has
                // status "isClose" or "0", or is a special session type. In those cases sessionId
                // is not updated.
                if (data == null
                        || data.sessionInfo == null
                        || "isClose".equals(data.sessionInfo.sessionStatus)
                        || "0".equals(data.sessionInfo.sessionStatus)
                        || SessionDisplayHelper
                        .isSpecialSessionType(data.sessionInfo.sessionType)) {
                    // 房间未开启 或者关闭状态
                    updateActivationState(false);
                } else {
                    // 房间开启状态
                    sessionId = data.sessionInfo.sessionId;
                    updateActivationState(true);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Hides the progress bar here as well as in onFinish, so the bar is cleared on
                // failure.
                SessionActivationActivity.this.hideProgressBar();
            }

            @Override
            public void onFinish() {
                SessionActivationActivity.this.hideProgressBar();
            }
        });
    }

    /**
     * Applies either look in full. The null checks cover a call that arrives before initView has
     * bound the views. Clearing the row's listener in the inactive branch stops the confirm dialog
     * from opening.
     */
    private void updateActivationState(boolean activated) {
        if (activated) {
            if (activateRow != null) {
                activateRow.setBackgroundResource(com.melsanor.support.ui.R.drawable.layout_image);
                activateRow.setOnClickListener(this);
            }
            if (offText != null) {
                offText.setVisibility(View.GONE);
            }
            if (sessionSwitch != null) {
                sessionSwitch.setVisibility(View.VISIBLE);
                sessionSwitch.setChecked(true);
            }
            if (activateHintText != null) {
                activateHintText.setText(LanguageResources.getString(R.string.hint_actication_open));
            }
        } else {
            if (activateRow != null) {
                activateRow.setBackgroundColor(Color.WHITE);
                activateRow.setOnClickListener(null);
            }
            if (offText != null) {
                offText.setVisibility(View.VISIBLE);
            }
            if (sessionSwitch != null) {
                sessionSwitch.setVisibility(View.GONE);
            }
            if (activateHintText != null) {
                activateHintText.setText(LanguageResources.getString(R.string.hint_actication_off));
            }
        }
    }

    /**
     * Keeps the switch checked when the dialog ends without closing the session.
     */
    private void turnSwitchOn() {
        if (sessionSwitch != null) {
            sessionSwitch.setChecked(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button only finishes this screen.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
