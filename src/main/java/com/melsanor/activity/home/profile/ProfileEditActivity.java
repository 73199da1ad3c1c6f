/*
 * Shows the teacher's profile as tappable rows and opens an editor, picker or other screen for
 * each row. Name, description, address and use-case edits come back through onActivityResult under
 * request codes 6 to 9. Each one is written into the Teacher returned by Teacher.newInstance() and
 * then uploaded at once by saveTeacherProfile. The saved* fields keep the last values the server
 * accepted. A failed upload copies them back, and a successful one stores the Teacher locally and
 * posts ProfileChangedEvent. This activity also receives that event through EventBus, which it
 * registers in onCreate and unregisters in onDestroy.
 */
package com.melsanor.activity.home.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.LanguageUtil;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.constants.AppCachePaths;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.Teacher;
import com.melsanor.dao.UserTextDbHelper;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupType;
import com.melsanor.model.IdentityBean;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.holder.BindTypeHolder;
import app.holder.ProfileChangedEvent;
import app.holder.TeacherInfoEvent;

import app.resource.LanguageResources;

import app.net.NetworkCallback;

import org.greenrobot.eventbus.ThreadMode;

import route.ActivityRouter;

public class ProfileEditActivity extends BaseActivity {

    /**
     * Both the back key and the toolbar home button come here. Nothing is left unsaved at this
     * point, because each edit is uploaded as soon as its result arrives.
     */
    private void closeActivity() {
        finish();
    }

    private View avatarRow;
    private View nameRow;
    private View descRow;
    private View sceneRow;
    private View addressRow;
    private View pinRow;
    private View phoneRow;
    private View wechatRow;
    private View emailRow;
    private View attendanceRow;
    private View loginNameRow;

    private TextView nameText;
    private TextView descText;
    private TextView sceneText;
    private TextView addressText;
    private TextView pinText;
    private TextView emailText;
    private TextView phoneText;
    private TextView loginNameText;
    private TextView wechatText;
    private AvatarLayout avatarLayout;

