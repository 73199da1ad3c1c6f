/*
 * Edits an image-text element: a header row holds the title and cover, and the rows below are
 * items loaded page by page from the resource id the presenter opens. ImgtxtEditPresenter loads
 * the element and its resource and reports back through the ImgtxtEditView methods, which fill the
 * title, cover and item list. Item rows call insertElement to record the pending type, operation
 * and position, and onActivityResult later applies the text, image or crop result at that spot
 * through adapter.operateItem. contentChanged drives the discard dialog on exit, and canSave
 * decides whether the save button is enabled each time the menu is rebuilt.
 */
package com.melsanor.activity.session.tiny.edit.imgtxt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.library.base.BaseActivity;
import com.library.util.JsonUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.adapter.ImgtxtCreateAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.dao.Imgtxt;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.ImgtxtCover;
import com.melsanor.model.ImgtxtItem;
import com.melsanor.support.imagehandler.cropper.CropImage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.dialog3.DialogHelper;
import app.menu.UmuButtonItem;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;
import mvp.LoadingHelper;

/**
 * Image-text element editor: a title, a cover and a list of text and image items, edited through
 * ImgtxtCreateAdapter (insertElement records which item an editor or picker result belongs to).
 * Extras: "parent_id" (the course, or the homework session when "is_homework"), "element_id"
 * (empty when creating), "mould_id" (start from a template), "skip_binding", "read_only".
 */
public class ImgtxtCreateActivity extends BaseActivity implements ImgtxtEditView, AloneRecycleViewAdapter.LoadMoreListener {
    /**
     * Request codes for results handled in onActivityResult: text from an editor, images to add,
     * and the cover picked from the header.
     */
    private static final int REQUEST_TEXT = 104;
    private static final int REQUEST_IMAGES = 105;
    private static final int REQUEST_COVER = 106;
    /**
     * Items per page; a page with fewer items than this ends paging.
     */
    private static final int PAGE_SIZE = 20;

    private String parentId;
    private String elementId;
    private boolean isHomework;
    private boolean readOnly;
    private boolean fromTemplate;
    private ImgtxtEditPresenter presenter;

    private RecyclerView recyclerView;
    private ImgtxtCreateAdapter adapter;
    private EditText titleEdit;
    private ImageView coverView;

    private ElementDataBean elementData;
    private final ImgtxtCover cover = new ImgtxtCover();
    private String resourceImgtxtId;
    private int nextPage = 1;
    private boolean hasMorePages;
    private boolean contentChanged;

    /**
     * What insertElement recorded last, so a returning editor or picker knows what to place and
     * where.
     */
    private String pendingType;
    private int pendingOperate;
    private int pendingPosition;

