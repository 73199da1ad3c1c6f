/*
 * Edits six text fields of the GroupInfo inside a GroupData from the "group" extra and returns
 * that GroupData. onCreate finishes at once when the extra or its groupInfo is null; otherwise it
 * builds one EditText per field in code, pre-filled from the info. The OK menu item copies the
 * trimmed text of every field back into the same GroupInfo and returns it under "group". The
 * toolbar arrow finishes without a result, so edits are dropped.
 */
package com.melsanor.course.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;

import app.resource.LanguageResources;

/**
 * 更多课程信息: the client and contact fields of the course ("group"); the edited course comes
 * back under "group".
 */
public class GroupStudentsMoreActivity extends BaseActivity {

    /**
     * Holds the course read in onCreate; the OK action writes into its groupInfo and returns this
     * same object.
     */
    private GroupData groupData;
    private EditText customerEdit;
    private EditText contactEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private EditText personEdit;
    private EditText remarkEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupData = (GroupData) getIntent().getSerializableExtra("group");
        // The return stops before any layout or field is built.
        if (groupData == null || groupData.groupInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_group_edit_more);
        Toolbar toolbar = findViewById(R.id.tb_group_edit_more);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(LanguageResources.getString(R.string.more_group_info));
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        LinearLayout fields = findViewById(R.id.ll_group_settings);
        GroupInfo info = groupData.groupInfo;
        customerEdit = addField(fields, R.string.group_info_customer, info.customerName, InputType.TYPE_CLASS_TEXT);
        contactEdit = addField(fields, R.string.group_info_contact, info.contact, InputType.TYPE_CLASS_TEXT);
        phoneEdit = addField(fields, R.string.group_info_contact_phone, info.contactPhone, InputType.TYPE_CLASS_PHONE);
        addressEdit = addField(fields, R.string.Address, info.address, InputType.TYPE_CLASS_TEXT);
        // A stored "0" is shown as an empty field, so the hint appears instead of the digit.
        personEdit = addField(fields, R.string.group_info_course_person, "0".equals(info.coursePerson) ? null : info.coursePerson,
                InputType.TYPE_CLASS_NUMBER);
        remarkEdit = addField(fields, R.string.group_info_remark, info.groupRemark,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    /**
     * Fields are appended in call order, so the order of the addField calls in onCreate is the
     * order on screen.
     */
    private EditText addField(LinearLayout parent, int hintRes, String value, int inputType) {
        EditText edit = new EditText(this);
        edit.setHint(LanguageResources.getString(hintRes));
        edit.setInputType(inputType);
        // A null value leaves the field empty, so its hint shows.
        edit.setText(value);
        parent.addView(edit);
        return edit;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(LanguageResources.getString(R.string.OK));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(menuItem -> {
            GroupInfo info = groupData.groupInfo;
            info.customerName = customerEdit.getText().toString().trim();
            info.contact = contactEdit.getText().toString().trim();
            info.contactPhone = phoneEdit.getText().toString().trim();
            info.address = addressEdit.getText().toString().trim();
            // The count is stored as trimmed text; an emptied field stores an empty string, not
            // "0" or null.
            info.coursePerson = personEdit.getText().toString().trim();
            info.groupRemark = remarkEdit.getText().toString().trim();
            Intent data = new Intent();
            // All six fields are written back whether edited or not, and the caller receives this
            // same groupData.
            data.putExtra("group", groupData);
            setResult(RESULT_OK, data);
            finish();
            return true;
        });
        return true;
    }
}
