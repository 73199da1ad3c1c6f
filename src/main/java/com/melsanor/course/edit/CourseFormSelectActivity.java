/*
 * Lets the user pick entries from a GroupType list passed in the launch intent and returns that
 * same list object together with a free-text name. onCreate reads the list and the current free
 * text, then hands the list to a SelectAdapter. Tapping the adapter's other row calls
 * onOtherClicked, which opens SimpleEditActivity; its result replaces otherName and refreshes that
 * row. The OK menu item returns both values, while the toolbar arrow finishes without setting a
 * result.
 */
package com.melsanor.course.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.home.profile.SimpleEditActivity;
import com.melsanor.adapter.SelectAdapter;
import com.melsanor.model.GroupType;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

/**
 * 课程形式 (and the profile's use cases): picks types from "selectItems" ("mode" 1 single choice,
 * 2 multiple choice, "title", "hint"); the "other" row takes a free name ("otherName"). The whole
 * list with its isSelect flags comes back under "selectItems", the free name under "otherName".
 */
public class CourseFormSelectActivity extends BaseActivity implements SelectAdapter.OtherActionListener {

    /**
     * Request code for the SimpleEditActivity launch; onActivityResult reacts only to results
     * carrying it.
     */
    private static final int REQUEST_OTHER_NAME = 1;

    /**
     * The same list object is given to the adapter and put into the result, so whatever the
     * adapter changes in it is what the caller receives.
     */
    private ArrayList<GroupType> types;
    private String otherName;
    private SelectAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra must hold an ArrayList of GroupType; the cast cannot be checked at runtime,
        // hence the suppression on onCreate.
        types = (ArrayList<GroupType>) intent.getSerializableExtra("selectItems");
        otherName = intent.getStringExtra("otherName");
        setContentView(R.layout.activity_select);

        Toolbar toolbar = findViewById(R.id.tb_select);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(intent.getStringExtra("title"));
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.rv_select);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The boolean is true when "mode" is 1 or missing, and false for any other value, such as
        // 2.
        adapter = new SelectAdapter(this, intent.getIntExtra("mode", 1) == 1, types, this);
        adapter.setBottomHint(intent.getStringExtra("hint"));
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is attached so the other row reflects the otherName read from the
        // intent; onActivityResult repeats it after each edit.
        adapter.updateOtherSelection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(LanguageResources.getString(R.string.OK));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(menuItem -> {
            Intent data = new Intent();
            data.putExtra("selectItems", types);
            data.putExtra("otherName", otherName);
            setResult(RESULT_OK, data);
            finish();
            return true;
        });
        return true;
    }

    @Override
    public void onOtherClicked() {
        // The edit page's title is the name of the first type flagged other, or null if the list
        // has none.
        String title = null;
        for (GroupType type : types) {
            if (type.other) {
                title = type.name;
                break;
            }
        }
        new SimpleEditActivity.LaunchBuilder(this)
                .setTitle(title)
                .setContent(otherName)
                .setSingleLine(true)
                .setRequestCode(REQUEST_OTHER_NAME)
                .start();
    }

    /**
     * Lets the adapter show the current free text on the other row.
     */
    @Override
    public String getOtherText() {
        return otherName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as when the editor closes without setting a result, leaves otherName
        // and the row unchanged.
        if (requestCode == REQUEST_OTHER_NAME && data != null) {
            otherName = data.getStringExtra("content");
            adapter.updateOtherSelection();
        }
    }
}
