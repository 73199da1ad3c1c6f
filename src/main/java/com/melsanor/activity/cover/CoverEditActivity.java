/*
 * Lets the user pick the image for a course cover or background. The preview is drawn at the
 * aspect ratio GroupCoverHelper gives for the cover type. Below it sit a three-column grid of
 * preset options loaded asynchronously and an album button. The field selected holds the current
 * choice: it starts as the incoming image, select replaces it from a grid tap or the album result,
 * and each change redraws the preview, rebinds the grid and rebuilds the menu. The OK item is
 * enabled only while selected is non-empty, and it returns that value to the caller.
 */
package com.melsanor.activity.cover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;

import java.util.ArrayList;
import java.util.List;

import app.density.DensityUtil;
import app.groupcover.GroupCoverHelper;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;
import cover.SessionGroup;
import cover.SessionOption;

/**
 * Picks a course cover (type 0) or background (type 1): one of the preset images or a photo of
 * the album. The chosen URL or local path comes back under "resultCover"; the course editor
 * uploads local paths when it saves.
 */
public class CoverEditActivity extends BaseActivity {

    /**
     * Request code of the album picker; onActivityResult handles only results carrying it.
     */
    private static final int REQUEST_ALBUM = 100;

    public static void startGroupCoverEdit(Activity activity, String groupId, String cover, int requestCode) {
        start(activity, groupId, cover, 0, requestCode);
    }

    public static void startBackgroundEdit(Activity activity, String groupId, String background, int requestCode) {
        start(activity, groupId, background, 1, requestCode);
    }

    private static void start(Activity activity, String groupId, String image, int coverType, int requestCode) {
        Intent intent = new Intent(activity, CoverEditActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("cover", image);
        intent.putExtra("cover_type", coverType);
        activity.startActivityForResult(intent, requestCode);
    }

    private int coverType;
    private String selected;
    private ImageView previewImage;
    private final List<SessionOption> options = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> optionAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are set up because the title and the preview size depend on it. A
        // missing type defaults to 0, the cover.
        coverType = getIntent().getIntExtra("cover_type", 0);
        selected = getIntent().getStringExtra("cover");
        setContentView(R.layout.activity_cover_edit);

        Toolbar toolbar = findViewById(R.id.tb_cover_edit);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(LanguageResources.getString(coverType == 1 ? R.string.course_background : R.string.course_cover));
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        previewImage = findViewById(R.id.iv_cover_preview);
        int[] size = GroupCoverHelper.getCoverSize(this, coverType);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Height keeps the image's aspect ratio at full screen width. For example, a 1080 px
        // screen and a size of 16 by 9 give 1080*9/16 = 607 px by integer division. size[0] must
        // not be 0.
        previewImage.getLayoutParams().height = width * size[1] / size[0];
        // With no incoming image, showPreview leaves the preview empty.
        showPreview();

        findViewById(R.id.tv_cover_album).setOnClickListener(v -> new PhotoChooseActivity.Builder(this)
                .setSingleSelect(true)
                .setMaxCount(1)
                .setRequestCode(REQUEST_ALBUM)
                .start());

        RecyclerView optionList = findViewById(R.id.rv_cover_options);
        optionList.setLayoutManager(new GridLayoutManager(this, 3));
        optionAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                int height = DensityUtil.dpToPx(parent.getContext(), 64f);
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                int margin = DensityUtil.dpToPx(parent.getContext(), 4f);
                params.setMargins(margin, margin, margin, margin);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                SessionOption option = options.get(position);
                ImageView imageView = (ImageView) holder.itemView;
                // The thumbnail is preferred for the small cell; an option without one loads its
                // full URL.
                String thumb = TextUtils.isEmpty(option.getThumb()) ? option.getUrl() : option.getThumb();
                SourceServiceFactory.create().loadImage(imageView.getContext(), thumb, imageView);
                // The chosen cell is dimmed to half opacity. The match compares the option value
                // with selected, so a photo path from the album dims no cell.
                imageView.setAlpha(TextUtils.equals(option.getValue(), selected) ? 0.5f : 1f);
                // The option value, not the thumbnail, becomes the selection and later the result.
                imageView.setOnClickListener(v -> select(option.getValue()));
            }

            @Override
            public int getItemCount() {
                return options.size();
            }
        };
        optionList.setAdapter(optionAdapter);

        // Options from all groups are flattened into one grid. Clearing first keeps the list from
        // growing if the callback fires more than once.
        GroupCoverHelper.loadGroupCoversNonNull(coverType, groups -> {
            options.clear();
            for (SessionGroup group : groups) {
                options.addAll(group.getOptions());
            }
            optionAdapter.notifyDataSetChanged();
        });
    }

    private void select(String image) {
        selected = image;
        showPreview();
        // All cells are rebound so the old choice loses its dimming and the new one gains it.
        optionAdapter.notifyDataSetChanged();
        // Rebuilds the menu so the OK item's enabled state follows the new selection.
        invalidateOptionsMenu();
    }

    private void showPreview() {
        if (!TextUtils.isEmpty(selected)) {
            SourceServiceFactory.create().loadImage(this, selected, previewImage);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(LanguageResources.getString(R.string.OK));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // While nothing is chosen the item is disabled, so OK cannot return a null or empty cover.
        item.setEnabled(!TextUtils.isEmpty(selected));
        item.setOnMenuItemClickListener(menuItem -> {
            Intent data = new Intent();
            data.putExtra("resultCover", selected);
            setResult(RESULT_OK, data);
            finish();
            return true;
        });
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only album results with data are handled; a cancelled picker leaves the current
        // selection untouched.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
            if (paths != null && !paths.isEmpty()) {
                // Only the first path is used, matching the single-select picker opened above.
                select(paths.get(0));
            }
        }
    }
}
