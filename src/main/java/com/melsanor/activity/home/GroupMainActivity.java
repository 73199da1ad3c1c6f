/*
 * Hosts a single GroupFragment in fl_group_main, and adds it only when the activity is first
 * created.
 */
package com.melsanor.activity.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.home.fragment.GroupFragment;

/**
 * The courses list as a screen of its own (route formal/group).
 */
public class GroupMainActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_main);
        // Skipped on recreation, because the fragment manager restores the earlier GroupFragment
        // and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_group_main, new GroupFragment())
                    .commitAllowingStateLoss();
        }
    }
}
