package com.melsanor.activity.session.tiny.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.model.PptTemplate;
import com.melsanor.util.PptTemplateHelper;
import com.melsanor.view.diy.TinyDiyMouldSelectLayout;
import com.melsanor.view.diy.TinyPhotoDiyEditView;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

/**
 * 文字模板做图：在所选模板上输入文字，完成时把模板和文字画成图片，
 * 返回图片路径 (RESULT_IMG_URL) 和文字 (RESULT_DESCS)
 */
public class TinyPhotoDiyActivity extends BaseActivity {
    private static final int MENU_DONE = 1;

    private TinyPhotoDiyEditView editView;
    private TinyDiyMouldSelectLayout mouldSelectLayout;
    private PptTemplate template;
    private boolean hasChanges;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_diy);
        onKeyBack(this::confirmBack);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_photo_diy);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> confirmBack());
        editView = findViewById(R.id.v_photo_diy_edit);
        mouldSelectLayout = findViewById(R.id.v_photo_diy_mould_select);

        template = PptTemplateHelper.getSelectedTemplate();
        mouldSelectLayout.setTemplates(template, PptTemplateHelper.getTemplateList());
        mouldSelectLayout.setOnSelectItemChangeListener((position, selected) -> {
            template = selected;
            editView.setPptTemplate(selected);
            PptTemplateHelper.saveSelectedTemplate(selected);
            invalidateOptionsMenu();
        });
        editView.setPptTemplate(template);
    }

    public void setHasChanges(boolean hasChanges) {
        if (this.hasChanges != hasChanges) {
            this.hasChanges = hasChanges;
            invalidateOptionsMenu();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, LanguageResources.getString(R.string.Done))
                .setEnabled(hasChanges && template != null)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            makePicture();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void makePicture() {
        String text = editView.getContent();
        showProgressBar();
        editView.openEditor(response -> {
            hideProgressBar();
            String path = response == null ? null : String.valueOf(response);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            Intent data = new Intent();
            data.putExtra(SessionCreateAudioPhotoActivity.RESULT_IMG_URL, path);
            data.putExtra(SessionCreateAudioPhotoActivity.RESULT_DESCS, text);
            setResult(Activity.RESULT_OK, data);
            finish();
        });
    }

    private void confirmBack() {
        if (!hasChanges) {
            finish();
            return;
        }
        DialogHelper.showConfirmDialog(this, LanguageResources.getString(R.string.dialog_title_give_up), null,
                LanguageResources.getString(R.string.Cancel), LanguageResources.getString(R.string.discard_and_back),
                null, null, null, (dialog, which) -> finish());
    }
}
