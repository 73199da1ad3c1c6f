/*
 * Edits which contact fields an enrollment's sign-up form asks for, plus its extra questions, and
 * saves both. onIntentEvent takes the Enroll from LegacyDataCache, and onCreate closes the screen
 * without it; otherwise it fetches the list of askable fields. loadContacts merges that list with
 * the enroll's own fields into contacts, then builds EnrollEditAdapter over contacts and
 * questions. onActivityResult updates those same lists in place and notifies the adapter. save
 * writes the adapter's selected fields and a copy of questions onto the enroll, sends it, and
 * posts it on EventBus when the answer succeeds.
 */
package com.melsanor.activity.session.normal.edit.enroll;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.JsonUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.QuestionnaireCreateActivity;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.ContactInfo;
import com.melsanor.model.Enroll;
import com.melsanor.model.QuestionData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.adapter.EnrollEditAdapter;
import app.cache.LegacyDataCache;
import app.holder.EnrollHolder;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.resource.LanguageResources;

/**
 * 报名更多信息 of an enrollment ("large_data_id": the Enroll, "group_id"): every contact field that
 * can be asked (the enroll's own ones ticked), each editable (request 100), and the extra questions
 * (add / edit through the questionnaire editor, request 200). Save sends the form with the ticked
 * fields and the questions, and posts an EnrollHolder.
 */
public class EnrollContactInfoActivity extends BaseActivity {

    private static final int MENU_SAVE = 1;
    private static final int REQUEST_CONTACT = 100;
    private static final int REQUEST_QUESTION = 200;

    /**
     * The object edited, sent by save and posted in EnrollHolder.
     */
    private Enroll enroll;
    private String groupId;
    /**
     * Changed only in place, since the adapter is built over this list.
     */
    private final ArrayList<ContactInfo> contacts = new ArrayList<>();
    /**
     * Starts as a copy of the enroll's questions, so edits stay off the enroll until save. After
     * that it is only changed in place, because the adapter and the questionnaire launch use this
     * reference.
     */
    private List<QuestionData> questions = new ArrayList<>();
    private ListView listView;
    private EnrollEditAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on enroll having been set from the intent by now. Without it the screen closes
        // before the field list is requested.
        if (enroll == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_enroll_contact_info);
        // The adapter is created only when this load succeeds. Until then onActivityResult and
        // save return early.
        loadContacts();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupId = intent.getStringExtra("group_id");
        // The cast assumes an Enroll was stored under the key; with no extra, key 0 is looked up.
        enroll = (Enroll) LegacyDataCache.getInstance().takeObject(intent.getIntExtra("large_data_id", 0));
        if (enroll != null && enroll.sectionArr != null) {
            questions = new ArrayList<>(enroll.sectionArr);
        }
    }

    public String getGroupId() {
        return groupId;
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.enroll_edit_more_info));
        listView = findViewById(R.id.lv_enroll_contact);
        findViewById(R.id.tv_add_question).setOnClickListener(v ->
                QuestionnaireCreateActivity.launch(this, questions, null, 9, 1, true, REQUEST_QUESTION));
    }

    /** All askable fields (enroll/getenrollcontactinfo); the enroll's own fields are ticked, its custom ones kept. */
    private void loadContacts() {
        HttpRequestData.getEnrollContactInfo(this, new NetworkCallback<Enroll>() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onSuccess(boolean result, Enroll defaults) {
                // Server fields come first in server order, each ticked if the enroll already uses
                // its key. Each enroll field whose key the server lacks is appended ticked.
                // Example: server [name, phone] and enroll [phone, size] give name unticked, phone
                // ticked and size ticked. Mandatory fields are ticked anyway by prepare.
                List<ContactInfo> current = enroll.contactInfo == null ? new ArrayList<>() : enroll.contactInfo;
                // Cleared so a repeated load doesn't duplicate fields.
                contacts.clear();
                if (defaults != null && defaults.contactInfo != null) {
                    for (ContactInfo field : defaults.contactInfo) {
                        contacts.add(prepare(field, indexOfKey(current, field.key) >= 0));
                    }
                }
                for (ContactInfo field : current) {
                    if (indexOfKey(contacts, field.key) < 0) {
                        contacts.add(prepare(field, true));
                    }
                }
                adapter = new EnrollEditAdapter(EnrollContactInfoActivity.this, contacts, questions, enroll.enrollId);
                listView.setAdapter(adapter);
            }

            @Override
            public void onFinish() {
                hideProgressBar();
            }

            @Override
            public void onFailure(String code, String message) {
                ToastUtil.showText(message);
            }
        });
    }

    /**
     * A field is ticked when selected or when isMustKey is "1", so prepare never unticks a
     * mandatory field. canMove becomes "1" only when null. The same object is changed and
     * returned.
     */
    private static ContactInfo prepare(ContactInfo field, boolean selected) {
        field.isSelected = selected || "1".equals(field.isMustKey) ? "1" : "0";
        if (field.canMove == null) {
            field.canMove = "1";
        }
        return field;
    }

    /**
     * Linear search by key using TextUtils.equals, so two null keys match; returns -1 when no key
     * matches.
     */
    private static int indexOfKey(List<ContactInfo> list, String key) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).key, key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, or arriving before the field list has loaded, are dropped.
        if (data == null || adapter == null) {
            return;
        }
        // An edited field replaces the entry with the same key and keeps that entry's tick, which
        // stays forced on if mandatory. A field with a new key is appended ticked.
        if (requestCode == REQUEST_CONTACT && resultCode == RESULT_OK) {
            ContactInfo contact = data.getParcelableExtra("contact");
            if (contact != null) {
                int index = indexOfKey(contacts, contact.key);
                if (index >= 0) {
                    contact.isSelected = contacts.get(index).isSelected;
                    contacts.set(index, prepare(contact, "1".equals(contact.isSelected)));
                } else {
                    contacts.add(prepare(contact, true));
                }
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_QUESTION && resultCode == 1) {
            List<QuestionData> edited = (List<QuestionData>) data.getSerializableExtra("questionArray");
            if (edited != null) {
                questions.clear();
                questions.addAll(edited);
                adapter.notifyDataSetChanged();
            }
        }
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
            save();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        if (adapter == null) {
            return;
        }
        // The adapter's ticks decide which fields are kept. The questions are copied onto the
        // enroll only at this point.
        enroll.contactInfo = adapter.getSelectedContacts();
        enroll.sectionArr = new ArrayList<>(questions);
        HttpRequestData.saveEnroll(enroll, new JsonResponseCallback() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onEnd() {
                hideProgressBar();
            }

            @Override
            public void sendSuccess(boolean state, String code, String data) {
                // Only a successful answer updates the id, notifies listeners and closes the
                // screen.
                if (state) {
                    // the save's answer names the enrollment: a new one is edited under that id from now on
                    enroll.enrollId = JsonUtil.optString(data, "enrollId");
                    EventBus.getDefault().post(new EnrollHolder(enroll));
                    finish();
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
            }
        });
    }
}
