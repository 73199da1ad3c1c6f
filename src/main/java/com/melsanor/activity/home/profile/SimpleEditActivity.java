/*
 * Lets the user edit one string and returns it to the caller. LaunchBuilder writes the title,
 * hint, starting text, line mode, length limit and save style into intent extras, and initView
 * reads them back under the same keys, so both sides must keep the keys in step. Saving goes
 * through onSubmit, which returns the trimmed text under "content" with RESULT_OK and finishes.
 * Leaving by the navigation arrow finishes without setting a result, so the caller sees a cancel.
 */
package com.melsanor.activity.home.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * Edits one piece of text (a name, a description, an address...) and hands it back under
 * "content". The text is saved from the toolbar, or from a submit button at the bottom.
 */
public class SimpleEditActivity extends BaseActivity {
    private static final int MENU_SAVE = 1;

    private EditText editText;
    private TextView countText;
    /**
     * Read from the intent. A value of 0 or less means no limit: no length filter is set, the
     * counter is not made visible and updateCount writes nothing.
     */
    private int limitCount;
    /**
     * Picks exactly one save control. True shows the bottom button, and false shows the toolbar
     * menu item instead.
     */
    private boolean showSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_edit);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        showSubmit = intent.getBooleanExtra("showSubmit", false);
        limitCount = intent.getIntExtra("limitCount", 0);

        Toolbar toolbar = findViewById(R.id.tb_simple_edit);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(intent.getStringExtra("title"));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        editText = findViewById(R.id.et_simple_edit);
        editText.setHint(intent.getStringExtra("hint"));
        editText.setSingleLine(intent.getBooleanExtra("singleLine", true));
        countText = findViewById(R.id.tv_simple_edit_count);
        if (limitCount > 0) {
            // The filter is set before the starting text, so TextView also cuts a longer starting
            // text down to limitCount characters.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitCount)});
            countText.setVisibility(View.VISIBLE);
        }
        String content = intent.getStringExtra("content");
        if (content != null) {
            editText.setText(content);
            // Puts the cursor after the last character instead of at the start.
            editText.setSelection(editText.length());
        }
        // Shows the count for the starting text, because the watcher that keeps the counter
        // current is only added in initListener.
        updateCount();

        TextView submitText = findViewById(R.id.tv_simple_edit_submit);
        if (showSubmit) {
            submitText.setVisibility(View.VISIBLE);
            submitText.setText(LanguageResources.getString(R.string.Save));
            submitText.setOnClickListener(v -> onSubmit(editText.getText().toString().trim()));
        }
    }

    @Override
    protected void initListener() {
        // editText is assigned in initView, so this relies on initView having run first.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
    }

    private void updateCount() {
        // Example: with a limit of 20 and the text "hello", the counter shows "5/20". The count
        // covers the text as typed, before the trim that both save paths apply.
        if (limitCount > 0) {
            countText.setText(editText.length() + "/" + limitCount);
        }
    }

    /**
     * Hands the edited text back to the screen that asked for it.
     */
    protected void onSubmit(String content) {
        // Both callers pass text that is already trimmed, so surrounding spaces never reach the
        // caller.
        Intent data = new Intent();
        data.putExtra("content", content);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With the bottom button showing, the toolbar gets no save item, so the text is never
        // offered two ways at once.
        if (!showSubmit) {
            menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            onSubmit(editText.getText().toString().trim());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the intent of the editor and starts it for a result.
     */
    public static class LaunchBuilder {
        private final Activity activity;
        private final Intent intent;
        /**
         * Stays 0 unless setRequestCode is called; the caller's onActivityResult receives
         * whichever code was used.
         */
        private int requestCode;

        public LaunchBuilder(Activity activity) {
            this.activity = activity;
            this.intent = new Intent(activity, SimpleEditActivity.class);
        }

        public LaunchBuilder setTitle(String title) {
            intent.putExtra("title", title);
            return this;
        }

        public LaunchBuilder setHint(String hint) {
            intent.putExtra("hint", hint);
            return this;
        }

        public LaunchBuilder setContent(String content) {
            intent.putExtra("content", content);
            return this;
        }

        public LaunchBuilder setShowSubmit(boolean showSubmit) {
            intent.putExtra("showSubmit", showSubmit);
            return this;
        }

        public LaunchBuilder setSingleLine(boolean singleLine) {
            intent.putExtra("singleLine", singleLine);
            return this;
        }

        /** Largest number of characters; 0 for no limit. */
        public LaunchBuilder setLimitCount(int limitCount) {
            intent.putExtra("limitCount", limitCount);
            return this;
        }

        public LaunchBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start() {
            // The activity given to the constructor is the one that receives the result.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
