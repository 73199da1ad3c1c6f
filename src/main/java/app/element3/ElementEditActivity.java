/*
 * Screen for editing one element: title, type name, introduction and an optional picture, driven
 * by ElementEditPresenter through the ElementEditView methods. The presenter pushes data in
 * through setElementData, setResources and showTemplateView after loadData. The loaded title and
 * description are kept as baselines for hasUnsavedChanges. readOnly, set from the presenter's mode
 * or by the template path, disables the fields and removes the save item; save and back both hand
 * control to the presenter.
 */
package app.element3;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.model.RichTextParent;
import com.melsanor.view.DescEditLinearLayout;
import com.melsanor.view.SessionTypeNameEditView;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

/**
 * 阶段评价 (element type 20) editor, the host of ElementEditPresenter: title, type name,
 * introduction and the element's picture. New ("parent_id"), edit ("element_id") or from a template
 * ("element_template_id"; "element_template_state" true = released, read only).
 */
public class ElementEditActivity extends BaseActivity implements ElementEditView {

    /**
     * Element type given to the type-name editor both at setup and with loaded data.
     */
    private static final int TYPE = 20;
    /**
     * Menu item id of the save action added in onCreateOptionsMenu.
     */
    private static final int MENU_SAVE = 1;

    private ElementEditPresenter presenter;
    private ImageView coverView;
    private EditText titleEdit;
    private SessionTypeNameEditView typeNameEdit;
    private DescEditLinearLayout descEdit;
    /**
     * This screen's own copy; setResources replaces it and saving sends it back unchanged.
     */
    private List<ResourceImageBean> images = new ArrayList<>();
    /**
     * Baselines for hasUnsavedChanges; an empty string stands in for a null title or description.
     */
    private String loadedTitle = "";
    private String loadedDesc = "";
    private boolean readOnly;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Presenter is created and attached before super.onCreate, so it already exists during the
        // base class's own creation steps.
        presenter = new ElementEditPresenter(getIntent());
        presenter.attachView(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_attach);
        presenter.loadData();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.session_phase_evaluation));
        coverView = findViewById(R.id.iv_cover);
        // Stays hidden until setResources brings at least one image.
        coverView.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_prompt_title)).setText(LanguageResources.getString(R.string.session_title_label));
        titleEdit = findViewById(R.id.et_session_title);
        typeNameEdit = findViewById(R.id.sessionTypeNameEditView);
        typeNameEdit.setType(TYPE);
        descEdit = findViewById(R.id.descEditLinearLayout);
        descEdit.setTitle(LanguageResources.getString(R.string.tiny_session_create_introduce_title));
    }

    @Override
    public void showMessage(String text, boolean cancelEnabled) {
        getSupportActionBar().setSubtitle(text);
    }

    @Override
    public void setElementData(ElementDataBean data, boolean editable) {
        if (data != null) {
            // Null becomes an empty string so an empty edit box matches a missing value in
            // hasUnsavedChanges.
            loadedTitle = data.title == null ? "" : data.title;
            loadedDesc = data.desc == null ? "" : data.desc;
            titleEdit.setText(data.title);
            typeNameEdit.setTypeAndName(TYPE, data.getTypeName());
            RichTextParent desc = new RichTextParent();
            desc.multiMediaType = "0";
            desc.desc = data.desc;
            descEdit.setContent(desc);
        }
        // A presenter mode of 3 locks the fields; this runs even when data is null, so the lock
        // still applies.
        readOnly = presenter.getMode() == 3;
        titleEdit.setEnabled(!readOnly);
        typeNameEdit.setEnabled(!readOnly);
        descEdit.setEnabled(!readOnly);
        // Rebuilds the menu so the save item appears or disappears with readOnly.
        invalidateOptionsMenu();
    }

    @Override
    public void setResources(List<ResourceImageBean> resources) {
        // Copied, so later changes to the caller's list do not reach the list sent on save.
        images = resources == null ? new ArrayList<>() : new ArrayList<>(resources);
        if (images.isEmpty()) {
            coverView.setVisibility(View.GONE);
            return;
        }
        coverView.setVisibility(View.VISIBLE);
        // Only the first image is shown as the cover.
        SourceServiceFactory.create().loadImage(this, images.get(0).getUrl(this), coverView);
    }

    @Override
    public void showTemplateView() {
        // Locks the screen whatever the mode is; unlike setElementData it does not read the mode.
        readOnly = true;
        titleEdit.setEnabled(false);
        typeNameEdit.setEnabled(false);
        descEdit.setEnabled(false);
        invalidateOptionsMenu();
    }

    @Override
    public boolean hasUnsavedChanges() {
        // Title is trimmed before comparing, so trailing spaces alone are no change: loaded "Week
        // 1" and box "Week 1  " count as unchanged. A read-only screen reports no changes.
        return !readOnly && (typeNameEdit.isTypeNameChanged()
                || !TextUtils.equals(titleEdit.getText().toString().trim(), loadedTitle)
                || !TextUtils.equals(descEdit.getDesc(), loadedDesc));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!readOnly) {
            menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            String title = titleEdit.getText().toString().trim();
            // An empty or spaces-only title blocks saving; the toast reuses the title label text
            // as the prompt.
            if (TextUtils.isEmpty(title)) {
                ToastUtil.showText(LanguageResources.getString(R.string.session_title_label));
                return true;
            }
            // An overlong type name also blocks saving, and nothing reaches the presenter.
            if (typeNameEdit.isNameOverflow()) {
                ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
                return true;
            }
            // Sends the trimmed title with the current image list.
            presenter.saveSection(title, typeNameEdit.getTypeName(), descEdit.getDesc(), images);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow takes the same path as the back key.
            presenter.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the presenter alone decides whether the screen
        // closes.
        presenter.onBackPressed();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // presenter.onDestroy runs while the view is still attached; detaching follows before the
        // activity is torn down.
        presenter.onDestroy();
        presenter.detachView();
        super.onDestroy();
    }
}
