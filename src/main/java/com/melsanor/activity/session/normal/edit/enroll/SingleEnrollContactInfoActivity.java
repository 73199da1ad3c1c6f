/*
 * Edits one contact field of the enroll form: its question title and whether it is required. The
 * field goes back to the caller as the "contact" extra with RESULT_OK. onIntentEvent takes the
 * field from the intent or builds a new free-text one. initView fills the title box and required
 * box from it, and Save writes them back.
 */
package com.melsanor.activity.session.normal.edit.enroll;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.ContactInfo;

import app.resource.LanguageResources;

/**
 * 报名信息项: one contact field of the enroll form (its name and whether it is required). Without
 * "contact" a new free-text field is made. The field comes back as "contact".
 */
public class SingleEnrollContactInfoActivity extends BaseActivity {

    private static final int MENU_SAVE = 1;

    private ContactInfo contact;
    private EditText titleEdit;
    private CheckBox requiredBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_enroll_contact_info);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        contact = intent.getParcelableExtra("contact");
        if (contact == null) {
            contact = new ContactInfo();
            // A new field's key is custom_ followed by the current time in milliseconds. Its flags
            // are the strings "0" and "1".
            contact.key = "custom_" + System.currentTimeMillis();
            contact.domType = "input";
            contact.isRequired = "0";
            contact.isSelected = "1";
            contact.isMustKey = "0";
            contact.canMove = "1";
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.enroll_edit_info_title));
        // When isMustKey parses to 1, both the title and the required box are disabled. Save then
        // writes back what initView put in them.
        boolean mustKey = NumberUtil.parseInt(contact.isMustKey) == 1;
        titleEdit = findViewById(R.id.et_contact_title);
        titleEdit.setText(contact.questionTitle);
        titleEdit.setEnabled(!mustKey);
        requiredBox = findViewById(R.id.cb_contact_required);
        requiredBox.setText(LanguageResources.getString(R.string.required));
        requiredBox.setChecked(NumberUtil.parseInt(contact.isRequired) == 1);
        requiredBox.setEnabled(!mustKey);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            String title = titleEdit.getText().toString().trim();
            // An empty or all-space title is refused: focus moves to the box and the page stays
            // open, with no result set.
            if (TextUtils.isEmpty(title)) {
                titleEdit.requestFocus();
                return true;
            }
            contact.questionTitle = title;
            contact.isRequired = requiredBox.isChecked() ? "1" : "0";
            // The cast selects the Parcelable overload of putExtra; EnrollCreateActivity reads the
            // field back with getParcelableExtra("contact").
            setResult(RESULT_OK, new Intent().putExtra("contact", (android.os.Parcelable) contact));
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Up closes without setting a result. EnrollCreateActivity needs RESULT_OK, so it
            // treats this as no change.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
