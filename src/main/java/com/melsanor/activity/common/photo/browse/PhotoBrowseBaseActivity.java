/*
 * Shared base for the image browsers. It holds the URL list, the selected index and the pager,
 * builds a PhotoPagerAdapter over the URLs, and saves the current image to the album on request.
 * The URLs come from the intent's imgUrls extra or from saved state, and the start index is
 * clamped into range. Subclasses hook into page changes through onPageSelected and into taps
 * through onViewPagerSingleTap, both empty here. They can change what closing does by overriding
 * finishActivity, which the back key calls.
 */
package com.melsanor.activity.common.photo.browse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.resource.LanguageResources;
import app.callbacks.ValueCallback2;
import app.callbacks.VoidCallback;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.adapter.PhotoPagerAdapter;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.StringChecker;

import java.util.ArrayList;

public abstract class PhotoBrowseBaseActivity extends BaseActivity {
    protected PhotoPagerAdapter adapter;
    /**
     * Written by the page listener before the onPageSelected hook runs, so subclasses read the new
     * index from it.
     */
    protected volatile int currentPage;
    protected ArrayList<String> imageUrls;

    protected UMUViewPager viewPager;

    /**
     * Saves the pager's current image; when the list is null or the index is out of range nothing
     * happens and the callback is not called.
     */
    private void saveImage(final ValueCallback2 callback) {
        int position = viewPager.getCurrentItem();
        if (imageUrls != null && imageUrls.size() > position) {
            // The outer callback gets whatever path loadImage reports; downloadImage treats an
            // empty or null value as failure.
            StringChecker.loadImage(activity, imageUrls.get(position), new ValueCallback2() {
                @Override
                public void callback(Object path) {
                    if (callback != null) {
                        callback.callback(path);
                    }
                }
            });
        }
    }

    public void finishActivity() {
        this.finish();
    }

    protected void downloadImage() {
        // Album access is requested first, and saving starts only inside that request's callback.
        ActivityUtil.requestAlbumAccess(activity, true, new VoidCallback() {
            @Override
            public void callback() {
                saveImage(new ValueCallback2() {
                    @Override
                    public void callback(Object path) {
                        if (!TextUtils.isEmpty((String) path)) {
                            ToastUtil.showText(LanguageResources.getString(R.string.save_photo_successful));
                        } else {
                            ToastUtil.showText(LanguageResources.getString(R.string.share_save_failure));
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // With no URL list the pager is left without an adapter.
        if (imageUrls != null) {
            adapter = new PhotoPagerAdapter(this, imageUrls);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPage);
        }
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // currentPage is updated before the hook so subclasses see the new index.
                currentPage = position;
                PhotoBrowseBaseActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The back key goes through finishActivity so subclass overrides of it apply.
        onKeyBack(new OnKeyBackListener() {
            @Override
            public void handle() {
                finishActivity();
            }
        });
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.help_photo_browse_viewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the list and index written in onSaveInstanceState.
        if (savedInstanceState != null) {
            imageUrls = savedInstanceState.getStringArrayList("KEY_IMAGE_URLS");
            currentPage = savedInstanceState.getInt("KEY_CURRENT_PAGE", 0);
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        imageUrls = (ArrayList<String>) intent.getSerializableExtra("imgUrls");
        currentPage = intent.getIntExtra("position", 0);

        // Clamps the start index, e.g. position 5 with 3 URLs gives 2 and -2 gives 0; a null or
        // empty list leaves it unchanged.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            currentPage = Math.min(Math.max(0, currentPage), imageUrls.size() - 1);
        }
    }

    /**
     * Hook for page changes; when the listener calls it, currentPage already equals position.
     */
    protected void onPageSelected(int position) {

    }


    /**
     * Hook for single taps on the pager; it does nothing here.
     */
    public void onViewPagerSingleTap(View v) {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("KEY_IMAGE_URLS", imageUrls);
        outState.putInt("KEY_CURRENT_PAGE", currentPage);
    }

}