    /**
     * Snapshot of the last profile values the server accepted. It is taken in initData and again
     * after each successful upload, and restoreSavedProfile writes it back into the Teacher when
     * an upload fails.
     */
    private String savedName;
    private String savedDesc;
    private String savedAddress;
    private String savedSceneOther;
    private List<String> savedScene;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);
        WindowInsetsHelper.applyScrollContentInsets(findViewById(R.id.scrollView));
        // Needed for the three @Subscribe handlers below. It must stay paired with unregister in
        // onDestroy, or the bus would keep delivering events to a finished activity.
        EventBus.getDefault().register(this);
    }

    // 加载用户信息
    private void refreshTeacherInfo() {
        // Redraws every row from the current Teacher. It runs on initData, on onResume and on
        // ProfileChangedEvent. When there is no Teacher, only the bind rows are updated and the
        // other rows keep their current text.
        Teacher teacher = Teacher.newInstance();
        if (teacher != null) {
            nameText.setText(teacher.teacherName);
            String desc = teacher.desc;

            // A null or empty description shows the edit prompt instead of a blank row.
            if (TextUtils.isEmpty(desc)) {
                descText.setText(LanguageResources.getString(R.string.prompts_edit_desc));
            } else {
                descText.setText(desc);
            }

            // The cached flag decides whether the avatar is drawn with the level badge or with the
            // frame. The decoration is passed either way.
            if (AppCachePaths.isAvatarBadgeShown()) {
                avatarLayout.setAvatarAndLevel(teacher.photoUrl, AppCachePaths.getAvatarBadge(), AppCachePaths.getAvatarDecoration());
            } else {
                avatarLayout.setAvatarWithMedalOnly(teacher.photoUrl, AppCachePaths.getAvatarFrame(), AppCachePaths.getAvatarDecoration());
            }

            refreshSceneText();
            addressText.setText(teacher.address);

            // The PIN is only overwritten when it is non-empty, so an empty value leaves the
            // previous text in place.
            if (!TextUtils.isEmpty(teacher.teacherMark))
                pinText.setText(teacher.teacherMark);

            // The login-name row is hidden entirely when there is no login name, instead of
            // showing an empty value.
            if (!TextUtils.isEmpty(teacher.loginName)) {
                loginNameText.setText(teacher.loginName);
                loginNameRow.setVisibility(View.VISIBLE);
            } else {
                loginNameRow.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(teacher.email)) {
                emailText.setText(teacher.email);
            } else {
                // With no email on record, the row offers to bind one.
                emailText.setText(R.string.bind_now);
            }
        }
        // Placed outside the null check because the bind state comes from static Teacher methods,
        // not from a Teacher instance.
        refreshBindStatus();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // This assumes setSupportActionBar has just installed the toolbar, so getSupportActionBar
        // is not null.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(LanguageResources.getString(R.string.profile_info));

        ((TextView) findViewById(R.id.avatar_tv)).setText(LanguageResources.getString(R.string.avatar));
        ((TextView) findViewById(R.id.realname_tv)).setText(LanguageResources.getString(R.string.realname));
        ((TextView) findViewById(R.id.profile_desc_tv)).setText(LanguageResources.getString(R.string.profile_desc));
        ((TextView) findViewById(R.id.use_cases_tv)).setText(LanguageResources.getString(R.string.Use_Cases));
        ((TextView) findViewById(R.id.address_tv)).setText(LanguageResources.getString(R.string.Address));
        // Starts as the prompt, but refreshTeacherInfo later sets teacher.address unconditionally.
        // A null address therefore shows as empty text rather than the prompt.
        addressText = findViewById(R.id.tv_address);
        addressText.setText(LanguageResources.getString(R.string.Please_enter_your_address));
        ((TextView) findViewById(R.id.my_pint_tv)).setText(LanguageResources.getString(R.string.My_PIN));
        ((TextView) findViewById(R.id.tv_email_title)).setText(LanguageResources.getString(R.string.User_Email));
        ((TextView) findViewById(R.id.tv_phone_title)).setText(LanguageResources.getString(R.string.phone_number_1));
        ((TextView) findViewById(R.id.login_name_tv)).setText(LanguageResources.getString(R.string.login_name));
        ((TextView) findViewById(R.id.wechat_tv)).setText(LanguageResources.getString(R.string.wechat));
        ((TextView) findViewById(R.id.attendance_qr_code_tv)).setText(LanguageResources.getString(R.string.attendance_qr_code));

        avatarRow = findViewById(R.id.ll_avatar);
        nameRow = findViewById(R.id.ll_name);
        descRow = findViewById(R.id.ll_desc);
        sceneRow = findViewById(R.id.ll_scene);
        addressRow = findViewById(R.id.ll_address);
        pinRow = findViewById(R.id.ll_pin);
        emailRow = findViewById(R.id.ll_email);
        phoneRow = findViewById(R.id.ll_phone);
        wechatRow = findViewById(R.id.ll_wechat);
        attendanceRow = findViewById(R.id.rl_attendance_qr_code);
        loginNameRow = findViewById(R.id.ll_login_name);
        avatarLayout = findViewById(R.id.iv_avatar);

        nameText = findViewById(R.id.tv_name);
        // The hints are only initial text and are replaced once refreshTeacherInfo has a Teacher.
        nameText.setText(LanguageResources.getString(R.string.realname_hint));
        descText = findViewById(R.id.tv_desc);
        descText.setText(LanguageResources.getString(R.string.profile_desc_hint));
        sceneText = findViewById(R.id.tv_scene);
        sceneText.setText(LanguageResources.getString(R.string.scene_input_hint));
        pinText = findViewById(R.id.tv_pin);
        emailText = findViewById(R.id.tv_email);
        phoneText = findViewById(R.id.tv_phone);
        loginNameText = findViewById(R.id.tv_login_name);
        wechatText = findViewById(R.id.tv_wechat);

        // The PIN row, and with it access to SessionActivationActivity, is hidden when the cache
        // flag says so.
        pinRow.setVisibility(AppCachePaths.isPinHidden() ? View.GONE : View.VISIBLE);

        // The WeChat row is visible only when both version checks are true.
        wechatRow.setVisibility(VersionTypeHelper.isCn() && VersionTypeHelper.isRawCn() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        // The snapshot is taken before the first redraw, so a failure on the very first edit still
        // has values to restore.
        rememberSavedProfile();
        refreshTeacherInfo();
    }

    /**
     * Copies the profile fields out of the current Teacher. When there is none, the previous
     * snapshot is kept unchanged.
     */
    private void rememberSavedProfile() {
        Teacher teacher = Teacher.newInstance();
        if (teacher == null)
            return;
        savedName = teacher.teacherName;
        savedDesc = teacher.desc;
        savedAddress = teacher.address;
        savedSceneOther = teacher.scene_other;
        // The scene list is copied so that later edits to teacher.scene cannot change the
        // snapshot.
        savedScene = teacher.scene == null ? null : new ArrayList<>(teacher.scene);
    }

    /**
     * Puts the snapshot back into the Teacher and redraws, undoing an edit whose upload failed.
     */
    private void restoreSavedProfile() {
        Teacher teacher = Teacher.newInstance();
        if (teacher == null)
            return;
        teacher.teacherName = savedName;
        teacher.desc = savedDesc;
        teacher.address = savedAddress;
        teacher.scene_other = savedSceneOther;
        teacher.scene = savedScene == null ? null : new ArrayList<>(savedScene);
        // refreshSceneText ignores a null scene list. Without this reset, the selection flags and
        // text from the failed edit would stay on screen.
        if (savedScene == null) {
            for (GroupType groupType : getSceneTypes()) {
                groupType.isSelect = false;
            }
            sceneText.setText(LanguageResources.getString(R.string.scene_input_hint));
        }
        refreshTeacherInfo();
    }

    /**
     * Cached use-case types whose isSelect flags hold the current selection. They are loaded
     * lazily from the database, and the list returned by the picker replaces them.
     */
    private List<GroupType> sceneTypes;

    private List<GroupType> getSceneTypes() {
        if (sceneTypes == null) {
            sceneTypes = UserTextDbHelper.getScene(activity);
        }
        return sceneTypes;
    }

    @Override
    protected void initListener() {
        avatarRow.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        descRow.setOnClickListener(this);
        sceneRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        pinRow.setOnClickListener(this);
        emailRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
        wechatRow.setOnClickListener(this);
        attendanceRow.setOnClickListener(this);
        // The back key goes through the same close path as the toolbar home button.
        onKeyBack(new OnKeyBackListener() {
            @Override
            public void handle() {
                closeActivity();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The codes match those used in onClick: 6 name, 7 description, 8 address, 9 use cases. A
        // case is applied whenever data is non-null.
        switch (requestCode) {
            case 6//name
                    :
                if (data != null) {
                    // The new text is shown and stored before the upload. If the upload fails,
                    // restoreSavedProfile redraws the old value.
                    String content = data.getStringExtra("content");
                    nameText.setText(content);

                    Teacher teacher = Teacher.newInstance();
                    if (teacher != null)
                        teacher.teacherName = content;

                    saveTeacherProfile();
                }
                break;
            case 7: // desc
                if (data != null) {
                    String content = data.getStringExtra("content");
                    descText.setText(content);

                    Teacher teacher = Teacher.newInstance();
                    if (teacher != null)
                        teacher.desc = content;

                    saveTeacherProfile();
                }
                break;
            case 8: // address
                if (data != null) {
                    String content = data.getStringExtra("content");
                    addressText.setText(content);

                    Teacher teacher = Teacher.newInstance();
                    if (teacher != null)
                        teacher.address = content;

                    saveTeacherProfile();
                }
                break;
            case 9:
                if (data != null) {
                    // The picker's list replaces the cache, so its isSelect flags become the
                    // selection. otherName is the free-text entry that saveScene stores as
                    // scene_other.
                    sceneTypes = (List<GroupType>) data.getSerializableExtra("selectItems");
                    String otherName = data.getStringExtra("otherName");
                    saveScene(otherName);
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Fetched once for all branches. The branches that need it do nothing when it is null,
        // while the PIN, email, phone, WeChat and QR-code rows open regardless.
        Teacher teacher = Teacher.newInstance();
        int id = v.getId();
        if (id == R.id.ll_avatar) {// Avatar
            if (teacher != null)
                CourseNavigator.openPhotoPreview(activity, teacher.photoUrl);
        } else if (id == R.id.ll_name) {// Name
            if (teacher != null) {
                // A teacher with disableEditName set only gets a toast, and the editor does not
                // open.
                if (teacher.disableEditName) {
                    ToastUtil.showText(LanguageResources.getString(R.string.account_modify_name_banned));
                    return;
                }
                new SimpleEditActivity.LaunchBuilder(activity)
                        .setTitle(LanguageResources.getString(R.string.realname))
                        .setHint(LanguageResources.getString(R.string.realname_hint))
                        .setContent(teacher.teacherName)
                        .setRequestCode(6)
                        .start();
            }
        } else if (id == R.id.ll_desc) {// Profile description
            if (teacher != null) {
                new SimpleEditActivity.LaunchBuilder(activity)
                        .setTitle(LanguageResources.getString(R.string.profile_desc))
                        .setHint(LanguageResources.getString(R.string.profile_desc_hint))
                        .setContent(teacher.desc)
                        .setRequestCode(7)
                        .start();
            }
        } else if (id == R.id.ll_scene) {// Use Case
            if (teacher != null) {
                // Passes the cached types, whose flags preselect the current use cases, together
                // with the current other text. The result returns under request code 9.
                CourseNavigator.startGroupSessionCreate(activity,
                        LanguageResources.getString(R.string.Use_Cases),
                        2,
                        getSceneTypes(),
                        teacher.scene_other,
                        9);
            }
        } else if (id == R.id.ll_address) {// Address
            if (teacher != null) {
                new SimpleEditActivity.LaunchBuilder(activity)
                        .setTitle(LanguageResources.getString(R.string.Address))
                        .setHint(LanguageResources.getString(R.string.Please_enter_your_address))
                        .setContent(teacher.address)
                        .setRequestCode(8)
                        .start();
            }
        } else if (id == R.id.ll_pin) {
            SessionActivationActivity.launch(activity);
        } else if (id == R.id.ll_email) {
            ActivityRouter.open(this, "umu://profile/email/bindstate");
        } else if (id == R.id.ll_phone) {
            CourseNavigator.openBindAccount(activity, 1);
        } else if (id == R.id.ll_wechat) {
            CourseNavigator.openBindAccount(activity, 2);
        } else if (id == R.id.rl_attendance_qr_code) {// 考勤二维码
            CourseNavigator.openAttendanceQrCode(activity);
        }
    }

    /**
     * 刷新场景文案
     */
    private void refreshSceneText() {
        // Marks each cached type as selected when its index, as a string, is in teacher.scene,
        // then joins the resolved names. For example, scene ["0","3"] selects the types with index
        // 0 and 3, and the names appear with "0" last.
        Teacher teacher = Teacher.newInstance();
        List<String> sceneList = teacher == null ? null : teacher.scene;
        // A null scene list leaves both the flags and the text untouched.
        if (sceneList != null) {
            for (GroupType groupType : getSceneTypes()) {
                groupType.isSelect = sceneList.contains(String.valueOf(groupType.index));
            }
            StringBuilder builder = new StringBuilder();
            String separator = getSeparator();

            boolean first = true;
            // resolveIdentityNames sorts this list in place, so the order of teacher.scene itself
            // changes here.
            for (String name : resolveIdentityNames(sceneList)) {
                if (first) {
                    first = false;
                } else {
                    builder.append(separator);
                }
                builder.append(name);
            }
            sceneText.setText(builder.toString());
        }
    }

    /**
     * Returns ", " for English and " / " for every other language.
     */
    private String getSeparator() {
        String separator = " / ";
        if (LanguageUtil.getLanguage() == LanguageUtil.Language.English) {
            // 英语用 逗号 分割
            separator = ", ";
        }
        return separator;
    }

    /**
     * Rebuilds the use-case text from the picker's flags, writes the selection and the other text
     * into the Teacher, and then uploads.
     */
    private void saveScene(String selectItems) {
        // Guards against a call before initView has bound the views.
        if (sceneText == null)
            return;
        StringBuilder builder = new StringBuilder();
        if (sceneTypes != null) {
            String separator = getSeparator();
            boolean isFirst = true;
            // Names are joined in list order and unselected items are skipped. For example, A
            // selected, B not and C selected gives "A, C" in English.
            for (GroupType sceneItem : sceneTypes) {

                if (!sceneItem.isSelect) {
                    continue;
                }

                if (!isFirst) {
                    builder.append(separator);
                }
                builder.append(sceneItem.name);
                isFirst = false;
            }
        }
        sceneText.setText(builder.toString());
        Teacher teacher = Teacher.newInstance();
        List<GroupType> selectScene = sceneTypes;
        // A null or empty list from the picker leaves teacher.scene unchanged. Otherwise it
        // becomes the indices of the selected items, which is an empty list when none are
        // selected.
        if (selectScene != null && !selectScene.isEmpty()) {
            List<String> sceneList = new ArrayList<>();
            for (GroupType item : sceneTypes) {
                if (item.isSelect)
                    sceneList.add(String.valueOf(item.index));
            }
            if (teacher != null)
                teacher.scene = sceneList;
        }

        // scene_other is written even when the picker returned null.
        if (teacher != null) {
            teacher.scene_other = selectItems;// 设置其他
        }

        saveTeacherProfile();
    }

    /**
     * 保存用户细节变化
     */
    private void saveTeacherProfile() {
        // Sends the Teacher's current fields, including any edit that is not yet confirmed. Use
        // cases go as a separate list argument, not inside params.
        Teacher teacher = Teacher.newInstance();
        if (teacher == null)
            return;

        Map<String, Object> params = new HashMap<>();
        params.put("userName", teacher.teacherName);
        params.put("teacherRemark", teacher.desc);
        params.put("teacherPhone", teacher.phone);
        params.put("teacherAddress", teacher.address);
        params.put("scene_other", teacher.scene_other);

        // Only a successful upload saves the Teacher to the local database and posts
        // ProfileChangedEvent. That event also reaches this activity and redraws every field. On
        // failure the last saved values are put back.
        HttpRequestData.updateProfile(params, teacher.scene, new NetworkCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(boolean ret, String data) {
                Teacher teacher = Teacher.newInstance();
                if (teacher != null) {
                    // The Teacher is only written to the local database after the server accepts
                    // it.
                    DaoManager.INSTANCE.getDaoSession().getTeacherDao().save(teacher);
                }
                // Advances the snapshot, so a later failure rolls back only to this accepted
                // state.
                rememberSavedProfile();
                EventBus.getDefault().post(new ProfileChangedEvent());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                restoreSavedProfile();
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Each of the phone and WeChat rows shows either "bound" or "bind now", based on the static
     * Teacher checks.
     */
    private void refreshBindStatus() {
        phoneText.setText(Teacher.isPhoneBind() ?
                LanguageResources.getString(R.string.bind_already) : LanguageResources.getString(R.string.bind_now));

        wechatText.setText(Teacher.isWechatBind() ?
                LanguageResources.getString(R.string.bind_already) : LanguageResources.getString(R.string.bind_now));
    }

    /**
     * Turns scene codes into display names using the identity list stored in the database.
     */
    private List<String> resolveIdentityNames(List<String> scenes) {
        if (scenes == null || scenes.isEmpty()) {
            return new ArrayList<>();
        }

        // Moves "0" to the end and treats every other pair as equal. Because Collections.sort is
        // stable, the other codes keep their order. For example, ["0","2","5"] becomes
        // ["2","5","0"].
        Collections.sort(scenes, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs.equals("0")) {
                    return 1;
                } else if (rhs.equals("0")) {
                    return -1;
                }
                return 0;
            }

        });
        List<String> result = new ArrayList<>();
        List<IdentityBean> identities = UserTextDbHelper.getUserInfo(activity);
        // With no identity data, the raw codes are returned as the display text.
        if (identities == null || identities.size() == 0) {
            return scenes;
        }

        // Codes with no matching identity number are dropped. For example, ["2","9"] with only "2"
        // known, named X, gives ["X"]. If nothing matches at all, the codes are returned instead.
        for (String identity : scenes) {
            for (IdentityBean identityBean : identities) {
                if (identityBean.number.equals(identity)) {
                    result.add(identityBean.name);
                    break;
                }
            }
        }

        return !result.isEmpty() ? result : scenes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs when returning from the PIN, email or bind screens, so their changes show up
        // without waiting for an event.
        refreshTeacherInfo();
    }

    ///////////////////////////////////////////////////////////////////////////
    // event
    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeacherInfoEvent event) {
        // Redraws only the name and description. With no Teacher, the name is blank and the
        // description shows the prompt.
        Teacher t = Teacher.newInstance();
        nameText.setText(t == null ? "" : t.teacherName);

        String desc = t == null ? "" : t.desc;

        if (TextUtils.isEmpty(desc)) {
            descText.setText(LanguageResources.getString(R.string.prompts_edit_desc));
        } else {
            descText.setText(desc);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindTypeHolder event) {
        if (event == null)
            return;
        // Only the phone and WeChat rows change for a bind event.
        refreshBindStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileChangedEvent event) {
        if (event == null)
            return;

        // This event is posted after each successful profile upload, including uploads from this
        // activity.
        refreshTeacherInfo();
    }
}
