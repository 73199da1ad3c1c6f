/*
 * Edits a course through a GroupEditPresenter over a GroupEditModel built from the "group_id"
 * extra; the presenter reaches the screen through the inner Screen. onCreate builds the model and
 * presenter, then the toolbar and title field. It then adds the basic-info fragment hidden, using
 * commitNow, and finally registers with EventBus. onPostCreate starts loading the course, and
 * showGroupData fills in the title and reveals the fragment. Back and the up arrow call
 * presenter.submit instead of finishing. Save calls presenter.save, and onContentCategoryChanged
 * switches it on or off.
 */
package com.melsanor.course.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.library.base.BaseActivity;
import com.library.util.EditTextUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.course.edit.fragment.CourseCreateEditCommonFragment;
import com.melsanor.course.edit.fragment.CourseBasicInfoPresenter;
import com.melsanor.model.GroupColor;
import com.melsanor.model.GroupData;
import com.melsanor.util.CourseNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.callbacks.VoidCallback;
import app.dialog3.DialogHelper;
import app.group4.GroupEditModel;
import app.group4.GroupEditPresenter;
import app.group4.GroupScreen;
import app.holder.EnrollHolder;
import app.resource.LanguageResources;
import dialog2.GroupCreateSuccessDialog;

/**
 * 课程创建/编辑: title on top, the basic-info page below. Extra "group_id" edits that course,
 * without it a new one is created ("course_type" 2 makes it private).
 */
public class CourseEditActivity extends BaseActivity implements CourseCreateEditCommonFragment.Host {

