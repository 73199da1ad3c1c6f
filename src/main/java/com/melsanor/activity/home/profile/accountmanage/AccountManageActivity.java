/*
 * Lists the accounts stored in the local database and toggles a manage mode from the toolbar. The
 * list is reloaded from the database on every resume. Each change of list or mode rebuilds the
 * options menu, which offers Edit or Done only while more than one account is stored. All rows are
 * bound again whenever the mode changes, and the adapter is released when the screen is destroyed.
 */
package com.melsanor.activity.home.profile.accountmanage;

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
import com.melsanor.adapter.AccountManageAdapter;
import com.melsanor.dao.DaoManager;

import app.resource.LanguageResources;

/**
 * The accounts signed in on this device: tap one to switch to it, add another, or in manage mode
 * remove accounts. Manage mode is offered while there are at least two accounts.
 */
public class AccountManageActivity extends BaseActivity {
    private static final int MENU_MANAGE = 1;

    private AccountManageAdapter adapter;
    private boolean manageMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_account_manage);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(LanguageResources.getString(R.string.account_manage));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_account_manage);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AccountManageAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Accounts may have been added on the sign-in screen.
        adapter.setTeachers(DaoManager.INSTANCE.getDaoSession().getTeacherDao().loadAll());
        // Rebuilds the menu so the Edit item appears or disappears with the new account count.
        invalidateOptionsMenu();
    }

    public boolean isManageMode() {
        return manageMode;
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        // Binds every row again so the rows are redrawn after the mode changes.
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The adapter or its list may not exist yet when the menu is first built. With one account
        // or none there is nothing to manage, so no item is added.
        if (adapter != null && adapter.getTeachers() != null && adapter.getTeachers().size() > 1) {
            menu.add(Menu.NONE, MENU_MANAGE, Menu.NONE, LanguageResources.getString(manageMode ? R.string.Done : R.string.Edit))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_MANAGE) {
            // Each tap flips the mode, and the rebuilt menu swaps the label between Edit and Done.
            setManageMode(!manageMode);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed before initView built the adapter; the adapter
        // is released before super.onDestroy runs.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }
}
