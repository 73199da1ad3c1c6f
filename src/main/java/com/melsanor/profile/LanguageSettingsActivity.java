package com.melsanor.profile;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.LanguageUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.holder.LanguageChangedEvent;

/**
 * The app languages of this version type, the current one checked; picking one saves it and
 * posts LanguageChangedEvent so open screens rebuild their texts.
 */
public class LanguageSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_settings);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_language_settings);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getIntent().getStringExtra("title"));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        List<LanguageUtil.Language> languages = LanguageUtil.getLanguageForVersionType(VersionTypeHelper.getVersionType());
        List<String> names = new ArrayList<>();
        for (LanguageUtil.Language language : languages) {
            names.add(language.getName());
        }
        ListView listView = findViewById(R.id.lv_language);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        listView.setItemChecked(languages.indexOf(LanguageUtil.getLanguage()), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LanguageUtil.Language language = languages.get(position);
            if (language == LanguageUtil.getLanguage()) {
                finish();
                return;
            }
            LanguageUtil.selectLanguage(this, true, language, () -> {
                EventBus.getDefault().post(new LanguageChangedEvent());
                finish();
            });
        });
    }
}
