/*
 * Implements the editing screen for an enterprise evaluation template, as the view side of
 * EvaluatePresenter. onCreate attaches the presenter and hands it the launching Intent. initView
 * and initData then build the toolbar, save button and RecyclerView, and initData starts
 * presenter.loadData. The presenter returns results through setEvaluateTitle and showEvaluateData,
 * which fill the shared title and data fields. EvaluateEntEditAdapter edits that same data in
 * place and sets the modified flag, which decides whether leaving asks for confirmation.
 * submitEvaluate sends the edited template to listeners on the default EventBus and closes the
 * page.
 */
package com.melsanor.activity.evaluate.enterprise.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Iterables;
import com.library.base.BaseActivity;
import com.library.util.StringUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.evaluate.enterprise.edit.adapter.EvaluateEntEditAdapter;
import com.melsanor.model.template.TemplateData;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.widget.atomic.button.UmuButton;

import collection.CollectionUtil2;

import app.dialog3.DialogHelper;

import org.greenrobot.eventbus.EventBus;

import evaluate.EvaluatePresenter;
import evaluate.EvaluateView;

import app.holder.TemplateStateHolder;

import app.largedata.DataKey;
import app.largedata.LargeDataStorage;

import mvp.LoadingHelper;

import app.resource.LanguageResources;

import app.template.TemplateEntity;

/**
 * 企业版评价模板编辑页
 */
@DataKey("intent_evaluate_data")
public class EvaluateEntEditActivity extends BaseActivity implements EvaluateView {
    private RecyclerView recyclerView;
    private UmuButton saveButton;
    private TextView headerTitleView;
    private TextView headerDescView;

    private EvaluatePresenter presenter;
    private EvaluateEntEditAdapter adapter;
    /**
     * Holds the template that the presenter delivered, and the adapter edits its question list in
     * place. It stays null until showEvaluateData runs, and submitting does nothing while it is
     * null.
     */
    private TemplateEntity data;
    /**
     * Set by setEvaluateTitle and copied into the TemplateData posted on submit.
     */
    private String title;
    /**
     * 内容是否有修改
     */
    private boolean modified;

    private void submitEvaluate() {
        // Nothing is posted and the page stays open when no template is loaded or it has no
        // questions.
        if (data == null || CollectionUtil2.isEmpty(data.list)) {
            return;
        }
        // 题目为空提示
        if (Iterables.indexOf(data.list, info -> info != null && CollectionUtil2.isNotEmpty(info.list)
                && CollectionUtil2.isEmpty(info.list.get(0).getTitle())) >= 0) {
            // Reached when any non-null question has details and the title of its first detail is
            // empty, so submission stops at the first blank question.
            ToastUtil.showText(LanguageResources.getString(R.string.homework_evaluation_input_question));
            return;
        }
        // The timestamp is stored in whole seconds, so a millisecond clock value of 1700000000123
        // becomes "1700000000".
        data.createTs = String.valueOf(System.currentTimeMillis() / 1000);

        TemplateData templateData = new TemplateData();
        templateData.type = "1";
        templateData.title = title;
        // The question count is the current list size, which already reflects any deletions made
        // in the adapter.
        templateData.question_num = String.valueOf(data.list.size());

        // The edited entity travels with the summary on the default EventBus, so any subscriber
        // for TemplateStateHolder receives the data object this page edited.
        EventBus.getDefault().post(new TemplateStateHolder(null, templateData, true, data));
        ToastUtil.showText(LanguageResources.getString(R.string.use_s));
        finish();
    }

    /**
     * 更新题目数量显示
     *
     * @param questionCount 题目数量
     */
    private void updateQuestionCount(int questionCount) {
        if (headerTitleView != null) {
            headerTitleView.setText(LanguageResources.getPluralFormatted(R.plurals.homework_evaluation_question_count_tips, questionCount, questionCount));
        }
    }

    /**
     * 确认退出
     */
    private void confirmExit() {
        // Unchanged content closes at once, and only after an edit does the discard dialog appear.
        if (!modified) {
            finish();
            return;
        }
        EvaluateEntEditActivity activity = this;
        // The first action discards the edits and finishes the page, while the second runs the
        // normal submit path, which can still stop on a blank question.
        DialogHelper.showSimpleDialog(this.activity, "",
                LanguageResources.getString(R.string.your_changes_have_not_been_saved_Discard_changes_homework_template),
                LanguageResources.getString(R.string.discard_and_back),
                LanguageResources.getString(R.string.select_use),
                (dialog, which) -> activity.finish(),
                (dialog, which) -> activity.submitEvaluate());
    }

