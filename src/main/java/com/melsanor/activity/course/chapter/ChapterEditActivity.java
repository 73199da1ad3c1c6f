package com.melsanor.activity.course.chapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.Chapter;
import com.melsanor.http.api.body.chapter.ApiChapterSave;

import org.greenrobot.eventbus.EventBus;

import app.holder.IntChapterHolder;
import app.resource.LanguageResources;
import callback.DataCallback;
import chapter.ChapterEditor;
import chapter.ChapterEditorImpl;

/**
 * 编辑章节："group_id" 的课程里的 "chapter"：名称、描述、是否开放；章节里有关闭的课程时可同时改它们的状态
 */
public class ChapterEditActivity extends BaseActivity {
    private static final int MENU_SAVE = 1;

    private String groupId;
    private Chapter chapter;
    private ChapterEditor editor;
    private EditText titleEdit;
    private EditText descEdit;
    private SwitchCompat openSwitch;
    private SwitchCompat syncSwitch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (chapter == null) {
            finish();
            return;
        }
        editor = new ChapterEditorImpl(groupId, chapter);
        setContentView(R.layout.activity_chapter_edit);
        editor.loadCloseSession(haveClosed -> syncSwitch.setVisibility(Boolean.TRUE.equals(haveClosed) ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupId = intent.getStringExtra("group_id");
        chapter = intent.getParcelableExtra("chapter");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_chapter_edit);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(LanguageResources.getString(R.string.chapter_edit_title));
        titleEdit = findViewById(R.id.et_chapter_title);
        titleEdit.setHint(LanguageResources.getString(R.string.chapter_name_hint));
        titleEdit.setText(chapter.title);
        descEdit = findViewById(R.id.et_chapter_desc);
        descEdit.setHint(LanguageResources.getString(R.string.chapter_desc_hint));
        descEdit.setText(chapter.describe);
        openSwitch = findViewById(R.id.switch_chapter_open);
        openSwitch.setText(LanguageResources.getString(R.string.chapter_open));
        openSwitch.setChecked(chapter.isOpened());
        syncSwitch = findViewById(R.id.switch_chapter_sync);
        syncSwitch.setText(LanguageResources.getString(R.string.chapter_sync_session));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String title = titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showText(LanguageResources.getString(R.string.chapter_name_hint));
            return;
        }
        String desc = descEdit.getText().toString();
        boolean open = openSwitch.isChecked();
        boolean sync = syncSwitch.getVisibility() == View.VISIBLE && syncSwitch.isChecked();
        showProgressBar();
        editor.saveChapter(groupId, chapter.chapterId, title, desc, open, sync, new DataCallback<ApiChapterSave>() {
            @Override
            public void success(ApiChapterSave data) {
                chapter.title = title;
                chapter.describe = desc;
                chapter.status = open ? "1" : "0";
                chapter.syncSessionStatus = sync ? "1" : "0";
                EventBus.getDefault().post(new IntChapterHolder(2, chapter));
                finish();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (editor != null) {
            editor.onDestroy();
        }
    }
}