    private GroupEditModel model;
    private GroupEditPresenter presenter;
    private CourseCreateEditCommonFragment basicFragment;
    private Toolbar toolbar;
    private EditText titleEdit;
    private NestedScrollView scrollView;
    private MenuItem saveItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A missing extra passes null, and isExistingGroup decides between the create and edit
        // titles.
        model = new GroupEditModel(getIntent().getStringExtra("group_id"));
        // The default type is 1; only 2 marks the cover as changed on the edit form.
        if (getIntent().getIntExtra("course_type", 1) == 2) {
            model.getEditForm().setCoverChanged(true);
        }
        presenter = new GroupEditPresenter(model);
        // The presenter gets a Screen before super.onCreate, and detachView in onDestroy releases
        // it.
        presenter.attachView(new Screen());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_edit);
        toolbar = findViewById(R.id.tb_course_edit);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(LanguageResources.getString(presenter.isExistingGroup() ? R.string.course_edit_title : R.string.course_create_title));
        }
        // Neither the arrow nor back finishes directly. The screen closes only through
        // Screen.finish or the discard dialogs.
        toolbar.setNavigationOnClickListener(v -> presenter.submit());
        onKeyBack(() -> presenter.submit());
        scrollView = findViewById(R.id.sv_course_edit);
        titleEdit = findViewById(R.id.et_course_title);
        titleEdit.setHint(LanguageResources.getString(R.string.hint_course_title));
        // Colours the toolbar from the presenter's colour before loading; showGroupData colours it
        // again after loading.
        onColorChanged(presenter.getColorIndex());

        basicFragment = CourseCreateEditCommonFragment.newInstance(this);
        // The form stays hidden until showGroupData runs.
        basicFragment.setContentVisible(false);
        // commitNow attaches the fragment at once, so it is in place before results are forwarded
        // to it and before onPostCreate loads the course.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_course_basic_info, basicFragment).commitNow();
        // This registration is paired with the unregister call at the start of onDestroy.
        EventBus.getDefault().register(this);
    }

    /** The enrollment row's editor saved the form (its copy of the course, not ours): the course takes it (报名信息). */
    @Subscribe
    public void onEnrollSaved(EnrollHolder holder) {
        // Replaces the form's enroll data with the copy the event carries.
        model.getEditForm().setEnroll(holder.enroll);
    }

    /** The course is loaded once the form fragment has its views (they are made in onStart). */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        presenter.loadGroupDetail();
    }

    /** The form's sub-screens (cover, colour, form, category...) are started from here; their results go to the form. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, after the base activity has seen
        // it.
        basicFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        saveItem = menu.add(LanguageResources.getString(R.string.Save));
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // saveItem is null until this point, so earlier calls to onContentCategoryChanged did
        // nothing; this call sets the item's first state.
        onContentCategoryChanged();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Compared by identity with the item kept above; any other item, such as home, goes to the
        // base class.
        if (item == saveItem) {
            presenter.save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }

    /** 内容分类为必填时, save is enabled only with a category chosen. */
    public void onContentCategoryChanged() {
        if (saveItem != null) {
            // Enabled when a category is not required, or when the edit helper's validate(false)
            // passes.
            saveItem.setEnabled(!presenter.isContentCategoryRequired() || presenter.getEditHelper().validate(false));
        }
    }

    public String getCourseTitle() {
        // Trimmed, so a title of only spaces comes back empty.
        return titleEdit.getText().toString().trim();
    }

    // CourseCreateEditCommonFragment.Host

    @Override
    public CourseBasicInfoPresenter createViewModel() {
        return presenter.getEditHelper().createViewModel();
    }

    @Override
    public void onColorChanged(int colorIndex) {
        toolbar.setBackgroundColor(GroupColor.getColor(this, colorIndex).getIconColor(this));
    }

    @Override
    public void onDataChanged() {
        onContentCategoryChanged();
    }

    @Override
    public void scrollTo(View title) {
        // Both positions are in window coordinates. A title at y=900 in a scroll view at y=200
        // scrolls by 700, which brings the title to the top of the scroll view.
        int[] target = new int[2];
        int[] parent = new int[2];
        title.getLocationInWindow(target);
        scrollView.getLocationInWindow(parent);
        scrollView.smoothScrollBy(0, target[1] - parent[1]);
    }

    /** The editor's screen as its presenter drives it. */
    private class Screen implements GroupScreen {

        @Override
        public Activity getActivity() {
            // Returns the activity even while it is finishing.
            return CourseEditActivity.this;
        }

        /** New course in the first-use guide: offer to open it. */
        @Override
        public void showToast(String groupId) {
            // Both dialog actions finish the editor; confirming opens the course detail first.
            GroupCreateSuccessDialog dialog = new GroupCreateSuccessDialog(CourseEditActivity.this);
            dialog.setListener(new GroupCreateSuccessDialog.ActionListener() {
                @Override
                public void onConfirm() {
                    CourseNavigator.startGroupDetail(CourseEditActivity.this, groupId);
                    finish();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
            dialog.show();
        }

        @Override
        public void finish() {
            CourseEditActivity.this.finish();
        }

        @Override
        public void dismissDialog() {
            hideProgressBar();
        }

        @Override
        public void showEmpty() {
            // Shows the progress bar, which dismissDialog, hideLoading and reloadData all hide.
            showProgressBar();
        }

        @Override
        public void hideLoading() {
            hideProgressBar();
        }

        @Override
        public void scrollToTop() {
            // Scrolls to the title, focuses it and shows the title hint as a toast.
            scrollView.smoothScrollTo(0, 0);
            titleEdit.requestFocus();
            ToastUtil.showText(LanguageResources.getString(R.string.hint_course_title));
        }

        @Override
        public void reloadData() {
            hideProgressBar();
            // Recomputes whether Save is enabled from the data now loaded.
            onContentCategoryChanged();
        }

        @Override
        public String getTitle() {
            return getCourseTitle();
        }

        /** New course saved: open it. */
        @Override
        public void setGroupTitle(String groupId) {
            // A null or empty id opens nothing, and this method never finishes the editor.
            if (!TextUtils.isEmpty(groupId)) {
                CourseNavigator.startGroupDetail(CourseEditActivity.this, groupId);
            }
        }

        @Override
        public void refreshList() {
            // Only sets the result for the caller; the editor stays open.
            setResult(RESULT_OK);
        }

        @Override
        public void hideKeyboard() {
            EditTextUtil.hideSoftInputFromWindow(CourseEditActivity.this);
        }

        /** Leaving an edited course. */
        @Override
        public void showFragment(VoidCallback callback) {
            DialogHelper.showSimpleDialog(CourseEditActivity.this,
                    LanguageResources.getString(R.string.dialog_course_edit_discard),
                    "",
                    LanguageResources.getString(R.string.Cancel),
                    LanguageResources.getString(R.string.Discard),
                    null,
                    (dialog, which) -> {
                        callback.callback();
                        finish();
                    });
        }

        /** Leaving a course not created yet. */
        @Override
        public void showDialog(VoidCallback callback) {
            DialogHelper.showSimpleDialog(CourseEditActivity.this,
                    LanguageResources.getString(R.string.dialog_course_create_discard),
                    "",
                    LanguageResources.getString(R.string.Cancel),
                    LanguageResources.getString(R.string.discard_and_back),
                    null,
                    (dialog, which) -> {
                        callback.callback();
                        finish();
                    });
        }

        @Override
        public void showGroupData(GroupData data) {
            // The title is set only when the loaded data has a non-empty one, and the cursor moves
            // to its end.
            if (data != null && data.groupInfo != null && !TextUtils.isEmpty(data.groupInfo.groupTitle)) {
                titleEdit.setText(data.groupInfo.groupTitle);
                titleEdit.setSelection(titleEdit.length());
            }
            // The form is revealed and refreshed even when the data or its groupInfo is null.
            basicFragment.setContentVisible(true);
            basicFragment.refreshAll();
            onColorChanged(presenter.getColorIndex());
        }
    }
}
