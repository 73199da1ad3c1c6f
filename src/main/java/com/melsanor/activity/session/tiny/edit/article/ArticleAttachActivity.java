package com.melsanor.activity.session.tiny.edit.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.model.RichTextParent;
import com.melsanor.view.DescEditLinearLayout;
import com.melsanor.view.SessionTypeNameEditView;

import app.element4.ElementPresenter;
import app.element4.ElementView;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

/**
 * The article's session settings after its content was written on the web editor: title, session
 * type name and introduction, with the article's cover. Saving (only when something changed)
 * or going back closes the page. Started with "parent_id" (course) and "element_id".
 */
public class ArticleAttachActivity extends BaseActivity implements ElementView {

    private static final int ARTICLE_TYPE = 13;
    private static final int MENU_SAVE = 1;

    private ElementPresenter presenter;
    private String parentId;
    private String elementId;
    private ElementDataBean element;
    private ImageView coverView;
    private EditText titleEdit;
    private SessionTypeNameEditView typeNameEdit;
    private DescEditLinearLayout descEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_attach);
    }

    /** The element type this page edits; the image-text twin (ImgtxtAttachActivity) answers 15. */
    protected int elementType() {
        return ARTICLE_TYPE;
    }

    protected int pageTitleRes() {
        return R.string.article;
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        parentId = intent.getStringExtra("parent_id");
        elementId = intent.getStringExtra("element_id");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(LanguageResources.getString(pageTitleRes()));
        }
        coverView = findViewById(R.id.iv_cover);
        ((TextView) findViewById(R.id.tv_prompt_title)).setText(LanguageResources.getString(R.string.session_title_label));
        titleEdit = findViewById(R.id.et_session_title);
        typeNameEdit = findViewById(R.id.sessionTypeNameEditView);
        typeNameEdit.setType(elementType());
        descEdit = findViewById(R.id.descEditLinearLayout);
        descEdit.setTitle(LanguageResources.getString(R.string.tiny_session_create_introduce_title));
    }

    @Override
    protected void initData() {
        presenter = new ElementPresenter(parentId, elementId);
        presenter.attachView(this);
        presenter.loadElement();
    }

    @Override
    public void onElementLoaded(ElementDataBean due) {
        element = due;
        titleEdit.setText(due.title);
        typeNameEdit.setTypeAndName(elementType(), due.getTypeName());
        RichTextParent desc = new RichTextParent();
        desc.multiMediaType = "0";
        desc.desc = due.desc;
        descEdit.setContent(desc);
    }

    @Override
    public void onElementLoadFailed() {
        ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.service_error));
    }

    @Override
    public void onResourceImageLoaded(String url) {
        if (TextUtils.isEmpty(url)) {
            coverView.setVisibility(View.GONE);
            return;
        }
        coverView.setVisibility(View.VISIBLE);
        SourceServiceFactory.create().loadImage(this, url, coverView);
    }

    private boolean hasChanges() {
        return element != null && (typeNameEdit.isTypeNameChanged()
                || !TextUtils.equals(titleEdit.getText().toString().trim(), element.title)
                || !TextUtils.equals(descEdit.getDesc(), element.desc == null ? "" : element.desc));
    }

    private void save() {
        if (typeNameEdit.isNameOverflow()) {
            ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
            return;
        }
        boolean changed = hasChanges();
        if (changed) {
            String title = titleEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(title)) {
                element.title = title;
            }
            element.desc = descEdit.getDesc();
            if (element.setup == null) {
                element.setup = new ElementSetupBean();
            }
            element.setup.type_name = typeNameEdit.getTypeName();
        }
        presenter.saveOrExit(changed, element);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            save();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            presenter.saveOrExit(false, element);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        presenter.saveOrExit(false, element);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