    @Override
    protected void onIntentEvent(Intent intent) {
        super.onIntentEvent(intent);
        parentId = intent.getStringExtra("parent_id");
        elementId = intent.getStringExtra("element_id");
        isHomework = intent.getBooleanExtra("is_homework", false);
        readOnly = intent.getBooleanExtra("read_only", false);
        // The presenter needs the ids and the template id when it is created, so it is built here
        // from the intent.
        presenter = new ImgtxtEditPresenter(isHomework, intent.getBooleanExtra("skip_binding", false),
                parentId, elementId, intent.getStringExtra("mould_id"));
        presenter.attachView(this);
        fromTemplate = !TextUtils.isEmpty(intent.getStringExtra("mould_id"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imgtxt_create);
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ImgtxtCreateAdapter(this, recyclerView, readOnly);
        recyclerView.setAdapter(adapter);
        // Starts with an empty list, so canSave sees no items and the save button stays disabled
        // until items are loaded or added.
        adapter.setData(new ArrayList<>());
    }

    @Override
    protected void initListener() {
        onKeyBack(this::confirmExit);
    }

    @Override
    protected void initData() {
        // A new element with no template has nothing to fetch and starts empty.
        if (!TextUtils.isEmpty(elementId) || fromTemplate) {
            presenter.loadData();
        }
    }

    /** The adapter's first row: title and cover. */
    public void setHeadView(View head) {
        titleEdit = head.findViewById(R.id.et_session_title);
        coverView = head.findViewById(R.id.iv_cover);
        titleEdit.setHint(LanguageResources.getString(R.string.session_title_hint));
        titleEdit.setEnabled(!readOnly);
        // The element data may arrive before the header row is bound, so the title is copied here
        // in that case. It is set before the watcher is added, so filling it does not count as a
        // change.
        if (elementData != null && !TextUtils.isEmpty(elementData.title)) {
            titleEdit.setText(elementData.title);
        }
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any title edit marks the page changed and rebuilds the menu, so the save button
                // follows whether the title is blank.
                markContentChanged();
                refreshMenu();
            }
        });
        showCover();
        if (!readOnly) {
            coverView.setOnClickListener(v -> new PhotoChooseActivity.Builder(activity)
                    .setSingleSelect(true)
                    .setNeedCrop(true)
                    .setRequestCode(REQUEST_COVER)
                    .start());
        }
    }

    /**
     * Called by the item rows before they open an editor or picker (add 2, replace 1) or for an
     * operation done at once (delete 3, move up 4, move down 5).
     */
    public void insertElement(String type, int operateType, int position) {
        pendingType = type;
        pendingOperate = operateType;
        pendingPosition = position;
        // Operations 3 and up are applied to the adapter at once with no content; 1 and 2 are only
        // recorded here and applied when the editor or picker result comes back.
        if (operateType >= 3) {
            adapter.operateItem(type, operateType, position, null);
            if (operateType != 3) {
                markContentChanged();
            }
        }
    }

    public void markContentChanged() {
        contentChanged = true;
    }

    public void refreshMenu() {
        supportInvalidateOptionsMenu();
    }

    private boolean canSave() {
        // Saving needs an editable page, a bound header with a non-blank title, and at least one
        // item.
        return !readOnly && titleEdit != null && !TextUtils.isEmpty(titleEdit.getText().toString().trim())
                && !adapter.getDataList().isEmpty();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        UmuButtonItem save = new UmuButtonItem(
                LanguageResources.getString(com.melsanor.business.widget.R.string.done_save),
                com.melsanor.support.ui.R.style.ContainedButtonSmallBrand,
                item -> {
                    save();
                    return true;
                });
        toolbarBuilder.setMenu(menu).clear().addItem(save)
                .setNavigationClickListener(v -> confirmExit())
                .apply();
        // The menu is rebuilt on every refreshMenu call, so the enabled state is recomputed from
        // canSave each time.
        enableMenuItem(save.getMenuItem(), canSave(), true);
        return true;
    }

    private void save() {
        if (!canSave()) {
            return;
        }
        List<ImgtxtItem> items = adapter.getDataList();
        // With no cover chosen or loaded, the first image item with content becomes the cover.
        // Content starting with "http" goes to cover.url, and anything else, such as
        // "/sdcard/a.jpg", goes to cover.localPath; text items and empty image items are skipped.
        if (TextUtils.isEmpty(cover.url) && TextUtils.isEmpty(cover.localPath)) {
            for (ImgtxtItem item : items) {
                if ("img".equals(item.type) && !TextUtils.isEmpty(item.content)) {
                    if (item.content.startsWith("http")) {
                        cover.url = item.content;
                    } else {
                        cover.localPath = item.content;
                    }
                    break;
                }
            }
        }
        Imgtxt imgtxt = new Imgtxt();
        imgtxt.parentId = parentId;
        imgtxt.elementId = elementId;
        imgtxt.isHomework = isHomework;
        imgtxt.title = titleEdit.getText().toString().trim();
        imgtxt.resource_imgText_id = resourceImgtxtId;
        imgtxt.imgtxts = new ArrayList<>(items);
        imgtxt.cover = cover;
        imgtxt.delIds = adapter.getDeletedIdsString();
        // The loaded element bean is reused when present, so its other fields go along with the
        // new title and type 15.
        ElementDataBean data = elementData == null ? new ElementDataBean() : elementData;
        data.title = imgtxt.title;
        data.type = 15;
        presenter.checkHomeworkAndSave(this, true, true, data, imgtxt);
    }

    private void confirmExit() {
        // Read-only and unchanged pages close at once; otherwise the dialog finishes only on
        // Discard, and Continue Editing leaves the page open.
        if (!contentChanged || readOnly) {
            finish();
            return;
        }
        DialogHelper.showSimpleDialog(activity,
                LanguageResources.getString(R.string.Confirm_discard_changes),
                LanguageResources.getString(R.string.Your_changes_have_not_been_saved_Discard_changes_q_a),
                LanguageResources.getString(R.string.Discard),
                LanguageResources.getString(R.string.Continue_Editing),
                (dialog, which) -> finish(),
                null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_TEXT) {
            String content = data.getStringExtra("content");
            // Applies the recorded operation (add or replace) as a text item at the recorded
            // position; an empty result is ignored.
            if (!TextUtils.isEmpty(content) && pendingType != null) {
                adapter.operateItem("txt", pendingOperate, pendingPosition, content);
                markContentChanged();
            }
        } else if (requestCode == REQUEST_IMAGES) {
            ArrayList<String> paths = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
            if (paths == null) {
                return;
            }
            // Each picked image is added with operation 2, and the position advances by two per
            // image: starting from position 3, three images go to 3, 5 and 7.
            int position = pendingPosition;
            for (String path : paths) {
                adapter.operateItem("img", 2, position, path);
                position += 2;
            }
            markContentChanged();
        } else if (requestCode == REQUEST_COVER) {
            ArrayList<String> paths = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
            if (paths != null && !paths.isEmpty()) {
                cover.localPath = paths.get(0);
                // The old url is cleared so that showCover and save use the new local file instead
                // of the earlier remote cover.
                cover.url = null;
                showCover();
                markContentChanged();
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            Uri uri = result == null ? null : result.getUri();
            // A crop result replaces (operation 1) the item at the recorded position, but only
            // when the pending item type is an image.
            if (uri != null && "img".equals(pendingType)) {
                adapter.operateItem("img", 1, pendingPosition, uri.getPath());
                markContentChanged();
            }
        }
    }

    private void showCover() {
        // The cover view exists only after setHeadView has bound the header; until then there is
        // nothing to draw into.
        if (coverView == null) {
            return;
        }
        // A local path wins over the url; with neither set, the view is left as it is.
        String image = !TextUtils.isEmpty(cover.localPath) ? cover.localPath : cover.url;
        if (!TextUtils.isEmpty(image)) {
            SourceServiceFactory.create().displayImage(activity, image, coverView);
        }
    }

    private void loadItems(boolean reset) {
        // Without a resource id there are no items to fetch; openResource sets it first.
        if (TextUtils.isEmpty(resourceImgtxtId)) {
            return;
        }
        int page = reset ? 1 : nextPage;
        HttpRequestData.getImgtxtList(resourceImgtxtId, page, PAGE_SIZE, new JsonResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void sendSuccess(boolean fromCache, String code, String data) {
                List<ImgtxtItem> items = new ArrayList<>();
                // A body that fails to parse leaves the list empty, and on a reset that empty list
                // still replaces the adapter's data.
                try {
                    JSONArray list = new JSONObject(data).optJSONArray("list");
                    if (list != null) {
                        List<ImgtxtItem> parsed = JsonUtil.Json2Object(list.toString(), new TypeToken<List<ImgtxtItem>>() {
                        });
                        if (parsed != null) {
                            items.addAll(parsed);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (reset) {
                    adapter.setData(items);
                } else {
                    adapter.appendData(items);
                }
                // The next page follows the one just loaded; only a full page allows more, so 20
                // items keep paging and 13 stop it.
                nextPage = page + 1;
                hasMorePages = items.size() >= PAGE_SIZE;
                hideLoading();
            }

            @Override
            public void sendFailure(boolean fromCache, String display, String code, String desc) {
                hideLoading();
                ToastUtil.showText(display);
            }

            @Override
            public void onEnd() {
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Ignored once a short page has been seen.
        if (hasMorePages) {
            loadItems(false);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showLoadError() {
        ToastUtil.showText(LanguageResources.getString(com.melsanor.componentservice.R.string.public_hint_load_error));
    }

    @Override
    public void showElementData(ElementDataBean data) {
        elementData = data;
        if (titleEdit != null && !TextUtils.isEmpty(data.title)) {
            titleEdit.setText(data.title);
            // setText fires the title watcher, which marks the page changed; the flag is cleared
            // again so that loaded data alone does not bring up the discard dialog.
            contentChanged = false;
        }
        refreshMenu();
    }

    @Override
    public void showResourceInfo(ResourceInfoBean data) {
        // The resource's id and url become the cover, shown at once if the header is bound.
        cover.id = data.resource_id;
        cover.url = data.url;
        showCover();
    }

    @Override
    public void openResource(String imgTxtId) {
        resourceImgtxtId = imgTxtId;
        // A new resource id always reloads from page 1, replacing any items shown.
        loadItems(true);
    }

    @Override
    public void showSaveError(String code, String msg) {
        // Falls back to a generic service error when no message is given.
        ToastUtil.showText(TextUtils.isEmpty(msg) ? LanguageResources.getString(com.library.base.R.string.service_error) : msg);
    }

    @Override
    public void onSaveSucceeded() {
        // Cleared before finishing so that the saved content is not treated as unsaved.
        contentChanged = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the base teardown.
        presenter.detachView();
        super.onDestroy();
    }
}
