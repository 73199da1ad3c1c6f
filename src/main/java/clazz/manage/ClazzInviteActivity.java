/*
 * Searches accounts and invites the ticked ones into the class named by the intent's clazz_id,
 * with the work done by ClazzInvitePresenter. onCreate attaches this activity to the presenter and
 * loads the class for the toolbar subtitle. A search from the keyboard goes to the presenter,
 * which shows matches through showMatchAccounts, and the invite menu item sends the ticked
 * accounts. Invite results come back through showInviteResult.
 */
package clazz.manage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.bean.Clazz;
import com.melsanor.bean.MatchAccount;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

/**
 * 添加班级成员: accounts are searched by what is typed, the ticked ones are invited. Started with
 * "clazz_id".
 */
public class ClazzInviteActivity extends BaseActivity implements ClazzInviteView {
    private static final int MENU_INVITE = 1;

    private ClazzInvitePresenter presenter;
    private ListView listView;
    /**
     * Kept in the same order as the adapter's rows, so row i of the list is accounts.get(i); the
     * invite step relies on this.
     */
    private final List<MatchAccount> accounts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ClazzInvitePresenter(getIntent().getStringExtra("clazz_id"));
        presenter.attachView(this);
        setContentView(R.layout.activity_clazz_invite);
        presenter.loadClazz();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_clazz_invite);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageResources.getString(R.string.add_member));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        EditText searchInput = findViewById(R.id.et_clazz_invite_search);
        searchInput.setHint(LanguageResources.getString(R.string.search));
        // Runs a search on the keyboard's search action or on an Enter key event. The event is
        // null for editor actions, hence the null check; other actions return false and are left
        // to the default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                presenter.searchAccounts(v.getText().toString().trim());
                return true;
            }
            return false;
        });
        listView = findViewById(R.id.lv_clazz_invite);
        // Multiple choice lets several rows be ticked; the ticks are read back as positions when
        // inviting.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
    }

    @Override
    public void showMatchAccounts(List<MatchAccount> resultMatch) {
        // Both lists and the old ticks are cleared together, since stale ticks would otherwise
        // point at whatever new account now sits in that row.
        accounts.clear();
        adapter.clear();
        listView.clearChoices();
        if (resultMatch != null) {
            for (MatchAccount account : resultMatch) {
                accounts.add(account);
                // The row shows showAccount and falls back to account when that is empty.
                adapter.add(TextUtils.isEmpty(account.showAccount) ? account.account : account.showAccount);
            }
        }
    }

    @Override
    public void onClazzLoaded(Clazz data) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && data != null && !TextUtils.isEmpty(data.name)) {
            actionBar.setSubtitle(data.name);
        }
    }

    @Override
    public void close() {
        finish();
    }

    /** The accounts whose invitation failed stay listed; the screen closes when none failed. */
    @Override
    public void showInviteResult(List<MatchAccount> failedAccounts) {
        // No failures, including a null list, closes the screen. Otherwise the failed accounts
        // replace the list, with no row ticked.
        if (failedAccounts == null || failedAccounts.isEmpty()) {
            finish();
        } else {
            showMatchAccounts(failedAccounts);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_INVITE, Menu.NONE, LanguageResources.getString(R.string.add_member))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_INVITE) {
            List<MatchAccount> selected = new ArrayList<>();
            // Example: with three rows and rows 0 and 2 ticked, selected holds accounts 0 and 2 in
            // that order. With nothing ticked, an empty list is still passed to the presenter.
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < accounts.size(); i++) {
                if (checked.get(i)) {
                    selected.add(accounts.get(i));
                }
            }
            presenter.inviteMembers(selected);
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
        // Detaches from the presenter attached in onCreate.
        presenter.detachView();
        super.onDestroy();
    }
}
