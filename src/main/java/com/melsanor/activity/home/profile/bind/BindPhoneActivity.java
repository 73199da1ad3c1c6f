/*
 * Binds a phone number to the signed-in account in two steps. The number typed here, with the area
 * code picked through CountryAreaSelectActivity, goes to FillVerifyCodeActivity, which checks an
 * SMS code and returns it. The code is then sent with the number to BindPhoneApi. On success a
 * BindTypeHolder event is posted on EventBus and the screen finishes with RESULT_OK. When "mfa" is
 * set, the SMS step of multi-factor authentication is started first with the new number and the
 * "session_code" extra.
 */
package com.melsanor.activity.home.profile.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.JsonUtil;
import com.library.util.Res;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.account.mfa.MultiFactorAuthenticationActivity;
import com.melsanor.account.utils.MFAManager;
import com.melsanor.model.CountryArea;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import account.bind.BindPhoneApi;
import account.bind.UserBindPhoneResponse;
import app.holder.BindTypeHolder;
import app.net.RetrofitHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Binds a phone to the signed-in account: the number is checked by SMS code
 * ({@link FillVerifyCodeActivity}) and then bound. When the bind was asked for by a multi-factor
 * sign-in ("session_code"), the SMS check of that sign-in follows with the new number.
 */
public class BindPhoneActivity extends BaseActivity {
    /**
     * The two request codes tell apart the results in onActivityResult: the checked SMS code and
     * the picked area.
     */
    private static final int REQUEST_VERIFY_CODE = 1;
    private static final int REQUEST_AREA = 2;

    /**
     * Passed unchanged to bindPhone; it is REGISTERED when the starting intent has no
     * "source_type" extra.
     */
    private int sourceType;
    private boolean mfa;
    /**
     * Handed to MultiFactorAuthenticationActivity after a successful bind; it is read only when
     * mfa is true.
     */
    private String sessionCode;
    private EditText areaCodeEdit;
    /**
     * Null until the first pick, so the picker is first opened with no area marked.
     */
    private CountryArea area;
    private EditText phoneEdit;
    /**
     * Kept so onDestroy can dispose it; after that the subscriber's callbacks no longer run on a
     * screen that is gone.
     */
    private Disposable bindDisposable;

    public static void start(Context context, @Res.BindPhoneSourceType int sourceType, boolean mfa, String sessionCode) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("mfa", mfa);
        intent.putExtra("session_code", sessionCode);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // All three extras are read here rather than in onCreate, so the fields hold whatever
        // intent the base class passes to onIntentEvent.
        sourceType = intent.getIntExtra("source_type", Res.BindPhoneSourceType.REGISTERED);
        mfa = intent.getBooleanExtra("mfa", false);
        sessionCode = intent.getStringExtra("session_code");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_bind_phone);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        areaCodeEdit = findViewById(R.id.et_bind_phone_area_code);
        // the area is picked from the list of countries and regions
        areaCodeEdit.setFocusable(false);
        areaCodeEdit.setOnClickListener(v -> CountryAreaSelectActivity.startForResult(this, area, REQUEST_AREA));
        phoneEdit = findViewById(R.id.et_bind_phone_number);
        findViewById(R.id.tv_bind_phone_next).setOnClickListener(v -> requestCode());
    }

    /**
     * An empty or blank number only moves focus to the field, and no SMS screen is opened. The
     * area code may be empty if none was picked, and FillVerifyCodeActivity then shows the number
     * without a prefix.
     */
    private void requestCode() {
        if (TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
            phoneEdit.requestFocus();
            return;
        }
        Intent intent = new Intent(this, FillVerifyCodeActivity.class);
        intent.putExtra("type", FillVerifyCodeActivity.Type.BIND_PHONE);
        intent.putExtra("phone", getPhone());
        intent.putExtra("areaCode", getAreaCode());
        startActivityForResult(intent, REQUEST_VERIFY_CODE);
    }

    private String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    private String getAreaCode() {
        // The field shows the code with a leading plus, which is stripped here, so "+44" becomes
        // "44" for the requests.
        return areaCodeEdit.getText().toString().trim().replace("+", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and results without data are ignored, so the form stays as it was.
        if (requestCode == REQUEST_VERIFY_CODE && resultCode == RESULT_OK && data != null) {
            bind(data.getStringExtra("verify_code"));
        } else if (requestCode == REQUEST_AREA && resultCode == RESULT_OK && data != null) {
            area = data.getParcelableExtra("resultArea");
            // The field shows area.c after a plus, which getAreaCode strips again.
            areaCodeEdit.setText("+" + area.c);
        }
    }

    /**
     * The phone and area code are read from the fields when the bind starts, and those values are
     * the ones handed to onBound.
     */
    private void bind(String verifyCode) {
        showProgressBar();
        final String phone = getPhone();
        final String areaCode = getAreaCode();
        // observeOn moves both callbacks to the main thread, where the progress bar, the toast and
        // the views can be touched.
        bindDisposable = RetrofitHelper.createApiService(BindPhoneApi.class)
                .bindPhone(areaCode, phone, "", verifyCode, sourceType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideProgressBar();
                    onBound(response, phone, areaCode);
                }, error -> {
                    hideProgressBar();
                    ToastUtil.showText(error.getMessage());
                });
    }

    /**
     * If the server reports the number as already in use, the number is shown as an error on the
     * field and the screen stays open, and no event is posted.
     */
    private void onBound(UserBindPhoneResponse response, String phone, String areaCode) {
        if (response.isPhoneExist()) {
            phoneEdit.setError(phone);
            phoneEdit.requestFocus();
            return;
        }
        // The event is posted before the MFA screen opens, so listeners learn of the phone binding
        // in both the plain and the MFA case.
        EventBus.getDefault().post(new BindTypeHolder(Res.BindType.PHONE, true));
        if (mfa) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            params.put("area_code", areaCode);
            // The SMS step gets the new number as a JSON object with "phone" and "area_code" keys,
            // built from the map above.
            MultiFactorAuthenticationActivity.Companion.start(this, MFAManager.AuthenticationType.SMS, sessionCode, JsonUtil.map2Json(params));
        }
        // The screen finishes with RESULT_OK in both cases; with mfa the authentication screen
        // opened just before carries on.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (bindDisposable != null) {
            bindDisposable.dispose();
        }
        super.onDestroy();
    }
}
