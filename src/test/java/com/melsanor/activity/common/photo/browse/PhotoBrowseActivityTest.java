/*
 * Builds the photo browser and its delete variant from hand-made intents and checks the pager and
 * the n/total title. The plain browser opens on the given position, clamped into range, and
 * updates the title on each page change. It hides the title for a single photo and toggles the
 * toolbar on a single tap. The delete variant removes a photo on each delete click and finishes
 * with RESULT_OK once none are left. On back, it hands the list back under resultInfo.
 */
package com.melsanor.activity.common.photo.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import com.melsanor.R;
import com.melsanor.business.common.resource.ResourceImageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseActivityTest {

    /** The intent CourseNavigator.openPhotoBrowse builds. */
    private static PhotoBrowseActivity browse(int position, String... urls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowseActivity.class);
        intent.putExtra("imgUrls", new ArrayList<>(Arrays.asList(urls)));
        intent.putExtra("position", position);
        intent.putExtra("trackGroupId", "g1");
        return Robolectric.buildActivity(PhotoBrowseActivity.class, intent).setup().get();
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void opensOnTheChosenPhotoAndCountsPagesAsTheUserSwipes() {
        PhotoBrowseActivity activity = browse(1, "https://a/1.png", "https://a/2.png", "https://a/3.png");
        ViewPager pager = activity.findViewById(R.id.help_photo_browse_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The title counts from 1, so index 1 of 3 shows 2/3.
        assertEquals("2/3", title(activity));

        // The title follows setCurrentItem without any touch, so it updates from the page change
        // itself.
        pager.setCurrentItem(2);
        assertEquals("3/3", title(activity));
    }

    @Test
    public void aPositionPastTheEndIsClampedAndASinglePhotoHasNoCounter() {
        // Position 7 with two photos is clamped to the last index 1, giving 2/2; -3 is clamped to
        // 0, giving 1/2.
        assertEquals("2/2", title(browse(7, "https://a/1.png", "https://a/2.png")));
        assertEquals("1/2", title(browse(-3, "https://a/1.png", "https://a/2.png")));

        PhotoBrowseActivity single = browse(0, "https://a/1.png");
        // INVISIBLE rather than GONE, so the title still takes its space in the layout.
        assertEquals(View.INVISIBLE, single.findViewById(R.id.tv_title).getVisibility());
    }

    @Test
    public void tappingAPhotoHidesTheToolbarAndTappingAgainShowsIt() {
        PhotoBrowseActivity activity = browse(0, "https://a/1.png", "https://a/2.png");
        View toolbar = activity.findViewById(R.id.ll_toolbar);
        // Each single tap flips the toolbar between GONE and VISIBLE, so two taps bring it back.
        activity.onViewPagerSingleTap(toolbar);
        assertEquals(View.GONE, toolbar.getVisibility());
        activity.onViewPagerSingleTap(toolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    private static ResourceImageBean image(String url) {
        ResourceImageBean bean = new ResourceImageBean();
        bean.url = url;
        return bean;
    }

    @Test
    public void deletingPhotosHandsTheRemainingOnesBackAndTheLastOneClosesTheScreen() {
        ArrayList<ResourceImageBean> items = new ArrayList<>(Arrays.asList(image("https://a/1.png"), image("https://a/2.png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowseWithDeleteActivity.class);
        // The delete variant takes parcelable ResourceImageBean items under resourceItems instead
        // of URL strings.
        intent.putParcelableArrayListExtra("resourceItems", items);
        intent.putExtra("position", 0);
        PhotoBrowseWithDeleteActivity activity = Robolectric.buildActivity(PhotoBrowseWithDeleteActivity.class, intent).setup().get();
        assertEquals("1/2", title(activity));

        // Deleting at index 0 of two leaves one photo, so the title becomes 1/1 and the adapter
        // count drops to 1.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("1/1", title(activity));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.help_photo_browse_viewpager)).getAdapter().getCount());

        // Deleting the last photo finishes the screen with RESULT_OK and an empty resultInfo list
        // instead of showing an empty pager.
        activity.findViewById(R.id.iv_delete).performClick();
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<ResourceImageBean> left = shadow.getResultIntent().getParcelableArrayListExtra("resultInfo");
        assertEquals(0, left.size());
    }

    @Test
    public void backFromTheDeleteScreenReturnsTheUntouchedList() {
        ArrayList<ResourceImageBean> items = new ArrayList<>(Arrays.asList(image("https://a/1.png"), image("https://a/2.png")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoBrowseWithDeleteActivity.class);
        intent.putParcelableArrayListExtra("resourceItems", items);
        PhotoBrowseWithDeleteActivity activity = Robolectric.buildActivity(PhotoBrowseWithDeleteActivity.class, intent).setup().get();
        ((ViewPager) activity.findViewById(R.id.help_photo_browse_viewpager)).setCurrentItem(1);
        assertEquals("2/2", title(activity));
        // Back with nothing deleted returns both items in their original order under resultInfo.
        activity.findViewById(R.id.iv_back).performClick();
        ArrayList<ResourceImageBean> left = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("resultInfo");
        // Index 1 still holds the second URL, so the page shown when back is pressed does not
        // reorder or pick out an item.
        assertEquals("https://a/2.png", left.get(1).url);
        assertEquals(2, left.size());
    }
}
