/*
 * Binds the page layout to a GsaPreviewVideoPresenter, shows the take's photos in a two-column
 * grid, and on submit gathers the launch intent's extras and the adapter's photos into one
 * presenter call. The presenter then reports back through showUploadProgress, uploadFailed and
 * uploadSuccess, and uploadSuccess sets the activity result and closes the page. A photo taken
 * elsewhere comes back through onActivityResult and is prepended to the grid. The player view is
 * handed in through initPlayer and released when the page is destroyed.
 */
package com.melsanor.business.gsa.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.library.tmv.vm.UMUDataBindingActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.business.gsa.adpater.GsaPreviewVideoAdapter;
import com.melsanor.business.gsa.databinding.GsaPreviewVideoBusinessLayoutBinding;
import com.melsanor.business.gsa.databinding.GsaPreviewVideoBusinessLayoutBindingImpl;
import app.evbeto.GsaTrainCache;
import com.melsanor.business.gsa.gsadao.GsaTrainData;
import com.melsanor.business.gsa.presenter.GsaPreviewVideoPresenter;
import com.melsanor.view.player.VideoMediaPlayer;

import java.util.ArrayList;

/**
 * Upload page of a GSA take ("umu://gsa/upload", fields of GsaUploadParams): plays the take,
 * lets the user add and pick cover photos, and uploads take and photos. The upload's ids go back
 * to the recording screen.
 */
public class GsaPreviewVideoActivity extends UMUDataBindingActivity<GsaPreviewVideoBusinessLayoutBinding, GsaPreviewVideoPresenter> {
    /**
     * Request code checked in onActivityResult for a returning photo.
     */
    private static final int REQUEST_PHOTO = 100;

    private GsaPreviewVideoAdapter adapter;
    private VideoMediaPlayer player;

    @Override
    protected int getLayoutId() {
        return R.layout.gsa_preview_video_business_layout;
    }

    @NonNull
    @Override
    protected GsaPreviewVideoBusinessLayoutBinding createBinding(@NonNull View root) {
        return new GsaPreviewVideoBusinessLayoutBindingImpl(null, root);
    }

    @NonNull
    @Override
    protected GsaPreviewVideoPresenter createViewModel() {
        return new GsaPreviewVideoPresenter(getApplication(), this);
    }

    @Override
    protected void initView() {
        adapter = new GsaPreviewVideoAdapter(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // Item types 1 and 4 span both columns as a full row; every other item takes one
                // of the two columns.
                return type == 1 || type == 4 ? 2 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // The left button leaves without uploading; the right button starts the upload.
        binding.buttonGroup.getLeftButton().setOnClickListener(v -> finish());
        binding.buttonGroup.getRightButton().setOnClickListener(v -> submit());
    }

    public void initPlayer(VideoMediaPlayer playerView) {
        player = playerView;
        // Plays the local file named by the video_path extra.
        player.playLocal(getIntent().getStringExtra("video_path"), false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data for this request code is used; a missing or
        // empty path is ignored.
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null) {
            String photo = data.getStringExtra("SYSTEM_CAMERA_IMAGE");
            if (!TextUtils.isEmpty(photo)) {
                // New photos go to the front of the grid.
                adapter.prependItem(photo);
            }
        }
    }

    private void submit() {
        Intent intent = getIntent();
        String videoPath = intent.getStringExtra("video_path");
        // A missing record_time gives 0; a missing train_mode gives 1, which is sent as the text
        // "1".
        long recordTime = intent.getLongExtra("record_time", 0);
        // Copied, so the list passed on does not change if the adapter's items change afterwards.
        ArrayList<String> photos = new ArrayList<>(adapter.getItems());
        // a training recorded again (its cache_id) resumes its cached upload; a new one starts one
        GsaTrainData cached = GsaTrainCache.getInstance(this).queryByCacheId(intent.getStringExtra("cache_id"));
        // in the upload's order (GsaUploadManager.start): template, source, video, cover, covers,
        // duration, max period, template title, mode, template images
        viewModel.submit(cached, intent.getStringExtra("template_id"), intent.getStringExtra("source"), videoPath,
                adapter.getSelectedItem(), photos, recordTime, intent.getStringExtra("max_period"),
                intent.getStringExtra("template_title"), String.valueOf(intent.getIntExtra("train_mode", 1)),
                intent.getStringArrayListExtra("template_images"));
    }

    public void showUploadProgress(int progress) {
        getProgressDialog().setProgress(progress);
    }

    /**
     * Hides the dialog and shows the given text as a toast.
     */
    public void uploadFailed(String cacheId) {
        hideProgressDialog();
        ToastUtil.showText(cacheId);
    }

    public void uploadSuccess(String taskId, String videoUrl, String trainingId, String cacheId, String addTaskTime) {
        hideProgressDialog();
        Intent result = new Intent();
        // The five upload values go into the result under these keys; setResult comes before
        // finish so the caller receives them.
        result.putExtra("umu_referer", taskId);
        result.putExtra("cache_id", videoUrl);
        result.putExtra("trace_id", trainingId);
        result.putExtra("file_key", cacheId);
        result.putExtra("add_task_time", addTaskTime);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Releases the player before the base teardown; there is nothing to release when
            // initPlayer was never called.
            player.release();
        }
        super.onDestroy();
    }
}
