/*
 * Shows a picker of GroupType rows, single-choice when mode is 1 and multi-choice otherwise, plus
 * an "other" row whose free text is typed in a dialog. start packs the title, mode, a copy of the
 * list and the current other text into the intent; onIntentEvent unpacks them into fields that
 * initView reads to build the toolbar and the adapter. Confirming sends the list and the other
 * text back under the same keys with RESULT_OK.
 */
package com.melsanor.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.SelectAdapter;
import com.melsanor.model.GroupType;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

/**
 * 选择类型: a list of types (mode 1 one, otherwise several) with a free "other" text; the whole list
 * with its isSelect flags comes back as "selectItems", the other text as "otherName".
 */
public class TypeSelectActivity extends BaseActivity {

    private String title;
    private int mode;
    private ArrayList<GroupType> types;
    private String otherText;
    private SelectAdapter adapter;

    /**
     * The list is copied into an ArrayList so it goes into the intent as a Serializable, with null
     * becoming an empty list; the answer reaches the caller under requestCode.
     */
    public static void start(Activity activity, String title, int mode, List<GroupType> types, String otherText, int requestCode) {
        Intent intent = new Intent(activity, TypeSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("mode", mode);
        intent.putExtra("selectItems", types == null ? new ArrayList<GroupType>() : new ArrayList<>(types));
        intent.putExtra("otherName", otherText);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_select);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        title = intent.getStringExtra("title");
        // A missing mode defaults to 1, single choice.
        mode = intent.getIntExtra("mode", 1);
        // The cast expects the ArrayList that start stores; a missing extra becomes an empty list
        // so the adapter always gets one.
        types = (ArrayList<GroupType>) intent.getSerializableExtra("selectItems");
        if (types == null) {
            types = new ArrayList<>();
        }
        otherText = intent.getStringExtra("otherName");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(title);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mode == 1 is the single-choice switch; the confirm handler returns this same types list,
        // so the result carries each item's flags as they stand.
        adapter = new SelectAdapter(this, mode == 1, types, new SelectAdapter.OtherActionListener() {
            @Override
            public void onOtherClicked() {
                String other = LanguageResources.getString(R.string.other);
                // The dialog uses "other" as title and hint and starts filled with the current
                // otherText.
                ActivityNavigator.showInputDialog(TypeSelectActivity.this, other, null,
                        LanguageResources.getString(R.string.OK), LanguageResources.getString(R.string.Cancel),
                        other, otherText, 50, text -> {
                            // Confirmed text is trimmed, null stays null, and the adapter then
                            // refreshes the other row.
                            otherText = text == null ? null : text.trim();
                            adapter.updateOtherSelection();
                            return true;
                        }, text -> {
                        });
            }

            @Override
            public String getOtherText() {
                // The adapter reads the other text through this getter, so it sees the latest
                // dialog input.
                return otherText;
            }
        });
        recyclerView.setAdapter(adapter);
        TextView confirmView = findViewById(R.id.tv_confirm);
        confirmView.setText(LanguageResources.getString(R.string.OK));
        confirmView.setOnClickListener(v -> {
            Intent data = new Intent();
            // The full list returns, selected items or not, under the keys start uses, so a caller
            // can pass it straight back into start next time.
            data.putExtra("selectItems", types);
            data.putExtra("otherName", otherText);
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
