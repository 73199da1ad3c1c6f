/*
 * Shows an evaluation template read-only: a toolbar title, a header with the question count and
 * description, a list of question rows, an edit button, and a clickable prompt that opens the
 * template list. onCreate creates an EvaluatePresenter, attaches this activity as its EvaluateView
 * and hands it the launch intent. initView wires the views, and initData builds the adapter with
 * its header and asks the presenter to load. showEvaluateData, setEvaluateTitle and the loading
 * methods are the view callbacks. The last data passed to showEvaluateData is kept for the edit
 * screen. The screen closes on the up arrow, the save item, a back key, or a posted
 * TemplateStateHolder event.
 */
package com.melsanor.activity.evaluate.enterprise.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.activity.evaluate.enterprise.edit.EvaluateEntEditActivity;
import com.melsanor.activity.evaluate.enterprise.show.adapter.EvaluateEntShowAdapter;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.widget.atomic.button.UmuButton;

import app.largedata.DataKey;
import app.largedata.LargeDataStorage;

import app.template.TemplateEntity;

import evaluate.EvaluateView;
import evaluate.EvaluatePresenter;

import mvp.LoadingHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.TemplateStateHolder;

import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

import app.resource.LanguageResources;

import collection.CollectionUtil2;

@DataKey(EvaluateEntShowActivity.INTENT_EVALUATE_DATA)
public class EvaluateEntShowActivity extends BaseActivity implements EvaluateView {

    /**
     * Extra key that start writes under, and the key the class-level DataKey annotation names.
     */
    static final String INTENT_EVALUATE_DATA = "intent_evaluate_data";

    private static final String INTENT_EVALUATE_ID = "intent_evaluate_id";

    private static final String INTENT_EVALUATE_TITLE = "intent_evaluate_title";

    private static final String ALLOW_TEACHER_SCORE_WHEN_MULTI_EVAL = "allow_teacher_score_when_multi_eval";

    private EvaluatePresenter presenter;

    private RecyclerView recyclerView;

    private TextView addOtherTemplateView;

    private UmuButton editButton;

    /**
     * Holds the last value given to showEvaluateData, which may be null; openEditActivity does
     * nothing while it is null.
     */
    private TemplateEntity evaluateData;

    /**
     * Set in onIntentEvent and read by the prompt's click handler at click time, not when the span
     * is built, so a later intent event still takes effect.
     */
    private String allowTeacherScoreWhenMultiEval;

    private EvaluateEntShowAdapter adapter;

    private TextView headerTitleView;

    private TextView headerDescView;

