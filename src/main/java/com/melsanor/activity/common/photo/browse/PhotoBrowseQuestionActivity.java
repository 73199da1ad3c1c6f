package com.melsanor.activity.common.photo.browse;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 题目图片: the question's picture full screen. It can be replaced by an album photo or deleted;
 * the picture left comes back as "resultInfo" (no extra when deleted).
 */
public class PhotoBrowseQuestionActivity extends PhotoBrowseBaseActivity {

    private static final int REQUEST_REPLACE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browse_question);
    }

    @Override
    protected void initListener() {
        super.initListener();
        TextView replaceText = findViewById(R.id.tv_photo_replace);
        replaceText.setText(LanguageResources.getString(R.string.photo_replace));
        replaceText.setOnClickListener(v -> new PhotoChooseActivity.Builder(this)
                .setSingleSelect(true)
                .setMaxCount(1)
                .setRequestCode(REQUEST_REPLACE)
                .start());
        TextView deleteText = findViewById(R.id.tv_photo_delete);
        deleteText.setText(LanguageResources.getString(R.string.del));
        deleteText.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent());
            finish();
        });
    }

    @Override
    public void finishActivity() {
        Intent data = new Intent();
        if (imageUrls != null && !imageUrls.isEmpty()) {
            data.putExtra("resultInfo", imageUrls.get(0));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPLACE && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
            if (paths != null && !paths.isEmpty()) {
                imageUrls = new ArrayList<>(paths.subList(0, 1));
                finishActivity();
            }
        }
    }
}
