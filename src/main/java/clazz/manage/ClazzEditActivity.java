/*
 * Form for creating or editing a class, with the work done by ClazzEditPresenter. onCreate builds
 * the presenter with the optional class id and attaches this activity as its view. A loaded class
 * comes back through onClazzLoaded, and the Save menu item checks the name before passing the form
 * to presenter.submit.
 */
package clazz.manage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.Clazz;

import app.resource.LanguageResources;

/**
 * 班级创建/编辑: name and the two join rules; "clazz_id" set edits that class. Saving a new class
 * goes on to adding its members.
 */
public class ClazzEditActivity extends BaseActivity implements ClazzEditView {
    private static final int MENU_SAVE = 1;

    private ClazzEditPresenter presenter;
    private EditText nameInput;
    private Switch autoCheckSwitch;
    private Switch forbidExitSwitch;
    /**
     * Not shown on the form. It is kept from the loaded setup and sent back unchanged on save, and
     * it stays 0 for a new class or for a class without setup.
     */
    private int accessPermission;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String clazzId = getIntent().getStringExtra("clazz_id");
        presenter = new ClazzEditPresenter(clazzId);
        presenter.attachView(this);
        setContentView(R.layout.activity_clazz_edit);
        // Only an existing class is loaded; without an id the form starts empty.
        if (!TextUtils.isEmpty(clazzId)) {
            presenter.loadClazz();
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_clazz_edit);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageResources.getString(R.string.clazz));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        nameInput = findViewById(R.id.et_clazz_name);
        nameInput.setHint(LanguageResources.getFormattedString(R.string.hint_type_name, LanguageResources.getString(R.string.clazz)));
        autoCheckSwitch = findViewById(R.id.switch_clazz_auto_check);
        autoCheckSwitch.setText(LanguageResources.getString(R.string.clazz_auto_check));
        forbidExitSwitch = findViewById(R.id.switch_clazz_forbid_exit);
        forbidExitSwitch.setText(LanguageResources.getString(R.string.clazz_forbid_learner_exit));
    }

    @Override
    public void onClazzLoaded(Clazz clazz) {
        nameInput.setText(clazz.name);
        // Without setup, the switches keep their current state and accessPermission stays as it
        // was.
        if (clazz.setup != null) {
            // A switch is on only when the setup value is the string "0".
            autoCheckSwitch.setChecked("0".equals(clazz.setup.auto_check));
            forbidExitSwitch.setChecked("0".equals(clazz.setup.forbidLearnerExit));
            accessPermission = NumberUtil.parseInt(clazz.setup.access_permission);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            // The name is trimmed, so a name of only spaces counts as empty. In that case the hint
            // text, the formatted prompt for a class name, is shown as a toast instead of saving.
            String name = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showText(nameInput.getHint());
            } else {
                presenter.submit(name, autoCheckSwitch.isChecked(), forbidExitSwitch.isChecked(), accessPermission);
            }
            // The Save item counts as handled whether or not the name was valid.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Detaches the view from the presenter set up in onCreate before the activity goes away.
        presenter.detachView();
        super.onDestroy();
    }
}
