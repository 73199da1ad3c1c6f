/*
 * Edits a course's enrollment form: whether enrollment is open, and the contact fields learners
 * fill in. onIntentEvent reads the course id and takes the GroupData out of LegacyDataCache. load
 * then picks the enroll to show from three sources in turn: the enroll already on the GroupData, a
 * fetch by the course's enrollId, or server defaults turned into a new enrollment. showEnroll
 * copies the result into enroll, enrollOpen and contacts, which the adapter, the head switch and
 * save all share. load reads groupData and may call showEnroll at once, which uses adapter, so
 * onIntentEvent and initView must have run before load.
 */
package com.melsanor.activity.session.normal.edit.enroll;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.library.util.JsonUtil;
import com.library.util.ToastUtil;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.EnrollCreateAdapter;
import app.media4.SupportContact;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiEnrollGet;
import com.melsanor.model.ContactInfo;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.CourseNavigator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.cache.LegacyDataCache;
import app.holder.EnrollHolder;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.resource.LanguageResources;

/**
 * 编辑报名 of a course ("group_id", the course in "large_data_id"): enrollment on/off and the
 * contact fields learners fill in (remove, edit; more fields and questions in the more-info page). Save sends the enroll form and posts an
 * EnrollHolder; a locked course only shows it.
 */
public class EnrollCreateActivity extends BaseActivity {

    private static final int MENU_SAVE = 1;
    /**
     * Request codes. REQUEST_EDIT is matched in onActivityResult for one edited field.
     * REQUEST_MORE_INFO goes to the more-info page, and its return always redraws, whatever the
     * result code.
     */
    private static final int REQUEST_EDIT = 100;
    private static final int REQUEST_MORE_INFO = 102;

