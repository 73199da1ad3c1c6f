/*
 * Lets the user enter a title and text, loads an existing element's title and description into the
 * two fields when an element id was passed, and sends both to AiasElementModel.synthesizeAudio on
 * save. The ids come from the launching intent in onIntentEvent and the fields are bound in
 * initView; loadElement and save both write to or read those fields, so they depend on initView
 * having run. The model is released in onDestroy.
 */
package com.melsanor.activity.session.tiny.edit.galmero;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;

import aias.AiasElementModel;
import callback.DataCallback;

/**
 * Creates or edits an AI audio slides element under "parent_id": its title and the text the
 * audio is made from. An existing "element_id" is loaded first. Returns the element id on save.
 */
public class GalmeRoCreateActivity extends BaseActivity {
    private final AiasElementModel model = new AiasElementModel();
    private String parentId;
    private String elementId;
    private EditText titleEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_galme_ro_create);
        // elementId must already hold the intent's value here; when it is empty, which is what
        // stringExtra returns for a missing extra, the form starts blank for a new element.
        if (!TextUtils.isEmpty(elementId)) {
            loadElement();
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        parentId = stringExtra(intent, "parent_id");
        elementId = stringExtra(intent, "element_id");
    }

    /**
     * Reads an extra of any type as text: an int extra 42 becomes "42", and a missing key or an
     * intent without extras gives "" rather than null, so the later TextUtils checks and model
     * calls always get a string.
     */
    private static String stringExtra(Intent intent, String key) {
        Object value = intent.getExtras() == null ? null : intent.getExtras().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_galme_ro_create);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        titleEdit = findViewById(R.id.et_galme_ro_create_title);
        contentEdit = findViewById(R.id.et_galme_ro_create_content);
        findViewById(R.id.tv_galme_ro_create_save).setOnClickListener(v -> save());
    }

    private void loadElement() {
        showProgressBar();
        // The loaded desc fills the content field, matching how save sends the content field back
        // as desc.
        model.loadAudioInfo(elementId, new DataCallback<ElementDataBean>() {
            @Override
            public void success(ElementDataBean data) {
                if (data != null) {
                    titleEdit.setText(data.title);
                    contentEdit.setText(data.desc);
                }
            }

            @Override
            public void failure(String code, String msg) {
                ToastUtil.showText(msg);
            }

            @Override
            public void end() {
                hideProgressBar();
            }
        });
    }

    private void save() {
        // Only the title is trimmed and required; a blank title just moves focus to the field and
        // sends nothing, while the content is sent as typed and may be empty.
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            titleEdit.requestFocus();
            return;
        }
        ElementDataBean data = new ElementDataBean();
        data.title = title;
        data.desc = contentEdit.getText().toString();
        showProgressBar();
        // elementId is "" when creating; the id handed to success is returned under "element_id"
        // with RESULT_OK so the caller can pick up the new or updated element.
        model.synthesizeAudio(parentId, elementId, data, new DataCallback<String>() {
            @Override
            public void success(String id) {
                hideProgressBar();
                Intent result = new Intent();
                result.putExtra("element_id", id);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void failure(String code, String msg) {
                hideProgressBar();
                ToastUtil.showText(msg);
            }

            @Override
            public void end() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the model before the base class tears the activity down.
        model.onDestroy();
        super.onDestroy();
    }
}