    /**
     * Builds the standard prompt, a space, then the other-template text, with a single clickable
     * span covering the whole of that second string.
     */
    private void setupTemplateText() {
        // Without LinkMovementMethod the TextView would not pass touches on to the ClickableSpan.
        addOtherTemplateView.setMovementMethod(LinkMovementMethod.getInstance());
        String standardPrompt = LanguageResources.getString(R.string.prompt_template_standard);
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(standardPrompt);
        builder.append(" ");
        NullSafeSpannableString clickableString = new NullSafeSpannableString(LanguageResources.getString(R.string.prompt_template_other));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CourseNavigator.openHomeworkTemplateList(activity, allowTeacherScoreWhenMultiEval);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Sets only the colour and skips super.updateDrawState, so the link gets no
                // default underline.
                ds.setColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.SubColor));
            }
        };
        clickableString.setSpan(clickableSpan, 0, clickableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(clickableString);
        addOtherTemplateView.setText(builder);
    }

    private void openEditActivity() {
        TemplateEntity data = evaluateData;
        if (data == null) {
            return;
        }
        // Passes the entity's own title to the edit screen, not the title extra given at launch.
        EvaluateEntEditActivity.launchWithData(activity, data, data.title);
    }

    public static void start(Activity activity, TemplateEntity evaluateData, String evaluateTitle, String allowTeacherScoreWhenMultiEval) {
        Intent intent = new Intent(activity, EvaluateEntShowActivity.class);
        // The intent carries the value returned by LargeDataStorage.INSTANCE.add rather than the
        // entity; startById sends only an id under a different key.
        intent.putExtra(INTENT_EVALUATE_DATA, LargeDataStorage.INSTANCE.add(evaluateData));
        intent.putExtra(INTENT_EVALUATE_TITLE, evaluateTitle);
        intent.putExtra(ALLOW_TEACHER_SCORE_WHEN_MULTI_EVAL, allowTeacherScoreWhenMultiEval);
        activity.startActivity(intent);
    }

    public static void startById(Activity activity, String evaluateId, String evaluateTitle, String allowTeacherScoreWhenMultiEval) {
        Intent intent = new Intent(activity, EvaluateEntShowActivity.class);
        intent.putExtra(INTENT_EVALUATE_ID, evaluateId);
        intent.putExtra(INTENT_EVALUATE_TITLE, evaluateTitle);
        intent.putExtra(ALLOW_TEACHER_SCORE_WHEN_MULTI_EVAL, allowTeacherScoreWhenMultiEval);
        activity.startActivity(intent);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void setEvaluateTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        // A null or empty title leaves the current toolbar title in place.
        if (actionBar != null && !TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void showEvaluateData(TemplateEntity data) {
        evaluateData = data;

        // Rows are replaced only for a non-empty list, so null or empty data leaves the earlier
        // rows on screen while the header below still changes.
        if (adapter != null && data != null && CollectionUtil2.isNotEmpty(data.list)) {
            adapter.setData(data.list);
        }

        // The header views exist only after initData; before that only evaluateData is stored.
        if (headerTitleView == null || headerDescView == null) {
            return;
        }

        if (data == null) {
            headerTitleView.setVisibility(View.GONE);
            headerDescView.setVisibility(View.GONE);
            return;
        }

        headerTitleView.setVisibility(View.VISIBLE);

        // A null or empty list still shows the count line, formatted with 0; a list of 3 items
        // uses the plural form for 3.
        if (CollectionUtil2.isEmpty(data.list)) {
            headerTitleView.setText(LanguageResources.getPluralFormatted(R.plurals.homework_evaluation_question_count, 0, 0));
        } else {
            int questionSize = data.list.size();
            headerTitleView.setText(LanguageResources.getPluralFormatted(R.plurals.homework_evaluation_question_count, questionSize, questionSize));
        }

        if (CollectionUtil2.isNotEmpty(data.desc)) {
            headerDescView.setVisibility(View.VISIBLE);
            // Shows a localized prefix followed by the description, passed through
            // parseNonNullString.
            headerDescView.setText(LanguageResources.getString(R.string.homework_evaluation_desc_colon) + StringUtil.parseNonNullString(data.desc));
        } else {
            headerDescView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    protected void initData() {
        // Relies on initView having already set recyclerView. The header is inflated without a
        // parent and handed to the adapter, which owns its placement.
        adapter = new EvaluateEntShowAdapter(this, recyclerView);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View headerView = layoutInflater.inflate(R.layout.layout_evaluate_ent_show_head, null);
        headerTitleView = headerView.findViewById(R.id.tv_header_title);
        headerDescView = headerView.findViewById(R.id.tv_header_desc);
        adapter.setHeaderView(headerView);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Called last so the adapter and header views are ready when showEvaluateData fills them.
        presenter.loadData();
    }

    @Override
    protected void initView() {
        setSupportActionBar(findViewById(com.melsanor.support.ui.R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        editButton = findViewById(R.id.bt_edit);
        editButton.setOnClickListener(v -> {
            openEditActivity();
        });
        addOtherTemplateView = findViewById(R.id.tv_add_other_template);
        setupTemplateText();
        // A back key press finishes the activity.
        onKeyBack(this::finish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new EvaluatePresenter();
        // The presenter is attached before it gets the intent; detachView in onDestroy undoes
        // this.
        presenter.attachView(this);
        presenter.parseIntent(getIntent());

        setContentView(R.layout.activity_evaluate_ent_show);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));

        // Pairs with unregister in onDestroy, so onTemplateUse receives events only between the
        // two.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.melsanor.support.ui.R.menu.save, menu);
        MenuItem item = menu.findItem(com.melsanor.support.ui.R.id.menu_save);
        // Relabels the save item with an upper-cased done string; selecting it only finishes the
        // screen.
        item.setTitle(StringUtil.toUpperCase(LanguageResources.getString(com.melsanor.business.widget.R.string.done_save)));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onIntentEvent(Intent intent) {
        super.onIntentEvent(intent);

        // Replaces the field on each intent event; a missing extra sets it to null.
        allowTeacherScoreWhenMultiEval = intent.getStringExtra(ALLOW_TEACHER_SCORE_WHEN_MULTI_EVAL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow and the save item both just close the screen, with nothing saved here, and
        // super still runs afterwards.
        if (id == android.R.id.home) {
            finish();
        } else if (id == com.melsanor.support.ui.R.id.menu_save) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTemplateUse(TemplateStateHolder holder) {
        // The isFinishing check keeps a repeated event from calling finish a second time.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }
}
