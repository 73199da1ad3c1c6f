/*
 * Edits and submits photos for a photo element. The cart list comes from LegacyDataCache under
 * "large_data_id" and is shown by UploadPhotoAdapter, which reports list changes, crops and
 * deletions back through PhotoListener. Submit first uploads every photo whose path is local, then
 * swaps those paths for the remote ones, then saves the whole list to the element. A successful
 * save posts a PhotoSelectionData event with index 1 and the server's list, then closes. Deleting
 * a photo posts index 2 with that photo right away. An emptied list closes the screen.
 */
package com.melsanor.activity.session.normal.show.photo.upload;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.activity.session.normal.show.photo.upload.adapter.UploadPhotoAdapter;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.api.body.photo.ApiElementPhotoListUpload;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageView;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.cache.LegacyDataCache;
import app.photo.PhotoSelectionData;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;
import app.upload.callback.ProgressUploadListener;

/**
 * 上传作品: the photos to send to a photo element ("large_data_id": the carts, "element_id"), each
 * with a title, crop and delete. Submit uploads the local files, saves the list and tells the photo
 * pages through PhotoSelectionData (index 1).
 */
public class ElementPhotoUploadActivity extends BaseActivity implements UploadPhotoAdapter.PhotoListener {

    /**
     * Request code matched in onActivityResult to recognise the crop screen's result.
     */
    private static final int REQUEST_CROP = 203;

    private String elementId;
    /**
     * Same list object the adapter is built with; a missing cache entry becomes an empty list.
     */
    private ArrayList<ElementPhotoCartBean> photos;
    private UploadPhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_element_photo_upload);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        elementId = intent.getStringExtra("element_id");
        photos = (ArrayList<ElementPhotoCartBean>) LegacyDataCache.getInstance().takeObject(intent.getIntExtra("large_data_id", 0));
        if (photos == null) {
            photos = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UploadPhotoAdapter(this, photos);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, R.id.menu_submit, 0, LanguageResources.getString(R.string.Submit))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.menu_submit) {
            submit();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop updates anything; a cancelled crop leaves the photo unchanged.
        if (requestCode == REQUEST_CROP && resultCode == RESULT_OK) {
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            Uri uri = result == null ? null : result.getUri();
            if (uri != null) {
                // Passes the cropped file path to the adapter, which decides which photo receives
                // it.
                adapter.updatePhotoPath(uri.getPath());
            }
        }
    }

    private void submit() {
        List<ElementPhotoCartBean> list = adapter.getData();
        // With no photos left there is nothing to save, so the screen just closes.
        if (list == null || list.isEmpty()) {
            finish();
            return;
        }
        ArrayList<UploadObj> uploads = new ArrayList<>();
        for (ElementPhotoCartBean cart : list) {
            String path = cart.photoInfoBean == null ? null : cart.photoInfoBean.path;
            // Paths starting with "http" are already remote and are skipped; every other non-empty
            // path is uploaded as a local file.
            if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                uploads.add(new FileTypeUploadObj(1, path, TeacherConfig.getTeacherId()));
            }
        }
        // When every photo is already remote, the list is saved directly without uploading.
        if (uploads.isEmpty()) {
            save(list);
            return;
        }
        // Maps each uploaded local path to its remote path, filled as individual uploads succeed.
        HashMap<String, String> uploaded = new HashMap<>();
        SourceServiceFactory.create().upload(uploads, new ProgressUploadListener(this) {
            @Override
            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {
                if (!TextUtils.isEmpty(resourcePath)) {
                    // Keyed by the upload's file_path, which must match photoInfoBean.path for the
                    // replacement below to find it.
                    uploaded.put(uploadObj.file_path, resourcePath);
                }
            }

            @Override
            public void onUploadComplete(String resourceId) {
                // Swaps in remote paths and keeps the local one, e.g. "/sdcard/a.jpg" becomes
                // localCachePath while path becomes the returned resource path; photos without an
                // entry keep their path.
                for (ElementPhotoCartBean cart : list) {
                    ElementPhotoInfoBean info = cart.photoInfoBean;
                    String remote = info == null ? null : uploaded.get(info.path);
                    if (remote != null) {
                        info.localCachePath = info.path;
                        info.path = remote;
                    }
                }
                save(list);
            }

            @Override
            public void showErrorToast(String msg) {
                // An upload failure only shows a toast; save is not called, so nothing is sent.
                ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Upload_failed));
            }
        });
    }

    private void save(List<ElementPhotoCartBean> list) {
        ApiElementPhotoListUpload api = new ApiElementPhotoListUpload();
        api.elementId = elementId;
        api.list = new ArrayList<>();
        for (ElementPhotoCartBean cart : list) {
            // Carts without photo info are left out of the request.
            if (cart.photoInfoBean != null) {
                api.list.add(cart.photoInfoBean);
            }
        }
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj data) {
                // A response that arrives but reports a failed state shows the upload-failed toast
                // and keeps the screen open.
                if (!api.resultState) {
                    ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Upload_failed));
                    return;
                }
                PhotoSelectionData event = new PhotoSelectionData();
                event.index = 1;
                // Posts the server's resulting list, not the local one, and closes.
                event.photoList = api.resultList;
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void failure(String code, String message, String data) {
            }

            @Override
            public void end() {
                hideProgressBar();
            }
        });
    }

    @Override
    public void onListChanged(List<ElementPhotoCartBean> list) {
        // Removing the last photo closes the screen.
        if (list == null || list.isEmpty()) {
            finish();
        }
    }

    @Override
    public void onPhotoUpdated(ElementPhotoInfoBean photo) {
    }

    @Override
    public void onPhotoDeleted(ElementPhotoInfoBean photo) {
        // A deletion is announced at once with index 2 and the deleted photo, independent of
        // Submit.
        PhotoSelectionData event = new PhotoSelectionData();
        event.index = 2;
        event.currentPhoto = photo;
        EventBus.getDefault().post(event);
    }

    @Override
    public String getSessionId() {
        // The adapter receives the element id as its session id.
        return elementId;
    }
}