    public static void launchWithData(Activity activity, TemplateEntity data, String title) {
        Intent intent = new Intent(activity, EvaluateEntEditActivity.class);
        intent.putExtra("intent_evaluate_data", LargeDataStorage.INSTANCE.add(data));
        intent.putExtra("intent_evaluate_title", title);
        activity.startActivity(intent);
    }


    /**
     * This variant passes only an id and a title.
     */
    public static void launchWithId(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, EvaluateEntEditActivity.class);
        intent.putExtra("intent_evaluate_id", id);
        intent.putExtra("intent_evaluate_title", title);
        activity.startActivity(intent);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void setEvaluateTitle(String newTitle) {
        title = newTitle;
        ActionBar actionBar = getSupportActionBar();
        // An empty title still updates the field, but it leaves the toolbar text as it was.
        if (null != actionBar && !TextUtils.isEmpty(newTitle)) {
            actionBar.setTitle(newTitle);
        }
    }

    @Override
    public void showEvaluateData(TemplateEntity templateData) {
        data = templateData;
        // The adapter receives the list only when the list is non-empty. A call that arrives
        // before initData has created the adapter stores the data without displaying it.
        if (null != adapter && data != null && CollectionUtil2.isNotEmpty(data.list)) {
            adapter.setData(data.list);
        }
        // A null template or an empty list shows a count of 0, and a template with 4 questions
        // shows 4.
        updateQuestionCount(data == null || CollectionUtil2.isEmpty(data.list) ? 0 : data.list.size());

        if (null == headerDescView) {
            return;
        }
        // The description row appears only when there is description text, shown after the
        // localized label, and otherwise it is removed from the layout.
        if (null != data && CollectionUtil2.isNotEmpty(data.desc)) {
            headerDescView.setVisibility(View.VISIBLE);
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
        // Any edit in a row sets modified, and a deletion refreshes the header count with the new
        // size.
        adapter = new EvaluateEntEditAdapter(this, recyclerView, new EvaluateEntEditAdapter.ItemChangeListener() {
            @Override
            public void onDataChanged() {
                modified = true;
            }

            @Override
            public void onCountChanged(int questionCount) {
                updateQuestionCount(questionCount);
            }
        });
        // The header is inflated without a parent and attached through the adapter, so its title
        // and description views are kept here to update later.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_evaluate_ent_edit_head, null);
        headerTitleView = headerView.findViewById(R.id.tv_header_title);
        headerDescView = headerView.findViewById(R.id.tv_header_desc);
        adapter.setHeaderView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Loading starts only after the adapter and header exist, so showEvaluateData can fill
        // them when the result arrives.
        presenter.loadData();
    }

    @Override
    protected void initView() {
        setSupportActionBar(findViewById(com.melsanor.support.ui.R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_view);
        saveButton = findViewById(R.id.bt_save);
        EvaluateEntEditActivity activity = this;
        // The bottom save button, the toolbar save item and the second dialog action all go
        // through submitEvaluate.
        saveButton.setOnClickListener(v -> activity.submitEvaluate());

        // The back key uses the same unsaved-changes check as the toolbar home button.
        onKeyBack(activity::confirmExit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and given the Intent before setContentView, so initData can
        // call loadData on it.
        this.presenter = new EvaluatePresenter();
        presenter.attachView(this);
        presenter.parseIntent(getIntent());

        setContentView(R.layout.activity_evaluate_ent_edit);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.melsanor.support.ui.R.menu.save, menu);
        MenuItem save = menu.findItem(com.melsanor.support.ui.R.id.menu_save);
        save.setTitle(StringUtil.toUpperCase(LanguageResources.getString(com.melsanor.business.widget.R.string.done_save)));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up navigation asks before leaving when there are edits, and the save item submits.
        if (id == android.R.id.home) {
            confirmExit();
        } else if (id == com.melsanor.support.ui.R.id.menu_save) {
            submitEvaluate();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }
}
