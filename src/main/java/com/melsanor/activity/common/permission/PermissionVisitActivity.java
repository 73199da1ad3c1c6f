package com.melsanor.activity.common.permission;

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

import java.util.ArrayList;

import app.net.JsonResponseCallback;
import app.resource.LanguageResources;

/**
 * 访问权限 of a course ("obj_type" group) or of one element ("obj_type" session): closed, open in
 * the class, open to the enterprise. Save answers "permission_code" and "visit_permission_code_list"
 * as VisitPermissionView reads them; "read_only" only shows the state.
 */
public class PermissionVisitActivity extends BaseActivity {

    private static final int[] CODES = {0, 1, 2};

    private String objType;
    private String groupId;
    private String elementId;
    private int permissionCode;
    private boolean readOnly;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_visit);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        objType = intent.getStringExtra("obj_type");
        groupId = intent.getStringExtra("group_id");
        elementId = intent.getStringExtra("element_id");
        permissionCode = intent.getIntExtra("permission_code", 1);
        readOnly = intent.getBooleanExtra("read_only", false);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.visit_permission_description));
        radioGroup = findViewById(R.id.rg_permission);
        for (int code : CODES) {
            RadioButton button = new RadioButton(this);
            button.setId(code + 1);
            button.setText("group".equals(objType) && code == 1 ? LanguageResources.getString(R.string.state_open)
                    : SessionDisplayHelper.getClassStateLabel(this, code));
            button.setPadding(24, 24, 24, 24);
            button.setEnabled(!readOnly);
            radioGroup.addView(button);
        }
        radioGroup.check(permissionCode + 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!readOnly) {
            menu.add(0, R.id.menu_submit, 0, LanguageResources.getString(R.string.Save))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_submit) {
            save(radioGroup.getCheckedRadioButtonId() - 1);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save(int code) {
        JsonResponseCallback callback = new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean tag, String retCode, String result) {
                ArrayList<Integer> codes = new ArrayList<>();
                codes.add(code);
                setResult(RESULT_OK, new Intent()
                        .putExtra("permission_code", code)
                        .putIntegerArrayListExtra("visit_permission_code_list", codes));
                finish();
            }

            @Override
            public void sendFailure(boolean tag, String retCode, String message, String e) {
                ToastUtil.showText(message);
            }

            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onEnd() {
                hideProgressBar();
            }
        };
        if ("group".equals(objType)) {
            HttpRequestData.setGroupPermission(groupId, String.valueOf(code), "0", callback);
        } else {
            HttpRequestData.setSessionPermission(elementId, code, callback);
        }
    }
}
