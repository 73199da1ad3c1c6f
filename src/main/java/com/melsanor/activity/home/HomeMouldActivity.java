package com.melsanor.activity.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.template.showlist.show.MouldsFragment;

/**
 * The templates page as a screen of its own; the page shows a back arrow when hosted here.
 */
public class HomeMouldActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_single_fragment, new MouldsFragment())
                    .commitAllowingStateLoss();
        }
    }
}
