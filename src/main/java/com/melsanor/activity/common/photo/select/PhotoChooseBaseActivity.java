/*
 * Provides the album grid that the picker screens share. initView sets up the toolbar and a
 * four-column grid, initData resets the lists and calls loadAlbum, and initListener wires the
 * folder title, scrolling and back key; PhotoChooseActivity calls each of these super methods
 * before its own steps. loadAlbum queries images on a background thread, groups them by parent
 * folder with addImage, and hands both lists to onAlbumLoaded on the UI thread. Tapping the folder
 * title opens a popup list of folders, and choosing one sets selectedDirectoryIndex and passes it
 * to the grid adapter.
 */
package com.melsanor.activity.common.photo.select;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.adapter.PhotoChooseGridBaseAdapter;
import com.melsanor.business.widget.recycle.SpacesItemDecoration;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.ImageDirectoryInfo;
import com.melsanor.model.ImageInfo;
import com.melsanor.model.SingleImageDirectories;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.MediaStoreLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.AlbumDirectoryAdapter;
import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import app.image3.ImageLoadController;
import app.permission.PermissionRequester;
import app.permission.StoragePermissions;
import app.resource.LanguageResources;

public abstract class PhotoChooseBaseActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected RecyclerView recyclerView;
    private TextView directoryTitleView;
    private AlbumDirectoryAdapter directoryAdapter;
    protected PhotoChooseGridBaseAdapter gridAdapter;
    private ListView directoryListView;
    private PopupWindow directoryPopup;
    /**
     * Limits the missing-permission toast to a single showing per screen instance.
     */
    private boolean permissionWarningShown;
    private Toolbar toolbar;
    /**
     * All images in load order; the camera path in the subclass inserts new shots at the front.
     */
    protected ArrayList<ImageInfo> imageInfos;
    /**
     * One entry per parent folder, each holding that folder's images; addImage fills it.
     */
    protected ArrayList<SingleImageDirectories> directories;
    /**
     * Index into directories of the folder shown, or -1 for all pictures. The popup list has an
     * extra first row, so list position p maps to index p - 1.
     */
    public int selectedDirectoryIndex;
    protected int maxCount;
    protected ArrayList<String> imgUrls;
    /**
     * Set by onAlbumLoaded; until then the folder popup does not open.
     */
    private boolean albumLoaded;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes an open folder popup first and cancels the screen only when no popup is
        // showing.
        if (item.getItemId() == android.R.id.home) {
            if (directoryPopup != null && directoryPopup.isShowing()) {
                directoryPopup.dismiss();
            } else {
                cancelAndFinish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    protected boolean isDirectoryPickerEnabled() {
        return true;
    }

    private void loadAlbum() {
        // When TeacherConfig reports no photo read permission, no system request is made and the
        // toast appears only the first time.
        if (!TeacherConfig.hasPhotoReadPermission()) {
            if (!permissionWarningShown) {
                permissionWarningShown = true;
                ToastUtil.showText(LanguageResources.getString(R.string.has_no_permission_album_read));
            }
            return;
        }

        // Once the system permissions are granted, the media query and folder grouping run on a
        // new thread into a fresh list. The shared fields are touched only later, on the UI
        // thread. A refused request leaves the title disabled and the grid empty.
        PermissionRequester.request(activity, StoragePermissions.getPermissions(), granted -> {
            if (granted) {
                new Thread(() -> {
                    List<ImageInfo> infos = MediaStoreLoader.queryImages();
                    ArrayList<SingleImageDirectories> result = new ArrayList<>();
                    for (ImageInfo info : infos) {
                        addImage(result, info.path, info.date, info.id, false);
                    }
                    runOnUiThread(() -> {
                        onAlbumLoaded(infos, result);
                        directoryTitleView.setEnabled(true);
                    });
                }).start();
            }
        });
    }

    /**
     * Linear search by folder path, ignoring case, so paths that differ only in letter case share
     * one folder entry. It returns null when there is no match or the list is null.
     */
    private static ImageDirectoryInfo findDirectoryInfo(ArrayList<SingleImageDirectories> data, String file) {
        if (data == null) {
            return null;
        }
        for (SingleImageDirectories item : data) {
            if (item.directoryPath.equalsIgnoreCase(file)) {
                return item.images;
            }
        }
        return null;
    }

    /**
     * Checked before a path is added. For example, maxCount 9 with 9 already chosen shows the
     * limit dialog and returns true. The dialog's first button text is empty.
     */
    public boolean isImageLimitReached() {
        if (imgUrls.size() >= maxCount) {
            DialogHelper.showTwoButtonDialog(activity, LanguageResources.getString(com.library.base.R.string.note), LanguageResources.getFormattedString(R.string.photo_count_limit_once, maxCount),
                    "", LanguageResources.getString(com.library.base.R.string.OK));
            return true;
        }
        return false;
    }

    /**
     * Appends rather than replaces, so entries already in the lists, such as a camera shot added
     * earlier, stay. gridAdapter must already exist; PhotoChooseActivity creates it in initData.
     */
    public void onAlbumLoaded(List<ImageInfo> infos, ArrayList<SingleImageDirectories> result) {
        if (infos == null || result == null) {
            return;
        }
        imageInfos.addAll(infos);
        directories.addAll(result);
        gridAdapter.setData(imageInfos, directories);
        gridAdapter.update();
        albumLoaded = true;
        if (directoryAdapter != null) {
            directoryAdapter.setDirectories(directories);
        }
    }

    /**
     * Builds the folder popup; onClick calls this only while no popup exists and afterwards just
     * toggles it. Item taps come back to onItemClick.
     */
    private void showDirectoryPopup() {
        // 弹出图库者popup窗口资源id
        View popup = View.inflate(PhotoChooseBaseActivity.this, R.layout.popup_album, null);
        directoryListView = popup.findViewById(R.id.lv_directories);
        // 图库适配器
        directoryAdapter = new AlbumDirectoryAdapter(PhotoChooseBaseActivity.this);
        directoryAdapter.setDirectories(directories);
        directoryListView.setAdapter(directoryAdapter);
        directoryListView.setOnItemClickListener(PhotoChooseBaseActivity.this);
        directoryPopup = ActivityNavigator.createFullScreenPopup(activity, popup);
        directoryPopup.setOutsideTouchable(true);
        directoryPopup.setFocusable(true);
        directoryPopup.getContentView().setOnTouchListener(null);
    }

    /**
     * Files an image under its parent folder and creates the folder entry when it is new. toHead
     * puts both a new folder and the image first, as the camera path needs; the album load appends
     * in query order instead. For example, DCIM/x.jpg goes under DCIM.
     */
    protected static void addImage(ArrayList<SingleImageDirectories> directories, String path, long date, long id, boolean toHead) {
        if (directories == null) {
            return;
        }
        String file = new File(path).getParent();
        ImageDirectoryInfo directoryInfo = findDirectoryInfo(directories, file);
        if (directoryInfo == null) {
            directoryInfo = new ImageDirectoryInfo();
            SingleImageDirectories item = new SingleImageDirectories();
            item.images = directoryInfo;
            item.directoryPath = file;
            if (toHead) {
                directories.add(0, item);
            } else {
                directories.add(item);
            }
        }
        if (toHead) {
            directoryInfo.addImage(0, path, date, id);
        } else {
            directoryInfo.addImage(path, date, id);
        }
    }

    @Override
    protected void initData() {
        imageInfos = new ArrayList<>();
        directories = new ArrayList<>();
        // Lets the subclass set its send label before any image exists.
        onSelectionChanged();
        selectedDirectoryIndex = -1;
        directoryTitleView.setText(LanguageResources.getString(R.string.all_pic));
        // Disabled until the album has loaded; loadAlbum enables it again.
        directoryTitleView.setEnabled(false);
        loadAlbum();
    }

    public void onSelectionChanged() {

    }

    @Override
    protected void initListener() {
        directoryTitleView.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!activity.isFinishing()) {
                    // Image loading pauses while a fling settles and resumes when the list is idle
                    // or being dragged. Nothing runs once the activity is finishing.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        ImageLoadController.resumeLoading(activity);
                    } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        ImageLoadController.pauseLoading(activity);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The back key cancels with RESULT_CANCELED, as the home button does when no popup is
        // open.
        onKeyBack(new BaseActivity.OnKeyBackListener() {
            @Override
            public void handle() {
                cancelAndFinish();
            }
        });
    }

    @Override
    protected void initView() {
        toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowTitleEnabled(false);
        directoryTitleView = findViewById(R.id.tv_choose_image_directory);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Four columns, with the same column count and 4 dp spacing passed to the item decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dpToPx(activity, 4.0F), 4));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_choose_image_directory) {
            // Ignored until the album has loaded, or when a subclass turns the folder picker off.
            if (!isDirectoryPickerEnabled() || !albumLoaded) {
                return;
            }
            // 检查popup是否已经实例化
            if (directoryPopup == null) {
                // 如果没有就实例化这个popup
                showDirectoryPopup();
            }
            if (directoryPopup.isShowing()) {
                directoryPopup.dismiss();
            } else {
                directoryPopup.showAsDropDown(toolbar);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 of the popup is the all-pictures entry, so position 0 gives index -1 and position
        // 3 gives index 2. Choosing the current row only closes the popup.
        if (selectedDirectoryIndex != position - 1) {
            selectedDirectoryIndex = position - 1;
            updateDirectoryTitle();
        }
        if (directoryPopup != null && directoryPopup.isShowing()) {
            directoryPopup.dismiss();
        }
    }

    private void updateDirectoryTitle() {
        recyclerView.scrollToPosition(0);
        // 返回到顶部

        if (selectedDirectoryIndex == -1) {
            directoryTitleView.setText(LanguageResources.getString(R.string.all_pic));
        } else {
            // A folder is titled with the last segment of its path.
            directoryTitleView.setText(new File(directories.get(selectedDirectoryIndex).directoryPath).getName());
        }
        // 1. 清除前一个
        View tag = directoryListView.findViewWithTag("picked");
        if (tag != null) {
            tag.setVisibility(View.GONE);
            tag.setTag(null);
        }
        // 2. 显示当前的
        View findViewWithTag = directoryListView.findViewWithTag(selectedDirectoryIndex + 1);
        // Rows are tagged with index + 1, which matches their list position, and the tagged view's
        // grandparent is taken as the row holding the check icon. The icon is tagged "picked" so
        // the next change can find and hide it.
        View selectedAlbum = (View) findViewWithTag.getParent().getParent();
        if (selectedAlbum != null) {
            selectedAlbum.findViewById(R.id.iv_directory_check).setVisibility(View.VISIBLE);
            // 设置tag
            selectedAlbum.findViewById(R.id.iv_directory_check).setTag("picked");
        }
        // The grid adapter gets the same index, where -1 means all pictures.
        gridAdapter.setDirectoryIndex(selectedDirectoryIndex);
    }
}
