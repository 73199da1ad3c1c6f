/*
 * Lets the user pick a document on the device, uploads it and returns it to the caller. A fresh
 * start opens the local chooser at once, and the button can reopen it. Its result starts the
 * upload, whose callbacks show the upload in the name label. On success it returns a DocumentObj
 * and finishes; when the upload ends without success it restores the previous name and shows a
 * toast.
 */
package com.melsanor.activity.session.tiny.edit.document;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.common.document.LocalDocumentChooseActivity;
import com.melsanor.activity.session.normal.show.homework.student.document.bean.LocalDocumentBean;
import com.melsanor.bean.homework.DocumentObj;

import app.document.upload.LocalDocumentUploader;
import app.resource.LanguageResources;
import upload.UploadCallback;

/**
 * 选择文档: a document picked on the device is uploaded as the teacher's document resource and
 * handed back as "document" (DocumentObj with its resource id); "document" in is the one in use.
 */
public class DocumentSelectActivity extends BaseActivity {

    /**
     * Request code shared by the automatic chooser and the button's chooser, and matched in
     * onActivityResult.
     */
    private static final int REQUEST_LOCAL = 1;

    private DocumentObj current;
    private TextView nameView;
    /**
     * Written by onSuccess and read by end, which uses it to tell a finished upload from a failed
     * one.
     */
    private boolean uploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_select);
        // Only a fresh start opens the chooser, so a recreated screen does not open it a second
        // time.
        if (savedInstanceState == null) {
            LocalDocumentChooseActivity.startForResult(this, REQUEST_LOCAL);
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        current = (DocumentObj) intent.getSerializableExtra("document");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.choose_document));
        nameView = findViewById(R.id.tv_document_name);
        // With no document passed in, the label stays empty.
        nameView.setText(current == null ? null : current.content);
        findViewById(R.id.btn_document_choose).setOnClickListener(v -> LocalDocumentChooseActivity.startForResult(this, REQUEST_LOCAL));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Another request code, a cancelled chooser or a missing intent leaves the screen and its
        // label unchanged.
        if (requestCode != REQUEST_LOCAL || resultCode != RESULT_OK || data == null) {
            return;
        }
        LocalDocumentBean local = (LocalDocumentBean) data.getSerializableExtra(LocalDocumentChooseActivity.RESULT_DOCUMENT);
        if (local != null) {
            upload(local);
        }
    }

    private void upload(LocalDocumentBean local) {
        // Reset before each upload so that a retry after a failure is judged on its own result.
        uploaded = false;
        LocalDocumentUploader.upload(this, local, new UploadCallback<String>() {
            @Override
            public void onStart(String id, String name) {
                showProgressBar();
                nameView.setText(String.format(LanguageResources.getString(R.string.uploading), name));
            }

            @Override
            public void onProgress(String id, String name, int progress, long size) {
            }

            @Override
            public void onSuccess(String id, String url, String name) {
                uploaded = true;
                DocumentObj document = new DocumentObj();
                // The resource id comes from the chosen local bean, not from the id the callback
                // passes.
                document.resourceId = local.resourceId;
                document.url = url;
                document.content = name;
                setResult(RESULT_OK, new Intent().putExtra("document", (java.io.Serializable) document));
                finish();
            }

            @Override
            public void end() {
                hideProgressBar();
                // A failed upload puts the label back to the document the caller passed in, which
                // still stands.
                if (!uploaded) {
                    nameView.setText(current == null ? null : current.content);
                    ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Upload_failed));
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Finishing without setResult gives the caller RESULT_CANCELED, so its document stays as
        // it was.
        finish();
        return true;
    }
}