    private String groupId;
    private GroupData groupData;
    private Enroll enroll;
    /**
     * Working copy of the open switch. enroll.status is written from it only in save.
     */
    private boolean enrollOpen;
    /**
     * True only when the GroupData and its groupInfo both exist and report locked, so a missing
     * course counts as unlocked.
     */
    private boolean locked;
    /**
     * showEnroll replaces this with a new list built from the enroll's contactInfo. It is written
     * back to enroll.contactInfo only in save and just before opening the more-info page.
     */
    private ArrayList<ContactInfo> contacts = new ArrayList<>();
    private EnrollCreateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll_create);
        load();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupId = intent.getStringExtra("group_id");
        // groupData may be null here; load, onIntentEvent and save check for that before using it.
        groupData = LegacyDataCache.getInstance().takeGroup(intent.getIntExtra("large_data_id", 0));
        locked = groupData != null && groupData.groupInfo != null && groupData.groupInfo.isLocked();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.enroll_edit_info_title));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // locked is read once here, so onIntentEvent must have set it before initView runs.
        adapter = new EnrollCreateAdapter(this, contacts, false, locked, false);
        recyclerView.setAdapter(adapter);
    }

    private void load() {
        // An enroll already attached to the course, such as the one save stores there, is shown
        // without any request.
        if (groupData != null && groupData.enroll != null) {
            showEnroll(groupData.enroll);
            return;
        }
        String enrollId = groupData == null || groupData.groupInfo == null ? null : groupData.groupInfo.enrollId;
        // An enrollId that NumberUtil.parseInt reads as 0 counts as no enrollment, so load falls
        // through to the defaults request.
        if (NumberUtil.parseInt(enrollId) != 0) {
            ApiEnrollGet request = new ApiEnrollGet();
            request.enrollId = enrollId;
            ApiAgent.request(request.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                    showProgressBar();
                }

                @Override
                public void success(String code, String message, ApiObj data) {
                    // The enroll is read from request.enroll, not from the data argument.
                    // showEnroll ignores a null.
                    showEnroll(request.enroll);
                }

                @Override
                public void failure(String code, String message, String data) {
                }

                @Override
                public void end() {
                    hideProgressBar();
                }
            });
            return;
        }
        HttpRequestData.getEnrollContactInfo(this, new NetworkCallback<Enroll>() {
            @Override
            public void onSuccess(boolean status, Enroll defaults) {
                // Defaults become a new enrollment. enrollId is cleared so that save's answer
                // supplies it, and status is set to "1", the value save writes for an open
                // enrollment.
                Enroll created = defaults == null ? new Enroll() : defaults;
                created.enrollId = null;
                created.status = "1";
                showEnroll(created);
            }

            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onFailure(String statusCode, String errorMessage) {
            }

            @Override
            public void onFinish() {
                hideProgressBar();
            }
        });
    }

    private void showEnroll(Enroll data) {
        // Drops answers that arrive while the activity is finishing, and null data.
        if (isFinishing() || data == null) {
            return;
        }
        enroll = data;
        enrollOpen = Enroll.isOpen(data);
        // A null contactInfo becomes an empty list, so the adapter and save never get null.
        contacts = data.contactInfo == null ? new ArrayList<>() : new ArrayList<>(data.contactInfo);
        adapter.setContacts(contacts);
        // the adapter sets its head up once, when it is made: a head made before the answer shows it now
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        View head = recyclerView.getLayoutManager().findViewByPosition(0);
        if (head != null) {
            initHeadView(head);
        }
    }

    public boolean isEnrollOpen() {
        return enrollOpen;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Sets only the head switch's text and checked state from enrollOpen. The view passed must
     * contain sw_enroll_open; showEnroll calls this on the laid-out head row.
     */
    public void initHeadView(View view) {
        SwitchCompat openSwitch = view.findViewById(R.id.sw_enroll_open);
        openSwitch.setText(LanguageResources.getString(R.string.open));
        openSwitch.setChecked(enrollOpen);
    }

    public void initHeadListener(View view) {
        SwitchCompat openSwitch = view.findViewById(R.id.sw_enroll_open);
        openSwitch.setOnCheckedChangeListener((button, checked) -> {
            // When locked, the switch is set back to enrollOpen, so the stored state never
            // changes.
            if (locked) {
                button.setChecked(enrollOpen);
                showLockedTip();
                return;
            }
            // The equality check skips calls that match the stored state, such as initHeadView's
            // setChecked. The notify is posted because RecyclerView refuses adapter changes while
            // it is computing a layout.
            if (enrollOpen != checked) {
                enrollOpen = checked;
                button.post(() -> adapter.notifyDataSetChanged());
            }
        });
    }

    public void initMoreInfoListener(View view) {
        view.setOnClickListener(v -> {
            if (locked) {
                showLockedTip();
                return;
            }
            if (enroll != null) {
                // contacts is put on enroll first, so the more-info page receives the list as it
                // is currently edited.
                enroll.contactInfo = contacts;
                CourseNavigator.openEnrollContactInfo(this, groupId, enroll, REQUEST_MORE_INFO);
            }
        });
    }

    public void showLockedTip() {
        ToastUtil.showText(LanguageResources.getFormattedString(R.string.dialog_content_course_lock_change_enroll, SupportContact.getSupportHotline()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the more-info page, even a cancelled one, reshows enroll and rebuilds
        // contacts from its contactInfo.
        if (requestCode == REQUEST_MORE_INFO) {
            // the more-info page edits this enroll (the same object) and saves it
            showEnroll(enroll);
            return;
        }
        // Other results count only with RESULT_OK and a non-null "contact" extra.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ContactInfo contact = data.getParcelableExtra("contact");
        if (contact == null) {
            return;
        }
        // Only a REQUEST_EDIT result is handed to the adapter.
        if (requestCode == REQUEST_EDIT) {
            adapter.refreshContact(contact);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A locked course gets no Save item, so save cannot be reached from the menu.
        if (!locked) {
            menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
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
        // There is nothing to save until load has shown an enroll.
        if (enroll == null) {
            return;
        }
        // Maps the switch to the status string: open is "1", closed is "0".
        enroll.status = enrollOpen ? "1" : "0";
        enroll.contactInfo = contacts;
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
            public void sendFailure(boolean state, String code, String data, String errMsg) {
            }

            @Override
            public void sendSuccess(boolean state, String code, String data) {
                // Only a true state stores and broadcasts; otherwise the page stays open.
                if (!state) {
                    return;
                }
                // the save's answer names the enrollment: a new one is edited under that id from now on
                enroll.enrollId = JsonUtil.optString(data, "enrollId");
                // Keeping the saved enroll on the GroupData lets the next load show it straight
                // away, with no request.
                if (groupData != null) {
                    groupData.enroll = enroll;
                }
                // EventBus subscribers to EnrollHolder get the saved enroll before the page
                // closes.
                EventBus.getDefault().post(new EnrollHolder(enroll));
                finish();
            }
        });
    }
}
